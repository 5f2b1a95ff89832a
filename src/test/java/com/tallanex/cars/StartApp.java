/*
 * Builds the activity as the tests do and prints which Application and content view it got. It
 * then pays once for each comma-separated type in the pay property and prints each answer.
 */
package com.tallanex.cars;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.ralbevan.a.GamePayApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would and, for each product type in -Dpay, pays as the game's scripts
 * do. Left out of the default run: mvn -B test -Dtest=StartApp -Drobolectric.logging=stdout -Dpay=4,5
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("showing: " + content.getChildAt(0).getClass().getName());
        // With pay unset, the default empty string splits into one empty entry, which the check
        // skips, so nothing is paid.
        for (final String type : System.getProperty("pay", "").split(",")) {
            if (type.isEmpty()) {
                continue;
            }
            activity.pay(type, new GamePayApi.PayCallback() {
                @Override
                public void onResult(int code, String message) {
                    System.out.println("pay " + type + ": " + code + " " + message);
                }
            });
            // Idling after each pay lets its answer print before the next type is tried.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
