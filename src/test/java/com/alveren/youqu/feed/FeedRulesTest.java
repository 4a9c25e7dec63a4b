package com.alveren.youqu.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.fragment.HomeFragment;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the feeds rest on: paging under the last_time cursor, the sort row's orders, the consent gate. */
public class FeedRulesTest extends FeedTestBase {

    /** Page 2 keeps to page 1's last_time: a post published meanwhile neither shows nor shifts a post twice. */
    @Test
    public void loadMoreKeepsToTheFirstPagesTime() throws Exception {
        String m = "P-" + System.nanoTime() + " ";
        String author = newUser("13930000101");
        for (int i = 1; i <= 11; i++) {
            publishText(m + i, "");
        }
        nextUser("13930000102");
        follow(author);
        SharePreferenceUtil.putBoolean("agreement", true);
        MainActivity main = open(MainActivity.class);
        pyqTab(main, "关注");
        View page = children(pyqHome(main), HomeFragment.class).get(0).getView();
        await(() -> mine(page, m).size() == 10);

        Thread.sleep(1100);
        SharePreferenceUtil.putString("uid", "");
        logIn("13930000101", "abc12345");
        publishText(m + "later", "");
        SharePreferenceUtil.putString("uid", "");
        logIn("13930000102", "abc12345");
        loadMore(page);
        await(() -> mine(page, m).size() > 10);
        List<String> expected = new ArrayList<>();
        for (int i = 11; i >= 1; i--) {
            expected.add(m + i);
        }
        assertEquals(expected, mine(page, m));
    }

    /** The sort row reloads the label page: 最新 lists newest first, 最热 puts the liked post first. */
    @Test
    public void sortRowOrdersNewestAndHottest() {
        String m = "S-" + System.nanoTime() + " ";
        newUser("13930000111");
        publishText(m + "a", "42");
        publishText(m + "b", "42");
        publishText(m + "c", "42");
        Object[] liked = new Object[1];
        HomeController controller = new HomeController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> liked[0] = args[0]);
        controller.sendAsyncMessage(39, idOf(m + "a"));
        await(() -> liked[0] != null);
        View page = labelPage(open(MainActivity.class), "正能量");
        await(() -> mine(page, m).size() == 3);

        click(sortRow(page).itemView.findViewById(R.id.two_tv));
        pass(1100);
        await(() -> mine(page, m).equals(List.of(m + "c", m + "b", m + "a")));
        click(sortRow(page).itemView.findViewById(R.id.three_tv));
        pass(1100);
        await(() -> mine(page, m).get(0).equals(m + "a"));
    }

    /** How many consent messages have shown (other pages may show their own dialogs meanwhile). */
    private static int consentShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (message != null && "使用会员相关服务，需要先同意《服务协议》和《隐私政策》哦。".contentEquals(message.getText())) {
                n++;
            }
        }
        return n;
    }

    /** Mistake: switching to 关注 or 收藏 before agreeing shows the consent message; 发现 doesn't. */
    @Test
    public void followAndCollectionAskForConsentFirst() {
        MainActivity main = open(MainActivity.class);
        pyqTab(main, "关注");
        assertEquals(1, consentShown());
        pyqTab(main, "收藏");
        assertEquals(2, consentShown());
        pyqTab(main, "发现");
        assertEquals(2, consentShown());
    }
}
