// Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves: a dialog of plain
// views built in code showing a title ("温馨提示" unless set), the content and two buttons
// ("取消", "确定" unless set). The listeners given to setOnBtnClickL go to the buttons in order;
// a button without one dismisses the dialog.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private final TextView mTitle, mContent;
    private final TextView[] mBtns = new TextView[2];
    private final OnBtnClickL[] mListeners = new OnBtnClickL[2];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(5 * dp);
        root.setBackground(bg);
        mTitle = new TextView(context);
        mTitle.setText("温馨提示");
        mTitle.setTextColor(Color.parseColor("#383838"));
        mTitle.setPadding(pad, pad, pad, 0);
        root.addView(mTitle);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#383838"));
        mContent.setPadding(pad, pad, pad, pad);
        root.addView(mContent);
        LinearLayout btnRow = new LinearLayout(context);
        String[] texts = {"取消", "确定"};
        for (int i = 0; i < 2; i++) {
            final int which = i;
            mBtns[i] = new TextView(context);
            mBtns[i].setText(texts[i]);
            mBtns[i].setGravity(Gravity.CENTER);
            mBtns[i].setTextColor(Color.parseColor("#8BC34A"));
            mBtns[i].setPadding(0, pad, 0, pad);
            mBtns[i].setOnClickListener(v -> {
                if (mListeners[which] != null) {
                    mListeners[which].onBtnClick();
                } else {
                    dismiss();
                }
            });
            btnRow.addView(mBtns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(btnRow);
        setContentView(root, new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.88f),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public NormalDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public NormalDialog content(String content) {
        mContent.setText(content);
        return this;
    }

    /** STYLE_ONE puts the title on the left, STYLE_TWO centres title and content. */
    public NormalDialog style(int style) {
        int gravity = style == STYLE_TWO ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        mTitle.setGravity(gravity);
        mContent.setGravity(gravity);
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        mTitle.setTextSize(size);
        return this;
    }

    public NormalDialog contentTextSize(float size) {
        mContent.setTextSize(size);
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        // Texts after the second are ignored here, as there is no middle button; the library's
        // btnNum allows up to three buttons.
        for (int i = 0; i < btnTexts.length && i < mBtns.length; i++) {
            mBtns[i].setText(btnTexts[i]);
        }
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        for (int i = 0; i < onBtnClickLs.length && i < mListeners.length; i++) {
            mListeners[i] = onBtnClickLs[i];
        }
    }
}
