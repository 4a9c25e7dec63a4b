/*
 * Drives the post-publishing flow end to end under Robolectric. It covers the form's refusals, the
 * confirm dialogs, the video length limit, the watermark, the admin-only fields, editing, the
 * topic, label, type and author pickers, and the album cover. Most tests build an Intent with
 * extras such as "img" or "Video_Url", open PublishInforActivity with it, fill content_tv and
 * click submit_btn. They then await the screen finishing and read the app's ToastDialog text.
 * Stored posts are checked by querying the app's own controllers rather than the screens: post()
 * searches through HomeController by the post's text, so each test publishes text no other post in
 * the run uses.
 */
package com.alveren.youqu.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.AuthorActivity;
import com.alveren.youqu.activity.EditActivity;
import com.alveren.youqu.activity.LabelSelectActivity;
import com.alveren.youqu.activity.PublishInforActivity;
import com.alveren.youqu.activity.SearchAndSetThemeActivity;
import com.alveren.youqu.activity.SelectTypeActivity;
import com.alveren.youqu.activity.ThemeSelectActivity;
import com.alveren.youqu.activity.UserContentListActivity;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.LabelItemBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.bean.TopicBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * Inherits the screen helpers (toast, tap, shows, picked, later, answer) and uses the session,
 * activity and waiting helpers of AppTest, such as newUser, logIn, open, child, back and await.
 */
public class PublishTest extends PublishScreens {

    /** 朋友圈 camera_btn → PublishSelectDialog → picker → PublishInforActivity → stored and listed. */
    @Test
    public void publishAPhotoFromTheFeed() throws Exception {
        // The returned uid opens this user's own album at the end, where the new post must be
        // listed.
        String uid = newUser("13950000001");
        // An external storage dir plus the storage permission lets the feed's camera button go on
        // to the picker rather than stopping at a storage check.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class);
        idle();
        main.findViewById(R.id.camera_btn).performClick();
        ((AlertDialog) dialogWith(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Resets the picker's double-open guard; a picker opened in an earlier test within 600 ms
        // of this test's restarted clock would otherwise swallow this open.
        later();
        dialogWith(R.id.publish_album).findViewById(R.id.publish_album).performClick();
        // Hands the picker intent that main started a result carrying one freshly written PNG, as
        // if the user had picked it.
        shadowOf(main).receiveResult(startedBy(main), android.app.Activity.RESULT_OK, picked(photo("cat")));

        // main answers the picker result by starting the form; that started intent, with the
        // picked photo in its extras, opens the form here.
        PublishInforActivity screen = open(PublishInforActivity.class, startedBy(main));
        ((EditText) screen.findViewById(R.id.content_tv)).setText("猫咪晒太阳");
        screen.findViewById(R.id.submit_btn).performClick();
        // Publishing runs off the main thread, so the test polls until the form closes itself
        // before reading the toast.
        await(screen::isFinishing);
        assertEquals("发布成功，等待审核", toast());

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), UserContentListActivity.class).putExtra("uid", uid);
        UserContentListActivity album = open(UserContentListActivity.class, mine);
        await(() -> shows(album, "猫咪晒太阳"));
    }

    /** The publish form's checks: nothing → "请填写好相关信息"; only the "+" tile → "至少上传一张图片". */
    @Test
    public void publishFormRefusesEmptyPosts() {
        newUser("13950000002");
        // No extras at all, and no text either, so the form's first check fires.
        PublishInforActivity empty = open(PublishInforActivity.class);
        empty.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写好相关信息", toast());
        // A refused submit must leave the form open.
        assertFalse(empty.isFinishing());

        // An empty "img" list gives a form whose grid holds only the add tile, so text alone is
        // not enough here.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), PublishInforActivity.class)
                .putStringArrayListExtra("img", new ArrayList<>());
        PublishInforActivity plusOnly = open(PublishInforActivity.class, none);
        ((EditText) plusOnly.findViewById(R.id.content_tv)).setText("只有加号");
        plusOnly.findViewById(R.id.submit_btn).performClick();
        assertEquals("至少上传一张图片", toast());
        assertFalse(plusOnly.isFinishing());
    }

