/*
 * Checks the home feed tabs end to end under Robolectric. Each test first creates users and posts
 * through the helpers and the app's own controllers. It then opens MainActivity (or NewsActivity),
 * moves to a label page or tab, and polls with await until the rows that load asynchronously
 * appear. Every post text starts with a marker built from System.nanoTime, so mine(page, m) picks
 * out the test's own rows from any other posts the backend returns. The assertions cover row
 * order, the view holder class chosen for each post kind, the intents that taps start, and
 * counters read back from backend.
 */
package com.alveren.youqu.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.ArticleActivity;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.activity.NewsActivity;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.adapter.viewholder.ButtonsViewHolder;
import com.alveren.youqu.adapter.viewholder.ImageViewHolder;
import com.alveren.youqu.adapter.viewholder.PlainTextViewHolder;
import com.alveren.youqu.adapter.viewholder.RecommendViewHolder;
import com.alveren.youqu.adapter.viewholder.SingleBannerViewHolder;
import com.alveren.youqu.adapter.viewholder.URLViewHolder;
import com.alveren.youqu.adapter.viewholder.VideoViewHolder2;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.fragment.HomeFragment;
import com.alveren.youqu.fragment.MyCollectionFragment;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 朋友圈 tab, from MainActivity, with posts stored first through the app's controllers. */
public class HomeFeedTest extends FeedTestBase {

    /** A label's 发现 page shows its posts, each as the card of its kind (text, images, video, link). */
    @Test
    public void discoverShowsLabelPostsAsTheirCards() throws Exception {
        // The posts below are published as this user.
        newUser("13930000011");
        // The nanoTime marker differs on every run, and the trailing space stops one marker from
        // prefixing another: "J11-12 " does not match "J11-123 text".
        String m = "J11-" + System.nanoTime() + " ";
        publishText(m + "text", "5");
        // publish takes the post type first ("2" here), then the text, the label "5", an image
        // list, a link, a video path and a cover path; only the slots this kind uses are filled.
        publish("2", m + "image", "5", new ArrayList<>(List.of(PNG)), "", null, null);
        // The video post takes file paths, so the MP4 bytes and the decoded PNG cover are first
        // written to temp files.
        String video = tempFile(".mp4", MP4);
        String cover = tempFile(".png", Base64.getDecoder().decode(PNG));
        publish("3", m + "video", "5", null, "", video, cover);
        // Type "4" puts the URL in the link slot, which gives the post a link card.
        publish("4", m + "link", "5", null, "http://pages.example/Content?id=9", null, null);
        // Adds one comment to the text post through HomeController, so that post's card later
        // reads "1条评论>".
        call(new HomeController(RuntimeEnvironment.getApplication()), 42, 41, idOf(m + "text"), "第一条评论");

        MainActivity main = open(MainActivity.class);
        View page = labelPage(main, "搞笑");
        // The page loads asynchronously, so this waits until all four marked posts are listed.
        await(() -> mine(page, m).size() == 4);
        // The posts are listed newest first, the reverse of publishing order: link was published
        // last and appears first.
        assertEquals(List.of(m + "link", m + "video", m + "image", m + "text"), mine(page, m));
        List<Class<?>> cards = new ArrayList<>();
        View card = null;
        // Collects the holder class of each marked row in list order; card ends as the last marked
        // row, which is the text post carrying the comment.
        for (RecyclerView.ViewHolder row : rows(page)) {
            TextView text = row.itemView.findViewById(R.id.contentText);
            if (text != null && text.getText().toString().startsWith(m)) {
                cards.add(row.getClass());
                card = row.itemView;
            }
        }
        // Each post kind gets its own holder: link → URLViewHolder, video → VideoViewHolder2,
        // image → ImageViewHolder, text → PlainTextViewHolder.
        assertEquals(List.of(URLViewHolder.class, VideoViewHolder2.class, ImageViewHolder.class, PlainTextViewHolder.class), cards);
        // A card's "N条评论>" opens its post (a tap on it reaches its row's listener)
        TextView comments = card.findViewById(R.id.comment_count);
        assertEquals("1条评论>", comments.getText().toString());
        // The click goes to the count's parent view rather than to the TextView itself.
        click((View) comments.getParent());
        assertEquals(DetailsActivity.class.getName(), startedBy(main).getComponent().getClassName());
        RecyclerView list = page.findViewById(R.id.recy_view);
        // Lets 100 ms pass so the list lays out its children before their heights are read.
        pass(100);
        // At least one child that holds a contentText must have a nonzero height, which shows the
        // cards were actually laid out.
        assertTrue("no card laid out on the page", IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .anyMatch(shown -> shown.getHeight() > 0 && shown.findViewById(R.id.contentText) != null));
    }

