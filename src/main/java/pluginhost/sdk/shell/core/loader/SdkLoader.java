/*
 * Holds one loader per process. Its init loads the plugin class by name through a PluginContext's
 * class loader, constructs it with that context and the channel, and looks up its call(Object[])
 * method. ready turns true only after all three steps succeed, so call answers null before init
 * and after a failed init, even if an earlier init had worked.
 */
package pluginhost.sdk.shell.core.loader;

import android.content.Context;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;

import java.lang.reflect.Method;

import pluginhost.sdk.shell.core.context.PluginContext;

/**
 * Loads the pay plugin through a PluginContext and hands calls on to it.
 */
public class SdkLoader {

    private static final String PLUGIN_CLASS = "paysdk.bridge.runtime.impl.PayPlugin";
    private static SdkLoader instance = new SdkLoader();

    private Object plugin;
    private Method callMethod;
    /**
     * volatile because isReady and call read it without the lock that init holds.
     */
    private volatile boolean ready = false;

    private SdkLoader() {
    }

    public synchronized static SdkLoader getInstance() {
        if (instance == null) {
            instance = new SdkLoader();
        }
        return instance;
    }

    /**
     * Creates the plugin with the wrapped context and the channel, then reports GamePayApi.SUCCESS;
     * any throwable leaves the loader not ready and is reported with its text.
     */
    public synchronized void init(Context context, String channel, InitSdkCallback callback) {
        ready = false;
        int code = GamePayApi.SUCCESS;
        String message = "success";
        try {
            PluginContext pluginContext = new PluginContext(context);
            Class<?> pluginClass = Class.forName(PLUGIN_CLASS, true, pluginContext.getClassLoader());
            plugin = pluginClass.getConstructor(Context.class, String.class).newInstance(pluginContext, channel);
            callMethod = pluginClass.getMethod("call", Object[].class);
            ready = true;
        } catch (Throwable e) {
            code = -1;
            message = String.valueOf(e);
        }
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Hands the array unchanged to the plugin's call and returns its result; null while nothing is
     * loaded.
     */
    public Object call(Object[] args) {
        if (!ready) {
            return null;
        }
        try {
            // The cast passes the array as the single parameter instead of letting invoke spread
            // it as varargs.
            return callMethod.invoke(plugin, (Object) args);
        } catch (ReflectiveOperationException e) {
            // Exceptions thrown inside the plugin's call arrive wrapped in
            // InvocationTargetException, so they also end up here.
            throw new IllegalStateException(e);
        }
    }
}
