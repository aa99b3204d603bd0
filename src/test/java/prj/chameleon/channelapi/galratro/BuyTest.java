package prj.chameleon.channelapi.galratro;

import android.app.Activity;
import android.content.Intent;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.usercenter.UserManager;
import com.galratro.ui.pay.PayActivity;
import com.zk.xiaogua.bfcq.GameTestBase;
import com.zk.xiaogua.bfcq.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends GameTestBase {

    @Test
    public void buyPutsTheOrderTheTokenAndTheRateInPayInfo() throws Exception {
        MainActivity main = loggedInGame(true).get();
        UnionUserInfo user = UserManager.getInstance().getUserInfo();
        GalraTroChanneAPI api = new GalraTroChanneAPI();
        api.init(main, true, (c, d) -> { });
        api.onLoginRsp(new JSONObject().put("token", user.getAccess_token()).put("uid", user.getUnion_user_id()).toString());
        api.buy(main, "no-42", 1000, "http://game/notify", "card_30", "月卡", 300, "30天月卡", "r7", "勇者",
                "s3", "ext", (c, d) -> { });
        Intent intent = started(PayActivity.class);
        Map<String, String> p = ((PayInfo) intent.getSerializableExtra(PayActivity.PAY_INFO)).toParams();
        assertEquals("30", p.get("rate"));
        assertEquals("no-42|1000|" + user.getAccess_token() + "|http://game/notify|card_30|月卡|300|30天月卡|r7|勇者|s3|ext|CNY",
                String.join("|", p.get("out_trade_no"), p.get("total_charge"), p.get("access_token"),
                        p.get("async_callback_url"), p.get("product_id"), p.get("product_name"), p.get("product_amount"),
                        p.get("product_desc"), p.get("role_id"), p.get("role_name"), p.get("server_id"),
                        p.get("extend"), p.get("currency_code")));
        assertEquals(user.getUnion_user_id(),
                ((UnionUserInfo) intent.getSerializableExtra(PayActivity.PAY_USER_INFO)).getUnion_user_id());
    }

    @Test
    public void aBuyRefusedBeforeTheCashierAnswersElevenAndOpensNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalraTroChanneAPI api = new GalraTroChanneAPI();
        api.init(activity, true, (c, d) -> { });
        final List<Integer> codes = new CopyOnWriteArrayList<>();
        api.buy(activity, "no-1", 600, "", "diamond_60", "60钻石", 60, "", "1", "勇者", "1", "", (c, d) -> codes.add(c));
        assertEquals(11, (int) codes.get(0)); // nobody logged in

        api.onLoginRsp("{\"token\":\"expired\",\"uid\":\"10001\"}");
        api.buy(activity, "no-2", 600, "", "diamond_60", "60钻石", 60, "", "1", "勇者", "1", "", (c, d) -> codes.add(c));
        waitFor(() -> codes.size() == 2);
        assertEquals(11, (int) codes.get(1)); // the server refuses the token
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
