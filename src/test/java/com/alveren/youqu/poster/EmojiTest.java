package com.alveren.youqu.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.EmojiDetailActivity;
import com.alveren.youqu.activity.EmojiListActivity;
import com.alveren.youqu.activity.EmojiSearchActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.fragment.EmojiFragment;
import com.alveren.youqu.fragment.EmojiSearchResultFragment;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Emoji, from the 表情 tab and the screens it opens. */
public class EmojiTest extends PosterScreens {

    static EmojiFragment emojiTab(MainActivity main) {
        click(main.findViewById(R.id.emoji));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmojiFragment) {
                return (EmojiFragment) f;
            }
        }
        throw new AssertionError("no emoji tab");
    }

    /** The list screen of the newest single emoji, as the tab's 最新表情 group (type 2) opens it. */
    static EmojiListActivity newest() {
        EmojiGroup group = new EmojiGroup();
        group.setType(2);
        group.setTitle("最新表情");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), EmojiListActivity.class);
        list.putExtra("emojiGroup", group);
        return screen(EmojiListActivity.class, list);
    }

    /** The result tab of the given type: 1 单图, 2 套图. */
    static EmojiSearchResultFragment tab(EmojiSearchActivity search, int type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmojiSearchResultFragment && f.getArguments().getInt("type") == type) {
                return (EmojiSearchResultFragment) f;
            }
        }
        throw new AssertionError("no result tab " + type);
    }

    /** The tab shows the groups and hot keywords; a group lists its emoji; a keyword finds them in 单图 and 套图. */
    @Test
    public void browseAndSearchEmoji() {
        MainActivity main = screen(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        EmojiFragment tab = emojiTab(main);
        until(() -> find(tab.mList, "斗图|更多|") != null);
        assertTrue(texts(find(tab.mList, "热门套图")).startsWith("热门套图|更多套图|"));
        assertTrue(texts(find(tab.mList, "热门套图")).contains("猫咪日常"));
        until(() -> ((GridView) tab.mKeywordGrid).getCount() == 8);
        click(find(tab.mList, "最新表情").findViewById(R.id.sub_title));
        assertEquals(2, ((EmojiGroup) started(main, EmojiListActivity.class).getSerializableExtra("emojiGroup")).getType());

        // a blank keyword is refused
        click(tab.getView().findViewById(R.id.search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(main, EmojiSearchActivity.class));

        tab.mKeyword.setText("可爱");
        click(tab.getView().findViewById(R.id.search));
        Intent found = started(main, EmojiSearchActivity.class);
        assertEquals("可爱", found.getStringExtra("keyword"));
        EmojiSearchActivity search = screen(EmojiSearchActivity.class, found);
        until(() -> texts(search.findViewById(R.id.tab_layout)).equals("单图|套图(2)|"));
        until(() -> find(tab(search, 2).mList, "猫咪日常") != null && find(tab(search, 2).mList, "狗狗表情") != null);
        // a new keyword typed on the search screen searches both tabs again
        EditText keyword = search.findViewById(R.id.keyword);
        keyword.setText("好");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        until(() -> texts(search.findViewById(R.id.tab_layout)).equals("单图(2)|套图|"));
        until(() -> find(tab(search, 1).mList, "好的收到") != null && find(tab(search, 1).mList, "早上好") != null);
    }

    /** An emoji from a list opens with its recommendations; it is counted when viewed and saved (after log-in). */
    @Test
    public void useEmoji() {
        allowFiles();
        SharePreferenceUtil.putString("uid", "");
        EmojiListActivity list = newest();
        assertEquals("最新表情", texts(list.findViewById(R.id.title)).replace("|", ""));
        RecyclerView items = list.findViewById(R.id.list);
        until(() -> rows(items, "点赞").size() == 1);
        int views = backend.counter("eview:8");
        click(rows(items, "点赞").get(0).findViewById(R.id.img));
        Intent open = started(list, EmojiDetailActivity.class);
        EmojiDetailActivity detail = screen(EmojiDetailActivity.class, open);
        until(() -> rows(detail.findViewById(R.id.list), "点赞").size() == 1);
        until(() -> rows(detail.findViewById(R.id.recommend_list), "相关表情").size() == 1);
        until(() -> backend.counter("eview:8") == views + 1);

        // saving asks a logged-out user to log in first
        click(detail.findViewById(R.id.save_single));
        until(() -> dialogs().contains("请先登录"));
        assertNotNull(started(detail, LoginActivity.class));
        int saves = backend.counter("esave:8");
        user("13990000481");
        click(detail.findViewById(R.id.save_single));
        // FileDownloader's bound service reports the end to the first test of a run that binds it (surefire forks one run per class)
        until(() -> dialogs().contains("图片已保存到相册"));
        until(() -> backend.counter("esave:8") == saves + 1);

        // the WeChat share runs on a looper thread of its own, which ends after its toast time
        click(detail.findViewById(R.id.share_to_wechat));
        looperThreadEndsAfter(EmojiDetailActivity.class, Duration.ofSeconds(3));

        click(detail.findViewById(R.id.close));
        Intent home = started(detail, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
