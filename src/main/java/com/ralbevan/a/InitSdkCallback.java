/*
 * Reports the outcome of SDK initialization; MyApplication treats the code GamePayApi.SUCCESS as
 * success.
 */
package com.ralbevan.a;

public interface InitSdkCallback
{
    public void onResult(int code, String message);
}