    /** Re-tapping 生活分享 opens its sub-label grid; choosing 美食 reloads the page by that label id. */
    @Test
    public void subLabelGridReloadsThePageByTheChosenLabel() {
        String m = "J11s-" + System.nanoTime() + " ";
        newUser("13930000012");
        // Label 21 is the one the 美食 choice requests below; label 22 is a sibling sub-label whose
        // post must drop out after that choice.
        publishText(m + "food", "21");
        publishText(m + "travel", "22");
        MainActivity main = open(MainActivity.class);
        View page = labelPage(main, "生活分享");
        // Before any sub-label is chosen, the parent 生活分享 page lists the posts of both sub-labels.
        await(() -> mine(page, m).size() == 2);

        View discover = discover(main).getView();
        // The tab is already selected, so this second tap opens the outer_ll grid rather than
        // switching pages.
        tapText(discover.findViewById(R.id.tab_top_layout), "生活分享");
        assertEquals(View.VISIBLE, discover.findViewById(R.id.outer_ll).getVisibility());
        RecyclerView grid = discover.findViewById(R.id.label_recycle);
        // The grid is measured and laid out by hand at 1080×1000. A RecyclerView with no layout
        // pass has no children, so the count and the tap below need this step.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        assertEquals(3, grid.getChildCount());
        assertTrue(tapText(grid, "美食"));
        // Lets 1100 ms pass before waiting for the reloaded list.
        pass(1100);
        // Only the label-21 post remains, so the page now shows just that label.
        await(() -> mine(page, m).equals(List.of(m + "food")));
        assertTrue(requestedLabelPage("label_id=21", "order_type=1", "page=1"));
    }

    /** On 生活分享 the sort row's third choice is 同城: it asks for order 5 and lists nearest first with distances. */
    @Test
    public void lifeSharingSortsByDistanceUnderNearby() {
        String m = "J11n-" + System.nanoTime() + " ";
        newUser("13930000013");
        // locate sets the position that the next publish carries; each user publishes from a
        // different place.
        locate(121.48, 31.23, "上海市");
        publishText(m + "near", "21");
        nextUser("13930000014");
        locate(121.60, 31.20, "上海市");
        publishText(m + "far", "22");
        nextUser("13930000015");
        // The viewer stands at 121.47, 31.23. "near" is 0.01° of longitude away, about 0.95 km at
        // this latitude, shown as "1km以内". "far" is 0.13° of longitude and 0.03° of latitude away,
        // about 12.8 km, shown as "13km以内".
        locate(121.47, 31.23, "上海市");
        View page = labelPage(open(MainActivity.class), "生活分享");
        await(() -> mine(page, m).size() == 2);
        // Under the default order the newer post, "far", comes first.
        assertEquals(List.of(m + "far", m + "near"), mine(page, m));

        // three_tv is the third choice in the sort row.
        TextView nearby = sortRow(page).itemView.findViewById(R.id.three_tv);
        assertEquals("同城", nearby.getText().toString());
        click(nearby);
        pass(1100);
        await(() -> mine(page, m).equals(List.of(m + "near", m + "far")));
        // requestedLabelPage confirms that the reload asked the backend for order_type=5.
        assertTrue(requestedLabelPage("label_id=2", "order_type=5"));
        assertEquals(List.of("1km以内", "13km以内"), distances(page, m));
    }

    /** 同城 without GPS shows go_setting (→ location settings); with a fix it lists posts nearest first. */
    @Test
    public void nearbyAsksForGpsThenListsByDistance() {
        String m = "J12-" + System.nanoTime() + " ";
        newUser("13930000021");
        locate(121.60, 31.20, "上海市");
        // An empty label puts the post on no particular label; the 同城 page below picks it up by
        // distance.
        publishText(m + "far", "");
        nextUser("13930000022");
        locate(121.48, 31.23, "上海市");
        publishText(m + "near", "");
        nextUser("13930000023");
        // With canUseLocation stored as true and GPS switched off in the shadowed LocationManager,
        // the 同城 page shows location_help instead of a list.
        SharePreferenceUtil.putBoolean("canUseLocation", true);
        Context app = RuntimeEnvironment.getApplication();
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        MainActivity main = open(MainActivity.class);
        View page = labelPage(main, "同城");
        View help = page.findViewById(R.id.location_help);
        await(() -> help.getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.go_setting));
        // While GPS is off, go_setting starts the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedBy(main).getAction());

