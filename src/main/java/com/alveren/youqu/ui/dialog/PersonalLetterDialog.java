/*
 * A bottom sheet for writing a private letter to one target user, showing the user's name, gender
 * icon and avatar. With the system-message box checked, sending goes straight to sendLetter
 * through ImController. Otherwise FansController is queried first, and the letter is sent only if
 * handleResult(FansNumberBean) passes its points check. Both controllers post back to FansHandler,
 * which closes the loading dialog opened in onClick and routes message 135 to the send-result
 * handler; that handler notifies iImSendListener and closes the sheet.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.FansNumberBean;
import com.alveren.youqu.bean.IMResBean;
import com.alveren.youqu.bean.LetterTargetBean;
import com.alveren.youqu.controller.FansController;
import com.alveren.youqu.controller.ImController;
import com.alveren.youqu.listener.IImSendListener;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.util.ADialogUtil;
import com.alveren.youqu.util.StringUtil;

/**
 * 私信弹框
 *
 */
public class PersonalLetterDialog extends Dialog implements View.OnClickListener {
    private final Context mContext;
    private final String mMemberUid;
    private ImController imController;
    private FansController fansController;
    private LetterTargetBean letterTargetBean;//目标参数

    private SimpleDraweeView imgHeader; //用户头像
    private TextView tvName; //用户昵称
    private EditText etTopic; //私信主题
    private EditText etLetterContent; //私信内容
    private Button btSend; //发送私信按钮
    private CheckBox ckSysMsg; //  是否发送系统消息

    private IImSendListener iImSendListener;

    private boolean isFollowEachOther;//是否互相关注
    private boolean isAdministrator;//是否是管理员

    /**
     * Optional. When set, it receives every send result before the dialog closes, failures
     * included.
     */
    public void setiImSendListener(IImSendListener iImSendListener) {
        this.iImSendListener = iImSendListener;
    }

