/*
 * Checks the user-center float button in the game's activity. It must not exist before login, must
 * show once the player is logged in, hide while the activity is paused and show again on resume.
 * The test also checks that stop, start and activity results reach the SDK, seen through its log
 * lines.
 */
package com.galratro.core;

import android.app.Activity;
import android.view.View;

import com.galratro.core.res.UIManager;
import com.zk.xiaogua.bfcq.GameTestBase;
import com.zk.xiaogua.bfcq.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LifecycleTest extends GameTestBase {

    @Test
    public void theFloatViewShowsWhileLoggedInAndTheOtherCallsReachTheSdk() throws Exception {
        // An activity that never logged in: a pause and a resume must not create the float button,
        // so the lookup gives null.
        ActivityController<MainActivity> fresh = Robolectric.buildActivity(MainActivity.class).setup();
        fresh.pause().resume();
        assertNull(floatButton(fresh.get()));

        ActivityController<MainActivity> game = loggedInGame(false);
        MainActivity main = game.get();
        assertTrue(floatButton(main).isShown());
        game.pause();
        assertFalse(floatButton(main).isShown());
        // A full stop, restart, start and resume cycle must bring the button back, as a plain
        // resume does.
        game.stop().restart().start().resume();
        assertTrue(floatButton(main).isShown());
        // RESULT_OK is -1, so the log line below must show "resultCode: -1" next to request code
        // 7.
        shadowOf(main).callOnActivityResult(7, Activity.RESULT_OK, null);
        assertTrue(logged("UnionSDK onStop MainActivity"));
        assertTrue(logged("UnionSDK onStart MainActivity"));
        assertTrue(logged("UnionSDK onActivityResult requestCode: 7, resultCode: -1"));
    }

    private static View floatButton(MainActivity main) {
        return main.findViewById(UIManager.getID(main, "zk_float_btn_user_center"));
    }

    /**
     * Looks only at entries under the "UnionSDK" tag and needs the whole message to match exactly.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnionSDK")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
