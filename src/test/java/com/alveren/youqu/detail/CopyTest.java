package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.PopupWindow;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CopyTest extends DetailTest {

    /** Long-presses the post's text and taps the popup's button. */
    static void fromPopup(DetailsActivity screen, int button) {
        screen.findViewById(R.id.contentText).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(button));
    }

    /**
     * Copying needs a like (TipsDialog before), then puts the text on the clipboard and
     * spends a download; with the day's 3 spent, a non-VIP gets the VIP dialog instead.
     */
    @Test
    public void copiesBehindTheLikeGateAndTheDailyQuota() throws InterruptedException {
        newUser("13940000031");
        DetailsActivity screen = openPost(publishText("复制一", "可以复制的一段文案"));
        fromPopup(screen, R.id.copy_btn);
        assertEquals("喜欢这条内容吗？", dialogText(R.id.title));

        click(screen.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(screen.getWindow().getDecorView(), R.id.zan_tx)));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int n = 1; n <= 3; n++) {
            int copies = n;
            fromPopup(screen, R.id.copy_btn);
            await(() -> ShadowToast.shownToastCount() == copies);
            assertEquals("可以复制的一段文案", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            Thread.sleep(300); // the quota deduction has no answer on screen
            await(() -> true);
        }
        fromPopup(screen, R.id.copy_btn);
        await(() -> dialogText(R.id.watch_video_text_right) != null);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /** A post without text has nothing to copy. */
    @Test
    public void postWithoutTextHasNothingToCopy() {
        newUser("13940000032");
        DetailsActivity screen = openPost(publish("2", "复制二", "", new ArrayList<>(List.of(PNG)), ""));
        fromPopup(screen, R.id.copy_btn);
        awaitToast("没有文本可复制");
    }
}
