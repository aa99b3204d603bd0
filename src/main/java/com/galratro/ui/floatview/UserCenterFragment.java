/*
 * Shows the signed-in user's account page. initView finds the layout's views, hides the scroll
 * container and asks AccountManager for account details, using the id and token held by
 * UserManager. On success the callback writes the bind, identity and user-name fields and posts
 * initData to the UI thread, which builds one row per name_item entry and shows the page. A row
 * click starts CommonFragmentContainerActivity with a "type" extra naming the action. The public
 * setters let that flow report results back: each updates the shared fields and redraws the rows
 * through the static adapter on the UI thread.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.core.view.MyListView;
import com.galratro.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 * 所有的ui操作，禁止用异步多线程操作
 */

public class UserCenterFragment extends BaseFragment {

    private ImageView iv_logo;
    private TextView tv_user;
    private Button btn_account_sa;
    private MyListView listView;
    private ScrollView scrollView;
    private View view;
    private String user_name;            //账号
    /**
     * Static, so it is shared by every instance of this fragment; the password row shows it only
     * when it is non-empty.
     */
    private static String normalPass;    //密码
    /**
     * Static flags shared across instances; each keeps its last value until the next successful
     * fetch or setter call changes it.
     */
    private static boolean isBind = false;    //是否绑定手机号
    private static boolean isReal = false;    //是否实名认证
    /**
     * Row labels in display order. initData pairs index i with image_item[i], and both the click
     * listener and the adapter match these exact strings, so renaming a label means changing it in
     * all three places.
     */
    private String[] name_item = {
            "修改密码",
            "绑定手机",
            "实名认证"};

