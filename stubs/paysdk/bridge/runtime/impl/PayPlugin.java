package paysdk.bridge.runtime.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the billing service's pay plugin, so the pay shell can run without it. It charges
 * nothing: every request is answered unpaid through the Handler it brings.
 */
public class PayPlugin {

    /** The result code of an unpaid request; any code but GamePayApi.SUCCESS is a failure. */
    public static final int NOT_PAID = -3;

    public PayPlugin(Context context, String channel) {
    }

    /**
     * args: request code, activity, JSON payload, reply Handler. Returns whether the reply was
     * queued.
     */
    public Object call(Object[] args) {
        int requestCode = (Integer) args[0];
        Handler handler = (Handler) args[3];
        Message reply = Message.obtain(handler, requestCode, NOT_PAID, 0, "not paid: " + args[2]);
        return handler.sendMessage(reply);
    }
}
