/*
 * Tests purchases from a logged-in game. The boolean passed to loggedInGame selects the account:
 * false for the case without real-name and true for the cashier cases. Without real-name, a buy
 * shows an anti-addiction dialog and the game's result gains "buy: 11"; continuing opens the
 * real-name page, and cancelling opens nothing. With real-name, PayActivity loads a cashier URL
 * into its WebView and reports back through the "UnionSDK" JavaScript bridge. Further cases check
 * the back-press confirmation and that the page closes at once when the API was never initialised.
 */
package com.galratro.ui.pay;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.Js.PayJsInterface;
import com.galratro.ui.Js.ServiceJsInterface;
import com.galratro.ui.floatview.CommonFragmentContainerActivity;
import com.zk.xiaogua.bfcq.GameTestBase;
import com.zk.xiaogua.bfcq.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends GameTestBase {

    @Test
    public void buyWithoutRealNameAsksForItAndAnswersEleven() throws Exception {
        MainActivity main = loggedInGame(false).get();
        Dialog dialog = antiAddictionDialogAfterBuy(main, 1);
        // Continue closes the dialog and starts the real-name page, marked with is_from_pay.
        dialog.findViewById(UIManager.getID(main, "dalan_btn_pay_continue")).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = started(CommonFragmentContainerActivity.class);
        assertTrue(intent.getBooleanExtra("is_from_pay", false));
        CommonFragmentContainerActivity realName = Robolectric.buildActivity(CommonFragmentContainerActivity.class,
                intent).setup().get();
        assertEquals("您的账号：" + mAccount, ((TextView) realName.findViewById(
                UIManager.getID(realName, "zk_float_btn_account_reset_pass_user_name"))).getText().toString());

        // The second buy must raise a new dialog and add a second 11 answer.
        dialog = antiAddictionDialogAfterBuy(main, 2);
        dialog.findViewById(UIManager.getID(main, "dalan_btn_pay_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Remembers the latest dialog before buying, so the dialog returned afterwards is a new one.
     * times is how many 11 answers the result must show by now (1 after the first buy, 2 after the
     * second), so the wait can't pass on an earlier answer.
     */
    private static Dialog antiAddictionDialogAfterBuy(MainActivity main, int times) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        clickBuy(main);
        waitFor(() -> result(main).split("buy: 11").length > times);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        return dialog;
    }

    @Test
    public void buyForARealNamedAccountPaysThroughTheCashierPage() throws Exception {
        MainActivity main = loggedInGame(true).get();
        PayActivity page = buy(main);
        // The order number is read from the PayInfo that buy passed to the page, and the URL is
        // checked against it.
        String no = ((PayInfo) page.getIntent().getSerializableExtra(PayActivity.PAY_INFO)).toParams().get("out_trade_no");
        ShadowWebView web = shadowOf(webView(page));
        // The cashier URL carries the manifest port, the order number, the current access token,
        // the total charge of 600 and the product name percent-encoded.
        assertEquals("http://127.0.0.1:" + manifestPort() + "/pay/cashier?out_trade_no=" + no + "&access_token="
                + UserManager.getInstance().getUserInfo().getAccess_token() + "&total_charge=600&product_name=60%E9%92%BB%E7%9F%B3",
                web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface(ServiceJsInterface.INTERFACE_NAME) instanceof ServiceJsInterface);
        ((PayJsInterface) web.getJavascriptInterface("UnionSDK")).pay(1, "{\"out_trade_no\":\"" + no + "\"}");
        waitFor(() -> result(main).contains("buy: 11"));
        assertTrue(page.isFinishing());

        page = buy(main);
        no = ((PayInfo) page.getIntent().getSerializableExtra(PayActivity.PAY_INFO)).toParams().get("out_trade_no");
        // After the server fixture marks this order as paid, a pay call with status 2 and an empty
        // JSON body yields "buy: 0".
        server.markPaid(no);
        ((PayJsInterface) shadowOf(webView(page)).getJavascriptInterface("UnionSDK")).pay(2, "{}");
        waitFor(() -> result(main).contains("buy: 0"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheCashierPageAsksBeforeClosingIt() throws Exception {
        PayActivity page = buy(loggedInGame(true).get());
        // Back does not close the page directly; it shows a dialog that reuses the continue and
        // cancel button ids.
        page.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(UIManager.getID(page, "dalan_btn_pay_continue")).performClick();
        assertFalse(dialog.isShowing());
        // Continue only dismisses the dialog, and the page stays open.
        assertFalse(page.isFinishing());
        page.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(UIManager.getID(page, "dalan_btn_pay_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCashierPageClosesAtOnceWithoutInit() {
        // Without any init call, the page finishes as soon as it is created.
        assertTrue(payPage().isFinishing());
    }
}
