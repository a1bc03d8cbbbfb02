/*
 * Fetches the device OAID through the MdidSdkHelper library and tells waiting callbacks once a
 * result or a timeout arrives. init queues a callback and loads the native library and
 * certificate, then starts the SDK with a listener that stores the OAID and fires
 * notifyCallbacksAsync. The pending flag makes sure that only the first listener invocation after
 * init notifies. Callers read the oaid field from inside their callback.
 */
package app.dorrezo.sdk;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OaidHelper {
    public static class InstanceHolder {
        public static final OaidHelper INSTANCE = new OaidHelper();
    }

    /**
     * Becomes true only after InitCert succeeds. Until then, each init call reads the certificate
     * again.
     */
    public boolean initialized = false;

    /**
     * Reset by init and set by notifyCallbacksAsync. Later listener calls, such as a timeout that
     * fires after the real result, see true and skip notifying.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public String oaid = "";

    public final List<OaidCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface OaidCallback {
        void onResult();
    }

    /**
     * Runs and then clears the queued callbacks on a background executor. With an empty list it
     * returns without setting pending.
     */
    public void notifyCallbacksAsync() {
        if (callbacks.isEmpty()) return;
        pending.set(true);
        ExecutorUtils.execute(() -> {
            for (OaidCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResult();
                }
            }
            callbacks.clear();
        });
    }

    /**
     * Fallback for an SDK result that promises an asynchronous answer: if no notification has
     * happened yet, it calls the listener with null, so callbacks still run with the current oaid
     * value.
     */
    public class OaidTimeoutTask implements Runnable {
        public IIdentifierListener listener;

        public OaidTimeoutTask(IIdentifierListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null && !pending.get()) {
                listener.onSupport(null);
            }
        }
    }

    public void init(Context context, OaidCallback callback) {
        pending.set(false);
        callbacks.add(callback);

        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable t) {
            DevLog.logW(StringBuilderUtils.newBuilder("OaidHelper get Oaid error: ").append(t.getMessage()).toString());
        }

        if (MdidSdkHelper.SDK_VERSION_CODE != 20220815) {
            StringBuilderUtils.newBuilder("SDK version not match: ").append(MdidSdkHelper.SDK_VERSION_CODE);
        }

        if (!initialized) {
            // The certificate asset is looked up under the app's package name.
            final String assertFileName = context.getPackageName() + "";
            String pemCert;
            try {
                final InputStream in = context.getAssets().open(assertFileName);
                final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                final StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                pemCert = sb.toString();
            } catch (final Throwable ex) {
                StringBuilderUtils.newBuilder("loadPemFromAssetFile failed: ").append(ex.getMessage());
                pemCert = "";
            }
            initialized = MdidSdkHelper.InitCert(context, pemCert);
        }

        // A null supplier leaves oaid unchanged, so callbacks receive whatever value was stored
        // before.
        IIdentifierListener identifierListener = supplier -> {
            if (supplier != null) {
                oaid = supplier.getOAID();
            }

            if (pending.get()) {
                return;
            }

            notifyCallbacksAsync();
        };

        int result = MdidSdkHelper.InitSdk(context, true, identifierListener);

        // For 1008614, a one-second timeout is armed. For 1008610, nothing more happens here and
        // the SDK's own listener call does the notifying. Every other result, including the five
        // listed, notifies immediately with null.
        if (result != 1008616
                && result != 1008612
                && result != 1008613
                && result != 1008611
                && result != 1008615) {
            if (result == 1008614) {
                ExecutorUtils.schedule(new OaidTimeoutTask(identifierListener),
                        1,
                        TimeUnit.SECONDS);
                return;
            }
            if (result == 1008610) {
                return;
            }
        }
        identifierListener.onSupport(null);
    }

    /**
     * 异步执行回调
     */
    public void getOaidAsync(OaidCallback callback) {
        // Does not wait for init. It only runs the callback on the shared executor, reading
        // whatever oaid holds at that moment.
        ExecutorUtils.execute(() -> callback.onResult());
    }
}
