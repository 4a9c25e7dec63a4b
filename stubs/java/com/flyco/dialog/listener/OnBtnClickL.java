// Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves: a dialog button's
// click listener.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
