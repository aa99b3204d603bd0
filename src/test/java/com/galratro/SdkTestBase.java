package com.galratro;

import android.app.Activity;
import android.content.Intent;

import com.galratro.server.UnionServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test class against the server stand-in on the port the manifest setting names,
 * with the SDK's singletons fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static UnionServer server;

    /** The port of the server address that the manifest setting names. */
    public static int manifestPort() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher matcher = Pattern.compile("GALRATRO_SERVER_URL\"\\s+android:value=\"http://[^:]+:(\\d+)").matcher(manifest);
        matcher.find();
        return Integer.parseInt(matcher.group(1));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // One server per test class, on the same port the app calls.
        server = new UnionServer(manifestPort());
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetSingletons() throws Exception {
        // Each listed class must keep a static field named sInstance, or this lookup throws and
        // every test fails.
        for (String name : new String[]{"com.galratro.core.UnionSDK", "com.galratro.core.db.UserDao",
                "com.galratro.core.usercenter.UserManager", "com.galratro.core.server.pay.PayManager",
                "com.galratro.core.status.AppStatusManager", "com.galratro.core.common.bean.SdkInfo",
                "com.galratro.core.common.bean.DeviceInfo"}) {
            Field field = Class.forName(name).getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Cleared so a progress dialog bound to an earlier test's activity is not reused.
        Field dialog = Class.forName("com.galratro.core.utils.UiUtil").getDeclaredField("sProgressDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling between polls lets callbacks posted from other threads run; the final idle
            // drains what the success posted.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts, the way Android would, the activity that the given one started last. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Pops the intent, so each started activity can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
