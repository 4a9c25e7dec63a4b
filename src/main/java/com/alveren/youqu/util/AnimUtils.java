/*
 * Static helpers that build property animations on a View. The fade, scale and translation helpers
 * start at once. The two keyframe effects are returned unstarted, so the caller controls start and
 * repetition. A transparent full-screen overlay can also be added to the activity's decor view as
 * a place to run animations. None of the helpers keep state, and each call creates its own
 * animator.
 */
package com.alveren.youqu.util;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class AnimUtils {

    /**
     * Animates the view's alpha from from to to over duration milliseconds and starts it at once;
     * the overload with an Interpolator adds easing.
     */
    public static void alphaView(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
        animator.start();
    }

    public static void alphaView(View view, float from, float to, int duration, Interpolator mInterpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
        animator.setInterpolator(mInterpolator);
        animator.start();
    }


    /**
     * Scales only horizontally; the duration is set on the AnimatorSet, which applies it to its
     * single child animator.
     */
    public static void scaleXView(View view, float from, float to, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        animatorSet.play(animatorX);
        animatorSet.start();
    }

    /**
     * Runs scaleX and scaleY together from one set so the view keeps its proportions; from 0.5 to
     * 1 over 300 ms grows both axes in step.
     */
    public static void scaleView(View view, float from, float to, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    public static void scaleView(View view, float from, float to, int duration, Interpolator mInterpolator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        // The interpolator set on the AnimatorSet is handed to both child animators, so X and Y
        // ease identically.
        animatorSet.setInterpolator(mInterpolator);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    /**
     * Translation values are pixel offsets from the view's laid-out position, not absolute
     * coordinates.
     */
    public static void translateXView(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to).setDuration(duration);
        animator.start();
    }

    @SuppressLint("ObjectAnimatorBinding")
    public static void translateXView(View view, float from, float to, int duration, Interpolator mInterpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to).setDuration(duration);
        animator.setInterpolator(mInterpolator);
        animator.start();
    }

    @SuppressLint("ObjectAnimatorBinding")
    public static void translateYView(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        animator.start();
    }

    public static void translateYView(View view, float from, float to, int duration, Interpolator mInterpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        animator.setInterpolator(mInterpolator);
        animator.start();
    }

    /**
     * Uses a shake factor of 1, which gives rotation swings of plus and minus 3 degrees.
     */
    public static ObjectAnimator tada(View view) {
        return tada(view, 1f);
    }

    /**
     * 缩放并左右摆动的强调效果
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Keyframe fractions run over the 1000 ms duration. Scale dips to 0.9 for the first 20
        // percent (up to 200 ms) and holds 1.1 from 30 to 90 percent. It then returns to 1 at the
        // end.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(.0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        // Y uses the same keyframes as X, so the view pulses without distortion.
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(.0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        // Rotation alternates sign every tenth after 0.2, scaled by shakeFactor; with a factor of
        // 2 it swings between -6 and 6 degrees. It ends at 0, so the view is left upright.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0)
        );

        // Returned without starting; the caller must call start and may set a repeat count first.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    /**
     * 左右晃动效果
     */
    public static ObjectAnimator nope(View view) {
        // delta is in pixels. The view moves 8 left, then 8 right, alternating in steps of about
        // 16 percent of the 500 ms, and is back at 0 at the end.
        int delta = -8;
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0.0F, 0.0F),
                Keyframe.ofFloat(0.1F, delta),
                Keyframe.ofFloat(0.26F, delta * -1),
                Keyframe.ofFloat(0.42F, delta),
                Keyframe.ofFloat(0.58F, delta * -1),
                Keyframe.ofFloat(0.74F, delta),
                Keyframe.ofFloat(0.90F, delta * -1),
                Keyframe.ofFloat(1.0F, 0.0F)
        );
        // Also returned unstarted, like tada.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }




    /**
     * The context must be an AppCompatActivity, otherwise the cast throws ClassCastException. The
     * layout fills the decor view and stays attached until the caller removes it.
     */
    public static FrameLayout createAnimLayout(Context context) {
        ViewGroup rootView = (ViewGroup) ((AppCompatActivity) context).getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

}
