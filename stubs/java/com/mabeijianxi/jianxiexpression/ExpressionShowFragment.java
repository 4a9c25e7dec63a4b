// Stand-in for jianxiexpression (com.mabeijianxi.jianxiexpression), which no registry here serves:
// the expression panel, with the helpers that put a code into an EditText at its cursor and take
// the code (or character) before the cursor out again.
package com.mabeijianxi.jianxiexpression;

import android.text.Editable;
import android.widget.EditText;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;

public class ExpressionShowFragment extends ExpressionGridFragment {

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    public static void input(EditText editText, String str) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(str);
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), str);
        }
    }

    public static void delete(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - Character.charCount(Character.codePointBefore(text, end));
        String before = text.subSequence(0, end).toString();
        for (String code : ExpressionTransformEngine.EXPRESSIONS) {
            if (before.endsWith(code)) {
                start = end - code.length();
            }
        }
        text.delete(start, end);
    }
}
