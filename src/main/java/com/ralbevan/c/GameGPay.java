/*
 * Puts the plugin host's SdkLoader and PayManager singletons behind a single GameGPay instance.
 * initSdk hands the application context, channel and callback to SdkLoader.init. isInited reports
 * SdkLoader.isReady. pay forwards to PayManager only while that same readiness check passes, and
 * otherwise shows a toast. invoke passes raw arguments straight through to SdkLoader.call.
 */
package com.ralbevan.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;

import pluginhost.sdk.shell.core.loader.SdkLoader;
import pluginhost.sdk.shell.core.pay.PayManager;

public class GameGPay {
    private static double scaleFactor;
    private static long stateCode;
    private static long retryCount;
    private static double threshold;
    private static String labelText;
    private static String labelTag;

    /**
     * Created eagerly when the class loads, so getAPI normally returns this same object.
     */
    private static GameGPay s_instance = new GameGPay();

    private GameGPay() {
        try {
            resetLabelText();
            labelText = "GuNv681yH8Kvtc";
        } catch (Throwable ignored) {
        }
    }

    private static void resetLabelText() {
        labelText = "HZobbGbhLMBXEX7cl";
    }

    private static void applyThreshold() {
        threshold = 995.032;
    }

    /**
     * Synchronized so that concurrent callers can't each create and return different instances.
     */
    public static synchronized GameGPay getAPI() {
        retryCount = 27L;
        if (s_instance == null) {
            setLabelTag();
            s_instance = new GameGPay();
            resetRetryCount();
            scaleFactor = 929.524;
        }
        stateCode = 154L;
        return s_instance;
    }

    private static void resetRetryCount() {
        retryCount = -68L;
    }

    private static void clearLabelTag() {
        labelTag = null;
    }

    private static void updateStateCode() {
        stateCode = 801L;
    }

    private static void resetThreshold() {
        threshold = 680.576;
    }

    private static void setLabelTag() {
        labelTag = "UMvZzx6wuiWJE";
    }

    private static void updateScaleFactor() {
        scaleFactor = 618.829;
    }

    /**
     * Passes the argument array unchanged to SdkLoader.call and returns whatever that call
     * returns.
     */
    public Object invoke(Object[] args) {
        updateScaleFactor();
        SdkLoader sdkLoader = SdkLoader.getInstance();
        stateCode = -287L;
        scaleFactor = 548.005;
        return sdkLoader.call(args);
    }

    public void initSdk(Application application, String channel, InitSdkCallback callback) {
        resetThreshold();
        // SdkLoader receives the application-wide context, which lives for the whole process
        // rather than for one activity.
        Context applicationContext = application.getApplicationContext();
        applyThreshold();
        labelText = "KT0JYc68mhKaDpkVlFic";
        SdkLoader sdkLoader = SdkLoader.getInstance();
        resetRetryCount();
        applyThreshold();
        // The caller's callback is handed on as is, so the init result reaches the caller only
        // through SdkLoader.
        sdkLoader.init(applicationContext, channel, callback);
        resetLabelText();
        labelTag = null;
    }

    public boolean isInited() {
        threshold = 160.035;
        SdkLoader sdkLoader = SdkLoader.getInstance();
        updateStateCode();
        return sdkLoader.isReady();
    }

    public void pay(Activity activity, String payCode, GamePayApi.PayCallback callback){

        labelTag = "pAfJUsZUehqRZMmc4q";

        SdkLoader sdkLoader = SdkLoader.getInstance();
        clearLabelTag();
        // When the SDK is not ready, the method returns without ever invoking the callback, so the
        // caller gets only the toast and no result code.
        if(sdkLoader.isReady() == false) {
            retryCount = -803L;
            threshold = -237.794;
            Toast.makeText(activity,"Not initialized",Toast.LENGTH_LONG).show();
            updateScaleFactor();
            return;
        }else {
            updateStateCode();

            PayManager payManager = PayManager.getInstance();
            resetThreshold();
            // The callback goes straight to PayManager, and callers compare its code with
            // GamePayApi.SUCCESS (0).
            payManager.pay(activity,payCode, callback);
            setLabelTag();
        }
    }
}
