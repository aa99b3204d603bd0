/*
 * Checks that invokeQQChat on the JavaScript bridge of a pay page starts a view intent for a chat
 * URI when some activity can handle it, and shows a toast instead when none can. The test first
 * sets up a resolvable handler, calls the bridge, and checks the intent and the absence of a
 * toast; it then removes the handler, calls again, and checks the opposite.
 */
package com.galratro.ui.Js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galratro.ui.pay.PayActivity;
import com.zk.xiaogua.bfcq.GameTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import prj.chameleon.channelapi.galratro.GalraTroChanneAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ServiceJsInterfaceTest extends GameTestBase {
    private static final String QQ_CHAT = "mqqwpa://im/chat?chat_type=wpa&uin=800000000";

    @Test
    public void invokeQQChatOpensTheChatOrToastsWithoutQQ() throws Exception {
        // Without this init, payPage() hands back a page that is already finishing, as the last
        // PayTest case checks.
        new GalraTroChanneAPI().init(Robolectric.buildActivity(Activity.class).setup().get(), true, (c, d) -> { });
        PayActivity page = payPage();
        // The bridge object is fetched from the page's WebView under the same name the page
        // registers it with.
        ServiceJsInterface js = (ServiceJsInterface) shadowOf(webView(page))
                .getJavascriptInterface(ServiceJsInterface.INTERFACE_NAME);
        // Makes an intent that nothing resolves fail to start rather than be recorded, so the
        // second call can show that no activity was started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(page.getPackageManager());
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_CHAT));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        // Registers a handler for exactly this view intent, so the first call finds a resolvable
        // target.
        packages.addResolveInfoForIntent(chat, qq);

        js.invokeQQChat(QQ_CHAT);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(QQ_CHAT, started.getDataString());
        // A successful start shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the only handler gone, the same intent no longer resolves.
        packages.removeResolveInfosForIntent(chat, "com.tencent.mobileqq");
        js.invokeQQChat(QQ_CHAT);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("请确认已安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
