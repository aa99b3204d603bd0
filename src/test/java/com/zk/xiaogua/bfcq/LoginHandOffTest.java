package com.zk.xiaogua.bfcq;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.ui.Fragment.FragmentContainerActivity;
import com.galratro.ui.Fragment.LoginFlow;
import com.galratro.ui.activity.BindTelInstructionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginHandOffTest extends LoginFlow {

    /** After a login: the game trades the code for a token, and the SDK keeps the user. */
    private String loggedIn() throws Exception {
        String account = oneKeyRegister()[0];
        awaitBindTelPrompts(1);
        Intent bindTel = bindTelPrompts.get(0);
        UnionUserInfo user = UserManager.getInstance().getUserInfo();
        assertTrue(user.getUnion_user_id().matches("\\d+"));
        assertTrue(user.getAccess_token().matches("[0-9a-f]{32}"));
        // the user center answered this token and uid: the account has no phone yet
        assertEquals(user.getAccess_token(), bindTel.getStringExtra(BindTelInstructionActivity.ACCESS_TOKEN));
        assertEquals(user.getUnion_user_id(), bindTel.getStringExtra(BindTelInstructionActivity.USER_ID));
        return account;
    }

    private View floatView() {
        return view(main, "zk_float_btn_user_center");
    }

    @Test
    public void loginRspKeepsTheUserAndShowsTheFloatView() throws Exception {
        loggedIn();
        assertTrue(floatView().isShown());
        assertTrue(view(main, "zk_float_btn_service").isShown());
    }

    @Test
    public void logoutAnswers22AndTheNextLoginOpensThePasswordTab() throws Exception {
        String account = loggedIn();
        button("注销").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(results().getText().toString().contains("logout: 22"));
        assertNull(UserManager.getInstance().getUserInfo());
        assertNull(floatView());

        FragmentContainerActivity login = startNext(main, FragmentContainerActivity.class);
        ShadowLooper.idleMainLooper();
        assertTrue(((CompoundButton) view(login, "dalan_rbtn_tab_login")).isChecked());
        assertEquals(account, text(login, "dalan_etx_login_account"));
        assertFalse(PreferenceUtil.getBoolean(login, "is_show_login_tab"));
    }

    private TextView results() {
        return (TextView) content().getChildAt(0);
    }

    private Button button(String text) {
        for (int i = 0; i < content().getChildCount(); i++) {
            View child = content().getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                return (Button) child;
            }
        }
        throw new AssertionError(text);
    }

    private ViewGroup content() {
        return (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }
}
