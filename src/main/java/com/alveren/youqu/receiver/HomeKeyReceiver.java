/*
 * Reacts to the close-system-dialogs broadcast when its reason extra is homekey. The first such
 * press, tracked by a flag on YouQuApplication, starts a background thread that, if a uid is
 * stored, sends message 117 with that uid through a new LoginController and then sets the
 * application's start-time flag.
 */
package com.alveren.youqu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.util.SharePreferenceUtil;

public class HomeKeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason = intent.getStringExtra("reason");
        // Both the action match and a non-null reason are needed before the reason is compared.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) && reason != null) {
            if (("homekey".equals(reason))) {
                //点击了返回home键
                if (!YouQuApplication.isIsHomeKey()){
                    YouQuApplication.setIsHomeKey(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty stored uid ends the thread without sending or touching the
                            // start-time flag.
                            if (getUserId().isEmpty()){
                                return;
                            }
                            LoginController loginController = new LoginController(YouQuApplication.getContext());
                            loginController.sendAsyncMessage(117, getUserId());
                            YouQuApplication.setIsStartTime(true);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Reads shared preferences on every call, so the emptiness check and the sent id come from two
     * separate reads.
     */
    protected String getUserId() {
        return SharePreferenceUtil.getString("uid");
    }
}
