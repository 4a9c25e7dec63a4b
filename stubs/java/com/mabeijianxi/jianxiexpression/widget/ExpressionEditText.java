// Stand-in for jianxiexpression (com.mabeijianxi.jianxiexpression), which no registry here serves:
// an EditText that shows the expression codes in its text as their images.
package com.mabeijianxi.jianxiexpression.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;

public class ExpressionEditText extends EditText {

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
                    s.removeSpan(span);
                }
                if (s instanceof SpannableStringBuilder) {
                    int size = getLineHeight();
                    // The codes show as plain colour discs, sized to the line height, rather than
                    // the library's expression pictures.
                    ExpressionTransformEngine.transformExoression2(getContext(), (SpannableStringBuilder) s, 0, size, 1, size);
                }
            }
        });
    }
}
