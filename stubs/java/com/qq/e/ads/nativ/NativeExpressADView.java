// Stand-in for the Tencent GDT ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/** Never handed out: every load ends in onNoAD. */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void destroy() {
    }

    public AdData getBoundData() {
        return null;
    }
}
