/*
 * Runs the activity under Robolectric and checks the app's startup and the pay paths against the
 * stub plugin, which answers every request unpaid. Pay work is queued on the main looper, so each
 * test idles the looper before asserting. results holds every {code, message} pair that record
 * receives, in order.
 */
package com.tallanex.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.c.GameGPay;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pluginhost.sdk.shell.core.pay.PayManager;

@RunWith(RobolectricTestRunner.class)
public class CarsAppTest {

    private final List<Object[]> results = new ArrayList<Object[]>();
    private final GamePayApi.PayCallback record = new GamePayApi.PayCallback() {
        @Override
        public void onResult(int code, String message) {
            results.add(new Object[] {code, message});
        }
    };
    private UnityPlayerActivity activity;

    /** PayManager's 10 s window outlives a test: each test starts with it open. */
    @Before
    public void setUp() throws Exception {
        // The field is reached by reflection and must keep this name, or every test fails here
        // with NoSuchFieldException.
        Field lastRequestTime = PayManager.class.getDeclaredField("lastRequestTime");
        lastRequestTime.setAccessible(true);
        lastRequestTime.setLong(PayManager.getInstance(), 0);
        // setup() takes the activity through create, start and resume, so its onCreate has already
        // run.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void launchInitsThePaySdkAndAnalyticsAndShowsTheUnityPlayer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(GameGPay.getAPI().isInited());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(UMConfigure.getInitStatus());
    }

    @Test
    public void buyGetsTheUnpaidAnswerAndASecondBuyAtOnceIsTooClose() {
        activity.pay("4", record);
        // Still true because the pay itself is only queued on the UI thread; idle runs it, and the
        // stub's reply clears the flag.
        assertTrue(AppConfig.isCallPay);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.isCallPay);
        activity.pay("5", record);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        // The stub's unpaid text carries the request payload, which the test expects to hold the
        // product's pay key.
        assertNotEquals(GamePayApi.SUCCESS, results.get(0)[0]);
        assertTrue(((String) results.get(0)[1]).contains(AppConfig.PayKey4));
        // The second request follows the first inside PayManager's window, so PayManager refuses
        // it with -1001.
        assertEquals(-1001, results.get(1)[0]);
        assertEquals("Too close", results.get(1)[1]);
    }

    @Test
    public void payWithParamsKeepsExtDataAndSetsItem() throws Exception {
        // Extra data that is a JSON object is kept, with item overwritten:
        // {"level":3,"item":"old"} gives level 3 and item gold.
        PayManager.getInstance().payWithParams(activity, "gold", "{\"level\":3,\"item\":\"old\"}", record);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject payload = payloadOf((String) results.get(0)[1]);
        assertEquals("gold", payload.getString("item"));
        assertEquals(3, payload.getInt("level"));
    }

    @Test
    public void payWithParamsTakesExtDataThatIsNotJsonAsItemAlone() throws Exception {
        PayManager.getInstance().payWithParams(activity, "gold", "level=3", record);
        shadowOf(Looper.getMainLooper()).idle();
        // The whole string is compared, so the payload must hold nothing but the item.
        assertEquals("{\"item\":\"gold\"}", payloadOf((String) results.get(0)[1]).toString());
    }

    @Test
    public void payWithANullCallbackDropsTheResult() {
        // There is nothing to assert: the test passes if the reply for a null callback raises
        // nothing.
        PayManager.getInstance().pay(activity, AppConfig.PayKey6, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void invokeHandsTheArrayToThePluginWhichRepliesToItsHandler() {
        final List<Message> replies = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message is copied because the looper recycles msg once handleMessage
                // returns.
                replies.add(Message.obtain(msg));
                return true;
            }
        });
        // The element order matches what the stub's call reads: request code, activity, payload,
        // reply Handler. invoke hands back the stub's Boolean from sendMessage.
        Object sent = GameGPay.getAPI().invoke(new Object[] {7, activity, "{\"item\":\"x\"}", handler});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, sent);
        assertEquals(7, replies.get(0).what);
        assertNotEquals(GamePayApi.SUCCESS, replies.get(0).arg1);
        assertTrue(((String) replies.get(0).obj).contains("{\"item\":\"x\"}"));
    }

    private static JSONObject payloadOf(String message) throws Exception {
        // Parses from the first brace to the end, so not paid: {"item":"gold"} yields
        // {"item":"gold"}. This assumes the payload ends the message.
        return new JSONObject(message.substring(message.indexOf('{')));
    }
}
