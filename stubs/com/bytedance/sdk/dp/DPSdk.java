// Stand-in for the drama content SDK's entry point DPSdk (init, start, factory), written from its callers.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.dp.core.DPCatalogue;
import com.bytedance.sdk.dp.core.DPWidgetFactoryImpl;

public final class DPSdk {
    public static final int ERROR_NOT_START = -1;
    public static final int ERROR_PARAM = -2;
    public static final int ERROR_DATA = -3;

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static Context context;
    private static String settingName;
    private static DPSdkConfig config;
    private static volatile boolean started;
    private static final DPWidgetFactoryImpl FACTORY = new DPWidgetFactoryImpl();

    private DPSdk() {
    }

    public static void init(Context ctx, String setting, DPSdkConfig cfg) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // This stub only logs the setting name, whereas the SDK reads its settings from the file
        // this names.
        settingName = setting;
        config = cfg;
    }

    /** Loads the catalogue and reports on the main thread; fails when init was not called first. */
    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = null;
            if (context == null) {
                error = "DPSdk not init";
            } else {
                try {
                    // Start succeeds here whenever the bundled catalogue loads, and no server is
                    // contacted.
                    DPCatalogue.get();
                } catch (RuntimeException e) {
                    error = "catalogue unavailable: " + e.getMessage();
                }
            }
            started = error == null;
            log("start " + settingName + ": " + (started ? "ok" : error));
            if (listener != null) {
                listener.onStartComplete(started, started ? "success" : error);
            }
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    public static Context getContext() {
        return context;
    }

    public static void log(String msg) {
        if (config != null && config.isDebug()) {
            Log.d("DPSdk", msg);
        }
    }
}
