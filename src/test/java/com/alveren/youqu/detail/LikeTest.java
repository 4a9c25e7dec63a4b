package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.ThemeActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LikeTest extends DetailTest {
    /** The like button likes the post, a second tap takes the like back. */
    @Test
    public void likesAndUnlikesAPost() {
        newUser("13940000011");
        DetailsActivity screen = openPost(publishText("点赞一", "一起来点赞吧"));
        click(screen.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(screen.getWindow().getDecorView(), R.id.zan_tx)));
        assertEquals(1, ((android.widget.GridView) screen.findViewById(R.id.grid_view)).getAdapter().getCount());
        click(screen.findViewById(R.id.zanLayout));
        await(() -> text(screen.getWindow().getDecorView(), R.id.zan_tx).isEmpty());
    }

    /** Logged out: the like button asks for a login and sends nothing. */
    @Test
    public void loggedOutLikeAsksForLogin() {
        newUser("13940000012");
        String id = publishText("点赞二", "未登录不能点赞");
        SharePreferenceUtil.putString("uid", "");
        DetailsActivity screen = openPost(id);
        click(screen.findViewById(R.id.zanLayout));
        assertEquals(LoginActivity.class.getName(), startedBy(screen).getComponent().getClassName());
    }

    /** Opens the SnsPopupWindow of the (only) card in the list and returns it. */
    static PopupWindow snsPopup(RecyclerView list) {
        row(list, 0);
        click(list.findViewById(R.id.snsBtn));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The likers the (only) card in the list shows. */
    static int likers(RecyclerView list) {
        row(list, 0);
        return ((GridView) list.findViewById(R.id.grid_view)).getAdapter().getCount();
    }

    /** A card's pop-up "赞" likes the post (the card shows the liker at once), then "取消" takes it back. */
    @Test
    public void likesAndUnlikesFromACard() {
        newUser("13940000013");
        publishText("点赞三", "在卡片上点个赞");
        ThemeActivity screen = ManageTest.topic("点赞三");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        ManageTest.awaitShown(list, "在卡片上点个赞", true);
        PopupWindow popup = snsPopup(list);
        assertEquals("赞", text(popup.getContentView(), R.id.sns_praise));
        click(popup.getContentView().findViewById(R.id.sns_praise));
        assertEquals(1, likers(list));
        awaitToast("点赞成功");

        popup = snsPopup(list);
        assertEquals("取消", text(popup.getContentView(), R.id.sns_praise));
        click(popup.getContentView().findViewById(R.id.sns_praise));
        awaitToast("取消点赞");
        await(() -> likers(list) == 0 && "赞".equals(text(snsPopup(list).getContentView(), R.id.sns_praise)));
    }

    /** Logged out: a card's pop-up "赞" asks for a login and leaves the card as it was. */
    @Test
    public void loggedOutCardLikeAsksForLogin() {
        newUser("13940000014");
        publishText("点赞四", "未登录在卡片上点赞");
        SharePreferenceUtil.putString("uid", "");
        ThemeActivity screen = ManageTest.topic("点赞四");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        ManageTest.awaitShown(list, "未登录在卡片上点赞", true);
        click(snsPopup(list).getContentView().findViewById(R.id.sns_praise));
        assertEquals(LoginActivity.class.getName(), startedBy(screen).getComponent().getClassName());
        assertEquals(0, likers(list));
    }
}
