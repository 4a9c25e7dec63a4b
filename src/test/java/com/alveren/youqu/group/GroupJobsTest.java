/*
 * Checks the group screens reached from the 群 tab: browsing, nearby, category, search, the detail
 * screen with its daily QR quota, saving and reporting, creating and validating, the owner's list,
 * putting a group on top, and promotion. Each test seeds groups and users through inherited
 * helpers such as approved, user, save and logIn, opens the screen under Robolectric's native
 * graphics mode, and polls with until because the providers answer asynchronously. viewedToday and
 * complained read state back through GroupProvider: a listener appends the answer to a list, and
 * until waits for that list to fill. groupTab, detail, tapBanner and fill are shared steps that
 * other tests call in this order: open, act, then read back.
 */
package com.alveren.youqu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.CategoryGroupListActivity;
import com.alveren.youqu.activity.EditGroupActivity;
import com.alveren.youqu.activity.GroupDetailActivity;
import com.alveren.youqu.activity.SelectCategoryActivity;
import com.alveren.youqu.activity.GroupMerchListActivity;
import com.alveren.youqu.activity.GroupPromoteActivity;
import com.alveren.youqu.activity.GroupPromoteHistoryListActivity;
import com.alveren.youqu.activity.MyGroupListActivity;
import com.alveren.youqu.activity.SearchGroupActivity;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.bean.GroupQuota;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import com.alveren.youqu.fragment.GroupFragment;
import com.alveren.youqu.poster.PosterScreens;
import com.alveren.youqu.util.LocationUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The groups, from the 群 tab and the screens it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupJobsTest extends GroupScreens {

    /**
     * Taps the bottom 群 button, then returns the first GroupFragment the activity's fragment
     * manager holds; if none has been added yet, the test fails.
     */
    static GroupFragment groupTab(MainActivity main) {
        click(main.findViewById(R.id.group));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) {
                return (GroupFragment) f;
            }
        }
        throw new AssertionError("no group tab");
    }

    /** The group's detail screen, as a tap on the group opens it. */
    static GroupDetailActivity detail(Group g) {
        // Passes the group's id in the "id" extra, the same way a tap on the group does.
        return open(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("id", g.id));
    }

    @Test
    public void browseGroups() {
        // approved takes the owner's phone, the group name and a category id, and returns the
        // stored group.
        Group g = approved("13960000350", "浏览群35", 11);
        MainActivity main = open(MainActivity.class);
        GroupFragment tab = groupTab(main);
        // Switches the tab to its latest list, where the new group appears.
        click(tab.getView().findViewById(R.id.latest));
        until(() -> find(tab.mList, "浏览群35") != null);
        // Also waits for the category pager and the recommended list to load.
        until(() -> texts(tab.mCategoryPager).contains("兴趣") && texts(tab.mRecommendList).contains("的介绍"));
        // A nonzero width shows the row was actually laid out.
        assertTrue(row(tab.mList, "浏览群35").findViewById(R.id.name).getWidth() > 0);
        click(row(tab.mList, "浏览群35").findViewById(R.id.root));
        Intent detail = startedBy(main);
        assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((int) g.id, detail.getIntExtra("id", 0));
        tapBanner(main, tab.mBannerPager);
    }

    /** The groups' banner (type 5) is shown and its tap opens its link. */
    static void tapBanner(Activity screen, ViewPager banners) {
        // Polls until the pager has an adapter and the current page's fragment has created its
        // view; only then can the banner be clicked.
        until(() -> banners.getAdapter() != null && ((FragmentPagerAdapter) banners.getAdapter()).getItem(banners.getCurrentItem()).getView() != null);
        assertEquals(View.VISIBLE, banners.getVisibility());
        click(((FragmentPagerAdapter) banners.getAdapter()).getItem(banners.getCurrentItem()).getView().findViewById(R.id.banner));
        Intent web = startedBy(screen);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://pages.example/Content?id=13", web.getStringExtra("url"));
    }

    /** The nearby tab asks once to use the location, tells a failed fix, and lists groups by distance from a fix. */
    @Test
    public void nearbyListsGroupsByDistance() throws Exception {
        // Both groups belong to one owner. The fix below, at 121.47, 31.23, is about 0.95 km from
        // 近处群35 and about 12.8 km from 远处群35.
        approved("13960000351", "远处群35", 11, 121.60, 31.20);
        approved("13960000351", "近处群35", 11, 121.48, 31.23);
        user("13960000352");
        SharePreferenceUtil.putBoolean("agreement", true);
        // Permissions are granted up front, so the only prompt left is the app's own consent
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        GroupFragment tab = groupTab(open(MainActivity.class));
        until(() -> !texts(tab.mList).isEmpty());
        click(tab.mNearby);
        until(() -> dialogs().contains("使用您的位置信息？"));
        confirm();
        LocationUtil location = LocationUtil.getInstance(RuntimeEnvironment.getApplication());
        AMapLocation fix = new AMapLocation("gps");
        // A nonzero error code makes this fix a failure, which the tab reports in a dialog.
        fix.setErrorCode(12);
        location.onLocationChanged(fix);
        until(() -> dialogs().contains("位置信息获取失败"));
        // Tapping nearby again asks for a new fix; this one sets no error code and carries
        // coordinates.
        click(tab.mNearby);
        fix = new AMapLocation("gps");
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        location.onLocationChanged(fix);
        until(() -> find(tab.mList, "近处群35") != null && find(tab.mList, "远处群35") != null);
        // Comparing adapter positions shows the nearer group is listed first.
        assertTrue(tab.mList.getChildAdapterPosition(row(tab.mList, "近处群35")) < tab.mList.getChildAdapterPosition(row(tab.mList, "远处群35")));
    }

    @Test
    public void browseCategory() {
        approved("13960000360", "摄影群36", 12);
        approved("13960000360", "宝妈群36", 21);
        // Only the id is set on the category; the screen filters by it, so the category-21 group
        // must be absent.
        GroupCategory photo = new GroupCategory();
        photo.id = 12;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryGroupListActivity.class);
        intent.putExtra("category", photo);
        CategoryGroupListActivity screen = open(CategoryGroupListActivity.class, intent);
        until(() -> find(screen.findViewById(R.id.group_list), "摄影群36") != null);
        assertEquals(null, find(screen.findViewById(R.id.group_list), "宝妈群36"));
        until(() -> texts(screen.findViewById(R.id.category_list)).contains("兴趣"));
        tapBanner(screen, screen.findViewById(R.id.banner_pager));
    }

    @Test
    public void searchGroups() {
        approved("13960000370", "搜索群37", 22);
        SearchGroupActivity screen = open(SearchGroupActivity.class);
        EditText keyword = screen.findViewById(R.id.keyword);
        // "群37" is only part of the name, so the search matches on part of the name.
        keyword.setText("群37");
        // The IME search action starts the search; there is no button tap.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> find(screen.findViewById(R.id.list), "搜索群37") != null);
    }

    /** How many QR codes the backend has counted for the logged-in user today, read through the app. */
    static int viewedToday() {
        // The listener appends the quota; until waits for that answer, and the first entry's
        // todayViewed is returned.
        List<GroupQuota> out = new ArrayList<>();
        new GroupProvider(RuntimeEnvironment.getApplication()).getUserQuota(SharePreferenceUtil.getString("uid"), new SimpleDataListener<GroupQuota>() {
            @Override
            public void onDataResponse(String code, GroupQuota quota) {
                out.add(quota);
            }
        });
        until(() -> !out.isEmpty());
        return out.get(0).todayViewed;
    }

    @Test
    public void openGroupAndShareItsQrWithinTheDailyQuota() {
        // The group belongs to one user and is viewed by another, whose quota is counted.
        Group g = approved("13960000380", "详情群38", 31);
        user("13960000381");
        GroupDetailActivity screen = detail(g);
        until(() -> texts(screen.findViewById(R.id.name)).contains("详情群38"));
        assertNotNull(((ImageView) screen.findViewById(R.id.cover)).getDrawable()); // no cover: the default one
        // three a day for a non-VIP (group_quota.userDayViewQuota), each one recorded
        for (int i = 1; i <= 3; i++) {
            click(screen.findViewById(R.id.share_qrcode));
            // A copy of i, because the lambda needs an effectively final value.
            int n = i;
            until(() -> viewedToday() == n);
        }
        // A fourth share in one day goes past the three allowed, so a refusal dialog appears.
        click(screen.findViewById(R.id.share_qrcode));
        until(() -> dialogs().contains("您今天的加群次数已用完"));
        // The refusal dialog is closed before the unlock event is posted.
        latest().dismiss();
        // a watched video unlocks one more
        EventBus.getDefault().post("adClosed");
        until(() -> toast().equals("当前二维码已解锁，请及时保存。"));
        click(screen.findViewById(R.id.share_qrcode));
        // The unlocked share is recorded as the fourth view today.
        until(() -> viewedToday() == 4);
    }

    /** Saving the group's QR puts it in the album folder with a media scan. */
    @Test
    public void saveGroupQrToTheAlbum() throws Exception {
        Group g = approved("13960000382", "保存群38", 31);
        user("13960000383");
        GroupDetailActivity screen = detail(g);
        until(() -> texts(screen.findViewById(R.id.name)).contains("保存群38"));
        // Runs before the download is started.
        PosterScreens.allowFiles();
        click(screen.findViewById(R.id.download_qrcode));
        // FileDownloader hands its reports to the main thread in batches, a few ms apart
        until(() -> {
            // Each poll moves the main looper ahead by 50 ms, so the batched reports get
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return dialogs().contains("二维码保存成功");
        });
        // Checks that the group's QR image landed in the album folder.
        PosterScreens.assertSaved(g.qrcode);
    }

    @Test
    public void reportGroup() throws Exception {
        Group g = approved("13960000390", "举报群39", 31);
        GroupDetailActivity screen = detail(g);
        click(screen.findViewById(R.id.complaint));
        Dialog dialog = latest();
        RadioButton other = dialog.findViewById(R.id.other_reason_radio);
        other.setChecked(true);
        click(dialog.findViewById(R.id.submit));
        // With "other" chosen and no text, the form refuses before anything is sent.
        until(() -> toast().equals("请填写举报原因。"));
        ((EditText) dialog.findViewById(R.id.other_reason)).setText("虚假广告");
        click(dialog.findViewById(R.id.submit));
        // A filled reason is still refused until at least one evidence image is picked.
        until(() -> toast().equals("最少上传一张证据图片。"));
        click(dialog.findViewById(R.id.image1));
        // pick returns the generated image to the screen as if it came from the picker.
        pick(screen, png("evidence", null));
        click(dialog.findViewById(R.id.submit));
        until(() -> toast().equals("已提交举报，请等待管理员审核。"));
        // A successful submit closes the dialog.
        assertFalse(dialog.isShowing());
        // the admin's complaint list now holds it
        assertTrue(complained(screen, g.id, "虚假广告"));
    }

    /** A report keeping the reason checked from the start sends that reason. */
    @Test
    public void reportGroupWithTheDefaultReason() throws Exception {
        Group g = approved("13960000391", "默认举报群39", 31);
        GroupDetailActivity screen = detail(g);
        click(screen.findViewById(R.id.complaint));
        Dialog dialog = latest();
        click(dialog.findViewById(R.id.image1));
        pick(screen, png("evidence", null));
        click(dialog.findViewById(R.id.submit));
        until(() -> toast().equals("已提交举报，请等待管理员审核。"));
        // The reason left checked from the start is 色情低俗.
        assertTrue(complained(screen, g.id, "色情低俗"));
    }

    /** Whether the admin's complaint list holds a complaint about the group with the reason. */
    static boolean complained(Activity screen, int groupId, String reason) {
        List<GroupComplaint> out = new ArrayList<>();
        // Reads page 1 of the admin complaint list, 50 items at most.
        new GroupProvider(screen).queryGroupComplaintAuditList(1, 50, new SimpleDataListener<ArrayList<GroupComplaint>>() {
            @Override
            public void onDataResponse(String code, ArrayList<GroupComplaint> list) {
                out.addAll(list);
                // A null marker is added after the list, so even an empty answer ends the wait;
                // the check below skips the null.
                out.add(null);
            }
        });
        until(() -> !out.isEmpty());
        return out.stream().anyMatch(c -> c != null && c.groupId == groupId && reason.equals(c.reason));
    }

    /** Fills the form as a user does: name, description, a label from SelectCategoryActivity, a picked QR image. */
    static void fill(EditGroupActivity form, String name, String qrText) throws Exception {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.description)).setText(name + "的介绍");
        // The category tap starts SelectCategoryActivity for a result; that exact intent is opened
        // here.
        click(form.findViewById(R.id.select_category));
        SelectCategoryActivity select = open(SelectCategoryActivity.class, shadowOf(form).peekNextStartedActivityForResult().intent);
        ExpandableListView categories = select.findViewById(R.id.category_list);
        until(() -> categories.getExpandableListAdapter() != null && categories.getExpandableListAdapter().getGroupCount() > 0);
        categories.expandGroup(0);
        // After group 0 is expanded, flat position 0 is its header, 1 its first child and 2 its
        // second child (id 12). That child is "兴趣-摄影", as createGroup then asserts.
        categories.performItemClick(null, 2, 12);
        // Sends the selection back to the form as the activity result.
        answer(form, select);
        click(form.findViewById(R.id.one_qrcode));
        // A 群截图 prompt may appear before the picker; it is confirmed only if it is showing.
        if (latest().isShowing() && dialogs().contains("群截图")) {
            confirm();
        }
        // The picked image is built from the name and qrText; a QR text that is not a group link
        // is rejected, as groupFormRefusesMistakes shows.
        pick(form, png(name, qrText));
    }

    @Test
    public void createGroup() throws Exception {
        String uid = user("13960000400");
        MainActivity main = open(MainActivity.class);
        GroupFragment tab = groupTab(main);
        click(tab.getView().findViewById(R.id.create));
        // Waits until the create tap has started an activity, then opens that activity.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        EditGroupActivity form = openStarted(main, EditGroupActivity.class);
        // each picker shows its placeholder before a pick
        for (int picker : new int[]{R.id.cover, R.id.one_qrcode, R.id.qrcode, R.id.owner_qrcode}) {
            assertNotNull(((ImageView) form.findViewById(picker)).getDrawable());
        }
        // Agreement has to come first; without it, save shows the 发布须知 dialog.
        click(form.findViewById(R.id.agree));
        fill(form, "新建群40", "https://weixin.qq.com/g/abc40");
        assertEquals("兴趣-摄影", ((TextView) form.findViewById(R.id.category)).getText().toString());
        click(form.findViewById(R.id.save));
        until(() -> toast().equals("保存成功。"));
        assertTrue(form.isFinishing());
        MyGroupListActivity mine = open(MyGroupListActivity.class);
        // find matches a row's texts joined with "|", so this needs both the name and the category
        // in one row.
        until(() -> find(mine.findViewById(R.id.list), "新建群40|摄影") != null);
        // A new group waits for review.
        assertTrue(texts(row(mine.findViewById(R.id.list), "新建群40")).contains("正在审核中"));
    }

    @Test
    public void manageMyGroups() {
        Group shown = approved("13960000410", "推广群41", 11);
        user("13960000410");
        // The second group is saved without approval, so it starts out pending. The quota label
        // reads 2 of 3.
        save(group(SharePreferenceUtil.getString("uid"), "待审群41", 11));
        MyGroupListActivity screen = open(MyGroupListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        until(() -> find(list, "待审群41") != null && texts(screen.findViewById(R.id.quota)).equals("当前可编辑数2/3|"));
        // Taking the group down marks it 已下架 and lowers the editable count from 2 to 1; resuming
        // sends it back to review.
        click(row(list, "待审群41").findViewById(R.id.remove));
        until(() -> texts(row(list, "待审群41")).contains("已下架"));
        until(() -> texts(screen.findViewById(R.id.quota)).equals("当前可编辑数1/3|"));
        click(row(list, "待审群41").findViewById(R.id.resume));
        until(() -> texts(row(list, "待审群41")).contains("正在审核中"));
        click(row(list, "推广群41").findViewById(R.id.promotion));
        Intent merch = startedBy(screen);
        assertEquals(GroupMerchListActivity.class.getName(), merch.getComponent().getClassName());
        assertEquals((int) shown.id, merch.getIntExtra("id", 0));
        click(row(list, "推广群41").findViewById(R.id.show_promotion_data));
        // Opens the started history screen; with no promotions yet it shows the empty-history
        // dialog.
        open(GroupPromoteHistoryListActivity.class, startedBy(screen));
        until(() -> dialogs().contains("暂未查询到历史推广数据"));
    }

    /** An admin sets a group of theirs on top (after a confirm), which lists it first, and takes it off again. */
    @Test
    public void setGroupOnTop() {
        // logIn returns the admin's uid, and the group is saved under it.
        save(group(logIn("13800000000", "admin123"), "置顶群41", 11));
        MyGroupListActivity mine = open(MyGroupListActivity.class);
        RecyclerView list = mine.findViewById(R.id.list);
        until(() -> find(list, "置顶群41") != null);
        click(row(list, "置顶群41").findViewById(R.id.is_top));
        until(() -> dialogs().contains("确定要置顶群【置顶群41】吗？"));
        confirm();
        // Once on top, the row's button reads 取消置顶; the "|" marks bound a whole text.
        until(() -> texts(row(list, "置顶群41")).contains("|取消置顶|"));
        GroupFragment tab = groupTab(open(MainActivity.class));
        // The group now heads the 群 tab's list.
        until(() -> tab.mList.getChildCount() > 0 && texts(tab.mList.getChildAt(0)).contains("置顶群41"));
        // The owner list screen stays open, so the same row can be tapped again to take the group
        // off top.
        click(row(list, "置顶群41").findViewById(R.id.is_top));
        until(() -> dialogs().contains("确定要取消置顶群【置顶群41】吗？"));
        confirm();
        until(() -> texts(row(list, "置顶群41")).contains("|置顶|"));
    }

    @Test
    public void promoteGroup() {
        Group g = approved("13960000420", "推广群42", 22);
        user("13960000420");
        MainActivity main = open(MainActivity.class);
        // The pager's banner pages hold views with the same id, so take the tab's own 群推广 beside the pager.
        ViewPager pager = groupTab(main).mBannerPager;
        ViewGroup bar = (ViewGroup) pager.getParent();
        // The view right after the pager in its parent is the tab's own 群推广 entry.
        click(bar.getChildAt(bar.indexOfChild(pager) + 1));
        GroupPromoteActivity screen = openStarted(main, GroupPromoteActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        until(() -> find(list, "推广群42") != null);
        click(row(list, "推广群42").findViewById(R.id.go_promote));
        Intent merch = startedBy(screen);
        assertEquals(GroupMerchListActivity.class.getName(), merch.getComponent().getClassName());
        assertEquals((int) g.id, merch.getIntExtra("id", 0));
    }

    @Test
    public void groupFormRefusesMistakes() throws Exception {
        user("13960000401");
        EditGroupActivity form = open(EditGroupActivity.class);
        click(form.findViewById(R.id.save));
        // The checks run in a fixed order: agreement, name, name length, description, category,
        // then QR. Each save below fixes one step and meets the next.
        until(() -> dialogs().contains("请先阅读并同意《发布须知》才能发布微信群哦。"));
        latest().dismiss();
        click(form.findViewById(R.id.agree));
        click(form.findViewById(R.id.save));
        until(() -> toast().equals("请先填写群名"));
        ((EditText) form.findViewById(R.id.name)).setText("一二三四五六七八九十一二三");
        click(form.findViewById(R.id.save));
        until(() -> toast().equals("群名不得超过12个字符"));
        ((EditText) form.findViewById(R.id.name)).setText("表单群40");
        click(form.findViewById(R.id.save));
        until(() -> toast().equals("请先填写群介绍"));
        ((EditText) form.findViewById(R.id.description)).setText("介绍");
        click(form.findViewById(R.id.save));
        until(() -> toast().equals("请先选择一个群标签"));
        // Fills every field, but with a QR that is not a group link, which the pick rejects.
        fill(form, "表单群40", "https://example.com/not-a-group");
        until(() -> toast().equals("非有效的微信群二维码图片"));
        click(form.findViewById(R.id.save));
        // The rejected image was not kept, so save still asks for a QR.
        until(() -> toast().equals("请先上传群二维码图片"));
    }

    @Test
    public void createStopsAtTheQuota() {
        // The same phone each time, so all three groups belong to one user and use up the three
        // creations that the "x/3" label elsewhere allows.
        for (int i = 1; i <= 3; i++) {
            user("13960000402");
            save(group(SharePreferenceUtil.getString("uid"), "额度群" + i, 11));
        }
        MainActivity main = open(MainActivity.class);
        click(groupTab(main).getView().findViewById(R.id.create));
        until(() -> dialogs().contains("您的群创建次数已用完"));
        // The refusal starts no activity.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }
}
