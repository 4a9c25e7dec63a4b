/*
 * Tests the daily-sign card made from a post's text and the replacement of the card's image from
 * the backend's image library. The card is reached through the same long-press popup as copying,
 * so the like gate applies first. Results are read back from the screen's views, from startedBy
 * intents, and from the dailyImageUrl preference the card screen keeps.
 */
package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ArticleImageListActivity;
import com.alveren.youqu.activity.DailySignActivity;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.adapter.ArticleImageListRecyclerViewAdapter;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DailySignTest extends DetailTest {
    /** After a like, the text's daily-sign card shows the text and the lunar date, and saves. */
    @Test
    public void makesADailySignCardAfterALike() {
        newUser("13940000085");
        DetailsActivity detail = openPost(publishText("日签一", "早安，新的一天"));
        // Before the post is liked, the popup's daily-sign button shows the like gate's TipsDialog
        // instead of starting the card.
        CopyTest.fromPopup(detail, R.id.daily_sign);
        assertEquals("喜欢这条内容吗？", dialogText(R.id.title));
        click(detail.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.zan_tx)));
        CopyTest.fromPopup(detail, R.id.daily_sign);
        Intent intent = startedBy(detail);
        assertEquals("早安，新的一天", intent.getStringExtra("content"));

        DailySignActivity screen = open(DailySignActivity.class, intent);
        // The lunar date is filled in after the screen opens, so this polls for its "农历" prefix.
        await(() -> text(screen.getWindow().getDecorView(), R.id.lunar).startsWith("农历"));
        assertEquals("早安，新的一天", text(screen.getWindow().getDecorView(), R.id.content));
        click(screen.findViewById(R.id.save));
        awaitToast("已保存到相册");
    }

    /** The card's image → 素材库 → ArticleImageListActivity lists the backend's images; the one tapped becomes the card's. */
    @Test
    public void takesTheCardImageFromTheLibrary() {
        newUser("13940000086");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailySignActivity.class).putExtra("content", "晚安");
        DailySignActivity screen = open(DailySignActivity.class, intent);
        // On opening, the card screen stores a random image URL in dailyImageUrl; this waits for
        // it to be set.
        await(() -> !SharePreferenceUtil.getString("dailyImageUrl").isEmpty());
        String random = SharePreferenceUtil.getString("dailyImageUrl");
        click(screen.findViewById(R.id.img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.material_lib));

        Intent started = startedBy(screen);
        ArticleImageListActivity library = open(ArticleImageListActivity.class, started);
        RecyclerView list = library.findViewById(R.id.list);
        ArticleImageListRecyclerViewAdapter images = (ArticleImageListRecyclerViewAdapter) list.getAdapter();
        await(() -> images.getItemCount() > 0);
        // The backend serves exactly eight library images, named article-1 to article-8.
        assertEquals(8, images.getItemCount());
        for (int i = 0; i < 8; i++) {
            assertEquals("http://img.media.example/static/article-" + (i + 1) + "_750x1000.png", images.getItem(i).url);
        }
        // The first image is picked unless it is already the card's random one, in which case the
        // second is picked, so the check at the end proves the image really changed.
        int pick = random.equals(images.getItem(0).url) ? 1 : 0;
        click(row(list, pick).findViewById(R.id.image));
        assertTrue(library.isFinishing());
        // The library's result is handed to the card screen by hand through Robolectric's
        // receiveResult.
        shadowOf(screen).receiveResult(started, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertEquals(images.getItem(pick).url, SharePreferenceUtil.getString("dailyImageUrl"));
    }
}