        // With GPS on and both location permissions granted, the same button only confirms with a
        // toast and starts nothing.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        click(page.findViewById(R.id.go_setting));
        assertEquals("已开启相关设置。", ShadowToast.getTextOfLatestToast());
        // A fix with error code 0 is handed straight to LocationUtil's listener, as the AMap
        // client would deliver it. The viewer stands at the same point as in the test above, so
        // the distances come out the same.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        fix.setCity("上海市");
        try {
            LocationUtil.getInstance(app).onLocationChanged(fix);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        await(() -> mine(page, m).size() == 2);
        // Once a fix arrives, the help block is hidden again.
        assertEquals(View.GONE, help.getVisibility());
        assertEquals(List.of(m + "near", m + "far"), mine(page, m));
        assertEquals(List.of("1km以内", "13km以内"), distances(page, m));
    }

    /** 关注 lists the posts of followed users, with recommended users first on page 1. */
    @Test
    public void followShowsFollowedPostsAndRecommendations() {
        String m = "J13-" + System.nanoTime() + " ";
        // newUser returns the new user's id, which the second user follows below.
        String author = newUser("13930000031");
        publishText(m + "followed", "");
        nextUser("13930000032");
        follow(author);
        SharePreferenceUtil.putBoolean("agreement", true);

        MainActivity main = open(MainActivity.class);
        pyqTab(main, "关注");
        // The 关注 page is the HomeFragment child of the 朋友圈 home fragment.
        View page = children(pyqHome(main), HomeFragment.class).get(0).getView();
        await(() -> mine(page, m).size() == 1);
        // texts(page) must hold exactly the followed post, so no other post text appears on this
        // page.
        assertEquals(List.of(m + "followed"), texts(page));
        // Row 0 is the recommended-users row, which comes ahead of the posts.
        assertTrue(rows(page).get(0) instanceof RecommendViewHolder);
    }

    /** 收藏 lists the posts the user saved (HC103 record_type 1), and only those. */
    @Test
    public void collectionShowsSavedPosts() {
        String m = "J14-" + System.nanoTime() + " ";
        newUser("13930000041");
        publishText(m + "saved", "");
        publishText(m + "unsaved", "");
        // Only the first post is saved, so the second shows that the 收藏 page filters.
        new HomeController(RuntimeEnvironment.getApplication()).sendAsyncMessage(103, idOf(m + "saved"), "1");
        SharePreferenceUtil.putBoolean("agreement", true);

        MainActivity main = open(MainActivity.class);
        pyqTab(main, "收藏");
        MyCollectionFragment collection = children(pyqHome(main), MyCollectionFragment.class).get(0);
        // 收藏 nests a HomeFragment inside MyCollectionFragment; the list lives in that inner
        // fragment.
        View page = children(collection, HomeFragment.class).get(0).getView();
        // Waits for any text at all, then checks for exact equality, so the unsaved post must not
        // appear.
        await(() -> !texts(page).isEmpty());
        assertEquals(List.of(m + "saved"), texts(page));
    }

    /** The notice marquee shows the notices (QUERY_NEWS_LIST type 1); a tap opens its content page. */
    @Test
    public void noticeMarqueeOpensTheNotice() {
        MainActivity main = open(MainActivity.class);
        View page = labelPage(main, "全部");
        View marquee = page.findViewById(R.id.marquee_msg);
        // The marquee fills asynchronously; this waits until it holds the notice text.
        await(() -> find(marquee, "欢迎来到有趣，快去发布你的第一条朋友圈吧") != null);
        // The marquee sits in a container that must be visible too.
        assertEquals(View.VISIBLE, ((View) marquee.getParent()).getVisibility());
        tapText(marquee, "欢迎来到有趣，快去发布你的第一条朋友圈吧");
        Intent web = startedBy(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The notice's content page reaches WebActivity through the "url" extra.
        assertEquals("http://content.example/Content?id=4", web.getStringExtra("url"));
    }

    /** The shortcut row on 全部 opens 资讯 and 文章, switches to 海报, and 早安晚安 opens the check-in. */
    @Test
    public void shortcutRowOpensItsScreens() {
        newUser("13930000061");
        // Waits for the config before MainActivity is opened.
        awaitConfig();
        MainActivity main = open(MainActivity.class);
        View page = labelPage(main, "全部");
        await(() -> rows(page).stream().anyMatch(r -> r instanceof ButtonsViewHolder));
        // No showAd2 value is stored in this test, and no VIP banner row appears.
        assertFalse(rows(page).stream().anyMatch(r -> r instanceof SingleBannerViewHolder));
        View buttons = rows(page).stream().filter(r -> r instanceof ButtonsViewHolder).findFirst().get().itemView;
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.news_ll).getVisibility());

