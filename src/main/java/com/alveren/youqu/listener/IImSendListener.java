/*
 * Callback through which a caller receives an IMResBean response to a send.
 */
package com.alveren.youqu.listener;

import com.alveren.youqu.bean.IMResBean;

public interface IImSendListener {
    public void onImSendResponse(IMResBean imResBean);
}
