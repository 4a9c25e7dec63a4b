// Stand-in for the Baidu ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.baidu.mobad.video;

import android.content.Context;

public class XAdManager {

    private static final XAdManager INSTANCE = new XAdManager();

    public static XAdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setAppSid(String appSid) {
    }
}
