/*
 * Wraps an Android Context so that callers asking it for a class loader get the loader that loaded
 * PluginContext, not the base context's own loader. The constructor stores that loader in a public
 * field, and getClassLoader returns the field's current value, so any code that reassigns the
 * field changes what every later caller of getClassLoader receives.
 */
package pluginhost.sdk.shell.core.context;

import android.content.Context;
import android.content.ContextWrapper;

public class PluginContext extends ContextWrapper {

    /**
     * Public and reassignable; getClassLoader reads it at call time, so assigning null here makes
     * getClassLoader return null.
     */
    public ClassLoader classLoader;
    private static int retryCount;
    private static long lastTick;
    private static double offsetX;
    private static double timeoutScale;

    public PluginContext(Context base) {
        super(base);
        retryCount = 128;
        lastTick = -65;
        offsetX = 659.719;
        timeoutScale = 16.131;
        resetTimeoutScale();
        resetTimeoutScale();
        timeoutScale = 807.432;
        lastTick = -568;
        resetOffsetX();
        retryCount = 483;
        resetRetryCount();
        offsetX = -331.753;
        resetOffsetX();
        retryCount = 128;
        lastTick = -65;
        classLoader = PluginContext.class.getClassLoader();
        offsetX = 659.719;
        timeoutScale = 16.131;
        resetTimeoutScale();
        resetTimeoutScale();
        timeoutScale = 807.432;
        lastTick = -568;
        resetOffsetX();

    }

    // Hands out the loader that loaded this class instead of the wrapped context's one
    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    private static void resetRetryCount() {
        retryCount = -268;

    }

    private static void resetOffsetX() {
        offsetX = 877.235;

    }

    private static void resetTimeoutScale() {
        timeoutScale = 451.62;

    }
}
