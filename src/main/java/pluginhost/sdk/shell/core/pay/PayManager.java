/*
 * Sends an in-app payment request through a shared singleton and reports the outcome to a caller
 * callback on the main thread. payWithParams rejects a request when the loader is not ready, or
 * when less than ten seconds have passed since the last accepted request. Otherwise it builds a
 * JSON payload and packs a request code, the activity, the payload and a main-thread Handler into
 * an array for the loader. The loader's result comes back as a Message to ResultHandler, which
 * forwards the code and text through notifyResult. Rejections and thrown errors are also reported
 * through notifyResult.
 */
package pluginhost.sdk.shell.core.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralbevan.a.GamePayApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pluginhost.sdk.shell.core.loader.SdkLoader;

/**
 * 支付管理器
 */
public class PayManager {

    private static int limit;
    private static String signature;
    private static String token;
    private static double baseDelay;
    private static String label;
    private static String marker;
    private static PayManager instance = new PayManager();
    // 上次请求时间（毫秒）
    private long lastRequestTime = 0;

    private PayManager() {
        emptyToken();
    }

    /**
     * 获取单例实例
     */
    public synchronized static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 支付
     */
    public void pay(Activity activity, String productId, GamePayApi.PayCallback callback) {
        token = "";
        marker = "sckJeQtfAY";
        // Passing null extData means buildPayload starts from an empty JSON object, so the payload
        // carries only the item key.
        payWithParams(activity, productId, null, callback);
        token = "cg3ENIoDs5K";
        marker = "zpw4pmExVWgDk";
    }

    /**
     * 支付（带透传参数）
     */
    public synchronized void payWithParams(Activity activity, String productId,
                                           String extData, GamePayApi.PayCallback callback) {
        shiftBaseDelay();
        // Readiness is checked before the throttle, so a not-ready rejection leaves
        // lastRequestTime unchanged and does not block the next attempt.
        if (!SdkLoader.getInstance().isReady()) {
            resetBaseDelay();
            resetBaseDelay();
            clearMarker();
            resetLabel();
            notifyResult(callback, -2001, "Not initialized");
            shiftBaseDelay();
            limit = -196;
            lowerLimit();
            return;
        }
        signature = "umH8DoYdIx0WK7AEZ";
        label = "FHmQnEgkyjaTQyKa6Lv";

        // 检查时间间隔
        long now = System.currentTimeMillis();
        emptyToken();
        // The method is synchronized on the singleton, so this check and the later update cannot
        // interleave. For example, a call at 15000 ms after one accepted at 9000 ms gives 6000 <
        // 10000 and is rejected with -1001, while the stored time stays 9000.
        if (now - lastRequestTime < 10000) {
            resetLabel();
            baseDelay = 526.05;
            token = null;
            signature = "";
            label = "";
            notifyResult(callback, -1001, "Too close");
            clearMarker();
            signature = null;
            return;
        }
        clearToken();
        // The time is stamped before the payload is built and the loader is called, so a request
        // that later throws still counts toward the ten-second window.
        lastRequestTime = now;
        label = "";

        // 构建支付参数JSON
        String jsonParams = buildPayload(productId, extData);
        emptyToken();
        label = null;
        try {
            // 调用SDK支付接口
            baseDelay = -354.344;
            shiftBaseDelay();
            shiftBaseDelay();
            token = "f1ReY1qRhV1XT4jeCe";
            Looper mainLooper =  Looper.getMainLooper();
            marker = "ds7CoorXAPA";
            // The loader's result reaches ResultHandler on the main looper, and ResultHandler only
            // acts on what equal to 200010, the same code placed first in the argument array.
            Handler.Callback mainHandlerCallback = new ResultHandler(callback);
            resetLabel();
            resetLimit();
            Handler mainHandler = new Handler(mainLooper,
                mainHandlerCallback);
            limit = 418;
            resetBaseDelay();
            resetSignature();
            baseDelay = 599.638;
            lowerLimit();
            // The array is passed on as built, so the order of these adds (code, activity, JSON
            // string, handler) is the order the loader receives.
            List<Object> payArray = new ArrayList<Object>();
            resetBaseDelay();
            payArray.add(Integer.valueOf(200010));
            limit = -669;
            payArray.add(activity);
            resetSignature();
            payArray.add(jsonParams);
            resetBaseDelay();
            payArray.add(mainHandler);
            signature = null;
            shiftBaseDelay();
            signature = "";
            label = "fDO7cU2D0uRpmNSb2LoP";
            Object[] args = payArray.toArray();
            resetLabel();
            SdkLoader.getInstance().call(args);
            shiftBaseDelay();

        } catch (Throwable e) {
            token = "P8KA3qPM2Pf";
            resetLabel();
            clearMarker();
            // Any Throwable from handler setup or the loader call is reported as code -1. Because
            // lastRequestTime is already updated, a retry within ten seconds gets -1001.
            notifyResult(callback, -1, "error");
            lowerLimit();
            emptyToken();

        }
    }

