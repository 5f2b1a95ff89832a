/*
 * Declares the payment result callback and the SUCCESS code, 0, that result codes are compared
 * against.
 */
package com.ralbevan.a;

public interface GamePayApi
{
    public static interface PayCallback
    {
        public void onResult(int code, String message);
    }

    public static final int SUCCESS = 0;
}
