/*
 * Shows a UnityPlayer as the whole content view, passes resume, pause and destroy on to it, and
 * tells UAppHelper of create, resume and pause. pay maps the game's product type to an AppConfig
 * pay key, raises AppConfig.isCallPay and queues GameGPay's pay on the UI thread. The answer
 * clears the flag and goes to the caller's callback.
 */
package com.tallanex.cars;

import android.app.Activity;
import android.os.Bundle;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.c.GameGPay;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player, reports the session to analytics and takes the game's pay requests.
 */
public class UnityPlayerNativeActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        UAppHelper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        UAppHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        UAppHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        mUnityPlayer.quit();
        super.onDestroy();
    }

    /**
     * Called by the game's scripts, from the engine's thread: type "4", "5" or "6" picks the product.
     * The pay runs on the UI thread and its result goes to callback.
     */
    public void pay(final String type, final GamePayApi.PayCallback callback) {
        final String payKey;
        if ("4".equals(type)) {
            payKey = AppConfig.PayKey4;
        } else if ("5".equals(type)) {
            payKey = AppConfig.PayKey5;
        } else if ("6".equals(type)) {
            payKey = AppConfig.PayKey6;
        } else {
            // Any other type, null included, still goes ahead with a null key, since equals on the
            // string literals never throws.
            payKey = null;
        }
        // Set before the UI thread runs the pay, so it reads true from the moment pay returns
        // until the result comes back.
        AppConfig.isCallPay = true;
        UAppHelper.payCall(type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameGPay.getAPI().pay(UnityPlayerNativeActivity.this, payKey, new GamePayApi.PayCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        // Cleared before the caller's callback runs, so the callback already sees
                        // no pay in flight.
                        AppConfig.isCallPay = false;
                        UAppHelper.payResultCall(type);
                        callback.onResult(code, message);
                    }
                });
            }
        });
    }
}
