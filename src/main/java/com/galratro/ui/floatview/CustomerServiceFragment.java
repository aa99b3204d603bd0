/*
 * Shows a customer-support list inside the floating-window UI, where each row pairs a label, a
 * contact value, an icon and an action button. The button launches a chat URI, opens the phone
 * dialer, or copies text and opens another app. onCreateView inflates the layout, and initView
 * uses that view to find the list and version label, then calls initData. initData builds one map
 * per row from the parallel arrays and hands the list to CSItemAdapter. Resource ids are resolved
 * by name through UIManager with the Context saved in onAttach, and the adapter's click handlers
 * read number_item from the enclosing fragment.
 */
package com.galratro.ui.floatview;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerServiceFragment extends BaseFragment {

    private View view;

    protected Context mContext;
    private CSItemAdapter adapter;
    private ListView listView;
    private TextView tv_version;
    private int[] image_item;
    /**
     * btn_item, name_item and number_item are parallel arrays indexed by row: index 0 is the chat
     * row, 1 the hotline row and 2 the third row; initData and the click handler both rely on this
     * order, so reordering one array alone mismatches labels and actions.
     */
    private String[] btn_item = {"QQ交谈", "拨打电话", "复制号码"};
    private String[] name_item = {"客服QQ", "客服热线", "微信公众号"};
    private String[] number_item = {"800000000", "020-55501234",
            "示例游戏"};
    /**
     * Each row is a map keyed "name", "number", "image" and "btn"; the adapter keeps this same
     * list reference, so changing it after setAdapter needs notifyDataSetChanged.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // UIManager looks the layout id up by resource name using mContext, which is only set once
        // onAttach has run.
        view = inflater.inflate(UIManager.getLayout(mContext, "zk_activity_customer_service"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        listView = (ListView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_cs_listview"));
        tv_version = (TextView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_tv_version"));
        tv_version.setText("SDK 版本：" + SdkInfo.getInstance().getSdkVersion());
        initData();
    }

    private void initData() {
        // The drawable ids are filled here rather than at field initialisation because looking
        // them up needs mContext.
        image_item = new int[]{UIManager.getDrawable(mContext, "zk_float_btn_cs_qq"), UIManager.getDrawable(mContext,
                "zk_float_btn_cs_phone"), UIManager.getDrawable(mContext, "zk_float_btn_wx_qq")};
        // The loop bound is name_item.length, so the other three arrays must be at least as long;
        // with three entries each, three maps are built.
        for (int i = 0; i < name_item.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", name_item[i]);
            map.put("number", number_item[i]);
            map.put("image", image_item[i]);
            map.put("btn", btn_item[i]);
            list.add(map);
        }
        // Removes index 2 after the loop, so the adapter receives two rows, positions 0 and 1.
        list.remove(2);
        adapter = new CSItemAdapter(mContext, list);
        listView.setFocusable(false);
        listView.setAdapter(adapter);

    }


    @Override
    protected void initListener() {

    }

    /**
     * Binds each row map to a recycled row view; the row position chooses both the hint text and
     * what the button does.
     */
    public class CSItemAdapter extends BaseAdapter {

        private List<Map<String, Object>> list;
        private Context mContext;

        public CSItemAdapter(Context mContext, List<Map<String, Object>> list) {
            super();
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * Returns the position boxed as an Integer, not the row map, so callers that need row data
         * must index the list themselves.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // View-holder pattern: a new row is inflated and its child views looked up once, then
            // stored as the tag; a recycled row reuses the tag, so findViewById is not repeated.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext,
                        "zk_lv_customer_service_item"), viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_cs_item_name"));
                viewHolder.number = (TextView) view.findViewById(UIManager.getID(mContext,
                        "zk_float_btn_cs_item_number"));
                viewHolder.time = (TextView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_cs_item_time"));
                viewHolder.icon = (ImageView) view.findViewById(UIManager.getID(mContext, "zk_float_btn_cs_item_icon"));
                viewHolder.btn = (Button) view.findViewById(UIManager.getID(mContext, "zk_float_btn_cs_item_btn"));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.name.setText(list.get(position).get("name").toString());
            viewHolder.number.setText(list.get(position).get("number").toString());
            viewHolder.btn.setText(list.get(position).get("btn").toString());
            // The drawable id was stored boxed in the map, so it goes through toString and
            // Integer.valueOf to get back an int resource id.
            viewHolder.icon.setImageResource(Integer.valueOf(list.get(position).get("image").toString()));
            // Position 0 shows a recommendation note and 1 shows service hours, while any other
            // row hides the hint with GONE so it takes no space; visibility is set on every bind
            // because a recycled row keeps its previous state.
            if (position == 0) {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText("(优先推荐:请谨记QQ,提防受骗)");
            } else if (position == 1) {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.time.setText("(10:00 - 21:00 周一～周五)");
            } else {
                viewHolder.time.setVisibility(View.GONE);
            }
            // A new listener is set on every bind and captures the final position, so a recycled
            // button always acts for the row it currently shows.
            viewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position) {
                        case 0:
                            try {
                                // Builds a view URI with the mqqwpa scheme from number_item[0]; if
                                // no activity handles it, startActivity throws and the catch shows
                                // an install prompt instead.
                                String urlQQ = "mqqwpa://im/chat?chat_type=crm&uin=" + number_item[0] + "&version" +
                                        "=1" + "&src_type=web&web_src=http:://wpa.b.qq.com";
                                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlQQ)));
                            } catch (Exception e) {
                                e.printStackTrace();
                                UiUtil.showShortToast(mContext, "请确认已安装QQ");
                            }
                            break;
                        case 1:
                            // ACTION_DIAL opens the dialer prefilled with the number without
                            // placing the call; FLAG_ACTIVITY_NEW_TASK lets the start succeed from
                            // a non-Activity context.
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                                    number_item[1]));
                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(phoneIntent);
                            break;
                        case 2:
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context
                                    .CLIPBOARD_SERVICE);

                            // Copies a fixed string to the clipboard, then opens the launcher
                            // activity of com.tencent.mm if that package is installed; otherwise a
                            // toast reports only that the copy succeeded.
                            cm.setText("examplegame");
                            if (isWeixinAvailable(mContext)) {
                                UiUtil.showShortToast(mContext, "复制成功 , 自动打开微信");
                                Intent intent = new Intent();
                                ComponentName cmp = new ComponentName("com.tencent.mm"
                                        , "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                mContext.startActivity(intent);
                            } else {
                                UiUtil.showShortToast(mContext, "复制成功 , 打开微信失败 , 请确认是否已安装微信");
                            }
                            break;
                    }

                }
            });
            return view;
        }

        /**
         * Walks every installed package looking for the name com.tencent.mm; returns false when
         * the list is null or has no match, so the cost grows with the number of installed
         * packages.
         */
        public boolean isWeixinAvailable(Context context) {
            final PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }


        /**
         * Holds a row's child views so getView can rebind a recycled row without looking them up
         * again.
         */
        private class ViewHolder {
            public TextView name;
            public TextView number;
            public TextView time;
            public ImageView icon;
            public Button btn;
        }
    }
}
