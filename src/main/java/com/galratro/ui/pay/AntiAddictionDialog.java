/*
 * Shows a pay-flow dialog, inflated from the "zk_dialog_pay_realname" layout, with cancel and
 * continue buttons that this object handles itself. showDialog must run first: it stores the
 * context and, on the UI thread, creates the dialog and binds both buttons, and onClick reads all
 * three. Cancel only dismisses the dialog. Continue starts CommonFragmentContainerActivity with
 * the current user name and a pay flag, then dismisses. The context must be an Activity, because
 * it is cast for runOnUiThread.
 */
package com.galratro.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galratro.core.db.UserDao;
import com.galratro.core.res.UIManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.floatview.CommonFragmentContainerActivity;

public class AntiAddictionDialog implements View.OnClickListener {


    private Dialog dialog = null;
    private Context mContext;
    private Button payCancelBtn,payContinueBtn;

    public void showDialog(Context context) {

        LogUtil.d("AntiAddictionDialog show");
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated on the calling thread; the UI-thread task below only attaches it.
        final View view = inflater.inflate(UIManager.getLayout(mContext,"zk_dialog_pay_realname"),null);

        ((Activity)context).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                dialog = new AlertDialog.Builder(context).create();
                dialog.show();
                // Content is set after show(), replacing the AlertDialog's default content.
                dialog.getWindow().setContentView(view);

                payCancelBtn = (Button)view.findViewById(UIManager.getID(mContext,"dalan_btn_pay_cancel"));
                payContinueBtn= (Button)view.findViewById(UIManager.getID(mContext,"dalan_btn_pay_continue"));
                payCancelBtn.setOnClickListener(AntiAddictionDialog.this);
                payContinueBtn.setOnClickListener(AntiAddictionDialog.this);

            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        UiUtil.onClick(mContext,v);
        if (vId == payCancelBtn.getId()) {

            dialog.dismiss();
        }else if (vId == payContinueBtn.getId()) {
            Intent intent = new Intent(mContext, CommonFragmentContainerActivity.class);
            // The user name is the value UserDao.findPassword returns for "cur".
            String userName = UserDao.getInstance(mContext).findPassword("cur");
            intent.putExtra("user_name", userName);
            // Real name and ID card go out blank.
            intent.putExtra("real_name", "");
            intent.putExtra("id_card", "");
            intent.putExtra("is_from_pay", true);
            intent.putExtra("type", "实名认证");
            mContext.startActivity(intent);
            dialog.dismiss();
        }


    }
}
