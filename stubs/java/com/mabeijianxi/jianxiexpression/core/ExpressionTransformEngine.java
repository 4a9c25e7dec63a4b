// Stand-in for jianxiexpression (com.mabeijianxi.jianxiexpression), which no registry here serves:
// the built-in expression codes, and the spans that show each code in a text as its image (a
// plain disc of the code's own colour, size px wide).
package com.mabeijianxi.jianxiexpression.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionTransformEngine {

    public static final String[] EXPRESSIONS = {"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
            "[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]",
            "[抓狂]", "[偷笑]"};
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** textSize is the text's size; the spans need only the image size. */
    public static SpannableStringBuilder transformExoression(Context context, CharSequence text, int size, int verticalAlignment, int textSize) {
        return transformExoression2(context, new SpannableStringBuilder(text), 0, size, verticalAlignment, textSize);
    }

    /** Turns the codes after the first start characters into images. */
    public static SpannableStringBuilder transformExoression2(Context context, SpannableStringBuilder text, int start, int size, int verticalAlignment, int textSize) {
        Matcher m = CODE.matcher(text);
        m.region(start, text.length());
        while (m.find()) {
            int index = Arrays.asList(EXPRESSIONS).indexOf(m.group());
            if (index >= 0) {
                GradientDrawable image = new GradientDrawable();
                image.setShape(GradientDrawable.OVAL);
                image.setColor(Color.HSVToColor(new float[]{index * 360f / EXPRESSIONS.length, 0.6f, 1f}));
                image.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(image, verticalAlignment), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
