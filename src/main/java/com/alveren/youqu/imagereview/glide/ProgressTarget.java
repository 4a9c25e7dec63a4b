package com.alveren.youqu.imagereview.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide target for the image of model, with a download progress callback; load events are
 * passed on to the wrapped target when there is one. Subclasses give the size and take the
 * resource.
 *
 * @param <T> the model loaded, e.g. the url
 * @param <Z> the resource, e.g. Drawable or File
 */
public abstract class ProgressTarget<T, Z> extends BaseTarget<Z> {

    private final Target<Z> target;

    /**
     * @param model the model being loaded (the request itself carries it to Glide)
     * @param target the target to pass load events on to, or null
     */
    public ProgressTarget(T model, Target<Z> target) {
        this.target = target;
    }

    /**
     * @param bytesRead bytes loaded so far
     * @param expectedLength total bytes, -1 when unknown
     */
    public abstract void onProgress(long bytesRead, long expectedLength);

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (target != null) {
            target.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (target != null) {
            target.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (target != null) {
            target.onLoadCleared(placeholder);
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }
}