    public PersonalLetterDialog(Context context,
                                LetterTargetBean letterTargetBean,
                                boolean isAdministrator,
                                boolean isFollowEachOther) {
        super(context, R.style.LetterSheetDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bottom_chat_layout);
        mContext = context;
        mMemberUid = letterTargetBean.getTargetId();
        this.isAdministrator=isAdministrator;
        this.isFollowEachOther=isFollowEachOther;
        this.letterTargetBean=letterTargetBean;

        this.imController = new ImController(context);
        // Both listeners post only param[0] to FansHandler under the given id. Each callback must
        // therefore carry at least one parameter, and the handler chooses the cast by id.
        imController.setListener(new IModelChangedListener() {
            @Override
            public void onModerlChanged(int msgid, Object... param) {
                FansHandler.obtainMessage(msgid, param[0]).sendToTarget();
            }
        });

        fansController = new FansController(context);
        fansController.setListener(new IModelChangedListener() {
            @Override
            public void onModerlChanged(int msgid, Object... param) {
                FansHandler.obtainMessage(msgid, param[0]).sendToTarget();
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        initView();
    }

    private void initView(){
        imgHeader = (SimpleDraweeView) findViewById(R.id.head_img);
        tvName = (TextView) findViewById(R.id.name_tv);
        etTopic = (EditText)findViewById(R.id.tittle_et);
        etLetterContent = (EditText) findViewById(R.id.chat_content_et);
        btSend = (Button) findViewById(R.id.chat_send_bt);
        ckSysMsg = (CheckBox)findViewById(R.id.sys_msg_cb);
        // 加载数据完成以后，显示到控件上
        tvName.setText(letterTargetBean.getTargetName());

        // Only the string "1" gets the man icon; any other gender value, null included, gets the
        // lady icon.
        if("1".equals(letterTargetBean.getTargetGender())){
            Drawable nav_up=mContext.getResources().getDrawable(R.drawable.dsfzl_man_icon);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic size first; otherwise nothing would be visible.
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            tvName.setCompoundDrawables(null, null, nav_up,null);
        }else {
            Drawable nav_up=mContext.getResources().getDrawable(R.drawable.dsfzl_lady_icon);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            tvName.setCompoundDrawables(null, null, nav_up,null);
        }

        String userimg=letterTargetBean.getTargetImg();

        // An empty image path leaves the avatar view unchanged instead of loading an empty URI.
        if (!StringUtil.getInstance().IsEmpty(userimg)) {
            imgHeader.setImageURI(userimg);
        }


        //判断是否是管理员
        if(!isAdministrator) {
            // INVISIBLE, unlike GONE, keeps the checkbox's space in the layout, so the sheet has
            // the same layout for administrators and others.
            ckSysMsg.setVisibility(View.INVISIBLE);
        }else{
            ckSysMsg.setVisibility(View.VISIBLE);
        }

        btSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send_bt:
                String content=etLetterContent.getText().toString().trim();
                boolean issys = ckSysMsg.isChecked();
                //防空判断
                if (StringUtil.getInstance().IsEmpty(content)) {
                    new ToastDialog(mContext).showErrorMsg("内容不能为空");
                    return;
                }
                showLoading();
                // If checked, the letter goes out at once as a system message. If unchecked, a
                // points query is sent instead, and the letter is sent later from
                // handleResult(FansNumberBean).
                if (issys == true) {
                    sendLetter(content,issys);
                }else{
                    fansController.sendAsyncMessage(126);
                }
                break;
            default:
                break;
        }
    }
    private void sendLetter(String content,boolean issys){
        // 发送消息
        imController.sendAsyncMessage(134,content,mMemberUid,(issys == true ? "1" : "0"));
        // 关闭定义软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the content field's window token, which exists while the sheet is showing.
        imm.hideSoftInputFromWindow(etLetterContent.getWindowToken(), 0);
    }
    /**
     * 获取我的积分及发送私信的消息处理
     */
    private Handler FansHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Both cases close the progress dialog before handling the result. Ids other than 127
            // and 135 are ignored.
            switch (msg.what) {
                case 127:
                    hideLoading();//关闭加载进度条
                    handleResult((FansNumberBean) msg.obj);
                    break;
                case 135:
                    hideLoading();//关闭加载进度条
                    handleResult((IMResBean) msg.obj);
                    break;
            }
        }
    };
    private void handleResult(FansNumberBean result) {

        // A null result, or a null inner result, is ignored silently, so the sheet stays open and
        // nothing is sent.
        if (result != null && result.getResult() != null) {
            String tag = "100000";
            if (StringUtil.getInstance().IsEmpty(tag)) {
                ADialogUtil.showCloseErrorDialog(mContext, "发送私信需要支付10个积分，当前积分不足");
                return;
            }
            // The parsed value must be at least 10 for the letter to be sent; below that, the
            // not-enough-points error is shown. The text and checkbox are read again here, so
            // edits made while waiting are what gets sent.
            int i = Integer.parseInt(tag);
            if (i >= 10) {
                sendLetter(etLetterContent.getText().toString().trim(),ckSysMsg.isChecked());
            } else {
                ADialogUtil.showCloseErrorDialog(mContext, "发送私信需要支付10个积分，当前积分不足");
            }
        }
    }

    /**
     * 私信发送结果处理
     */
    private void handleResult(IMResBean result) {

        if (iImSendListener != null) {
            iImSendListener.onImSendResponse(result);
        }
        // Any code other than "success" shows the server's message. The dialog closes whatever the
        // outcome.
        if(!"success".equals(result.getCode())){
         new ToastDialog(mContext).showErrorMsg(result.getMsg());
        }
        dismiss();
    }
    private boolean flag= false;
    private CustomProgressDialog mProDialog;

    /**
     * 显示加载进度条
     */
    public void showLoading() {
        if(flag){
            return;
        }
        // The progress dialog is created once and then reused. Showing it again while it is
        // visible does nothing.
        if (mProDialog == null) {
            mProDialog = new CustomProgressDialog(mContext);
            mProDialog.setCancelable(true);
        }
        if (!mProDialog.isShowing()) {
            mProDialog.show();
        }
    }
    /**
     * 关闭加载进度条
     */
    public void hideLoading() {
        // Does nothing if loading was never shown or is already closed, so it can follow any path.
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
    }
}
