package com.alveren.youqu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.HotSearchActivity;
import com.alveren.youqu.activity.SearchActivity;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.IOException;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Search: content search with its history, user search. Phones 1398000xxxx. */
public class SearchTest extends AdminScreens {

    /** Publishes a text post with keywords as the logged-in user (PublishInforController, ADD_CONTENT). */
    static void publish(String text, String keywords) {
        publish("1", "", text, null, null, keywords);
    }

    /** Publishes a post of a type (1 text, 3 video with its file and cover) with topics and keywords. */
    static void publish(String type, String topics, String text, String video, String cover, String keywords) {
        Bean[] reply = new Bean[1];
        PublishInforController controller = new PublishInforController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 32) {
                reply[0] = (Bean) args[0];
            }
        });
        controller.sendAsyncMessage(31, type, topics, "", "", "", text, cover, video, video == null ? "" : "15", null,
                0, 0, "2", "2", "2", "2", "0", "", "", keywords, 0, 0, 0, "");
        await(() -> reply[0] != null);
        assertEquals(reply[0].getMsg(), "success", reply[0].getCode());
    }

    /** Types into the hot-search box and sends; returns the search screen it starts (not yet opened). */
    static Intent send(HotSearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.search_ed);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        return startedBy(screen);
    }

    /** The list of one of the search screen's tabs (综合 0, 图文 1, 视频 2, 话题 3, 用户 4). */
    static RecyclerView tab(SearchActivity screen, int index) {
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        return pages.get(index).getView().findViewById(R.id.recy_view);
    }

    static String history(HotSearchActivity screen) {
        RecyclerView list = screen.findViewById(R.id.history_ll);
        return list.getVisibility() == View.VISIBLE && row(list, "") != null ? texts(list).replace("删除|", "") : "";
    }

    /** 朋友圈 search → hot words and suggestions as one types; send opens 综合 with the post and keeps the word; 取消 closes it. */
    @Test
    public void searchContentFromTheFeed() {
        newUser("13980000671");
        publish("橘猫晒太阳6701", "橘猫6701");
        SharePreferenceUtil.putBoolean("agreement", true);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.search_btn));
        Intent started = startedBy(main);
        assertEquals(HotSearchActivity.class.getName(), started.getComponent().getClassName());
        HotSearchActivity hot = open(HotSearchActivity.class, started);
        await(() -> texts(hot.findViewById(R.id.hot_grid_view)).length() > 1);

        ((EditText) hot.findViewById(R.id.search_ed)).setText("猫6701");
        RecyclerView suggestions = hot.findViewById(R.id.search_recy_view);
        await(() -> row(suggestions, "橘猫6701") != null);

        Intent search = send(hot, "橘猫6701");
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("橘猫6701", search.getStringExtra("KeyWords"));
        SearchActivity results = open(SearchActivity.class, search);
        await(() -> row(tab(results, 0), "橘猫晒太阳6701") != null);

        HotSearchActivity again = open(HotSearchActivity.class);
        assertTrue(history(again).contains("橘猫6701"));
        click(again.findViewById(R.id.cancel_tv));
        assertTrue(again.isFinishing());
    }

    /** 图文, 视频 and 话题 list only their kind of post for the word; typing another word searches every tab again. */
    @Test
    public void searchTabsListTheirKind() throws IOException {
        newUser("13980000672");
        String video = tempFile(".mp4", MP4);
        String cover = tempFile(".png", Base64.getDecoder().decode(PNG));
        publish("1", "", "图文帖猫6702", null, null, "");
        publish("3", "", "视频帖猫6702", video, cover, "");
        publish("1", "猫6702", "话题帖6702", null, null, "");
        publish("1", "", "图文帖狗6702", null, null, "");
        SearchActivity screen = open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("KeyWords", "猫6702"));
        RecyclerView images = tab(screen, 1);
        RecyclerView videos = tab(screen, 2);
        RecyclerView topics = tab(screen, 3);
        await(() -> row(images, "图文帖猫6702") != null && row(videos, "视频帖猫6702") != null && row(topics, "话题帖6702") != null);
        assertEquals(null, row(images, "视频帖猫6702"));
        assertEquals(null, row(videos, "图文帖猫6702"));
        assertFalse(texts(topics).contains("帖猫6702"));

        ((EditText) screen.findViewById(R.id.search_ed)).setText("狗6702");
        await(() -> row(images, "图文帖狗6702") != null && row(images, "图文帖猫6702") == null && row(topics, "话题帖6702") == null);
    }

    /** History: newest first, a repeated word moves to the top, eight kept, 删除 drops one; an empty send opens the search but keeps nothing. */
    @Test
    public void searchHistoryKeepsTheLastEightNewestFirst() {
        for (int n = 1; n <= 9; n++) {
            send(open(HotSearchActivity.class), "词" + n);
        }
        send(open(HotSearchActivity.class), "词3");
        HotSearchActivity screen = open(HotSearchActivity.class);
        assertEquals("词3|词9|词8|词7|词6|词5|词4|词2|", history(screen));
        tap(row(screen.findViewById(R.id.history_ll), "词9"), "删除");
        assertEquals("词3|词8|词7|词6|词5|词4|词2|", history(screen));

        Intent empty = send(open(HotSearchActivity.class), "  ");
        assertEquals(SearchActivity.class.getName(), empty.getComponent().getClassName());
        assertEquals("", empty.getStringExtra("KeyWords"));
        assertEquals("词3|词8|词7|词6|词5|词4|词2|", history(open(HotSearchActivity.class)));
    }

    /** The 用户 tab finds a user by name; 添加关注 follows them (MC57), and the row then shows it. */
    @Test
    public void searchUsersAndFollow() {
        String uid = newUser("13980000681");
        newUser("13980000682");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("KeyWords", "有趣用户" + uid);
        SearchActivity screen = open(SearchActivity.class, intent);
        RecyclerView users = tab(screen, 4);
        await(() -> row(users, "有趣用户" + uid) != null);
        assertFalse(texts(users).contains("13980000682"));
        tap(row(users, "有趣用户" + uid), "添加关注");
        await(() -> "关注成功".equals(toast()));
        await(() -> !texts(row(users, "有趣用户" + uid)).contains("添加关注"));
    }
}
