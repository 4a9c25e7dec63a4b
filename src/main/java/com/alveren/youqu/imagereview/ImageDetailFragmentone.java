/*
 * Shows one full-screen page of an image viewer, with zoom and an animated enter and exit from the
 * thumbnail's position on screen. The image loads through Glide only when the page is both visible
 * and newly created, and both setUserVisibleHint and onActivityCreated try to start it. The
 * thumbnail positions arrive as packed ViewPosition strings through setViewPosition, which must be
 * called before onCreateView so that the enter animation has a target. When the exit animation
 * returns to position 0, the host activity finishes. A long press opens a dialog for the image
 * list and content, or the login screen if no user is logged in.
 */
package com.alveren.youqu.imagereview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.imagereview.glide.ProgressTarget;
import com.alveren.youqu.ui.dialog.ImgSelectDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.ScreenUtils;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现每个页面
 */
public class ImageDetailFragmentone extends Fragment {

    private String mImageUrl;

    private GestureImageView mImageView;
    private ViewPager mViewPager;

    /**
     * Taken from the host activity in onAttach when it implements the interface, and cleared in
     * onDetach.
     */
    private OnLoadListener onLoadListener;
    private OnImageListener onImageListener;


    /**
     * Set in onActivityCreated and cleared when the page becomes hidden, so a page that is
     * scrolled away and back does not load its image again.
     */
    private boolean isNewCreate = false;
    private boolean isVisible = false;

    private List<String> images = new ArrayList<>();
    private String content = null;
    private String mContentId;

    public void setViewPosition(ArrayList<String> viewPositions, int position) {
        this.mViewPosition = viewPositions;
        this.selectPosition = position;
    }

    private ArrayList<String> mViewPosition = new ArrayList<>();

    private int selectPosition;

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    /**
     * imageList must be an ArrayList, because it is cast to one before being put in the arguments.
     */
    public static ImageDetailFragmentone newInstance(String imageUrl, String contentId,List<String> imageList, String content) {
        ImageDetailFragmentone f = new ImageDetailFragmentone();
        // Kept in a field and in arguments, so it is restored after the fragment is recreated.
        f.mContentId = contentId;

        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("contentId", contentId);
        args.putStringArrayList("images", (ArrayList<String>) imageList);
        args.putString("content", content);
        f.setArguments(args);

        return f;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // This can run before onActivityCreated. In that case isNewCreate is still false, so the
        // load waits until onActivityCreated calls initData.
        if (isVisibleToUser) {
            initData();
        } else {
            isNewCreate = false;
        }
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

        Bundle args = getArguments();
        // Falls back to an empty URL when the fragment has no arguments.
        mImageUrl = (args != null) ? args.getString("url", "") : "";
        if (args != null) {
            images = args.getStringArrayList("images");
            mContentId = args.getString("contentId");
        }
        content = args.getString("content");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);

        mImageView = v.findViewById(R.id.image);

        // Allowing zoom up to 8x
        mImageView.getController().getSettings().setMaxZoom(8.f);

