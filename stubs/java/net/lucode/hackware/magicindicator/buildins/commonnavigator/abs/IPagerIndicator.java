// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// what marks the selected title (drawn over the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    void onPageSelected(View selectedTitle);
}
