package com.alveren.youqu.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.viewholder.TempViewHolder;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.fragment.NewHomeFragment;
import com.alveren.youqu.fragment.PyqFragment;
import com.alveren.youqu.fragment.PyqHomeFragment;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the feed tests share: posts stored through the app's publish controller, and reading the feed's cards. */
abstract class FeedTestBase extends AppTest {

    /** Lets what a test's taps queued run (ButterKnife re-enables clicks by a posted runnable). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a feed list has laid out on a tall screen, after their first draw. */
    static List<RecyclerView.ViewHolder> laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.recy_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.getRootView().getViewTreeObserver().dispatchOnPreDraw();
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildViewHolder(list.getChildAt(i)));
        }
        return out;
    }

    /** Scrolls a feed list to its last row on a phone-sized screen, which asks for the next page. */
    static void loadMore(View page) {
        RecyclerView list = page.findViewById(R.id.recy_view);
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        pass(1100);
    }

    /** A new user logged in after another: logIn waits for the stored uid, so the old one goes first. */
    static String nextUser(String mobile) {
        SharePreferenceUtil.putString("uid", "");
        return newUser(mobile);
    }


    /** Publishes a post as the logged-in user through PublishInforController (ADD_CONTENT). */
    static void publish(String type, String text, String labelIds, ArrayList<String> images, String links,
                        String video, String cover) {
        Bean[] reply = new Bean[1];
        PublishInforController controller = new PublishInforController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 32) {
                reply[0] = (Bean) args[0];
            }
        });
        controller.sendAsyncMessage(31, type, "", "", "", "", text, cover, video, video == null ? "" : "15", images,
                0, 0, "2", "2", "2", "2", "0", links, "", "", 0, 0, 0, labelIds);
        await(() -> reply[0] != null);
        assertEquals(reply[0].getMsg(), "success", reply[0].getCode());
    }

    static void publishText(String text, String labelIds) {
        publish("1", text, labelIds, null, "", null, null);
    }

    /** The id of the post with this text, found through the app's search (HC79). */
    static String idOf(String text) {
        HomeIndexBean[] reply = new HomeIndexBean[1];
        HomeController controller = new HomeController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 80) {
                reply[0] = (HomeIndexBean) args[0];
            }
        });
        controller.sendAsyncMessage(79, text, "1", "", 1, 10);
        await(() -> reply[0] != null);
        return reply[0].getResult().get(0).getId();
    }

    /** The logged-in user follows another (MC57, GZ_USER_URL). */
    static void follow(String uid) {
        Bean[] reply = new Bean[1];
        MineController controller = new MineController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 58) {
                reply[0] = (Bean) args[0];
            }
        });
        controller.sendAsyncMessage(57, uid);
        await(() -> reply[0] != null);
        assertEquals("关注成功", reply[0].getMsg());
    }

    /** Stores the logged-in user's location (MemberDataProvider.updateLocation, UPDATE_LOCATION). */
    static void locate(double lng, double lat, String city) {
        String[] code = new String[1];
        new MemberDataProvider(RuntimeEnvironment.getApplication()).updateLocation(1, lng, lat, "中国", city, city,
                new SimpleDataListener<String>() {
                    @Override
                    public void onDataResponse(String c, String data) {
                        code[0] = c;
                    }
                });
        await(() -> code[0] != null);
    }

    /** Opens the 发现 page of a label by tapping its title; returns that page once it shows. */
    static View labelPage(MainActivity main, String label) {
        PyqFragment discover = discover(main);
        if (!tapText(discover.getView().findViewById(R.id.tab_top_layout), label)) {
            throw new AssertionError("no label " + label);
        }
        for (NewHomeFragment page : children(discover, NewHomeFragment.class)) {
            if (page.getUserVisibleHint()) {
                pass(1100);
                return page.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The 发现 page of 朋友圈, once its label pages exist. */
    static PyqFragment discover(MainActivity main) {
        PyqHomeFragment home = pyqHome(main);
        await(() -> !children(home, PyqFragment.class).isEmpty()
                && !children(children(home, PyqFragment.class).get(0), NewHomeFragment.class).isEmpty());
        return children(home, PyqFragment.class).get(0);
    }

    /** Taps one of the 朋友圈 titles (关注 / 发现 / 收藏). */
    static void pyqTab(MainActivity main, String title) {
        if (!tapText(pyqHome(main).getView().findViewById(R.id.tab_top_layout), title)) {
            throw new AssertionError("no tab " + title);
        }
        pass(1100);
    }

    /** Waits for the app's remote config (CC144 at start), which the shortcut row and ads read. */
    static void awaitConfig() {
        await(() -> !SharePreferenceUtil.getString("config_showNews", "").isEmpty());
    }

    /** Runs the main looper's clock on: the feeds load and refresh after postDelayed(…, 1000). */
    static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static PyqHomeFragment pyqHome(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PyqHomeFragment) {
                return (PyqHomeFragment) f;
            }
        }
        throw new AssertionError("no 朋友圈 tab");
    }

    static <T extends Fragment> List<T> children(Fragment parent, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
        }
        return out;
    }

    /** Taps the view (or its clickable parent) that shows the given text under root; false if none. */
    static boolean tapText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            return false;
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Each row of a feed list (R.id.recy_view under the page), bound by the list's own adapter. */
    static List<RecyclerView.ViewHolder> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recy_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<RecyclerView.ViewHolder> out = new ArrayList<>();
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder);
        }
        return out;
    }

    /** The post texts that a feed list shows, in order. */
    static List<String> texts(View page) {
        List<String> out = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows(page)) {
            View card = row.itemView.findViewById(R.id.contentTv);
            TextView content = card == null ? null : card.findViewById(R.id.contentText);
            if (content != null && card.getVisibility() == View.VISIBLE) {
                out.add(content.getText().toString().trim());
            }
        }
        return out;
    }

    /** The sort row ("temps") of a label page. */
    static RecyclerView.ViewHolder sortRow(View page) {
        return rows(page).stream().filter(r -> r instanceof TempViewHolder).findFirst().get();
    }

    /** The distance (or city) that each card of this test's posts shows, in order. */
    static List<String> distances(View page, String marker) {
        List<String> out = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows(page)) {
            TextView text = row.itemView.findViewById(R.id.contentText);
            if (text != null && text.getText().toString().startsWith(marker)) {
                out.add(((TextView) row.itemView.findViewById(R.id.locationTv)).getText().toString());
            }
        }
        return out;
    }

    /** Whether the app asked for a label page (NEW_HOME_INDEX_URL) with all these query fields, as HttpUtil logs each request. */
    static boolean requestedLabelPage(String... fields) {
        return ShadowLog.getLogsForTag("HttpUtil").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("method : GET") && m.contains("/Index/query_content_list.html?"))
                .anyMatch(m -> Arrays.asList(m.substring(m.indexOf('?') + 1).split("&")).containsAll(Arrays.asList(fields)));
    }

    /** The shown texts that start with the marker of one test. */
    static List<String> mine(View page, String marker) {
        List<String> out = new ArrayList<>();
        for (String t : texts(page)) {
            if (t.startsWith(marker)) {
                out.add(t);
            }
        }
        return out;
    }
}
