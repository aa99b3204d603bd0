/*
 * Pressing back in the game opens ExitActivity. Choosing continue reports "exit: 0" to the game
 * and leaves it running. Choosing exit reports "exit: 1" and finishes the game.
 */
package com.galratro.ui.activity;

import com.galratro.core.res.UIManager;
import com.zk.xiaogua.bfcq.GameTestBase;
import com.zk.xiaogua.bfcq.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitActivityTest extends GameTestBase {

    @Test
    public void backInTheGameAsksToContinueOrExit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        ExitActivity exit = startNext(main, ExitActivity.class);
        exit.findViewById(UIManager.getID(exit, "dalan_btn_continue_game")).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(result(main).contains("exit: 0"));
        assertFalse(main.isFinishing());

        // A second back press must open a fresh exit screen, because the first one has already
        // finished.
        main.onBackPressed();
        exit = startNext(main, ExitActivity.class);
        exit.findViewById(UIManager.getID(exit, "dalan_btn_exit_game")).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(result(main).contains("exit: 1"));
        assertTrue(main.isFinishing());
    }
}
