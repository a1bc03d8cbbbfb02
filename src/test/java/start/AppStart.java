package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import localserver.LocalServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric as the app's host. It starts the local stand-in of the
 * app's server (stubs/localserver) on this machine, creates App from the manifest,
 * launches the launcher activity, follows each activity the app starts itself, saves a screenshot of
 * each screen to target/screens/ and prints each activity's class and the texts it shows. It stops at
 * the first failure and says where and why.
 */
@RunWith(AppStart.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int MAX_SCREENS = 12;
    public static final String START_FAILURE = "start.failure";

    /** Robolectric's runner, keeping a failure to create the application for the start to report. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            try {
                // As Android does for one application in its process: the manifest's content providers
                // (androidx.startup's, which starts WorkManager) are created before Application.onCreate.
                Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
                environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
                super.beforeTest(sandbox, method, bootstrappedMethod);
            } catch (Throwable t) {
                System.getProperties().put(START_FAILURE, t);
            }
        }

        /**
         * The app's start in a sandbox of its own, as the app runs in a process of its own: what the
         * real App sets up once a process (crash handlers, SDK inits) stays apart from the tests that
         * set the app up by hand. This runner stays out of its sandbox, which tells the two apart.
         */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(Host.class.getName()).build();
        }

        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            try {
                super.afterTest(method, bootstrappedMethod);
            } catch (Throwable ignored) {
                // the start already said where it stopped
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void start() throws Exception {
        String step = "creating the application from the manifest";
        try {
            Object failure = System.getProperties().remove(START_FAILURE);
            if (failure != null) throw (Throwable) failure;
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("[start] application " + app.getClass().getName());
            // The device is online, as a phone with a connection is (Robolectric's network has no INTERNET capability).
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
            reportExit();
            Deque<Intent> next = new ArrayDeque<>();
            step = "finding the launcher activity";
            next.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            File screens = new File("target/screens");
            screens.mkdirs();
            for (int n = 1; !next.isEmpty() && n <= MAX_SCREENS; n++) {
                Intent intent = next.poll();
                String name = intent.getComponent().getClassName();
                step = "starting " + name;
                Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .setup().get();
                settle();
                step = "showing " + name;
                View root = activity.getWindow().getDecorView();
                List<String> texts = new ArrayList<>();
                collectTexts(root, texts);
                System.out.println("[start] screen " + n + ": " + name + " texts " + texts);
                save(root, new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png"));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    View dialogRoot = dialog.getWindow().getDecorView();
                    texts = new ArrayList<>();
                    collectTexts(dialogRoot, texts);
                    System.out.println("[start] dialog " + dialog.getClass().getName() + " texts " + texts);
                    saveDialog(root, dialog, new File(screens, n + "-" + dialog.getClass().getSimpleName() + ".png"));
                    // The start answers a consent prompt as a user who agrees.
                    View agree = findAgree(dialogRoot);
                    if (agree != null) {
                        System.out.println("[start] taps " + agree.getResources().getResourceEntryName(agree.getId()));
                        agree.performClick();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                    }
                }
                for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null) next.add(started);
                }
                for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (started.getComponent() != null) next.add(started);
                }
            }
            System.out.println("[start] done");
        } catch (Throwable t) {
            Throwable cause = t;
            while (cause.getCause() != null) cause = cause.getCause();
            System.out.println("[start] stopped while " + step + ": " + cause);
            for (StackTraceElement e : cause.getStackTrace()) {
                if (!e.getClassName().startsWith("org.robolectric") && !e.getClassName().startsWith("java.")
                        && !e.getClassName().startsWith("jdk.") && !e.getClassName().startsWith("sun.")
                        && !e.getClassName().startsWith("com.google.common")) {
                    System.out.println("[start]   at " + e);
                    break;
                }
            }
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The app may end its process (a crash handler, an exit button): say where, with the last error logs. */
    private static void reportExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                System.out.println("[start] the app ended its process (status " + status + ")");
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    if (item.type >= Log.ERROR) {
                        System.out.println("[start]   error log " + item.tag + ": " + item.msg
                                + (item.throwable != null ? " " + item.throwable : ""));
                    }
                }
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    if (!e.getClassName().startsWith("java.") && !e.getClassName().startsWith("start.")
                            && !e.getClassName().startsWith("kotlin.")) {
                        System.out.println("[start]   at " + e);
                        break;
                    }
                }
                System.out.flush();
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    /** Lets the app's background work (network, disk) finish as time passes on a device: five seconds of real time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static View findAgree(View view) {
        if (view.getId() != View.NO_ID && view.isClickable() && view.getVisibility() == View.VISIBLE) {
            try {
                String name = view.getResources().getResourceEntryName(view.getId()).toLowerCase();
                if (name.endsWith("agree") && !name.endsWith("disagree")) return view;
            } catch (RuntimeException ignored) {
                // an id of no resource
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAgree(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static void save(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        write(bitmap, file);
    }

    /** A dialog as a user sees it: over its activity's screen, dimmed when its window dims behind, at its gravity. */
    private static void saveDialog(View screen, Dialog dialog, File file) throws Exception {
        int width = screen.getWidth() > 0 ? screen.getWidth() : 480;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
        }
        View root = dialog.getWindow().getDecorView();
        Rect place = new Rect();
        Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, width, height),
                params.x, params.y, place);
        canvas.translate(place.left, place.top);
        root.draw(canvas);
        write(bitmap, file);
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
