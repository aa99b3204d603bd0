/*
 * Drives the channel SDK from a test screen: init on create, login after a successful init or
 * logout, buy and logout from buttons, exit on back. Every SDK result passes through callBack,
 * which appends name, code and data to one text view on the UI thread and picks the next step.
 * After login the SDK's token is posted to the game server as authorize_code, and the server's
 * reply goes back to the SDK through onLoginRsp. Activity lifecycle events are forwarded to the
 * same API object.
 */
package com.zk.xiaogua.bfcq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.ServerApi;

import org.json.JSONObject;

import prj.chameleon.channelapi.AccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.galratro.GalraTroChanneAPI;

/**
 * 游戏一方：初始化并登录渠道 SDK，购买、注销、退出，显示每个回调的结果
 */
public class MainActivity extends Activity {
    /**
     * One API object for the activity's lifetime; every SDK call and lifecycle forward uses it.
     */
    private final GalraTroChanneAPI mChannelAPI = new GalraTroChanneAPI();
    private TextView mResultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mResultTv = new TextView(this);
        layout.addView(mResultTv);
        layout.addView(button("购买", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is built from the current time in milliseconds, so two taps in the
                // same millisecond share an id; the other arguments are fixed literals passed as
                // they are.
                mChannelAPI.buy(MainActivity.this, "order" + System.currentTimeMillis(), 600, "", "diamond_60",
                        "60钻石", 60, "60颗钻石", "1", "勇者", "1", "", callBack("buy"));
            }
        }));
        layout.addView(button("注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChannelAPI.logout(MainActivity.this, callBack("logout"));
            }
        }));
        setContentView(layout);
        // Init comes after setContentView because its callback writes to mResultTv.
        mChannelAPI.init(this, true, callBack("init"));
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void login() {
        mChannelAPI.login(this, callBack("login"), new AccountActionListener() {
            @Override
            public void onAccountLogout() {
                // A logout reported by the SDK starts login again.
                login();
            }
        });
    }

    /**
     * 显示结果；初始化、注销成功后登录，登录成功后由游戏服务端以授权码换 token
     */
    private IDispatcherCb callBack(final String name) {
        return new IDispatcherCb() {
            @Override
            public void onFinished(final int retCode, final JSONObject data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mResultTv.append(name + ": " + retCode + (data == null ? "" : " " + data) + "\n");
                        // Only init with code 0 or logout with code 22 leads to login; any other
                        // name or code is just logged.
                        if ((name.equals("init") && retCode == 0) || (name.equals("logout") && retCode == 22)) {
                            login();
                        } else if (name.equals("login") && retCode == 0) {
                            // Assumes a successful login always carries data; a null data here
                            // would throw.
                            exchangeToken(data.optString("token"));
                        }
                    }
                });
            }
        };
    }

    private void exchangeToken(String authorizeCode) {
        ServerApi.post("game/token", ServerApi.params("authorize_code", authorizeCode),
                new UnionCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(final JSONObject data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread and passes the server's JSON back as a
                                // string.
                                mChannelAPI.onLoginRsp(data.toString());
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed exchange is logged as "token: -1"; the name "token" matches no
                        // branch, so nothing else follows.
                        callBack("token").onFinished(-1, null);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        mChannelAPI.exit(this, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // Every exit result is logged, but only code 1 finishes the activity; other codes
                // keep it open.
                callBack("exit").onFinished(retCode, data);
                if (retCode == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mChannelAPI.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mChannelAPI.onResume(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mChannelAPI.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mChannelAPI.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mChannelAPI.onActivityResult(this, requestCode, resultCode, data);
    }
}
