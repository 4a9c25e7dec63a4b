/*
 * Shows a consent dialog whose statement text has two tappable, blue titles, each opening
 * WebActivity with a fixed page passed through the "url" extra. The constructor stores the two
 * listeners, inflates the layout, then sets up the window and the views in that order, because
 * initViews looks up views that only the layout supplies. The agree and disagree buttons only
 * forward to the caller's listeners, with which values 1 and 2. Neither button dismisses the
 * dialog, so a listener receives this dialog as its DialogInterface and decides whether to close
 * it.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.WebActivity;

public class AgreementAndPrivacyPolicyDialog extends Dialog {
    private View mAgree, mDisagree;
    private TextView mContent;
    private Context mContext;
    private DialogInterface.OnClickListener onAgreeListener, onDisagreeListener;

    public AgreementAndPrivacyPolicyDialog(Context context, DialogInterface.OnClickListener onDisagreeListener,
                                           DialogInterface.OnClickListener onAgreeListener) {
        super(context, R.style.ActionSheetDialogStyle);
        setAll(context, onDisagreeListener, onAgreeListener);
    }

    private void setAll(Context mContext, DialogInterface.OnClickListener onDisagreeListener,
                        DialogInterface.OnClickListener onAgreeListener) {
        this.mContext = mContext;
        this.onDisagreeListener = onDisagreeListener;
        this.onAgreeListener = onAgreeListener;
        setContentView(R.layout.dialog_agreement_and_privacy_policy);
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window window = getWindow();
        // Window.setGravity writes into the same attributes object, so the CENTER assigned below
        // replaces TOP once setAttributes applies them.
        window.setGravity(Gravity.TOP);
        LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Outside touches and the back key are both ignored, so the dialog stays up until a
        // listener dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        // This copy is used only to locate the two titles; the builder gets its own copy of the
        // same resource.
        String statement = getContext().getString(R.string.agreement_and_privacy_policy_statement);
        mContent = findViewById(R.id.content);
        mAgree = findViewById(R.id.agree);
        mDisagree = findViewById(R.id.disagree);
        mAgree.setOnClickListener(v -> {
            if (onAgreeListener != null) {
                onAgreeListener.onClick(AgreementAndPrivacyPolicyDialog.this, 1);
            }
        });
        mDisagree.setOnClickListener(view -> {
            if (onDisagreeListener != null) {
                onDisagreeListener.onClick(AgreementAndPrivacyPolicyDialog.this, 2);
            }
        });
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // spans are drawn but never fire.
        mContent.setClickable(true);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder(getContext().getString(R.string.agreement_and_privacy_policy_statement));
        // Offsets come from statement but are applied to builder, which holds the same resource
        // text, so they line up. The resource must contain each bracketed title, because indexOf
        // returns -1 otherwise and setSpan rejects a negative start. For example, a title found at
        // index 10 spans 10 to 16, since the bracketed title is 6 characters long.
        builder.setSpan(new TextClick(1), statement.indexOf("《服务协议》"), statement.indexOf("《服务协议》") + "《服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextClick(2), statement.indexOf("《隐私政策》"), statement.indexOf("《隐私政策》") + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(builder);
    }

    /**
     * 文字点击事件
     */
    private class TextClick extends ClickableSpan {
        /**
         * 1 selects the agreement page and 2 the privacy page; it is fixed when the span is
         * created.
         */
        private int type;

        public TextClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mContext, WebActivity.class);
            switch (type) {
                case 1:
                    intent.putExtra("url", "http://app.example/j/html/agreement.html");
                    break;
                case 2:
                    intent.putExtra("url", "http://app.example/j/html/privacyPolicy.html");
                    break;
            }
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the colour is set; because super is not called, the underline that
            // ClickableSpan's default draw state adds is not drawn.
            ds.setColor(Color.BLUE);
        }
    }
}
