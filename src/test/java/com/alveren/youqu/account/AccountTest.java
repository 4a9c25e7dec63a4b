package com.alveren.youqu.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.controller.LoginController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the account tests: typing, the messages and dialogs shown, log-ins read back. */
abstract class AccountTest extends AppTest {

    /** A tap, then what it posts (ButterKnife's re-enabling, a dialog button's listener) runs. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The text of the app's ToastDialog shown last. */
    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.content_tx);
        return text == null ? null : text.getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The view showing the given text in the dialog shown last, or null. */
    static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view showing the given text in the dialog shown last. */
    static void tap(String text) {
        View found = inDialog(text);
        assertTrue("no " + text, found != null);
        click(found);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The backend's answer to a log-in through the app's LoginController. */
    static LoginBean logInReply(String mobile, String password) {
        LoginBean[] reply = new LoginBean[1];
        LoginController controller = new LoginController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> reply[0] = (LoginBean) args[0]);
        controller.sendAsyncMessage(5, mobile, password);
        await(() -> reply[0] != null);
        return reply[0];
    }
}
