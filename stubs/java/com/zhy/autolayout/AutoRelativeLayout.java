// Stand-in for AutoLayout (com.zhy.autolayout), which no registry here serves: a plain
// RelativeLayout; sizes stay as the layout gives them, with no scaling to a design width.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
