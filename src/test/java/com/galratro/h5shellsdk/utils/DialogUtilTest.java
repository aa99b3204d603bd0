/*
 * Checks the loading dialog from UiUtil.showProgressDialog: it must not be cancellable and must
 * show its text in a fixed colour at 0.8 window alpha, and hideProgressDialog must close it. It
 * also checks that DialogUtil.createDialog with false and a null text hides the text view, keeps
 * the progress bar and leaves the window opaque.
 */
package com.galratro.h5shellsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galratro.SdkTestBase;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogUtilTest extends SdkTestBase {

    @Test
    public void theLoadingDialogShowsItsTextInThePinnedColourOrNoText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiUtil.showProgressDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The loading dialog cannot be cancelled, so only hideProgressDialog closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = dialog.findViewById(UIManager.getID(activity, "tv_loading"));
        assertEquals("加载中...", text.getText().toString());
        // The text colour must equal exactly this ARGB value, alpha byte included.
        assertEquals(0xFF00BCD4, text.getCurrentTextColor());
        assertEquals(0.8f, dialog.getWindow().getAttributes().alpha, 0.001f);
        UiUtil.hideProgressDialog(activity);
        // The main looper runs before the check, so a hide that is posted instead of run at once
        // still counts.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        dialog = DialogUtil.createDialog(activity, false, null);
        dialog.show();
        // With no text given, the text view must be GONE, not just empty, while the progress bar
        // stays visible.
        assertEquals(View.GONE, dialog.findViewById(UIManager.getID(activity, "tv_loading")).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(UIManager.getID(activity, "pb_progress_bar")).getVisibility());
        assertEquals(1f, dialog.getWindow().getAttributes().alpha, 0.001f);
    }
}
