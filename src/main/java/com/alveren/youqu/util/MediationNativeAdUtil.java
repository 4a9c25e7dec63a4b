package com.alveren.youqu.util;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;

/**
 * Builds the view for a mediated native ad. The ad SDK here (the TopOn stand-in) never delivers
 * an ad, so there is no view to build.
 */
public class MediationNativeAdUtil {

    public static View getViewFromNativeAd(Context context, ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo, boolean isBanner) {
        return null;
    }
}
