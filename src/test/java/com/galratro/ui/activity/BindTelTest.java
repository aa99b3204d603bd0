/*
 * Drives phone binding from a freshly registered game account: the instruction screen opened after
 * login leads to BindTelActivity, where a code is requested and confirmed. The helpers here chain
 * in order: bindNow opens the bind screen, getCode types a number and waits for the server fixture
 * to record a code, and ok submits a code. One test checks the countdown and a successful bind;
 * the other checks that the screen rejects confirming before any code was requested and rejects a
 * wrong code.
 */
package com.galratro.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import com.galratro.SdkTestBase;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.usercenter.UserManager;
import com.zk.xiaogua.bfcq.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.galratro.ui.floatview.UserCenterTest.id;
import static com.galratro.ui.floatview.UserCenterTest.loggedInGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BindTelTest extends SdkTestBase {

    /**
     * Checks that the instruction screen was given the current user's token and user id, then
     * confirms that its bind button closes it and starts the bind screen.
     */
    private static BindTelActivity bindNow() throws Exception {
        MainActivity main = loggedInGame();
        BindTelInstructionActivity instruction = startNext(main, BindTelInstructionActivity.class);
        UnionUserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals(user.getAccess_token(), instruction.getIntent().getStringExtra(BindTelInstructionActivity.ACCESS_TOKEN));
        assertEquals(user.getUnion_user_id(), instruction.getIntent().getStringExtra(BindTelInstructionActivity.USER_ID));
        instruction.findViewById(id("dalan_btn_at_once_bind")).performClick();
        assertTrue(instruction.isFinishing());
        return startNext(instruction, BindTelActivity.class);
    }

    /**
     * Returns only once the server fixture holds a code for this number, so callers can read it
     * with lastCode.
     */
    private static void getCode(BindTelActivity bind, String tel) throws Exception {
        ((EditText) bind.findViewById(id("dalan_etx_bind_tel_tel"))).setText(tel);
        bind.findViewById(id("dalan_btn_bind_tel_get_verification_code")).performClick();
        waitFor(() -> server.lastCode(tel) != null);
    }

    private static void ok(BindTelActivity bind, String code) {
        ((EditText) bind.findViewById(id("dalan_etx_bind_tel_verification_code"))).setText(code);
        bind.findViewById(id("dalan_btn_bind_tel_ok")).performClick();
    }

    @Test
    public void anAccountWithoutPhoneIsLedToBindOne() throws Exception {
        BindTelActivity bind = bindNow();
        getCode(bind, "13600000001");
        Button getCode = bind.findViewById(id("dalan_btn_bind_tel_get_verification_code"));
        // After a request, the button shows the resend countdown and cannot be clicked until the
        // countdown ends.
        assertEquals("60秒后重发", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        ok(bind, server.lastCode("13600000001"));
        waitFor(bind::isFinishing);
        assertEquals("绑定手机号码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingNeedsARequestedAndRightCode() throws Exception {
        BindTelActivity bind = bindNow();
        ((EditText) bind.findViewById(id("dalan_etx_bind_tel_tel"))).setText("13600000002");
        // No code has been requested for this number yet, so the screen refuses locally with a
        // toast before any server call.
        ok(bind, "123456");
        assertEquals("请先获取验证码～", ShadowToast.getTextOfLatestToast());
        getCode(bind, "13600000002");
        // Picks a code that is certain to be wrong: if the real code is "000000" it sends
        // "000001", otherwise it sends "000000".
        ok(bind, server.lastCode("13600000002").equals("000000") ? "000001" : "000000");
        // The rejection comes back from the server, so the test waits for the toast and then
        // checks that the screen stayed open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }
}
