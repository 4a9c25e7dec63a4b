// Stand-in for the Tencent GDT ad SDK, which no registry here serves: an ad SDK that answers no ad.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {

    void onButtonClick(int buttonId);
}
