/*
 * Shows a daily card for the text passed in the "content" extra: today's day, weekday, year and
 * month, a lunar date fetched in the background, the text with expressions rendered, and a
 * picture. The picture address is kept in SharePreferenceUtil under "dailyImageUrl". onCreate
 * loads a stored address if there is one, and otherwise asks ContentDataProvider for a random
 * picture. Both onActivityResult branches overwrite the stored address. initUi redraws the labels
 * and runs again when a new intent arrives and when the lunar data lands. The share and save
 * buttons snapshot mFrame as a bitmap.
 */
package com.alveren.youqu.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.ImageBean;
import com.alveren.youqu.bean.LunarBean;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ArticleImageTypeDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.TimeUtils;
import com.alveren.youqu.util.UrlUtils;
import com.alveren.youqu.util.WechatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 日签界面
 */
public class DailySignActivity extends BaseActivity{
    /**
     * Request code for a result whose "url" extra is stored as the picture address and shown; it
     * is handled in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_ARTICLE_IMAGE = 1;

    @BindView(R.id.frame)       public View mFrame;
    @BindView(R.id.day)         public TextView mDay;
    @BindView(R.id.week)        public TextView mWeek;
    @BindView(R.id.year_and_month)  public TextView mYearAndMonth;
    @BindView(R.id.lunar)       public TextView mLunar;
    @BindView(R.id.img)         public ImageView mImg;
    @BindView(R.id.content)     public TextView mContent;

    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null until getLunar gets a response with error "0"; until then initUi leaves the lunar
     * label untouched.
     */
    private LunarBean lunar = null;
    private ContentDataProvider contentDataProvider;