    /**
     * Built in initData and indexed in step with name_item, so it needs at least as many entries
     * as name_item.
     */
    private int[] image_item;
    private String phone = "";        //手机号
    private String realname = "";    //真实姓名
    private String idcard;        //身份证号
    protected Context mContext;
    /**
     * Assigned only in initData; the setters call notifyDataSetChanged on it, so they rely on
     * initData having run first.
     */
    private static AccountItemAdapter adapter;
    /**
     * Each row is a map with "name" and "image" keys. initData appends without clearing, so every
     * call adds another three rows.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups by name and later cast to Activity for runOnUiThread, finish
        // and startActivity.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_fragment_usercenter"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        listView = (MyListView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_listView"));
        tv_user = (TextView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_user_name"));
        btn_account_sa = (Button) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_sa"));
        iv_logo = (ImageView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_account_user_image"));
        scrollView = (ScrollView) view.findViewById(UIManager.getID(mContext, "zk_scrollView1"));
        // Hidden until initData binds the fetched data; it stays hidden if no user is stored or
        // the request fails.
        scrollView.setVisibility(View.GONE);
        getUserInfo();
    }

    /**
     * 拿取用户信息，并填充到页面上
     */
    private void getUserInfo() {
        //拿取用户信息
        UnionUserInfo mBean = UserManager.getInstance().getUserInfo();
        // With no stored user, a toast asks for a new login and no request is sent.
        if (mBean == null) {
            UiUtil.showShortToast(mContext, "请重新登录");
            LogUtil.e("please re login.");
        } else {
            AccountManager accountManager = new AccountManager();
            accountManager.getUserCenterInfo(mBean.getUnion_user_id(), mBean.getAccess_token(), new UnionCallBack<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        // getBoolean and getString throw JSONException when a key is missing.
                        // Fields read before the failure keep their new values, later ones keep
                        // their old values, and initData still runs.
                        isBind = jsonObject.getBoolean("is_bind_phone");
                        isReal = jsonObject.getBoolean("is_bind_identity");
                        // The phone is read only when it is bound, and realname and idcard only
                        // when is_bind_identity is true; otherwise they keep their defaults ("" or
                        // null).
                        if (isBind) {
                            phone = jsonObject.getString("phone");
                        }

                        if (isReal) {
                            JSONObject identity = jsonObject.getJSONObject("identity");
                            realname = identity.getString("realname");
                            idcard = identity.getString("idcard");
                        }
                        user_name = jsonObject.getString("user_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    LogUtil.e(msg);
                    // The failure message from the server is shown to the user as a toast.
                    UiUtil.showShortToastOnUiThread(mContext, msg);
                }
            });
        }
    }

    private void initData() {
        // Drawable ids in the same order as name_item: reset password, bind phone, real name.
        image_item = new int[]{
                UIManager.getDrawable(mContext, "zk_btn_reset_pass"),
                UIManager.getDrawable(mContext, "zk_btn_bind_phone"),
                UIManager.getDrawable(mContext, "zk_btn_real_name")
        };
        // If user_name was never parsed, string concatenation shows "账号：null".
        tv_user.setText("账号：" + user_name);
        for (int i = 0; i < name_item.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", name_item[i]);
            map.put("image", image_item[i]);
            list.add(map);
        }
        adapter = new AccountItemAdapter(mContext, list);
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //跳转到指定activity,将用户信息传递过去
                Intent i = new Intent(mContext, CommonFragmentContainerActivity.class);
                // The branch is chosen by the clicked row's label. Each branch sets the "type"
                // extra that the started activity reads to pick its screen.
                if (name_item[position].equals("修改密码")) {
                    i.putExtra("type", "修改密码");
                    i.putExtra("user_name", user_name);
                } else if (name_item[position].equals("绑定手机")) {
                    // When a phone is already bound, a dialog is shown instead of the bind flow,
                    // and return skips startActivity.
                    if (isBind) {
                        showDialog("当前账号已绑定手机", "手机号: " + ValidatorUtil.ellipsesTel(phone));
                        return;
                    }
                    i.putExtra("type", "绑定手机");
                } else if (name_item[position].equals("实名认证")) {
                    // For an unverified user realname is "" and idcard is null, so the extras
                    // carry those values.
                    i.putExtra("user_name", user_name);
                    i.putExtra("real_name", realname);
                    i.putExtra("id_card", idcard);
                    i.putExtra("type", "实名认证");
                }
                // A label that matches no branch still starts the activity, with no extras.
                mContext.startActivity(i);
            }
        });

        btn_account_sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                UnionSDK.getInstance().logout(mContext);
            }
        });
    }

    public void showDialog(String title, String message) {
        // The message shows the phone number masked by ValidatorUtil.ellipsesTel.
        new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle(title)
                .setMessage(message)
                .setPositiveButton("解绑手机号", new DialogInterface.OnClickListener() {//添加解绑按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//解绑按钮的响应事件
                        // Starts the unbind flow and passes the account name and the full phone
                        // number.
                        Intent i = new Intent(mContext, CommonFragmentContainerActivity.class);
                        i.putExtra("type", "解绑手机");
                        i.putExtra("user_name", user_name);
                        i.putExtra("tel", phone);
                        mContext.startActivity(i);
                    }

                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {//添加返回按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {//关闭对话框
                dialog.dismiss();
            }

        }).show();
    }

    /**
     * Inner class, so getView can read the fragment's isBind, isReal, normalPass and mContext
     * directly.
     */
    public class AccountItemAdapter extends BaseAdapter {

        /**
         * Holds the same list reference the fragment fills, so it is not a copy.
         */
        private List<Map<String, Object>> list;
        private Context mActivity;

        public AccountItemAdapter(Context c,
                                  List<Map<String, Object>> list) {
            this.mActivity = c;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the row map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New views get a ViewHolder stored as their tag, so recycled views skip the
            // findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(UIManager.getLayout(mActivity, "zk_lv_account_item"), parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(UIManager.getID(mActivity, "zk_float_btn_account_item_name"));
                holder.bindPhone = (TextView) convertView.findViewById(UIManager.getID(mActivity, "zk_float_btn_account_item_bindPhone"));
                holder.icon = (ImageView) convertView.findViewById(UIManager.getID(mActivity, "zk_float_btn_account_item_icon"));
                holder.image = (ImageView) convertView.findViewById(UIManager.getID(mActivity, "zk_float_btn_account_item_image"));
                holder.layout = (RelativeLayout) convertView.findViewById(UIManager.getID(mActivity, "zk_float_btn_account_item_layout"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first row gets the top shape, the last row the bottom shape and the others the
            // plain one. With three rows: 0 is top, 1 is plain, 2 is bottom. A single row only
            // gets the top shape.
            if (position == 0) {
                holder.layout.setBackgroundResource(UIManager.getDrawable(mActivity, "zk_account_button_top"));
            } else if (position == list.size() - 1) {
                holder.layout.setBackgroundResource(UIManager.getDrawable(mActivity, "zk_account_button_bottm"));
            } else {
                holder.layout.setBackgroundResource(UIManager.getDrawable(mActivity, "zk_list_item_click"));
            }
            // The status text depends on the label and reads the shared flags, so
            // notifyDataSetChanged is enough to refresh it.
            if (list.get(position).get("name").toString().equals("绑定手机")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                holder.bindPhone.setText(isBind ? "已绑定" : "未绑定");
            } else if (list.get(position).get("name").toString().equals("修改密码")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                // With no password stored the text is empty but the view stays visible.
                holder.bindPhone.setText(!TextUtils.isEmpty(normalPass) ? "当前密码：" + normalPass : "");
            } else if (list.get(position).get("name").toString().equals("实名认证")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                holder.bindPhone.setText(isReal ? "已认证" : "未认证");
            } else {
                holder.bindPhone.setVisibility(View.GONE);
            }
            holder.name.setText(list.get(position).get("name").toString());
            // The drawable id was boxed into the map as an Integer; toString and Integer.valueOf
            // turn it back into an int.
            holder.icon.setImageResource(Integer.valueOf(list.get(position).get("image").toString()));
            holder.image.setImageResource(UIManager.getDrawable(mContext, "zk_arrow_icon"));

            return convertView;
        }

        private class ViewHolder {
            public TextView name, bindPhone;
            public ImageView image, icon;
            public RelativeLayout layout;
        }
    }

    /**
     * A type ending in "解绑手机" clears the bound flag and any other type sets it. In both cases
     * phone becomes tel, and the rows are redrawn on the UI thread.
     */
    public void setBindPhoneData(final String type, final String tel) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.endsWith("解绑手机")) {
                    isBind = false;
                    phone = tel;
                    adapter.notifyDataSetChanged();
                } else {
                    isBind = true;
                    phone = tel;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only redraws the rows on the UI thread; the password row's text comes from normalPass.
     */
    public void setNewPass(final String pass) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Marks the user as verified and stores the name and id, so the next 实名认证 click passes them on
     * as extras.
     */
    public void setRealNameData(final String real_name, final String idCard) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                realname = real_name;
                idcard = idCard;
                isReal = true;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
