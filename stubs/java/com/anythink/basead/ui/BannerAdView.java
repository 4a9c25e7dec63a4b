// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.anythink.basead.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The SDK's own banner view, refreshed through BannerAdViewTask; with no ad there is nothing to update. */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void performUpdate() {
    }
}