        // Adding click listener to close view pager,
        // use this ImageView to close view pager (so animation will be the same as for other images)
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Closing the activity once the exit animation has finished
        mImageView.getPositionAnimator().addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
            @Override
            public void onPositionUpdate(float position, boolean isLeaving) {
                // Position 0 while leaving means the exit animation has finished.
                boolean isFinished = position == 0f && isLeaving;
                mImageView.setVisibility(isFinished ? View.INVISIBLE : View.VISIBLE);
                // Clears the click listener, turns off the zoom bounds and resets the animator
                // before the activity closes, so nothing fires on the hidden view. Passing 0, 0 as
                // the transition removes the default window animation.
                if (isFinished) {
                    mImageView.setOnClickListener(null);
                    mImageView.getController().getSettings().disableBounds();
                    mImageView.getPositionAnimator().setState(0f, false, false);
                    // 查看大图返回到前一个界面的动画效果
                    if (getActivity() != null) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, 0);
                    }
                }
            }
        });

        // Lets horizontal drags pass to the pager when the image is not zoomed, so pages can still
        // be swiped.
        if (mViewPager != null) {
            mImageView.getController().enableScrollInViewPager(mViewPager);
        }

        runAfterImageDraw(savedInstanceState, selectPosition);

        return v;
    }

    private void enterFullImage(boolean isAnimated, int index) {
        // Does nothing when there is no packed position for this index, so the image then appears
        // without an enter animation.
        if (mViewPosition != null && mViewPosition.size() > index) {
            ViewPosition viewPosition = ViewPosition.unpack(mViewPosition.get(index));
            mImageView.getPositionAnimator().enter(viewPosition, isAnimated);
        }
    }

    /**
     * Waits until the view is about to draw so it has a size before the enter animation starts.
     * The listener removes itself, so it runs once.
     */
    private void runAfterImageDraw(final Bundle savedInstanceState, final int index) {
        mImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Animating image only on first creation
                        enterFullImage(savedInstanceState == null, index);
                        return true;
                    }
                }
        );
        // Dummy invalidate to trigger draw
        mImageView.invalidate();
    }

    public void onBackPressed() {
        if (mViewPager != null) {
            // Making the pager background transparent lets the screen behind show through while
            // the image shrinks back.
            mViewPager.setBackgroundColor(Color.TRANSPARENT);
        }
        // Skips the call when an exit is already running, so the animation is not restarted.
        if (mImageView != null && !mImageView.getPositionAnimator().isLeaving()) {
            mImageView.getPositionAnimator().exit(true);
        }
    }

    /**
     * Points the exit animation at the thumbnail position stored for index.
     */
    public void updateFrom(int index) {
        if (mImageView != null) {
            ViewPosition viewPosition = ViewPosition.unpack(mViewPosition.get(index));
            mImageView.getPositionAnimator().update(viewPosition);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isNewCreate = true;
        initData();
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no stored uid, isLogin opens the login screen instead, and the long press
                // is still reported as consumed.
                if (isLogin()) {
                    try {
                        ImgSelectDialog imgSelectDialog = new ImgSelectDialog(getActivity());
                        imgSelectDialog.setImagesAndContent(images, content);
                        imgSelectDialog.setHeadImg(mImageUrl, 1);
                        imgSelectDialog.setContentId(mContentId);
                        imgSelectDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    protected boolean isLogin() {
        String uid = SharePreferenceUtil.getString("uid");
        if (uid.isEmpty()) {
            StartActivityUtil.start(getActivity(), LoginActivity.class, false);
            return false;
        }
        return true;
    }

    private void initData() {
        // Both flags must be true, so the image loads only once per creation and only while the
        // page is shown.
        if (isVisible && isNewCreate) {
            if (onImageListener != null) {
                onImageListener.onInit();
            }
            Glide.with(getActivity())
                    .load(mImageUrl)
                    .into(new ProgressTarget<String, Drawable>(mImageUrl, null) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (onLoadListener != null) {
                                onLoadListener.onLoadStart();
                            }
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            LogUtil.e("pic", resource.getIntrinsicHeight() + "--");
                            // An image exactly 1024 pixels tall, or taller than the screen, is
                            // scaled to cover the view and pinned to the top, so it opens at its
                            // top edge instead of shrinking to fit.
                            if (resource.getIntrinsicHeight() == 1024 || resource.getIntrinsicHeight() > ScreenUtils.getScreenHeight(getActivity())) {
                                mImageView.getController().getSettings().setFillViewport(true);
                                mImageView.getController().getSettings().setGravity(Gravity.TOP);
                                mImageView.getController().getSettings().setFitMethod(Settings.Fit.OUTSIDE);
                            }
                            mImageView.setImageDrawable(resource);
                            if (onLoadListener != null) {
                                onLoadListener.onLoadSuccess();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (onLoadListener != null) {
                                onLoadListener.onLoadFailed();
                            }
                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            // Requests the original size so Glide does not downsample, which keeps
                            // detail when zooming up to 8x.
                            cb.onSizeReady(
                                    SimpleTarget.SIZE_ORIGINAL,
                                    SimpleTarget.SIZE_ORIGINAL);
                        }

                        @Override
                        public void onProgress(long bytesRead, long expectedLength) {

                        }
                    });
        }
    }

    public void setOnImageListener(OnImageListener onImageListener) {
        this.onImageListener = onImageListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public GestureImageView getImageView() {
        return mImageView;
    }

    /**
     * Implemented by the host activity to follow the image load. Calls happen only while the
     * fragment is attached.
     */
    public interface OnLoadListener {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadFailed();
    }

    /**
     * onInit fires just before each image load starts.
     */
    public interface OnImageListener {
        void onInit();
    }
}
