package com.zk.xiaogua.bfcq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.SdkTestBase;
import com.galratro.server.UnionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches MainActivity under Robolectric with the server stand-in running
 * on the port the manifest names, follows the screens it opens, and prints the one in front.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLauncher {

    @Test
    public void start() throws Exception {
        UnionServer server = new UnionServer(SdkTestBase.manifestPort());
        server.start();
        try {
            Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            for (Intent next; (next = shadowOf(front).getNextStartedActivity()) != null; ) {
                front = Robolectric.buildActivity(classOf(next), next).setup().get();
                ShadowLooper.idleMainLooper();
            }
            System.out.println("== screen in front: " + front.getClass().getName());
            print(front.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
