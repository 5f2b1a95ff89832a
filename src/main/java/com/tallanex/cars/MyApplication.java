/*
 * Starts the pay SDK once, when the process creates its Application. It logs before and after the
 * initSdk call and logs success or failure when the SDK reports back through the callback field.
 */
package com.tallanex.cars;

import android.app.Application;
import android.util.Log;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;
import com.ralbevan.c.GameGPay;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(AppConfig.TAG, "sdk start init !!!");
        GameGPay.getAPI().initSdk(this, AppConfig.Channel, payInitSdkCallback);
        Log.d(AppConfig.TAG, "sdk init end !!!");
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so this callback is
     * already set when onCreate passes it to initSdk.
     */
    private InitSdkCallback payInitSdkCallback = new InitSdkCallback() {
        @Override
        public void onResult(int ret, String msg)
        {
            // Any code other than 0 counts as failure, and msg is never logged.
            if(ret == GamePayApi.SUCCESS)
            {
                Log.d(AppConfig.TAG, "sdk init success!!!");
            }
            else
            {
                Log.d(AppConfig.TAG, "sdk init fail!!!");
            }
        }
    };
}
