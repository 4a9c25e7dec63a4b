/*
 * Vertical layout with a content TextView and a toggle TextView that folds long text to showLines
 * lines or unfolds it. setText installs a one-shot pre-draw check that shows the toggle only when
 * the text runs past showLines, and clicking the toggle switches its label between 全文 and 收起,
 * updates isExpand and notifies the listeners. A touch listener records the raw screen position of
 * each touch, so a long press can open a CopyPopupWindow at that spot for the current entity.
 */
package com.alveren.youqu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.ui.pop.CopyPopupWindow;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.apache.commons.lang3.StringUtils;

public class ExpandTextView extends LinearLayout {

    /**
     * Used for showLines when the XML attribute is absent; the context-only constructor never
     * reads attributes, so there showLines and both sizes stay 0.
     */
    public static final int DEFAULT_MAX_LINES = 7;
    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private TextView contentText;
    private TextView textPlus;
    /**
     * Kept state that setText's pre-draw check applies, so setting new text keeps the expanded or
     * folded form.
     */
    private boolean isExpand;
    private int showLines;
    private int contentSize;
    private int showSize;
    private ExpandStatusListener expandStatusListener;
    private onItemClickListener mListener;
    private boolean canCopy = false;
    /**
     * Raw screen coordinates of the latest touch on the content, written by mTouchListener and
     * read by the long-press popup.
     */
    private float mOnTouchX;
    private float mOnTouchY;
    private DetailBean.ResultEntity entity;

    public ExpandTextView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAttrs(attrs);
        initView();

    }

    public TextView getContentText(){
        if (contentText != null ){
            return contentText;
        }
        return null;
    }

    public void setOnItemClickListener(onItemClickListener listener){
        this.mListener = listener;
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = (TextView) findViewById(R.id.contentText);
        // Values are applied only when positive, because each field stays 0 when initAttrs did not
        // run.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        textPlus = (TextView) findViewById(R.id.textPlus);
        if (showSize > 0) {
            textPlus.setTextSize(showSize);
        }
        if (contentSize > 0) {
            contentText.setTextSize(contentSize);
        }

        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's own label holds the state: 全文 means folded, so a click expands, and
                // any other label folds back to showLines.
                if("全文".equals(textPlus.getText().toString().trim())){
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                    if (mListener != null){
                        // Only expanding notifies mListener, always with true; folding reaches
                        // only expandStatusListener.
                        mListener.setOnItemClickListener(true);
                    }
                } else{
                    contentText.setMaxLines(showLines);
                    textPlus.setText("全文");
                    setExpand(false);
                }
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });

        contentText.setOnTouchListener(mTouchListener);
        contentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup needs an Activity; with any other context the long press is still
                // consumed but shows nothing.
                if(mContext instanceof Activity) {
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow((Activity)mContext, entity);
                    copyPopupWindow.showPopupWindow(contentText, mOnTouchX ,mOnTouchY);
                }
                return true;
            }
        });
    }

    OnTouchListener mTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mOnTouchX = event.getRawX(); // 获取相对屏幕的坐标，即以屏幕左上角为原点
            mOnTouchY = event.getRawY();
            // Returning false leaves the touch unconsumed, so the long-click and link handling
            // still receive it.
            return false;
        }
    };

    /**
     * True when the stored uid contains non-whitespace text.
     */
    protected boolean isLogin() {
        String uid = SharePreferenceUtil.getString("uid");
        return StringUtils.isNotBlank(uid);
    }

    public void setEntity(DetailBean.ResultEntity entity){
        this.entity = entity;
    }


    private void initAttrs(AttributeSet attrs) {
        // Reads theme-resolved attributes with no default style; the finally block recycles the
        // TypedArray even if a read throws.
        TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.ExpandTextView, 0, 0);
        try {
            showLines = typedArray.getInt(R.styleable.ExpandTextView_showLines, DEFAULT_MAX_LINES);
            // Sizes are read as plain ints and later passed to setTextSize, which treats them as
            // scaled pixels.
            contentSize = typedArray.getInt(R.styleable.ExpandTextView_contentSize, 16);
            showSize = typedArray.getInt(R.styleable.ExpandTextView_showSize, 15);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 设置内容
     */
    public void setText(CharSequence content){

        // The line count is known only after layout, so the check runs just before the next draw,
        // once the new text has been laid out.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the check runs one time per setText call, not on every frame.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // E.g. with showLines 7, text laid out in 10 lines shows the toggle, while 7 lines
                // or fewer hide it.
                if (contentText.getLineCount() > showLines) {
                    if (isExpand) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        textPlus.setText("收起");
                    } else {
                        contentText.setMaxLines(showLines);
                        textPlus.setText("全文");
                    }
                    textPlus.setVisibility(View.VISIBLE);
                } else {
                    textPlus.setVisibility(View.GONE);
                }
                // True lets this draw go ahead.
                return true;
            }
        });
        contentText.setText(content);
        // A new CircleMovementMethod is set on every call, built with the name_selector_color
        // resource value.
        contentText.setMovementMethod(new CircleMovementMethod(getResources().getColor(R.color.name_selector_color)));
    }

    /**
     * 设置默认是否展开
     */
    public void setExpand(boolean isExpand) {
        // Only stores the flag; the line limit changes on the next setText check or toggle click,
        // not here.
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

    /**
     * 是否可以复制
     * @return true: 可以复制
     */
    public boolean isCanCopy() {
        return canCopy;
    }

    /**
     * 设置是否可以复制
     * @param canCopy true: 可以复制
     */
    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    /**
     * TextView是否全文
     */
    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    /**
     * 监听全文点击的事件
     */
    public interface onItemClickListener{
        void setOnItemClickListener(boolean isExpand);
    }
}
