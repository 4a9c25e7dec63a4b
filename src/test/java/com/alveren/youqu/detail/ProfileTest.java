package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailedInfoActivity;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.UserContentListActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends DetailTest {
    /** The author's name opens the profile, which shows the author and follows them. */
    @Test
    public void opensTheAuthorsProfileAndFollows() {
        newUser("13940000061");
        String id = publishText("主页一", "去看看作者主页");
        newUser("13940000062");
        DetailsActivity detail = openPost(id);
        String author = text(detail.getWindow().getDecorView(), R.id.nameTv);
        click(detail.findViewById(R.id.nameTv));
        Intent intent = startedBy(detail);
        assertEquals(DetailedInfoActivity.class.getName(), intent.getComponent().getClassName());

        DetailedInfoActivity screen = open(DetailedInfoActivity.class, intent);
        await(() -> author.equals(text(screen.getWindow().getDecorView(), R.id.name_tv)));
        click(screen.findViewById(R.id.follow_btn));
        awaitToast("关注成功");
    }

    /** Chatting while logged out asks for a login. */
    @Test
    public void chatLoggedOutAsksForLogin() {
        String uid = newUser("13940000063");
        SharePreferenceUtil.putString("uid", "");
        DetailedInfoActivity screen = open(DetailedInfoActivity.class,
                new Intent().putExtra("Three_Id", uid).setClassName("com.alveren.youqu", DetailedInfoActivity.class.getName()));
        click(screen.findViewById(R.id.chat_btn));
        awaitToast("请您先登录");
    }

    /** Opens the profile of the given user and waits until it has loaded (MC55). */
    static DetailedInfoActivity profile(String uid) {
        DetailedInfoActivity screen = open(DetailedInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailedInfoActivity.class).putExtra("Three_Id", uid));
        await(() -> !text(screen.getWindow().getDecorView(), R.id.name_tv).isEmpty());
        return screen;
    }

    /** Pulls the profile to refresh and waits until the given count shows the given value. */
    static void refreshUntil(DetailedInfoActivity screen, int id, String value) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh();
        await(() -> value.equals(text(screen.getWindow().getDecorView(), id)));
    }

    static int albumImages(DetailedInfoActivity screen) {
        return ((GridView) screen.findViewById(R.id.grid_view)).getAdapter().getCount();
    }

    /**
     * The profile counts the author's fans, follows and posts, a follow adds a fan on
     * refresh, the album shows the post's image, and 相册 lists the author's posts.
     */
    @Test
    public void showsCountsAndTheAlbum() {
        String author = newUser("13940000064");
        publish("2", "主页二", "作者相册里的内容", new ArrayList<>(List.of(PNG)), "");
        newUser("13940000065");
        DetailedInfoActivity screen = profile(author);
        View root = screen.getWindow().getDecorView();
        assertEquals("0", text(root, R.id.fans_number));
        assertEquals("0", text(root, R.id.fouces_number));
        assertEquals("1", text(root, R.id.pyq_number));
        assertEquals(1, albumImages(screen));
        click(screen.findViewById(R.id.follow_btn));
        awaitToast("关注成功");
        refreshUntil(screen, R.id.fans_number, "1");

        click(screen.findViewById(R.id.album_layout));
        Intent intent = startedBy(screen);
        assertEquals(UserContentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(author, intent.getStringExtra("uid"));
        assertEquals(1, intent.getIntExtra("Personal_Type", -1));
        RecyclerView list = open(UserContentListActivity.class, intent).findViewById(R.id.list);
        ManageTest.awaitShown(list, "作者相册里的内容", true);
    }

    /** Following back an author who follows you shows "已互相关注" (the mutual state that sends MC124). */
    @Test
    public void followingBackMakesMutualFollows() {
        String first = newUser("13940000066");
        String second = newUser("13940000067");
        click(profile(first).findViewById(R.id.follow_btn));
        awaitToast("关注成功");
        logIn("13940000066", "abc12345");
        DetailedInfoActivity screen = profile(second);
        assertEquals("添加关注(对方已关注你)", text(screen.getWindow().getDecorView(), R.id.follow_btn));
        click(screen.findViewById(R.id.follow_btn));
        await(() -> "已互相关注".equals(text(screen.getWindow().getDecorView(), R.id.follow_btn)));
    }

    /**
     * "…" → 屏蔽该用户 blocks the author (SCREEN_USER); the reloaded profile no longer
     * counts or shows their posts, and "…" then offers 取消屏蔽.
     */
    @Test
    public void blocksTheAuthorFromTheMoreDialog() {
        String author = newUser("13940000068");
        publish("2", "主页三", "屏蔽之后看不到", new ArrayList<>(List.of(PNG)), "");
        newUser("13940000069");
        DetailedInfoActivity screen = profile(author);
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.pyq_number));
        click(screen.findViewById(R.id.right_btn));
        tapInDialog("屏蔽该用户");
        awaitToast("操作成功");
        await(() -> "0".equals(text(screen.getWindow().getDecorView(), R.id.pyq_number)));
        assertEquals(0, albumImages(screen));
        click(screen.findViewById(R.id.right_btn));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消屏蔽"));
    }
}
