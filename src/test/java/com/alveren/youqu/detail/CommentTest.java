/*
 * Drives the post-detail comment flow across two users and checks the input rules; each step acts
 * on the screen and then polls until the comment count, a list row or a ToastDialog message shows
 * the result. Comments are typed into content_ed and sent with send_btn, which is why send waits
 * out the button's tap guard first.
 */
package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CommentTest extends DetailTest {

    static void send(DetailsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.content_ed)).setText(text);
        try {
            Thread.sleep(550); // the send button ignores taps within 500 ms of the last one
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(screen.findViewById(R.id.send_btn));
    }

    /** Comment, reply to someone's comment, like it, delete the reply and the comment. */
    @Test
    public void commentsRepliesLikesAndDeletes() {
        newUser("13940000021");
        String id = publishText("评论一", "欢迎大家来评论");
        // Zeroing the stored comment_last_time before a user's first comment means the 30 s
        // frequency rule starts with no earlier comment to compare against.
        SharePreferenceUtil.putLong("comment_last_time", 0);
        DetailsActivity author = openPost(id);
        click(author.findViewById(R.id.commentLayout));
        send(author, "沙发，写得真好");
        // The comment count on the detail screen is read from the whole decor view; "1" means the
        // server accepted the comment.
        await(() -> "1".equals(text(author.getWindow().getDecorView(), R.id.comment_tx)));

        newUser("13940000022");
        SharePreferenceUtil.putLong("comment_last_time", 0);
        DetailsActivity reader = openPost(id);
        RecyclerView comments = reader.findViewById(R.id.recy_view);
        View comment = row(comments, 0);
        assertEquals("沙发，写得真好", text(comment, R.id.content_tx));
        click(comment.findViewById(R.id.zan_tx));
        // The row is fetched again on each poll rather than kept from before, so a row rebound
        // after the like is still the one read.
        await(() -> "1".equals(text(row(comments, 0), R.id.zan_tx)));
        click(row(comments, 0).findViewById(R.id.item_layout));
        send(reader, "同意楼上说的");
        // A reply is listed in a nested recy_view inside its parent comment's row, so this waits
        // for that inner list's first row.
        await(() -> row((RecyclerView) row(comments, 0).findViewById(R.id.recy_view), 0) != null);
        View reply = row((RecyclerView) row(comments, 0).findViewById(R.id.recy_view), 0);
        assertEquals("同意楼上说的", text(reply, R.id.content_tx));

        click(reply.findViewById(R.id.item_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comment_delete));
        // With its only reply deleted, the nested list is hidden (GONE) rather than left empty.
        await(() -> ((RecyclerView) row(comments, 0).findViewById(R.id.recy_view)).getVisibility() == View.GONE);

        // Clearing uid logs the reader out before logging back in as the post's author.
        SharePreferenceUtil.putString("uid", "");
        logIn("13940000021", "abc12345");
        DetailsActivity again = openPost(id);
        RecyclerView list = again.findViewById(R.id.recy_view);
        click(row(list, 0).findViewById(R.id.item_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.comment_delete));
        // The comment count text is empty, not "0", once no comments remain.
        await(() -> text(again.getWindow().getDecorView(), R.id.comment_tx).isEmpty());
        assertNull(row(list, 0));
    }

    /** The comment rules: empty, too short, and a second comment within 30 s are refused. */
    @Test
    public void refusesEmptyShortAndTooFrequentComments() {
        newUser("13940000023");
        SharePreferenceUtil.putLong("comment_last_time", 0);
        DetailsActivity screen = openPost(publishText("评论二", "评论规则"));
        click(screen.findViewById(R.id.commentLayout));
        // A comment of only spaces is refused with "请输入内容".
        send(screen, "  ");
        awaitToast("请输入内容");
        send(screen, "ab");
        awaitToast("评论内容不能少于3个字");
        send(screen, "第一条评论");
        await(() -> "1".equals(text(screen.getWindow().getDecorView(), R.id.comment_tx)));
        click(screen.findViewById(R.id.commentLayout));
        // This second comment comes well within 30 s of the first, so it is refused and the count
        // at the next check stays "1".
        send(screen, "第二条评论");
        awaitToast("评论太过频繁，坐下来休息一会儿吧");
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.comment_tx));
    }
}
