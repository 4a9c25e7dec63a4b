/*
 * Shows one image of a full-screen pager. It loads the image with Glide at original size and, by
 * its pixel height, picks either a zoomable GestureImageView or a tiled SubsamplingScaleImageView
 * for very tall images. Loading starts only once the fragment is both visible and freshly created,
 * which setUserVisibleHint and onActivityCreated settle together through isVisible and
 * isNewCreate. Packed thumbnail positions from setViewPosition drive an enter animation from the
 * thumbnail and an exit animation back to it, and the end of the exit finishes the host activity.
 * Load progress goes to the host activity when it implements OnLoadListener, and long presses open
 * ImgSelectDialog for logged-in users.
 */
package com.alveren.youqu.imagereview.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.imagereview.glide.ProgressTarget;
import com.alveren.youqu.ui.dialog.ImgSelectDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.ScreenUtils;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailFragment extends Fragment {
    private static final String TAG = "ImageDetailFragment";

    /**
     * Callbacks the host activity receives around each Glide request; onAttach picks them up only
     * when the activity implements this interface.
     */
    public interface OnLoadListener {

        void onLoadStart();

        void onLoadSuccess();

        void onLoadFailed();
    }

    /**
     * Single callback fired by initData just before a load begins, registered through
     * setOnImageListener.
     */
    public interface OnImageListener {

        void onInit();
    }

    private OnImageListener onImageListener;

    private String mImageUrl;
    private String decodeText;

    private String mContent;
    private String mContentId;

    private boolean mCanDownload;
    private GestureImageView mImageView;
    private SubsamplingScaleImageView mScaleImageView;
    private OnLoadListener onLoadListener;
    /**
     * isNewCreate turns true in onActivityCreated and back to false when the page becomes
     * invisible. Together with isVisible it lets initData load only the first time a created page
     * is shown, so a page hidden and shown again does not reload.
     */
    private boolean isNewCreate = false;
    private boolean isVisible = false;
    /**
     * URLs of the whole gallery taken from the arguments, handed to the long-press dialog.
     */
    private List<String> images = new ArrayList<>();

    //setUserVisibility在fragment初始化之前调用，这里添加字段用来保存该值
    @Override
    public void  setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Visibility can arrive before or after onActivityCreated; whichever of the two calls
        // comes second finds both flags true and starts the load.
        if (isVisibleToUser) {
            initData();
        }else {
            isNewCreate = false;
        }
    }

    /**
     * mViewPosition holds ViewPosition strings packed by the caller, one per thumbnail;
     * selectPosition picks the one the enter animation starts from.
     */
    public void setViewPosition(ArrayList<String> mViewPosition, int selectPosition) {
        this.mViewPosition = mViewPosition;
        this.selectPosition = selectPosition;
    }

    private ArrayList<String> mViewPosition = new ArrayList<>();
    private int selectPosition;
    /**
     * Must be called before onCreateView, which only then lets the gesture controller hand
     * horizontal scrolls over to the pager.
     */
    public void setViewPager(ViewPager viewPager){
        this.mViewPager = viewPager;
    }

    /**
     * contentId is also kept in the arguments, so it is restored when the system recreates the
     * fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl, String contentId, List<String> urls, String content, boolean canDownload) {
        final ImageDetailFragment f = new ImageDetailFragment();
        // Also set directly, because onCreate uses this field as the default when the argument is
        // absent.
        f.mContentId = contentId;
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("contentId", contentId);
        args.putStringArrayList("images",(ArrayList<String>)urls);
        args.putBoolean("canDownload",canDownload);
        args.putString("content",content);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnLoadListener) {
            onLoadListener = (OnLoadListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onLoadListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Missing arguments or a missing url give an empty string here rather than null.
        mImageUrl = args != null ? args.getString("url", "") : "";
        if(args != null) {
            images = args.getStringArrayList("images");
            mContentId = args.getString("contentId", mContentId);
        }
        mContent = args.getString("content",null);
        mCanDownload = args.getBoolean("canDownload",false);
        Log.d(TAG, "canDownload=" + mCanDownload);
    }


    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mScaleImageView = (SubsamplingScaleImageView) v.findViewById(R.id.imageone);
        mImageView = (GestureImageView) v.findViewById(R.id.image);
        final Settings settings = mImageView.getController().getSettings();
        settings.setMaxZoom(8f);
        // A tap on the gesture image runs the same exit animation as the back key.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mImageView.getPositionAnimator().addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
            @Override
            public void onPositionUpdate(float position, boolean isLeaving) {
                // Position runs from 1 at full screen down to 0 at the thumbnail, so 0 while
                // leaving means the exit animation has just finished.
                boolean isFinished = position == 0f && isLeaving;
                mImageView.setVisibility(isFinished ? View.INVISIBLE : View.VISIBLE);
                if (isFinished) {
                    // The view loses its click handler and bounds and the animator is reset to 0
                    // without animating, so nothing moves again before the activity closes.
                    // overridePendingTransition(0, 0) keeps a window animation from playing after
                    // the shrink already shown.
                    mImageView.setOnClickListener(null);
                    mImageView.getController().getSettings().disableBounds();
                    mImageView.getPositionAnimator().setState(0, false, false);
                    if (ImageDetailFragment.this.getActivity() != null) {
                        try {
                            ImageDetailFragment.this.getActivity().finish();
                            ImageDetailFragment.this.getActivity().overridePendingTransition(0, 0);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        });
        if (mViewPager != null) {
            mImageView.getController().enableScrollInViewPager(mViewPager);
        }

        // Passes selectPosition, so the page animates from the thumbnail at the index given to
        // setViewPosition.
        runAfterImageDraw(savedInstanceState, selectPosition);

        return v;
    }

    /**
     * Unpacks the stored string for that index and starts the animator from that rectangle, with
     * isEnter as the animate flag. A null list or an index past the list's end skips the
     * animation.
     */
    private void enterFullImage(boolean isEnter, int position) {
        if (mViewPosition != null && mViewPosition.size() > position) {
            ViewPosition viewPosition = ViewPosition.unpack(mViewPosition.get(position));
            mImageView.getPositionAnimator().enter(viewPosition, isEnter);
        }
    }

    private void runAfterImageDraw(final Bundle savedInstanceState, final int position) {
        // The enter animation needs the view laid out, so it waits for the next pre-draw, removes
        // this one-shot listener, and animates only when savedInstanceState is null. After a
        // restore the image is placed at full screen at once. invalidate makes sure a draw pass
        // comes to trigger the listener.
        mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                enterFullImage(savedInstanceState == null, position);
                return true;
            }
        });
        mImageView.invalidate();
    }

    /**
     * The pager background is cleared first so the screen behind shows through while the image
     * shrinks. The exit is skipped while one is already running, so repeated back presses do not
     * restart it.
     */
    public void onBackPressed() {
        if (mViewPager != null)
            mViewPager.setBackgroundColor(Color.TRANSPARENT);
        if (mImageView != null && !mImageView.getPositionAnimator().isLeaving()) {
            mImageView.getPositionAnimator().exit(true);
        }
    }

    /**
     * Retargets the exit animation to the thumbnail stored at position, so after a swipe, back
     * shrinks the image into that page's thumbnail.
     */
    public void updateFrom(int position) {
        if (mImageView != null)
            mImageView.getPositionAnimator().update(ViewPosition.unpack(mViewPosition.get(position)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initData so that a page that is already visible loads now.
        isNewCreate = true;
        initData();
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog opens only for logged-in users; otherwise isLogin opens the login
                // screen. Returning true consumes the long press in both cases.
                if(!isLogin()){
                }else {
                    try {
                        ImgSelectDialog dialog = new ImgSelectDialog(getActivity());
                        dialog.setImagesAndContent(images,mContent);
                        dialog.setHeadImg(mImageUrl,1);
                        dialog.setContentId(mContentId);
                        dialog.setCanDownload(mCanDownload);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return true;
            }
        });

        // The tiled view has no position animator, so a tap closes the activity at once, without
        // the shrink animation.
        mScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageDetailFragment.this.getActivity() != null) {
                    ImageDetailFragment.this.getActivity().finish();
                    ImageDetailFragment.this.getActivity().overridePendingTransition(0, 0);
                }
            }
        });

        mScaleImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!isLogin()){
                }else {
                    try {
                        Log.d(TAG, "canDownload=" + mCanDownload);
                        ImgSelectDialog dialog = new ImgSelectDialog(ImageDetailFragment.this.getActivity());
                        dialog.setImagesAndContent(images,mContent);
                        dialog.setHeadImg(mImageUrl,1);
                        dialog.setContentId(mContentId);
                        dialog.setCanDownload(mCanDownload);
                        dialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return true;
            }
        });

    }

    /**
     * Copies the ARGB pixels of the view's current bitmap into a luminance source, binarizes it
     * with HybridBinarizer, and runs ZXing's QRCodeReader. The decoded text is returned and kept
     * in decodeText. Not-found, checksum and format errors are printed and give null. The drawable
     * must be a BitmapDrawable or the cast throws.
     */
    private String scanQRCode(ImageView image) {
        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. a 1080 x 1920 bitmap needs 2,073,600 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);//新建一个RGBLuminanceSource对象
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));//将图片转换成二进制图片
        QRCodeReader reader = new QRCodeReader();//初始化解析对象
        Result result = null;
        try {
            result = reader.decode(bitmap1);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        if (result != null){
            decodeText = result.getText();
            LogUtil.i(TAG,decodeText);
            return decodeText;
        }
        return  null;
    }

    /**
     * A user counts as logged in when the stored uid is non-empty; otherwise the login activity is
     * started and false is returned.
     */
    protected boolean isLogin() {
        if(SharePreferenceUtil.getString("uid").isEmpty()){
            StartActivityUtil.start(getActivity(), LoginActivity.class,false);
            return false;
        }
        return true;
    }

    private void initData() {
        // onInit fires before the request starts, and the request only runs when both flags are
        // set.
        if(isVisible && isNewCreate){
            if (onImageListener != null)
                onImageListener.onInit();
            Glide.with(getActivity())
                    .load(mImageUrl)
                    .into(new ProgressTarget<String, Drawable>(mImageUrl, null) {

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (onLoadListener != null) onLoadListener.onLoadStart();
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            LogUtil.e("pic",resource.getIntrinsicHeight() + "--");
                            // Branches on intrinsic height, where && binds tighter than ||.
                            // Exactly 1024, or taller than the screen and under 6000, fills the
                            // viewport top-aligned with an OUTSIDE fit so the image covers the
                            // view and scrolls from its top. Over 6000 switches to the tiled view
                            // and fetches the file again through loadLong. Anything else,
                            // including exactly 6000, is shown fitted. On a 2340-pixel screen,
                            // 3000 takes the first branch, 7000 the second and 800 the third.
                            if (resource.getIntrinsicHeight() == 1024
                                    || resource.getIntrinsicHeight() > ScreenUtils.getScreenHeight(getActivity())
                                    && resource.getIntrinsicHeight() < 6000) {// 图片高于屏幕
                                Settings settings = mImageView.getController().getSettings();
                                settings.setFillViewport(true);
                                settings.setGravity(Gravity.TOP);
                                settings.setFitMethod(Settings.Fit.OUTSIDE);
                                mImageView.setImageDrawable(resource);
                                mImageView.setVisibility(View.VISIBLE);
                                mScaleImageView.setVisibility(View.GONE);
                            } else if (resource.getIntrinsicHeight() > 6000) {// 长图加载
                                mImageView.setVisibility(View.GONE);
                                mScaleImageView.setVisibility(View.VISIBLE);
                                loadLong();
                            } else {
                                mImageView.setVisibility(View.VISIBLE);
                                mScaleImageView.setVisibility(View.GONE);
                                mImageView.setImageDrawable(resource);
                            }
                            // Success is reported after every branch; in the tall case loadLong
                            // also reports its own start and success for its download.
                            if (onLoadListener != null) onLoadListener.onLoadSuccess();
                        }

                        @Override
                        public void onLoadFailed(Drawable e) {
                            if (onLoadListener != null) onLoadListener.onLoadFailed();
                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            // SIZE_ORIGINAL asks Glide for the image at its source dimensions, so
                            // the heights compared above are the file's own and not scaled to the
                            // view.
                            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                        }

                        @Override
                        public void onProgress(long progress, long total) {

                        }
                    });
        }
    }
    /**
     * Fetches the cached file rather than a decoded bitmap, so SubsamplingScaleImageView can
     * decode the image from disk as a URI source.
     */
    public void loadLong() {
        Glide.with(getActivity()).load(mImageUrl).downloadOnly(new ProgressTarget<String, File>(mImageUrl, null) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (onLoadListener != null) onLoadListener.onLoadStart();
            }

            @Override
            public void getSize(SizeReadyCallback cb) {
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            @Override
            public void onProgress(long progress, long total) {

            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                ImageSource imageSource = ImageSource.uri(Uri.fromFile(resource));
                // This reads only the bounds of the file to get its size, without decoding pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                int bitmapWidth = options.outWidth;
                int bitmapHeight = options.outHeight;
                LogUtil.e("pic",bitmapWidth + "-----" + bitmapHeight );
                WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
                int width = com.alveren.youqu.imagereview.util.ScreenUtils.getScreenWidth(getActivity());
                int height = com.alveren.youqu.imagereview.util.ScreenUtils.getScreenHeight(getActivity());
                // Scale that makes the image as wide as the screen, e.g. a 1080-wide screen and a
                // 720-wide image give 1.5.
                float scale = (float) width/ (float) bitmapWidth;
                // Both ratios use integer division. On a 1080 x 2340 screen a 720 x 9000 image
                // gives 12 >= 2 and a 3000 x 8000 image gives 2 >= 2, so both are center-cropped
                // at the width scale. A 4000 x 7000 image gives 1 < 2 and takes the default
                // branch.
                if (bitmapHeight >= height  &&  bitmapHeight/bitmapWidth >= height/width ){
                    mScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    mScaleImageView.setImage(imageSource, new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                }else {
                    mScaleImageView.setMinimumScaleType(3);
                    mScaleImageView.setImage(imageSource);// 默认的加载逻辑
                    mScaleImageView.setDoubleTapZoomStyle(3);
                }
                if (onLoadListener != null) onLoadListener.onLoadSuccess();
            }

            @Override
            public void onLoadFailed(Drawable e) {
                // Releases a postponed enter transition of the activity, so a failed download does
                // not leave it waiting.
                ActivityCompat.startPostponedEnterTransition(getActivity());
                if (onLoadListener != null) onLoadListener.onLoadFailed();
            }
        });
    }



    /**
     * Must be set before the page becomes visible to receive onInit.
     */
    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the gesture view, which stays null until onCreateView has run.
     */
    public GestureImageView getImageView() {
        return mImageView;
    }
}
