package com.calnolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Runs the app under Robolectric against the backend replacement in stubs/server, which it starts unless it is up. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    static {
        if (!serverUp()) {
            run("start");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> run("stop")));
        }
    }

    private static boolean serverUp() {
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", 8080)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static void run(String what) {
        try {
            new ProcessBuilder("bash", new File("stubs/server/run.sh").getAbsolutePath(), what).inheritIO().start().waitFor();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background work (AsyncTask, loopj) finish, running the main looper, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(50);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles for a short while, the clock going on as well, so that replies on their way and animations finish. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
    }

    /**
     * Static state that outlives a test: ButterKnife takes no tap until the frame after the last one, which a
     * test that ended right after a tap leaves unrun; and the app's held-coupon and favourite maps.
     */
    @org.junit.Before
    public void freshApp() {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        AppApplication.favoriteList.clear();
        AppApplication.myCouponList.clear();
    }

    /** A new user: SplashScreen makes the account on the server, then MainActivity shows. */
    public static com.calnolix.activity.MainActivity startMain() {
        final Activity splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (com.calnolix.activity.MainActivity) follow(splash);
    }

    /** Starts the app as a new user does: SplashScreen signs up on the server and opens MainActivity. */
    public static void signUp() {
        final Activity splash = start(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivity();
    }

    /** A GET on the backend replacement's API as the signed-up user, for what the app shows nowhere. */
    public static org.json.JSONObject api(String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://shop-api.example:8080/api" + path).openConnection();
            c.setRequestProperty("X-Auth-Token", AppApplication.appSharedPreferences.getString("token", ""));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new org.json.JSONObject(in.next());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Texts of the visible text views of the screen, in layout order. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
