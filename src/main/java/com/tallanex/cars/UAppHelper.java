/*
 * Thin static wrapper over Umeng analytics. init configures UMConfigure with the app key and
 * AppConfig.Channel and stores the context that every later call reuses, so it must run first.
 * payCall and payResultCall each record one event carrying a single "type" attribute.
 */
package com.tallanex.cars;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class UAppHelper {

    public static String appkey = "YOUR_UMENG_APPKEY";

    /**
     * Null until init runs; every other method passes it to MobclickAgent as it is.
     */
    private static Context _context;

    public static void init(Context context) {
        _context = context;
        UMConfigure.init(_context, appkey, AppConfig.Channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void onResume() {
        MobclickAgent.onResume(_context);
    }

    public static void onPause() {
        MobclickAgent.onPause(_context);
    }
    public static void payCall(String type){
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("type",type);
        MobclickAgent.onEvent(_context,"payCall",map);
    }

    public static void payResultCall(String type){
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("type",type);
        MobclickAgent.onEvent(_context,"payResultCall",map);
    }
}
