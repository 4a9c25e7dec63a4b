package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ContentListActivity;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.EditActivity;
import com.alveren.youqu.activity.EditLinkActivity;
import com.alveren.youqu.activity.ThemeActivity;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.controller.HomeController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ManageTest extends DetailTest {

    static ThemeActivity topic(String topic) {
        return open(ThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class).putExtra("Topic_type", topic));
    }

    /** Waits until the list shows (or no longer shows) the text, laying it out on each try. */
    static void awaitShown(RecyclerView list, String text, boolean shown) {
        await(() -> {
            row(list, 0);
            return (withText(list, text) != null) == shown;
        });
    }

    /** The post as the detail request (HC50) answers it. */
    static DetailBean post(String id) {
        return (DetailBean) call(new HomeController(RuntimeEnvironment.getApplication()), 50, 49, id);
    }

    /** The author deletes a post from its card after confirming; it leaves the list. */
    @Test
    public void deletesOwnPostFromItsCard() {
        newUser("13940000071");
        publishText("管理一", "马上要删除的内容");
        RecyclerView list = topic("管理一").findViewById(R.id.recy_view);
        await(() -> withText(list, "马上要删除的内容") != null && list.findViewById(R.id.deleteBtn) != null);
        click(list.findViewById(R.id.deleteBtn));
        tapInDialog("确定");
        awaitShown(list, "马上要删除的内容", false);
        assertNull(withText(list, "马上要删除的内容"));
    }

    /** The author deletes a post from its detail screen after confirming; the screen closes and the post is gone. */
    @Test
    public void deletesOwnPostFromItsDetail() {
        newUser("13940000075");
        String id = publishText("管理五", "在详情里删除的内容");
        DetailsActivity screen = openPost(id);
        click(screen.findViewById(R.id.deleteBtn));
        tapInDialog("确定");
        await(screen::isFinishing);
        assertEquals("error", post(id).getCode());
    }

    /** A favourite's card in 我的收藏 un-collects it (HC122) after "确定取消？"; it leaves the list. */
    @Test
    public void unCollectsAFavouriteFromItsCard() {
        newUser("13940000072");
        String id = publishText("管理二", "收藏了又不想要了");
        new HomeController(RuntimeEnvironment.getApplication()).sendAsyncMessage(103, id, "1"); // saving collects
        await(() -> backend.counter("save:" + id) == 1);
        ContentListActivity screen = open(ContentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class).putExtra("type", 1));
        RecyclerView list = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recy_view);
        awaitShown(list, "收藏了又不想要了", true);
        click(list.findViewById(R.id.cancelCollectBtn));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定取消？"));
        tapInDialog("确定");
        awaitShown(list, "收藏了又不想要了", false);
    }

    /** An admin's card of another user's post offers edit (→ EditActivity with Content_Id) and delete. */
    @Test
    public void adminEditsAndDeletesAnotherUsersPost() {
        newUser("13940000073");
        String id = publishText("管理三", "请管理员处理这条");
        logIn("13800000000", "admin123");
        ThemeActivity screen = topic("管理三");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        awaitShown(list, "请管理员处理这条", true);
        assertEquals(View.VISIBLE, list.findViewById(R.id.editBtn).getVisibility());
        click(list.findViewById(R.id.editBtn));
        Intent edit = startedBy(screen);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getStringExtra("Content_Id"));
        click(list.findViewById(R.id.deleteBtn));
        tapInDialog("确定");
        awaitShown(list, "请管理员处理这条", false);
    }

    /** An admin edits a link post in EditLinkActivity: a title is needed; the change is saved and the screen closes; a later save keeps the ad flag. */
    @Test
    public void adminEditsALinkPost() {
        newUser("13940000074");
        String id = publish("4", "管理四", "分享一个链接", null, "http://site.example/page");
        logIn("13800000000", "admin123");
        ThemeActivity screen = topic("管理四");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        awaitShown(list, "分享一个链接", true);
        click(list.findViewById(R.id.editBtn));
        Intent edit = startedBy(screen);
        assertEquals(EditLinkActivity.class.getName(), edit.getComponent().getClassName());
        EditLinkActivity editor = open(EditLinkActivity.class, edit);
        EditText link = editor.findViewById(R.id.link_ed);
        await(() -> "http://site.example/page".equals(link.getText().toString()));
        assertNotNull(((ImageView) editor.findViewById(R.id.cover_img)).getDrawable()); // no cover yet: 添加
        ((EditText) editor.findViewById(R.id.linkTitle_ed)).setText("");
        click(editor.findViewById(R.id.submit_btn));
        assertEquals("链接标题不能为空", dialogText(R.id.content_tx));
        ((EditText) editor.findViewById(R.id.linkTitle_ed)).setText("一个网页");
        ((EditText) editor.findViewById(R.id.content_ed)).setText("改过的链接文案");
        click(editor.findViewById(R.id.ad_layout));
        shadowOf(editor).receiveResult(startedBy(editor), Activity.RESULT_OK, new Intent().putExtra("Type_Data", "是"));
        click(editor.findViewById(R.id.submit_btn));
        await(editor::isFinishing);
        assertNotNull(withText(openPost(id).getWindow().getDecorView(), "改过的链接文案"));

        // saved again without touching 广告, the post stays an ad
        EditLinkActivity again = open(EditLinkActivity.class, edit);
        await(() -> "改过的链接文案".equals(((EditText) again.findViewById(R.id.content_ed)).getText().toString()));
        click(again.findViewById(R.id.submit_btn));
        await(again::isFinishing);
        assertEquals(1, post(id).getResult().getAd_type());
    }
}