    private int page = 1;
    /**
     * Text shown on the card; it is also what gets copied when sharing, opened in ArticleActivity,
     * and handed back as the result on back.
     */
    private String content;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sign);
        ButterKnife.bind(this);
        init();
        // A blank or missing stored address triggers a network fetch, which stores its answer, so
        // later launches reuse the same picture.
        if (StringUtils.isBlank(SharePreferenceUtil.getString("dailyImageUrl",null))){
            randomImage();
        }else {
            Glide.with(YouQuApplication.getContext())
                    .load(SharePreferenceUtil.getString("dailyImageUrl"))
                    .apply(new RequestOptions().
                            placeholder(R.color.gray))
                    .into(mImg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new text and redraws; lunar stays as already loaded and is
        // not fetched again.
        content = intent.getStringExtra("content");
        initUi();
    }

    /**
     * Order matters: contentDataProvider must exist before getLunar. initUi runs once here with
     * lunar still null, then again from the lunar callback.
     */
    private void init() {
        content = getIntent().getStringExtra("content");
        contentDataProvider = new ContentDataProvider(this);
        contentDataProvider.copyStatistics(2 , null);
        playAnim();
        initUi();
        getLunar();
    }

    private void initUi() {

        // Date labels are read from the clock on every call, so each redraw shows the current
        // date.
        Date now = new Date();
        mDay.setText(TimeUtils.formatDate(now, "dd"));
        mWeek.setText(TimeUtils.formatDate(now, "EEEE"));
        mYearAndMonth.setText(TimeUtils.formatDate(now, "yyyy.MM"));
        if (lunar != null) {
            mLunar.setText("农历" + lunar.lunarMonth + lunar.lunarDay);
        }
        // The text is first passed through UrlUtils.formatUrlString, and that result is turned
        // into a span with expressions rendered.
        SpannableStringBuilder spanBuilder = ExpressionTransformEngine.transformExoression(this, UrlUtils.formatUrlString(this, content),55, 1, 40);
        mContent.setText(spanBuilder);
    }

    private void getLunar(){
        contentDataProvider.getLunar(0, new SimpleDataListener<LunarBean>(){
            @Override
            public void onDataResponse(String error, LunarBean result) {
                // Any other error code is ignored silently; only a thrown failure reaches onError
                // and shows a toast.
                if ("0".equals(error)){
                    lunar =result;
                    initUi();
                }
            }

            @Override
            public void onError(Throwable ex) {
                LogUtil.e(TAG,ex.getMessage(),ex);
                new ToastDialog(DailySignActivity.this).showErrorMsg("日期信息加载失败");
            }
        });
    }

    public void randomImage() {
        contentDataProvider.queryRandomArticleImages(new SimpleDataListener<ImageBean>() {
            @Override
            public void onDataResponse(String error, ImageBean result) {
                // A null result counts as failure; a non-null one is saved before display so the
                // next onCreate skips the fetch.
                if (result != null) {
                    SharePreferenceUtil.putString("dailyImageUrl", result.url);
                    Glide.with(YouQuApplication.getContext())
                            .load(result.url)
                            .apply(new RequestOptions().
                                    placeholder(R.color.gray))
                            .into(mImg);
                }else {
                    new ToastDialog(DailySignActivity.this).showErrorMsg("图片信息加载失败");
                }
            }

            @Override
            public void onError(Throwable ex) {
                new ToastDialog(DailySignActivity.this).showErrorMsg("图片信息加载失败");
            }
        });
    }

    /**
     * 获取当前的所有view的截屏
     * @return 截图
     */
    private Bitmap getBitmap(){
        // Turning the cache off first discards any earlier snapshot, so getDrawingCache returns
        // the frame as it looks now rather than a stale bitmap.
        mFrame.setDrawingCacheEnabled(false);
        mFrame.setDrawingCacheEnabled(true);
        mFrame.buildDrawingCache(true);
        mFrame.refreshDrawableState();
        return mFrame.getDrawingCache();
    }

    /**
     * 保存到相册
     */
    private void saveImage() {
        //保存截图
        BitmapUtil.saveImageToGallery(this ,getBitmap());
        new ToastDialog(this).showCorrectMsg("已保存到相册");
    }

    //设置背景闪烁动画
    private void playAnim() {
        // Fades the content background from translucent red (alpha 0x22) to fully transparent;
        // ArgbEvaluator blends each colour channel instead of the raw int. With 1000 ms, repeat
        // count 2 and REVERSE it runs three passes (out, back, out), about 3 s, ending
        // transparent.
        ValueAnimator colorAnim = ObjectAnimator.ofInt(mContent, "backgroundColor", 0x22FF0000, 0x00000000);
        colorAnim.setDuration(1000);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatCount(2);
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.start();
    }

    /**
     * 复制
     * @param text 文本
     */
    private void copyContent(String text) {
        StringUtil.copyStr(this, text,true);
        contentDataProvider.copyStatistics(1 , null);
    }

    @OnClick({R.id.back, R.id.img, R.id.content, R.id.share_to_wechat, R.id.share_to_pyq, R.id.save}) public void
    onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back hands the current text to the caller with RESULT_OK before closing.
                Intent intent = new Intent();
                intent.putExtra("content",content);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.img:
                // The 10000 passed here equals the request code of the onActivityResult branch
                // that reads a PictureSelector selection.
                ArticleImageTypeDialog dialog = new ArticleImageTypeDialog(this, 10000, 100, 53);
                dialog.show();
                break;
            case R.id.content:
                intent = new Intent(this,ArticleActivity.class);
                intent.putExtra("article",content);
                startActivity(intent);
                break;
            case R.id.share_to_wechat:
                // The text goes to the clipboard first, since the shared item is only an image of
                // mFrame.
                copyContent(content);
                Bitmap mBitmap = getBitmap();
                WechatUtils.getInstance(this).shareImage(1, mBitmap,true);
                break;
            case R.id.share_to_pyq:
                copyContent(content);
                mBitmap = getBitmap();
                WechatUtils.getInstance(this).shareImage(2, mBitmap,true);
                break;
            case R.id.save:
                saveImage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_SELECT_ARTICLE_IMAGE:
                // Only a successful result replaces the picture; the url is saved so it survives
                // restarts.
                if (RESULT_OK == resultCode){
                    String url = data.getStringExtra("url");
                    SharePreferenceUtil.putString("dailyImageUrl", url);
                    Glide.with(YouQuApplication.getContext())
                            .load(url).apply(new RequestOptions().
                            placeholder(R.color.gray)
                    ).into(mImg);
                }
                break;
            case 10000:
                if (resultCode != RESULT_OK) {
                    return;
                }
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // Only the first selected item is used; its getAvailablePath value is stored and
                // loaded the same way as a network address.
                LocalMedia localMedia = selectList.get(0);
                String path = localMedia.getAvailablePath();
                LogUtil.d(TAG, "path=" + path);
                SharePreferenceUtil.putString("dailyImageUrl", path);
                Glide.with(YouQuApplication.getContext())
                        .load(path)
                        .apply(new RequestOptions().placeholder(R.color.gray))
                        .into(mImg);
                break;
        }

    }
}
