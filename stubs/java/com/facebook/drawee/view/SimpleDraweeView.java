// Stand-in for Fresco's SimpleDraweeView (the served Fresco needs Fresco.initialize, which the app
// never calls, and native libraries): an ImageView that loads its URI through Glide. Like Fresco's
// placeholder, the image that the layout gives stays while a load runs or when it fails.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    private final Drawable placeholder;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(this).load(uri).placeholder(placeholder).into(this);
    }

    /** Like Fresco, a resource replaces a load still under way. */
    @Override
    public void setImageResource(int resId) {
        Glide.with(this).clear(this);
        super.setImageResource(resId);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString != null ? Uri.parse(uriString) : null);
    }
}
