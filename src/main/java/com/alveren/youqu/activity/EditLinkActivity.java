/*
 * Loads one link-type post by the id in the launching intent, shows it in an editable form, and
 * sends the edited form back through HomeController. onCreate requests the detail, and the
 * controller answers through onModerlChanged. MyHandler then moves the answer to the main thread,
 * where handleContentData fills the views and keeps the result in entity. Topic and label chips
 * are rebuilt from mTopicFlowDatas and entity's labels whenever they change, and picker screens
 * report back through onActivityResult into the same fields. Submitting turns the views and entity
 * into request fields, and on success posts a refresh event and closes the screen.
 */
package com.alveren.youqu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.PictureSelectorUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 编辑链接界面
 */
public class EditLinkActivity extends BaseActivity implements View.OnFocusChangeListener, ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener, IModelChangedListener {
    /**
     * Root layout: its touch listener hides the keyboard, and its view tree observer drives the
     * emoji panel in setListenerToRootView.
     */
    @BindView(R.id.board_layout)
    AutoRelativeLayout mBoardLayout;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.keyword_ed)
    EditText mKeywordEd;
    @BindView(R.id.link_ed)
    EditText mLinkEd;
    @BindView(R.id.linkTitle_ed)
    EditText mLinkTitleEd;
    /**
     * Each of the five flag views shows 是 or 否 when filled from the detail, or whatever text a
     * SelectTypeActivity result carries; on submit only the exact text 是 maps to the positive
     * value.
     */
    @BindView(R.id.isHot_tx)
    TextView mIsHotTx;//热门
    @BindView(R.id.isDisplay_tx)
    TextView mIsDisplayTx;//潜底
    @BindView(R.id.isRecommend_tx)
    TextView mIsRecommendTx;//优选
    @BindView(R.id.isAd_tx)
    TextView mIsAdTx;//广告
    @BindView(R.id.istop_tx)
    TextView mIstopTx;//是否置顶
    @BindView(R.id.type_tx)
    TextView mTypeTx;//类别
    @BindView(R.id.topicFlow_layout)
    FlowLayout mTopicFlowLayout;//话题布局
    /**
     * Shows either the server cover URL, a locally picked file, or the add-picture placeholder
     * after delete; tapping it opens the picture picker.
     */
    @BindView(R.id.cover_img)
    SimpleDraweeView mCoverImg;//封面
    @BindView(R.id.labelFlow_layout)
    FlowLayout mLabelFlowLayout;//标签布局
    @BindView(R.id.author_tx)
    TextView mAuthorTx;//作者
    @BindView(R.id.location_tx)
    TextView mLocationTx;//位置
    @BindView(R.id.date_tx)
    TextView mDateTx;//发布时间
    @BindView(R.id.content_ed)
    ExpressionEditText mContentEd;//文案
    /**
     * mFlEmogi holds the emoji fragment and is sized to the measured keyboard height; mLlEmogi is
     * the row holding the toggle icon mIvEmogi.
     */
    @BindView(R.id.fl_emogi)
    FrameLayout mFlEmogi;
    @BindView(R.id.ll_emogi)
    LinearLayout mLlEmogi;
    @BindView(R.id.iv_emogi)
    ImageView mIvEmogi;
    @BindView(R.id.img_delete)
    ImageView mImgDelete;//删除图片


    /**
     * Created in onCreate on the main thread, so controller replies posted through it are handled
     * there.
     */
    private MyHandler mHandler;
    private Intent mIntent;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct from the others and from the 10000 handled as the cover-picture result.
     */
    private final int START_LOCATION_ACTIVITY = 1234;   // 位置选择
    private final int START_THEME_ACTIVITY = 1235;      // 话题选择
    private final int START_AUTHOR_ACTIVITY = 1236;     // 作者选择
    private final int START_LABEL_ACTIVITY = 1237;      // 标签选择
    private final int START_SELECT_TYPE_Activity01 = 1238;      // 选择类别热门
    private final int START_SELECT_TYPE_Activity02 = 1239;      // 选择类别广告
    private final int START_SELECT_TYPE_Activity03 = 1240;      // 选择类别置顶
    private final int START_SELECT_TYPE_Activity04 = 1241;      // 选择类别潜底
    private final int START_SELECT_TYPE_Activity05 = 1242;      // 选择类别优选

    /**
     * Taken from the Content_Id intent extra; sent both when loading the detail and when saving.
     */
    private String mContentId;//内容id

    //话题列表
    private List<String> mTopicFlowDatas = new ArrayList<>();

    /**
     * Names and ids returned by LabelSelectActivity, paired by index in onActivityResult; the
     * labels actually submitted are read from entity.
     */
    private List<String> mLabelFlowDatas = new ArrayList<>();
    private List<String> mLabelIdDatas = new ArrayList<>();
    /**
     * Detail loaded by handleContentData; null until then, and submit does nothing while it is
     * null. Label edits are written back into it.
     */
    private DetailBean.ResultEntity entity;


    private boolean keyboardShown;//键盘是否弹起


    /**
     * True while the emoji panel is meant to be open; with the keyboard hidden, the layout
     * listener leaves the panel alone while this is set.
     */
    private boolean isEmogiShow;    //表情布局界面是否显示
    /**
     * Keyboard height last used to size mFlEmogi; each layout pass compares against it so the
     * panel is resized only when the keyboard height changes.
     */
    private int supportSoftInputHeight;//键盘高度
    private ExpressionShowFragment expressionShowFragment;

    /**
     * Path of a cover picked in this screen; starts empty, is set by the picker result, and is set
     * to null by delete, which blocks submit.
     */
    private String mLinkImgPath = "";//图片路径


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_link);
        ButterKnife.bind(this);
        // ButterKnife must bind the views before initView and initEvent attach listeners to them,
        // and the reply to the request started here fills those same views.
        initController();
        initView();
        initEvent();
    }

    private void initController() {
        mContentId = this.getIntent().getStringExtra("Content_Id");
        // The handler must exist before the controller can answer, since onModerlChanged posts
        // straight into it.
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
        // MyHandler hides this loading indicator when any reply arrives.
        showLoading();
        // 请求内容详情
        mController.sendAsyncMessage(111, mContentId);
    }

    private void initView() {
        //文案可滚动时，禁止父布局拦截触摸事件，抬起时恢复
        mContentEd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.content_ed) {
                    // The text field keeps the drag only while its own content can scroll;
                    // otherwise the ScrollView may take it.
                    if (canVerticalScroll(mContentEd)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still receive and handle the event itself.
                return false;
            }
        });

        // Focus in any of these single-line fields closes the emoji panel through onFocusChange.
        mKeywordEd.setOnFocusChangeListener(this);
        mLinkEd.setOnFocusChangeListener(this);
        mLinkTitleEd.setOnFocusChangeListener(this);

        //scrollView 的点击事件
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll view hides the keyboard. If the emoji row was visible it
                // is hidden too, and that touch is consumed so it does not also scroll.
                hideKeyboard(EditLinkActivity.this);
                if (EditLinkActivity.this.mLlEmogi.getVisibility() == View.VISIBLE) {
                    EditLinkActivity.this.mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                    EditLinkActivity.this.mLlEmogi.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * 时间选择
     */
    private void showTimePickerView() {
        // The picker offers year through second, and the chosen time is written in the same
        // pattern that str2TimeStamp parses on submit.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                EditLinkActivity.this.mDateTx.setText(timeString);
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setSubmitColor(getResources().getColor(R.color.green_text))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .build();
        pvTime.show();
    }


    @OnClick({R.id.back_btn, R.id.hot_layout, R.id.display_layout, R.id.recommend_layout, R.id.ad_layout, R.id.top_layout,
            R.id.submit_btn, R.id.cover_img, R.id.location_layout, R.id.author_layout, R.id.date_layout, R.id.content_ed,
            R.id.iv_emogi, R.id.img_delete})
    public void onViewClicked(View view) {
        // Single click handler for every bound view, dispatching by view id.
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.hot_layout:
                // Each flag row opens SelectTypeActivity with its own request code so the result
                // lands in the matching TextView; the Select_Type extra is 2 for hot, display and
                // recommend, 3 for ad and 4 for top.
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity01);
                break;
            case R.id.display_layout:
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity04);
                break;
            case R.id.recommend_layout:
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 2);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity05);
                break;
            case R.id.ad_layout:
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 3);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity02);
                break;
            case R.id.top_layout:
                mIntent = new Intent(this, SelectTypeActivity.class);
                mIntent.putExtra("Select_Type", 4);
                startActivityForResult(mIntent, START_SELECT_TYPE_Activity03);
                break;
            case R.id.submit_btn:
                // The content text is read as-is; keyword, flags, author and location are trimmed
                // below.
                String content = mContentEd.getText().toString();//文案


                String linkString = mLinkEd.getText().toString();//链接
                String linkTitleString = mLinkTitleEd.getText().toString();//链接标题
                // Link and title are checked first, so empty input is reported even before the
                // detail has loaded.
                if (StringUtil.getInstance().IsEmpty(linkString)) {
                    new ToastDialog(this).show("链接不能为空");
                    return;
                } else if (StringUtil.getInstance().IsEmpty(linkTitleString)) {
                    new ToastDialog(this).show("链接标题不能为空");
                    return;
                }

                // Without loaded detail there is no label list to send, so submit silently does
                // nothing.
                if (entity == null) {
                    return;
                }


                // Joins the names of real labels with commas, skipping empty names and the
                // placeholder chip. For example, names A, 所属标签分类, B give "A,B,", and the trailing
                // comma is cut below to "A,B".
                String label = "";
                for (int i = 0; i < entity.getLabels().size(); i++) {
                    if (!TextUtils.isEmpty(entity.getLabels().get(i).getName()) && !entity.getLabels().get(i).getName().equals("所属标签分类")) {
                        label += entity.getLabels().get(i).getName() + ",";
                    }
                }

                if (label != null && label.length() > 0) {
                    label = label.substring(0, label.length() - 1);
                }

                // Ids are joined the same way, but only empty ids are skipped; names play no part
                // here.
                String labelIds = "";
                for (int i = 0; i < entity.getLabels().size(); i++) {
                    if (!TextUtils.isEmpty(entity.getLabels().get(i).getId())) {
                        labelIds += entity.getLabels().get(i).getId() + ",";
                    }
                }

                if (labelIds != null && labelIds.length() > 0) {
                    labelIds = labelIds.substring(0, labelIds.length() - 1);
                }

                // The last topic entry is the placeholder chip, so only the first size-1 entries
                // are sent, with their # marks stripped. For example, [#a#, #b#, #选择话题#] has size
                // 3, i runs 0..1, and i==1 gets no comma, giving "a,b". With only the placeholder,
                // topic stays empty.
                String topic = "";
                int size = mTopicFlowDatas.size();
                if (size > 1) {
                    for (int i = 0; i < size - 1; i++) {
                        String str = mTopicFlowDatas.get(i);
                        str = str.replace("#", "");
                        if (i == size - 2) {
                            topic += str;
                        } else {
                            topic += str + ",";
                        }
                    }
                }

                String keyword = mKeywordEd.getText().toString().trim();

                // The type code sent from this screen is fixed at "2", and linkUrl, content_img
                // and links_img below are sent empty.
                String newsType = "2";
                String isHotString = mIsHotTx.getText().toString().trim();
                String isDisPlayString = mIsDisplayTx.getText().toString().trim();
                String isRecommendString = mIsRecommendTx.getText().toString().trim();
                String isTopString = mIstopTx.getText().toString().trim();
                String isAdString = mIsAdTx.getText().toString().trim();

                String author = mAuthorTx.getText().toString().trim();

                String location = mLocationTx.getText().toString().trim();
                String linkUrl = "";
                String content_img = "";
                String links_img = "";
                // Only a deleted cover stops submit here; the initial empty path passes this check
                // and goes on to encodeBase64File.
                if (mLinkImgPath == null) {
                    new ToastDialog(this).show("亲选择封面图片");
                    return;
                }
                String cover_imgUrl = BitmapUtil.encodeBase64File(mLinkImgPath);

                // The same zero is passed for several numeric request fields below.
                Integer defaultValue = 0;
                String addTime = mDateTx.getText().toString().trim();

                // Empty text when the date does not parse; see str2TimeStamp.
                String timeStap = str2TimeStamp(addTime);
                String isRecommend = "";
                String isHot = "";
                // Each flag becomes "1" for 是 and "2" otherwise, except isAd, which uses "0" for
                // anything else.
                if ("是".equals(isHotString)) {
                    isHot = "1";
                } else {
                    isHot = "2";
                }
                // Loading is shown only after every early return above has passed; the save reply
                // comes back as message 114 and goes to handleResult.
                showLoading();

                String isDisplay = "";
                if ("是".equals(isDisPlayString)) {
                    isDisplay = "1";
                } else {
                    isDisplay = "2";
                }

                if ("是".equals(isRecommendString)) {
                    isRecommend = "1";
                } else {
                    isRecommend = "2";
                }

                String isAd = "";
                if ("是".equals(isAdString)) {
                    isAd = "1";
                } else {
                    isAd = "0";
                }

                String isTop = "";
                if ("是".equals(isTopString)) {
                    isTop = "1";
                } else {
                    isTop = "2";
                }


                // 提交编辑内容
                mController.sendAsyncMessage(113, mContentId, content, label, topic, keyword, isHot, isDisplay
                        , isRecommend, isAd, author, location, newsType, linkUrl, content_img, links_img, linkString, cover_imgUrl, linkTitleString, defaultValue, defaultValue, timeStap, null, "", isTop, defaultValue, labelIds + "");
                break;
            case R.id.img_delete://删除图片
                // Hides the delete button, clears the path so submit asks for a new cover, and
                // restores the add-picture placeholder.
                mImgDelete.setVisibility(View.GONE);
                mLinkImgPath = null;
                mCoverImg.setImageResource(R.drawable.fb_tianjiatupian_icon);

                break;
            case R.id.location_layout:
                mIntent = new Intent(this, LocationSelectActivity.class);
                startActivityForResult(mIntent, START_LOCATION_ACTIVITY);
                break;
            case R.id.cover_img:

                // The access explanation is shown until the user agrees once. Agreeing stores
                // linkCover so later taps go straight to the picker; declining has no listener and
                // leaves the flag unset.
                if (!SharePreferenceUtil.getBoolean("linkCover", false)) {
                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成封面的添加或修改工作。",
                            (dialog, which) -> {
                                SharePreferenceUtil.putBoolean("linkCover", true);
                                PictureSelectorUtil.showPictureSelector(this);
                            }, null);
                } else {
                    PictureSelectorUtil.showPictureSelector(this);
                }
                break;
            case R.id.author_layout:
                mIntent = new Intent(this, AuthorActivity.class);
                startActivityForResult(mIntent, START_AUTHOR_ACTIVITY);
                break;
            case R.id.content_ed:// 点击编辑框，关闭表情状态
                // Marks the emoji panel closed and resets the icon; the keyboard that opens for
                // the field is then handled by the layout listener.
                isEmogiShow = false;
                mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon); //变为加号
                break;

            case R.id.iv_emogi:

                // Toggle: when the panel is open, switch back to the keyboard. Otherwise show the
                // panel first and then hide the keyboard, so the panel takes the space the
                // keyboard leaves.
                if (isEmogiShow) {
                    isEmogiShow = false;
                    showKeyboard(this, mContentEd);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon); //变为加号
                } else {
                    mIvEmogi.setImageResource(R.drawable.fabu_jianpan_icon); // 变为键盘
                    replaceEmogi();
                    hideKeyboard(this);
                }


                break;
            case R.id.date_layout:
                showTimePickerView();
                break;
        }
    }

    //将时间转换为时间戳
    private String str2TimeStamp(String time) {
        // Parses the picker and detail pattern and returns whole seconds since the epoch as text.
        // For example, 1500000000123 ms gives "1500000000". On a ParseException the empty string
        // is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStamp = "";
        try {
            long l = sdf.parse(time).getTime();
            timeStamp = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 设置标签布局
     */
    private void setLabelFlowLayoutDatas(FlowLayout flowLayout, List<DetailBean.ResultEntity.LabelsBean> list) {
        // Clears and rebuilds every label chip from list; every caller passes mLabelFlowLayout, so
        // the layout cleared and the one filled are the same.
        mLabelFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.label_flow_textview, flowLayout, false);
            // Pixel margins applied to every chip.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 15;
            params.topMargin = 10;
            params.bottomMargin = 15;
            view.setLayoutParams(params);
            flowLayout.addView(view);

            TextView labelName = view.findViewById(R.id.label_tx);
            ImageView labelImg = view.findViewById(R.id.label_img);
            labelName.setText(list.get(i).getName());

            // The placeholder name gives a grey chip with no delete button; tapping it opens
            // LabelSelectActivity with the ids of entity's current labels.
            if ("所属标签分类".equals(list.get(i).getName())) {
                labelImg.setImageResource(R.drawable.fb_biaoqianfenlei_icon);
                labelName.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                labelName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> mLaBelIds = new ArrayList<String>();

                        for (int i = 0; i < entity.getLabels().size(); i++) {
                            mLaBelIds.add(entity.getLabels().get(i).getId());

                        }

                        mIntent = new Intent(EditLinkActivity.this, LabelSelectActivity.class);
                        mIntent.putExtra("Type", 1);
                        mIntent.putStringArrayListExtra("Label_Ids_List", (ArrayList<String>) mLaBelIds);
                        startActivityForResult(mIntent, START_LABEL_ACTIVITY);

                    }
                });
            } else {
                labelImg.setImageResource(R.drawable.fb_biaoqianfenleifh_icon);
                labelName.setTextColor(getResources().getColor(R.color.blue01));
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                // Index captured per chip. Each removal rebuilds all chips, so the captured
                // indices stay in step with the list.
                final int finalI = i;
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeDatas(finalI, 1, list);
                    }
                });
            }
        }
    }

    /**
     * 设置话题布局
     */
    private void setTopicFlowLayoutDatas(FlowLayout flowLayout, List<String> list) {
        // Same rebuild pattern for topics; every caller passes mTopicFlowLayout.
        mTopicFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.flow_textview, flowLayout, false);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 15;
            params.topMargin = 10;
            params.bottomMargin = 15;
            view.setLayoutParams(params);
            flowLayout.addView(view);

            TextView themeTx = view.findViewById(R.id.theme_tx);
            themeTx.setText(list.get(i));
            // The placeholder chip opens ThemeSelectActivity with the whole topic list,
            // placeholder included.
            if ("#选择话题#".equals(list.get(i))) {
                themeTx.setTextColor(getResources().getColor(R.color.gray02));
                view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
                themeTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIntent = new Intent(EditLinkActivity.this, ThemeSelectActivity.class);
                        mIntent.putExtra("Type", 1);
                        mIntent.putStringArrayListExtra("Topic_Datas_List", (ArrayList<String>) mTopicFlowDatas);
                        startActivityForResult(mIntent, START_THEME_ACTIVITY);
                    }
                });
            } else {
                themeTx.setTextColor(getResources().getColor(R.color.blue01));
                view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
                // As with labels, each delete redraws the chips, so indices are recaptured.
                final int finalI = i;
                view.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeDatas(finalI, 2, null);
                    }
                });
            }
        }
    }


    /**
     * Type 1 removes a label from Datas, ignoring positions out of range, and redraws the labels.
     * Any other type removes from mTopicFlowDatas, re-adds the placeholder if none remains, and
     * redraws the topics; Datas is read only for type 1.
     */
    private void removeDatas(int position, int type, List<DetailBean.ResultEntity.LabelsBean> Datas) {
        if (type == 1) {
            if (Datas.size() > position) {
                Datas.remove(position);
            }
            setLabelFlowLayoutDatas(mLabelFlowLayout, Datas);
        } else {
            mTopicFlowDatas.remove(position);
            boolean flag = true;
            for (String item : mTopicFlowDatas){
                if ("#选择话题#".equals(item)){
                    flag = false;
                }
            }
            if (flag){
                mTopicFlowDatas.add("#选择话题#");
            }
            setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
        }
    }

    private void initEvent() {
        setRootOnTouchListener();
        setListenerToRootView();
    }

    private void setListenerToRootView() {
        // Runs on every layout pass of the root view. While a single-line field has focus the
        // emoji panel stays hidden; otherwise keyboard visibility is measured and the panel
        // follows it.
        mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mKeywordEd.hasFocus() || mLinkEd.hasFocus() || mLinkTitleEd.hasFocus()) {
                    mFlEmogi.setVisibility(View.INVISIBLE);
                    mLlEmogi.setVisibility(View.GONE);
                    mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                } else {
                    keyboardShown = isKeyboardShown(mBoardLayout);
                    if (mFlEmogi == null || mLlEmogi == null) {
                        return;
                    }
                    if (keyboardShown) {
                        // When the keyboard appears with the row hidden, or at a new height, the
                        // panel is sized to the keyboard height but left INVISIBLE. This reserves
                        // that space so showing the panel later swaps it in place of the keyboard,
                        // and the toggle row becomes visible.
                        if (mLlEmogi.getVisibility() != View.VISIBLE || supportSoftInputHeight != getSupportSoftInputHeight()) {
                            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                            isEmogiShow = false;
                            mBoardLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            mFlEmogi.getLayoutParams().height = supportSoftInputHeight;
                            mFlEmogi.requestLayout();

                            mFlEmogi.setVisibility(View.INVISIBLE);
                            mLlEmogi.setVisibility(View.VISIBLE);
                            mBoardLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        }
                    } else {
                        // With the keyboard hidden, the panel and row are hidden unless the toggle
                        // opened the emoji panel.
                        if (!isEmogiShow) {
                            mFlEmogi.setVisibility(View.INVISIBLE);
                            mLlEmogi.setVisibility(View.GONE);
                            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
                        }
                    }
                }
            }
        });

    }

    private void setRootOnTouchListener() {
        mBoardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so child views still receive the touch.
                hideKeyboard(EditLinkActivity.this);
                return false;
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }

        // peekDecorView does not create the decor, so before it exists there is no window token
        // and nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(AppCompatActivity activity, View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);

    }

    /**
     * 显示表情布局
     */
    private void replaceEmogi() {
        // The flag is set before the panel becomes visible, so the layout listener leaves the
        // panel shown. The fragment is added to fl_emogi only on the first call, because later
        // calls find expressionShowFragment already set.
        isEmogiShow = true;
        mFlEmogi.setVisibility(View.VISIBLE);
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame minus the
     * navigation bar. For example, a root of 2340, a visible bottom of 1400 and a bar of 126 give
     * 814 px.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = window.getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom - getSoftButtonsBarHeight();
        return softInputHeight;
    }


    /**
     * Navigation bar height is the real display height minus the usable height. For example, 2340
     * real and 2214 usable give 126; it is 0 when they are equal.
     */
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }

    }

    private boolean isKeyboardShown(View rootView) {
        // A threshold of 100 dp scaled by density: at density 3.0 the gap below the visible frame
        // must exceed 300 px to count as a keyboard.
        final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density;

        return isKeyboardShown;
    }


    @Override
    protected void onPause() {
        // Hides the keyboard and panel on pause so neither is left open when the screen returns.
        super.onPause();
        hideKeyboard(this);
        mFlEmogi.setVisibility(View.INVISIBLE);
        mLlEmogi.setVisibility(View.GONE);
    }

    /**
     * 是否可以上下滚动
     */
    public static boolean canVerticalScroll(EditText content) {
        // The scroll range is the text layout height minus the inner view height. For example,
        // layout 800, view 400 and padding 40 give 440, so scrollY 0 returns true because 0 < 439.
        // When the text fits, the range is negative (say -100), scrollY 0 fails both tests, and
        // the result is false.
        int scrollY = content.getScrollY();
        int scrollRange = content.getLayout().getHeight();
        int contentVerticalPadding = content.getCompoundPaddingTop() + content.getCompoundPaddingBottom();
        int scrollRange2 = scrollRange - (content.getHeight() - contentVerticalPadding);
        if (scrollRange2 == 0) return false;
        return scrollY > 0 || scrollY < scrollRange2 - 1;
    }

    @Override
    public void expressionClick(String content) {
        // Both emoji callbacks edit mContentEd at its cursor through the library's static helpers.
        ExpressionShowFragment.input(mContentEd, content);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(mContentEd);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters; losing it leaves the panel state to the layout listener.
        if (hasFocus) {
            mFlEmogi.setVisibility(View.INVISIBLE);
            mLlEmogi.setVisibility(View.GONE);
            mIvEmogi.setImageResource(R.drawable.fabu_tianjianbiaoqing_icon);
        }
    }

    @Override
    public void onModerlChanged(int id, Object... params) {
        // Only the first param is forwarded; with the id as message what, it reaches MyHandler on
        // the main thread.
        mHandler.obtainMessage(id, params[0]).sendToTarget();
    }


    /**
     * 显示详情数据
     */
    private void handleContentData(HomeIndexBean obj) {
        // A null reply is reported as a network problem, and nothing is filled.
        if (obj == null) {
            new ToastDialog(this).showErrorMsg("网络不给力，请稍后再试");
            return;
        }
        if (!"success".equals(obj.getCode())) {
            new ToastDialog(this).showErrorMsg(obj.getMsg());
            return;
        }
        mTypeTx.setText("链接");
        // Only the first result entry is used.
        entity = obj.getResult().get(0);

        // 标签列表
        List<DetailBean.ResultEntity.LabelsBean> list = new ArrayList<>();
        if (entity.getLabels() != null) {
            list = entity.getLabels();
        }
        setLabelFlowLayoutDatas(mLabelFlowLayout, list);
        mContentEd.setText(entity.getContent());//设置文案
        mKeywordEd.setText(entity.getKeywords());//设置关键词
        // 话题列表


        mTopicFlowDatas.clear();
        // Wraps each topic name in # and then appends the placeholder last; submit and the theme
        // result both rely on the placeholder being the final entry.
        for (DetailBean.ResultEntity.TopicListEntity item : entity.getTopic_list()) {
            String str = "#" + item.getTopic_name() + "#";
            mTopicFlowDatas.add(str);
        }

        mTopicFlowDatas.add("#选择话题#");
        setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas); //设置话题列表


        mLinkEd.setText(entity.getLinks());

        // The cover is shown from the server URL; mLinkImgPath is not set here.
        mCoverImg.setImageURI(entity.getLinks_imgurl());

        // Server value 1 shows as 是 and any other value as 否, matching what submit maps back.
        mIsHotTx.setText(entity.getIs_hot() == 1 ? "是" : "否");
        mIsDisplayTx.setText(entity.getIs_display() == 1 ? "是" : "否");
        mIsRecommendTx.setText(entity.getIs_recommend() == 1 ? "是" : "否");
        mIstopTx.setText(entity.getIs_stick() == 1 ? "是" : "否");
        mIsAdTx.setText(entity.getAd_type() == 1 ? "是" : "否");
        mAuthorTx.setText(entity.getName());
        mLinkTitleEd.setText(entity.getLinks_title());
        mLocationTx.setText(entity.getLocation());
        String add_time = entity.getAdd_time();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is seconds as text and is multiplied into milliseconds before formatting. For
        // example, "1500000000" becomes 1500000000000 ms, formatted in the device's default time
        // zone.
        String date = dateformat.format(Long.valueOf(add_time) * 1000);
        mDateTx.setText(date);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            String typeString = "";
            switch (requestCode) {
                case START_LOCATION_ACTIVITY://位置
                    String location = data.getStringExtra("Address_Location");
                    mLocationTx.setText(location);
                    break;
                case START_AUTHOR_ACTIVITY://作者
                    String authorName = data.getStringExtra("Author_Name");
                    mAuthorTx.setText(authorName);
                    break;
                case START_THEME_ACTIVITY://话题
                    List<String> themeDatas = data.getStringArrayListExtra("Theme_Name");
                    // Drops the trailing placeholder, appends the returned names wrapped in #, and
                    // puts the placeholder back last.
                    mTopicFlowDatas.remove(mTopicFlowDatas.size() - 1);
                    for (String item : themeDatas) {
                        String str = "#" + item + "#";
                        mTopicFlowDatas.add(str);
                    }
                    mTopicFlowDatas.add("#选择话题#");
                    setTopicFlowLayoutDatas(mTopicFlowLayout, mTopicFlowDatas);
                    break;
                case START_LABEL_ACTIVITY://选择标签
                    mLabelIdDatas = data.getStringArrayListExtra("Label_Id");
                    mLabelFlowDatas = data.getStringArrayListExtra("Label_Name");

                    List<DetailBean.ResultEntity.LabelsBean> listData = new ArrayList<>();
                    // Names and ids are paired by index, and the new list replaces entity's
                    // labels, so this selection becomes the submitted label set.
                    for (int i = 0; i < mLabelIdDatas.size(); i++) {
                        DetailBean.ResultEntity.LabelsBean data2 = new DetailBean.ResultEntity.LabelsBean();
                        data2.setName(mLabelFlowDatas.get(i));
                        data2.setId(mLabelIdDatas.get(i));
                        listData.add(data2);
                    }
                    entity.setLabels(listData);
                    setLabelFlowLayoutDatas(mLabelFlowLayout, entity.getLabels());
                    break;
                case START_SELECT_TYPE_Activity01://选择热门
                    typeString = data.getStringExtra("Type_Data");
                    mIsHotTx.setText(typeString);
                    break;
                case START_SELECT_TYPE_Activity02://选择广告
                    typeString = data.getStringExtra("Type_Data");
                    mIsAdTx.setText(typeString);
                    break;
                case START_SELECT_TYPE_Activity03://选择置顶
                    typeString = data.getStringExtra("Type_Data");
                    mIstopTx.setText(typeString);
                    break;
                case START_SELECT_TYPE_Activity04://选择潜底
                    typeString = data.getStringExtra("Type_Data");
                    mIsDisplayTx.setText(typeString);
                    break;

                case START_SELECT_TYPE_Activity05://选择优选
                    typeString = data.getStringExtra("Type_Data");
                    mIsRecommendTx.setText(typeString);
                    break;
                case 10000://选择封面图片
                    // Only the first picked item is used; its path becomes the cover that submit
                    // encodes.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    mLinkImgPath = selectList.get(0).getAvailablePath();
                    mCoverImg.setImageURI(Uri.fromFile(new File(mLinkImgPath)));
                    mImgDelete.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }


    /**
     * 弱引用持有Activity，处理控制器返回的消息
     **/
    static class MyHandler extends Handler {
        /**
         * The weak reference keeps pending messages from holding a finished activity, and messages
         * that arrive after it is gone or destroyed are dropped.
         */
        WeakReference<EditLinkActivity> activity;

        public MyHandler(EditLinkActivity aty) {
            activity = new WeakReference<>(aty);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null)
                return;

            final EditLinkActivity theActivity = activity.get();
            if (theActivity != null && !theActivity.isDestroyed()) {
                // Loading is hidden for any message, including ids not handled below.
                theActivity.hideLoading();
                switch (msg.what) {
                    case 112://内容详情
                        theActivity.handleContentData((HomeIndexBean) msg.obj);
                        break;
                    case 114://编辑结果
                        theActivity.handleResult((Bean) msg.obj);
                        break;
                }
            }
        }
    }

    /**
     * A null save result returns silently, with loading already hidden by MyHandler.
     */
    private void handleResult(Bean bean) {
        if (bean == null) {
            return;
        }
        if (!"success".equals(bean.getCode())) {
            new ToastDialog(this).showErrorMsg(bean.getMsg());
            return;
        }
        //通知刷新
        EventBus.getDefault().post(true, "onAutoRefresh_Tag");
        // The success text comes from the server reply, and the screen closes right after.
        new ToastDialog(this).showCorrectMsg(bean.getMsg());
        finish();

    }

}
