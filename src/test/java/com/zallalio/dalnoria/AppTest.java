package com.zallalio.dalnoria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zallalio.dalnoria.categoryfragments.RecipeArrayList;
import com.zallalio.dalnoria.utils.DalnoRiaSetting;
import com.zallalio.dalnoria.utils.JSONParser;
import com.zallalio.dalnoria.utils.MyService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Base of the screen tests: a fresh recipe service stand-in on port 443 for every test, the app's
 * static state cleared, and helpers that wait for the app's requests as a user would.
 */
public abstract class AppTest {

    /**
     * One process at a time; startService and stopService are its only owners.
     */
    private static Process service;

    @Before
    public void startService() throws Exception {
        // Ends any process a failed test left behind, so port 443 is free.
        stopService();
        // Both output streams go to service.log; requests() parses that file for the request
        // lines.
        service = new ProcessBuilder("python3", "stubs/service/recipe_service.py", "443")
                .redirectErrorStream(true).redirectOutput(new File("target/service.log")).start();
        // Polls the port every 50 ms for up to 10 s and fails the test if it never opens.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                break;
            } catch (IOException e) {
                assertTrue("service stand-in did not start", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
        // Must run before the app's first HTTPS request.
        trust("target/stand-in/cert.pem");
        // Clears cached statics so no preferences or dialog carry over from an earlier test's
        // application. A leftover loadingDialog would make waitForRequests hang.
        clearStatic(DalnoRiaSetting.class, "mDalnoRiaPreferences");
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

    /** Trusts the stand-in's certificate, as a device trusts one its owner installed. */
    private static void trust(String certificate) throws Exception {
        // load(null, null) gives an empty store, so this certificate is the only one trusted by
        // every later HttpsURLConnection.
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        try (InputStream in = new FileInputStream(certificate)) {
            store.setCertificateEntry("stand-in", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, while background requests finish. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Up to 15 s. Each round runs 10 ms of main-looper time, then sleeps 20 ms so background
        // threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /** Lets the screen lay itself out after a change, as a frame or two would. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until no progress dialog is showing, that is, until the screen's requests end. */
    public static void waitForRequests() {
        // Relies on MyService setting loadingDialog back to null when requests end. With no dialog
        // ever shown, this returns at once.
        waitFor("the requests", () -> MyService.loadingDialog == null);
    }

    /** Takes the device off the network. */
    public static void offline() {
        // A null active network makes NetworkStatus report offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the service stand-in directly, as another client would. */
    public static JSONObject service(String query) {
        return new JSONParser().getJSONFromUrl(MyService.getBaseURL() + query);
    }

    /** The requests the service stand-in has answered so far, oldest first. */
    public static List<String> requests() throws IOException {
        List<String> requests = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("target/service.log"))) {
            if (line.contains(" /arabic_web_service.php")) {
                // Keeps the path and query. For example, a line with "GET
                // /arabic_web_service.php?term_id=login HTTP/1.1" gives
                // "/arabic_web_service.php?term_id=login".
                requests.add(line.substring(line.indexOf(" /arabic_web_service.php") + 1, line.lastIndexOf(" HTTP/")));
            }
        }
        return requests;
    }

    public static String lastRequest() throws IOException {
        List<String> requests = requests();
        // Throws when no request has been logged yet.
        return requests.get(requests.size() - 1);
    }

    /** Signs a seeded user in, as a finished login leaves the settings. */
    public static void logIn(String userId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Any id other than "1" signs in as the second seeded user. The cookie comes from a real
        // service login, so the service accepts it.
        JSONObject login = service("term_id=login&uname=" + (userId.equals("1") ? "sara&password=sara123"
                : "mona&password=mona123"));
        DalnoRiaSetting.setUserLoginStatus(context, true);
        DalnoRiaSetting.setUserID(context, userId);
        DalnoRiaSetting.setUserProfileCookie(context, login.getString("cookie"));
    }

    /** Drags a finger over the view from one height to another, in small moves. */
    public static void drag(View view, float fromY, float toY) {
        long start = SystemClock.uptimeMillis();
        // Touches at the horizontal middle of the view.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves 10 ms apart, then release at 220 ms. From 50 to 1200 each move covers 57.5
        // px.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The titles of the recipes a grid holds, in order. */
    public static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((RecipeArrayList) grid.getAdapter().getItem(i)).getRecipeTitle());
        }
        return titles;
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything inside them are skipped; empty texts are left out.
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