        click(buttons.findViewById(R.id.news_ll));
        assertEquals(NewsActivity.class.getName(), startedBy(main).getComponent().getClassName());
        click(buttons.findViewById(R.id.article_ll));
        assertEquals(ArticleActivity.class.getName(), startedBy(main).getComponent().getClassName());
        click(buttons.findViewById(R.id.morning_ll));
        // 早安晚安 shows a dialog rather than starting an activity.
        await(() -> !ShadowDialog.getShownDialogs().isEmpty());
        click(buttons.findViewById(R.id.poster_ll));
        // 海报 only switches MainActivity's view pager, to page index 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** With isShowAd2(2) on, the VIP banner heads 全部; logged out it opens the log-in, logged in MerchListActivity. */
    @Test
    public void vipBannerOpensMerchListOnceLoggedIn() {
        awaitConfig();
        // Per this test's description, the stored config_showAd2 value is what turns isShowAd2(2)
        // on, so the banner row heads the page.
        SharePreferenceUtil.putString("config_showAd2", "0010:v>0|c=all");
        MainActivity main = open(MainActivity.class);
        View page = labelPage(main, "全部");
        await(() -> rows(page).stream().anyMatch(r -> r instanceof SingleBannerViewHolder));
        View banner = rows(page).stream().filter(r -> r instanceof SingleBannerViewHolder).findFirst().get()
                .itemView.findViewById(R.id.banner);

        // While logged out, the banner sends the user to LoginActivity.
        click(banner);
        assertEquals(LoginActivity.class.getName(), startedBy(main).getComponent().getClassName());
        newUser("13930000062");
        // The same banner view, tapped after newUser logs in, now opens MerchListActivity, so the
        // log-in state is read at tap time.
        click(banner);
        assertEquals(MerchListActivity.class.getName(), startedBy(main).getComponent().getClassName());
    }

    /** 资讯 shows the chosen items; copying puts the text on the clipboard and counts the copy. */
    @Test
    public void newsShowsAndCopies() {
        newUser("13930000071");
        // Reads the copy counter before the tap, so the check below needs exactly one more.
        int copies = backend.counter("copy:0");
        NewsActivity news = open(NewsActivity.class);
        TextView content = news.findViewById(R.id.content);
        // Waits until the loaded item text, which starts with "【天气】", has arrived.
        await(() -> content.getText().toString().startsWith("【天气】"));
        click(news.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) news.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the displayed content exactly.
        assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        await(() -> backend.counter("copy:0") == copies + 1);
    }

    /** With no flow ads and no TopOn fill the feed shows its posts alone; viewing a post counts it. */
    @Test
    public void feedShowsWithoutAdsAndCountsViews() {
        String m = "J18-" + System.nanoTime() + " ";
        newUser("13930000081");
        // Ten posts go on label 4. The last one gets ten extra lines, which makes it long enough
        // to show a "全文" toggle.
        for (int i = 0; i < 9; i++) {
            publishText(m + i, "4");
        }
        publishText(m + "9" + "\n第二行".repeat(10), "4");
        SharePreferenceUtil.putBoolean("agreement", true);
        View page = labelPage(open(MainActivity.class), "正能量");
        await(() -> mine(page, m).size() == 10);
        for (RecyclerView.ViewHolder row : rows(page)) {
            // Checks every row on the page; the holder's class name is the failure message.
            assertFalse(row.getClass().getSimpleName(), row.getItemViewType() == 7 || row.getItemViewType() == 10);
        }
        String id = idOf(m + "9");
        int views = backend.counter("view:" + id);
        // Only laid-out holders are searched, so the long post must actually be on screen.
        List<RecyclerView.ViewHolder> shown = laidOut(page);
        RecyclerView.ViewHolder card = shown.stream()
                .filter(r -> r.itemView.findViewById(R.id.contentText) != null
                        && ((TextView) r.itemView.findViewById(R.id.contentText)).getText().toString().startsWith(m + "9"))
                .findFirst().get();
        TextView more = card.itemView.findViewById(R.id.textPlus);
        assertEquals("全文", more.getText().toString());
        click(more);
        // Opening the full text must raise that post's view counter by exactly one.
        await(() -> backend.counter("view:" + id) == views + 1);
    }
}