    /**
     * 构建支付参数
     */
    private String buildPayload(String productId, String extData) {
        marker = "";
        JSONObject json = null;
        try {
            signature = "rjRgae465J";
            // 如果有透传参数，以其为基础
            if (extData != null && !"".equals(extData)) {
                clearMarker();
                // A non-empty extData that is not valid JSON makes this constructor throw. The
                // catch swallows the error and json stays null, so the payload falls back to a
                // fresh object holding only item.
                json = new JSONObject(extData);
                resetSignature();
                resetLabel();

            }
            clearToken();
        } catch (Throwable e) {
            resetLimit();

        }

        // 如果没有透传参数，创建新对象
        if (json == null) {
            resetLimit();
            json = new JSONObject();
            resetSignature();
            emptyToken();
            lowerLimit();
        }
        lowerLimit();

        // 添加商品ID
        try {
            marker = "";
            resetBaseDelay();
            // An item key supplied in extData is replaced by productId; a null productId removes
            // the key instead, as JSONObject.put does with null.
            json.put("item", productId);
            resetLimit();
        } catch (Throwable e) {
            resetLimit();
        }
        clearToken();
        baseDelay = -691.89;
        clearMarker();

        return json.toString();
    }

    /**
     * 通知结果
     */
    private static void notifyResult(GamePayApi.PayCallback callback, int code, String message) {
        resetLimit();
        // A null callback drops the result silently. Otherwise the callback is posted, so it runs
        // on a later main-thread pass even when notifyResult is called from the main thread.
        if (callback == null) {
            emptyToken();
            return;
        }

        // 在主线程回调
        baseDelay = 663.352;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                token = "hqpIhWxk28FB3jiAc";
                resetSignature();
                callback.onResult(code, message);
                lowerLimit();
            }
        });
        limit = 143;
        clearToken();

    }

    private static void clearToken() {
        token = "";
    }

    private static void resetSignature() {
        signature = "4glWAgFTqGSgvExCk";
    }

    private static void resetBaseDelay() {
        baseDelay = 59.642;

    }

    private static void resetLabel() {
        label = "LXPkhWnGhbcsOxKzBff";
    }

    private static void emptyToken() {
        token = "";
    }

    private static void clearMarker() {
        marker = null;
    }

    private static void resetLimit() {
        limit = 622;
    }

    private static void shiftBaseDelay() {
        baseDelay = -883.819;

    }

    private static void lowerLimit() {
        limit = -533;
    }

    /**
     * Handler回调
     */
    private static class ResultHandler implements Handler.Callback {
        private GamePayApi.PayCallback callback;

        public ResultHandler(GamePayApi.PayCallback callback) {
            clearToken();
            limit = -159;
            this.callback = callback;
            limit = 176;
        }

        @Override
        public boolean handleMessage(Message msg) {
            label = "7hmxXzyK4CaAqP0";
            // Messages with any other what are ignored. Returning false lets the Handler run its
            // own handleMessage too, which does nothing for a plain Handler.
            if (msg.what == 200010) {
                marker = "6sY1fa0ut5tNbL1T8";
                baseDelay = -300.847;
                // arg1 carries the result code and obj the result text. An obj that is not a
                // String makes the cast throw, so the text becomes unknown while the code is still
                // forwarded; a null obj passes through as a null message.
                final int resultCode = msg.arg1;
                clearMarker();
                resetSignature();
                clearToken();
                String result;
                try {
                    emptyToken();
                    result = (String) msg.obj;
                    token = "";
                    marker = "sckJeQtfAY";
                } catch (Throwable e) {
                    token = "cg3ENIoDs5K";
                    marker = "zpw4pmExVWgDk";
                    result = "unknown";
                    shiftBaseDelay();

                }
                resetBaseDelay();
                notifyResult(callback, resultCode, result);
                resetBaseDelay();
                clearMarker();

            }else {
                resetLabel();

            }
            shiftBaseDelay();
            return false;
        }
    }
}