    /**
     * The publish confirms, each a nested loop: a post of images without text asks first; text of
     * more than 10 characters goes to the duplicate check, and text already posted asks again.
     * 取消 keeps the form; 确定 publishes.
     */
    @Test
    public void publishConfirmsBlankTextAndRepeatedText() throws Exception {
        newUser("13950000003");
        ShadowEnvironment.addExternalDir("sdcard");
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), PublishInforActivity.class)
                .putStringArrayListExtra("img", new ArrayList<>(List.of(photo("sun"))));
        PublishInforActivity blank = open(PublishInforActivity.class, photos);
        // clickNested returns the messages of the confirm dialogs it passed through;
        // BUTTON_NEGATIVE answers 取消, so exactly one confirm appears and the form stays.
        assertEquals(List.of("正文为空会降低上热门的几率，确认要发布吗？"),
                clickNested(blank.findViewById(R.id.submit_btn), DialogInterface.BUTTON_NEGATIVE));
        assertFalse(blank.isFinishing());

        // Sixteen characters, over the 10-character limit, so this text is sent to the duplicate
        // check.
        String text = "今天的晚霞真好看，大家快出来看呀";
        PublishInforActivity first = open(PublishInforActivity.class);
        ((EditText) first.findViewById(R.id.content_tv)).setText(text);
        // First time this text is posted: no confirm appears, so the list is empty and the post
        // goes straight out.
        assertTrue(clickNested(first.findViewById(R.id.submit_btn)).isEmpty());
        await(first::isFinishing);

        PublishInforActivity again = open(PublishInforActivity.class);
        ((EditText) again.findViewById(R.id.content_tv)).setText(text);
        String repeated = "已有用户发布过相似内容，重复发布会降低上热门的几率，确认要发布吗？";
        // The same 16-character text now matches the earlier post, so the repeat confirm appears;
        // 取消 leaves the form open.
        assertEquals(List.of(repeated), clickNested(again.findViewById(R.id.submit_btn), DialogInterface.BUTTON_NEGATIVE));
        assertFalse(again.isFinishing());
        // The same dialog again, this time answered with 确定, which publishes despite the
        // duplicate.
        assertEquals(List.of(repeated), clickNested(again.findViewById(R.id.submit_btn), DialogInterface.BUTTON_POSITIVE));
        await(again::isFinishing);
        assertEquals("发布成功，等待审核", toast());
    }

    /** Publishing with a video: one of over 3 minutes is refused; a shorter one is published. */
    @Test
    public void publishAVideoOfUpToThreeMinutes() throws Exception {
        newUser("13950000004");
        // tempFile writes the MP4 bytes to a file whose path the form reads as the "Video_Url"
        // extra.
        String video = tempFile(".mp4", MP4);
        // Gives the shadow retriever a frame for this path, so reading a frame from the video
        // yields a bitmap instead of nothing.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // Durations are in milliseconds: 185000 is 3 min 5 s, over the 180000 ms of three minutes,
        // so submit must be refused.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "185000");
        Intent withVideo = new Intent(RuntimeEnvironment.getApplication(), PublishInforActivity.class).putExtra("Video_Url", video);
        PublishInforActivity tooLong = open(PublishInforActivity.class, withVideo);
        ((EditText) tooLong.findViewById(R.id.content_tv)).setText("长视频");
        tooLong.findViewById(R.id.submit_btn).performClick();
        assertEquals("视频长度超过3分钟限制", toast());
        assertFalse(tooLong.isFinishing());

        // Replacing the duration with 59000 ms, under a minute, on the same path lets the second
        // form through the length check.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "59000");
        PublishInforActivity screen = open(PublishInforActivity.class, withVideo);
        ((EditText) screen.findViewById(R.id.content_tv)).setText("短视频");
        screen.findViewById(R.id.submit_btn).performClick();
        await(screen::isFinishing);
        assertEquals("发布成功，等待审核", toast());
    }

    /** Publishing with 水印 on: a photo post is stored with its photo; a video goes through ffmpeg and the post is stored with the marked video. */
    @Test
    public void publishWithTheWatermark() throws Exception {
        newUser("13950000006");
        ShadowEnvironment.addExternalDir("sdcard");
        String image = photo("marked");
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), PublishInforActivity.class)
                .putStringArrayListExtra("img", new ArrayList<>(List.of(image)));
        publishMarked(photos, "水印照片");
        // The stored photo must equal the picked file byte for byte, fetched from the URL the post
        // holds.
        assertArrayEquals(Files.readAllBytes(Paths.get(image)), bytes(post("水印照片").getImages_list().get(0).getImg_url()));

        // An empty file only reserves the .mp4 path; ffmpeg's -y then overwrites it.
        String video = tempFile(".mp4", new byte[0]);
        // Writes a one-second 64x64 red clip encoded as MPEG-4; exit code 0 is required, so ffmpeg
        // must be on the test machine's PATH.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1",
                "-c:v", "mpeg4", video).inheritIO().start().waitFor());
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        Intent withVideo = new Intent(RuntimeEnvironment.getApplication(), PublishInforActivity.class).putExtra("Video_Url", video);
        publishMarked(withVideo, "水印视频");
        // the stored video is the one that ffmpeg wrote with the mark (H.264): an MP4 unlike the picked one (MPEG-4)
        byte[] stored = bytes(post("水印视频").getVideo_url());
        // An MP4 begins with a box whose four bytes at offset 4 read "ftyp", so the stored bytes
        // are at least a real MP4 container.
        assertEquals("ftyp", new String(stored, 4, 4));
        assertFalse(Arrays.equals(Files.readAllBytes(Paths.get(video)), stored));
    }

    /** Publishes the form's content with 水印 on. */
    private static void publishMarked(Intent intent, String text) {
        PublishInforActivity screen = open(PublishInforActivity.class, intent);
        ((EditText) screen.findViewById(R.id.content_tv)).setText(text);
        // Tapping watermark_layout switches 水印 on; idle lets the toggle's handler run before
        // submit.
        screen.findViewById(R.id.watermark_layout).performClick();
        idle();
        screen.findViewById(R.id.submit_btn).performClick();
        await(screen::isFinishing);
        assertEquals("发布成功，等待审核", toast());
    }

    /**
     * Publishing for an admin, with the topic, label and type pickers as it reaches them: the type (SelectTypeActivity), a label
     * (LabelSelectActivity) and a topic (ThemeSelectActivity) go out with the post, and EditActivity
     * (the post editor) shows them again from what the backend stored.
     */
    @Test
    public void adminFieldsAreSentAndPrefilledForEditing() {
        logIn("13800000000", "admin123");
        PublishInforActivity screen = open(PublishInforActivity.class);
        // Only an admin sees is_admin_layout, so this also checks that the login took effect.
        assertTrue(screen.findViewById(R.id.is_admin_layout).isShown());

        screen.findViewById(R.id.hot_layout).performClick();
        // child returns the activity the form started for a result; back returns its result to the
        // form.
        SelectTypeActivity type = child(screen, SelectTypeActivity.class);
        // tap climbs from the "是" text up to the row that has a click listener.
        tap(type, "是");
        type.findViewById(R.id.submit_btn).performClick();
        back(type);

        screen.findViewById(R.id.labelFlow_layout).performClick();
        LabelSelectActivity labels = child(screen, LabelSelectActivity.class);
        ExpandableListView groups = labels.findViewById(R.id.recy_view);
        await(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
        // Stays -1 if no group is named 搞笑; if several are, the last one wins.
        int funny = -1;
        for (int i = 0; i < groups.getExpandableListAdapter().getGroupCount(); i++) {
            if ("搞笑".equals(((LabelItemBean.ResultBean) groups.getExpandableListAdapter().getGroup(i)).getName())) {
                funny = i;
            }
        }
        // Clicking a group goes through its flat list position, so the group index is packed and
        // then mapped to a flat row.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(funny)), 0);
        labels.findViewById(R.id.submit_btn).performClick();
        back(labels);

        // The topic add button is reached by its text, so tap walks up to the view that listens.
        tap(screen, "#选择话题#");
        ThemeSelectActivity themes = child(screen, ThemeSelectActivity.class);
        tap(themes, "#今日份快乐#");
        themes.findViewById(R.id.submit_btn).performClick();
        back(themes);

        ((EditText) screen.findViewById(R.id.keyword_ed)).setText("管理员,热帖");
        ((EditText) screen.findViewById(R.id.content_tv)).setText("管理员热帖一");
        screen.findViewById(R.id.submit_btn).performClick();
        await(screen::isFinishing);
        // For an admin the toast reads 发布成功 without the 等待审核 part seen for ordinary users.
        assertEquals("发布成功", toast());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("Content_Id", postId("管理员热帖一"));
        EditActivity editor = open(EditActivity.class, edit);
        // The editor fills itself from the backend asynchronously, so the test waits for the text
        // before reading the other fields.
        await(() -> "管理员热帖一".equals(((EditText) editor.findViewById(R.id.content_ed)).getText().toString()));
        assertEquals("是", ((TextView) editor.findViewById(R.id.isHot_tx)).getText().toString());
        // istop was never set, so 否 shows that untouched fields come back with their default.
        assertEquals("否", ((TextView) editor.findViewById(R.id.istop_tx)).getText().toString());
        assertEquals("管理员,热帖", ((EditText) editor.findViewById(R.id.keyword_ed)).getText().toString());
        assertTrue(shows(editor, "搞笑"));
        assertTrue(shows(editor, "#今日份快乐#"));
    }

    /** EditActivity saves the changed text (EDIT_CONTENT_URL); an emptied text post → "内容不能为空"; blanks → refused, the post unchanged. */
    @Test
    public void editAPost() {
        newUser("13950000003");
        PublishInforActivity screen = open(PublishInforActivity.class);
        ((EditText) screen.findViewById(R.id.content_tv)).setText("今天下雨了");
        screen.findViewById(R.id.submit_btn).performClick();
        await(screen::isFinishing);

        String id = postId("今天下雨了");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("Content_Id", id);
        EditActivity editor = open(EditActivity.class, edit);
        EditText text = editor.findViewById(R.id.content_ed);
        await(() -> "今天下雨了".equals(text.getText().toString()));
        // An empty text and a text of spaces are refused with different messages.
        text.setText("");
        editor.findViewById(R.id.submit_btn).performClick();
        assertEquals("内容不能为空", toast());
        text.setText("   ");
        editor.findViewById(R.id.submit_btn).performClick();
        // The blanks refusal is awaited rather than asserted at once, so it may arrive after a
        // round trip.
        await(() -> "请填写好相关信息".equals(toast()));
        // The search still finds the old text under the same id, so the refused save changed
        // nothing.
        assertEquals(id, postId("今天下雨了"));

        text.setText("今天转晴了");
        editor.findViewById(R.id.submit_btn).performClick();
        await(editor::isFinishing);
        assertEquals("修改成功", toast());
        // The edited text is found under the original id, so the edit changes the post rather than
        // adding a new one.
        assertEquals(id, postId("今天转晴了"));
    }

    /** The topic picker needs a choice; a created topic must be named and without commas, then is stored. */
    @Test
    public void chooseAndCreateTopics() {
        newUser("13950000004");
        // The list handed in holds only the add button's text, so no real topic is chosen yet.
        ThemeSelectActivity themes = open(ThemeSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeSelectActivity.class)
                        .putStringArrayListExtra("Topic_Datas_List", new ArrayList<>(List.of("#选择话题#"))));
        // Waits for the topic list to load before trying submit without a choice.
        await(() -> shows(themes, "#早安打卡#"));
        themes.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择话题", toast());

        tap(themes, "设置话题");
        SearchAndSetThemeActivity create = child(themes, SearchAndSetThemeActivity.class);
        EditText name = create.findViewById(R.id.search_ed);
        create.findViewById(R.id.set_theme_tx).performClick();
        assertEquals("话题不能为空", toast());
        name.setText("周末,出游");
        create.findViewById(R.id.set_theme_tx).performClick();
        assertEquals("话题不支持逗号", toast());
        name.setText("周末出游");
        create.findViewById(R.id.set_theme_tx).performClick();
        await(create::isFinishing);
        back(create);
        // Creating a topic closes both screens, and the picker's result carries the new name as
        // its only topic.
        assertTrue(themes.isFinishing());
        assertEquals(List.of("周末出游"), shadowOf(themes).getResultIntent().getStringArrayListExtra("Theme_Name"));

        TopicBean[] found = new TopicBean[1];
        PublishInforController topics = new PublishInforController(RuntimeEnvironment.getApplication());
        // The listener ignores the message tag and takes the first argument as the topic lookup's
        // result.
        topics.setListener((what, args) -> found[0] = (TopicBean) args[0]);
        // Looks the new topic up by name through the same controller the form uses, so it must be
        // stored and not just returned.
        topics.sendAsyncMessage(45, "周末出游");
        await(() -> found[0] != null);
        assertEquals("周末出游", found[0].getResult().get(0).getTopic_name());
    }

    /** Three topics picked in ThemeSelectActivity take the add button's place, and all three go out with the post. */
    @Test
    public void publishWithThreeTopics() {
        newUser("13950000012");
        PublishInforActivity screen = open(PublishInforActivity.class);
        tap(screen, "#选择话题#");
        ThemeSelectActivity themes = child(screen, ThemeSelectActivity.class);
        tap(themes, "#早安打卡#");
        tap(themes, "#今日份快乐#");
        tap(themes, "#生活小确幸#");
        themes.findViewById(R.id.submit_btn).performClick();
        back(themes);
        // With three topics chosen, the add button's text is gone from the form.
        assertFalse(shows(screen, "#选择话题#"));
        ((EditText) screen.findViewById(R.id.content_tv)).setText("三个话题的帖子");
        screen.findViewById(R.id.submit_btn).performClick();
        await(screen::isFinishing);
        // The post stores its topics joined by commas, in the order they were tapped and without
        // the # marks.
        assertEquals("早安打卡,今日份快乐,生活小确幸", post("三个话题的帖子").getTheme_list());
    }

    /** The label and type pickers refuse to close without a choice. */
    @Test
    public void labelsAndTypesNeedAChoice() {
        logIn("13800000000", "admin123");
        LabelSelectActivity labels = open(LabelSelectActivity.class);
        await(() -> shows(labels, "搞笑"));
        labels.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择标签", toast());
        assertFalse(labels.isFinishing());

        SelectTypeActivity type = open(SelectTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectTypeActivity.class).putExtra("Select_Type", 4));
        assertTrue(shows(type, "是否置顶"));
        type.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择类型", toast());
        assertFalse(type.isFinishing());
    }

    /** One's own album cover → picker → MODIFY_ALBUM_COVER → "提交成功", then the cover is in review. */
    @Test
    public void changeTheAlbumCover() throws Exception {
        String uid = newUser("13950000005");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), UserContentListActivity.class).putExtra("uid", uid);
        UserContentListActivity album = open(UserContentListActivity.class, mine);
        await(() -> shows(album, "轻触设置相册封面"));
        later();
        // The cover is looked up from the window's decor view rather than from the activity.
        album.getWindow().getDecorView().findViewById(R.id.cover).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(album).receiveResult(startedBy(album), android.app.Activity.RESULT_OK, picked(photo("cover")));
        // This confirmation comes as a platform Toast, so it is read through ShadowToast instead
        // of toast().
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the cover is sent, the set-cover hint disappears from the album.
        await(() -> !shows(album, "轻触设置相册封面"));

        UserContentListActivity again = open(UserContentListActivity.class, mine);
        await(() -> "封面正在审核".equals(((TextView) again.getWindow().getDecorView().findViewById(R.id.click_tips)).getText().toString()));
    }

    /** The id of the newest post whose text has the words, found through the app's search (HomeController 79). */
    static String postId(String words) {
        // The post search assumes the first result is the matching post.
        return post(words).getId();
    }

    /**
     * Runs the app's search for the words and returns the first hit; if nothing matches, get(0)
     * throws.
     */
    static DetailBean.ResultEntity post(String words) {
        // A one-element array lets the callback lambda store its result in a local variable.
        HomeIndexBean[] found = new HomeIndexBean[1];
        HomeController search = new HomeController(RuntimeEnvironment.getApplication());
        search.setListener((what, args) -> {
            // Only a callback tagged 80 carries the HomeIndexBean; any other callback is ignored.
            if (what == 80) {
                found[0] = (HomeIndexBean) args[0];
            }
        });
        // Sends the words with the other search arguments fixed; the reply arrives on the
        // listener, which await then polls for.
        search.sendAsyncMessage(79, words, "1", "", 1, 10);
        await(() -> found[0] != null);
        return found[0].getResult().get(0);
    }

    /**
     * Reads the whole body at a stored post's URL, so stored media can be compared byte by byte.
     */
    static byte[] bytes(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Admin author: the author field → AuthorActivity lists the backend's authors; one is needed, and the one picked comes back to the form. */
    @Test
    public void adminPicksThePostsAuthor() {
        newUser("13950000011");
        logIn("13800000000", "admin123");
        PublishInforActivity screen = open(PublishInforActivity.class);
        screen.findViewById(R.id.author_layout).performClick();
        AuthorActivity authors = child(screen, AuthorActivity.class);
        RecyclerView list = authors.findViewById(R.id.recy_view);
        // The author list loads from the backend, so the test waits for at least one row before
        // trying submit.
        await(() -> list.getAdapter().getItemCount() > 0);
        authors.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择作者", toast());
        assertFalse(authors.isFinishing());

        // Measures and lays out the screen at 1080x1920 so that the rows are in the view tree
        // before their texts are read.
        laidOut(authors);
        // Takes the first visible text in the list that is neither empty nor 有趣小编; orElseThrow
        // fails the test if there is none.
        String name = texts(list).stream().filter(t -> !t.isEmpty() && !t.equals("有趣小编")).findFirst().orElseThrow();
        tap(authors, name);
        authors.findViewById(R.id.submit_btn).performClick();
        back(authors);
        // The chosen author's name comes back to the form's author_tx.
        assertEquals(name, ((TextView) screen.findViewById(R.id.author_tx)).getText().toString());
    }
}
