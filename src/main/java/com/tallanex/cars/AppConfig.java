/*
 * Shared static settings: the log tag, the channel passed to both SDK init and analytics, pay keys
 * and two flags.
 */
package com.tallanex.cars;

public class AppConfig
{
    public static String TAG = "Cars_Log";
    public static String Channel = "CCARS";
    public static String PayKey4 = "YOUR_PAY_KEY_4";
    public static String PayKey5 = "YOUR_PAY_KEY_5";
    public static String PayKey6 = "YOUR_PAY_KEY_6";
    public static boolean isCallPay = false;
    public static boolean isExit = false;
}
