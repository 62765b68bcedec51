package com.zallalio.dalnoria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.MyService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: a fresh recipe service stand-in on port 80 for every test, the app's
 * static state cleared, and helpers that wait for the app's requests as a user would.
 */
public abstract class AppTest {

    private static Process service;

    @Before
    public void startService() throws Exception {
        stopService();
        service = new ProcessBuilder("python3", "stubs/service/recipe_service.py", "80")
                .redirectErrorStream(true).redirectOutput(new File("target/service.log")).start();
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 80)) {
                break;
            } catch (IOException e) {
                assertTrue("service stand-in did not start", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
        for (String name : new String[] {"mDalnoRiaPreferences"}) {
            clearStatic(DalnoRiaSetting.class, name);
        }
        clearStatic(MyService.class, "dealsPreferences");
        clearStatic(MyService.class, "loadingDialog");
    }

    @After
    public void stopService() throws InterruptedException {
        if (service != null) {
            service.destroy();
            service.waitFor();
            service = null;
        }
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no progress dialog is showing, that is, until the screen's requests end. */
    public static void waitForRequests() {
        waitFor("the requests", () -> MyService.loadingDialog == null);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
