/*
 * Exercises the admin's review powers end to end: users are created and content is published
 * through the app's own controllers and providers, then the admin logs in, opens a review screen
 * from the 我的 tab, acts on rows, and reads the result back as the stored post, group or counter.
 * Tests record a start time or create data as a normal user, switch to the admin with logIn, act,
 * wait for the list or toast to change, then assert on stored fields such as is_show, no_why and
 * status. Each test uses its own phones and marked texts, so rows are found by text.
 */
package com.alveren.youqu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.EditActivity;
import com.alveren.youqu.activity.EditExamineActivity;
import com.alveren.youqu.activity.FeedBackActivity;
import com.alveren.youqu.activity.GroupAuditListActivity;
import com.alveren.youqu.activity.GroupComplaintAuditListActivity;
import com.alveren.youqu.activity.LetterDetailActivity;
import com.alveren.youqu.activity.MessageActivity;
import com.alveren.youqu.activity.MyExamineActivity;
import com.alveren.youqu.activity.PosterActivity;
import com.alveren.youqu.activity.PublishInforActivity;
import com.alveren.youqu.activity.ReportsActivity;
import com.alveren.youqu.activity.SearchActivity;
import com.alveren.youqu.activity.SelectTypeActivity;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.message.MessageTest;
import com.alveren.youqu.poster.PosterTest;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Admin review: posts, groups, complaints, statistics. Phones 1398000xxxx. */
public class AdminTest extends AdminScreens {

    // ---- post review ----

    /** 我的 → 审核 lists pending posts; 通过 approves one, 不通过 with a reason rejects another. */
    @Test
    public void reviewPostsFromMine() {
        // Taken before publishing; reviewSince sets the picker to this second, so the list starts
        // no later than the two new posts.
        long since = System.currentTimeMillis();
        newUser("13980000621");
        publish("审核通过6201");
        publish("审核驳回6202");
        MyExamineActivity screen = reviewSince(since, "审核通过6201", "审核驳回6202");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        // Ids are read while the rows exist: reviewed rows leave the list, and detail needs the
        // ids afterwards.
        String good = idOf(screen, "审核通过6201");
        String bad = idOf(screen, "审核驳回6202");

        click(row(list, "审核通过6201").findViewById(R.id.approval_btn));
        // Both the toast and the row's removal are waited for, so the list has reloaded before the
        // next row is looked up.
        await(() -> "审核成功".equals(toast()) && row(list, "审核通过6201") == null);

        click(row(list, "审核驳回6202").findViewById(R.id.no_approval_btn));
        // 不通过 opens a reason dialog; a reason is picked from its list before submitting.
        Dialog approval = ShadowDialog.getLatestDialog();
        pickReason(approval, "内容重复");
        click(approval.findViewById(R.id.submit_btn));
        await(() -> row(list, "审核驳回6202") == null);

        // The approved post holds is_show 2, while the rejected one holds 3 with the picked reason
        // in no_why. detail reads them as the admin, who is still logged in.
        assertEquals(2, detail(good).getResult().getIs_show());
        DetailBean rejected = detail(bad);
        assertEquals(3, rejected.getResult().getIs_show());
        assertEquals("内容重复", rejected.getResult().getNo_why());
    }

    /** 处理该用户: 批量不通过 needs a reason, then rejects every pending post of that author (not another's) and reloads the list. */
    @Test
    public void rejectEveryPostOfOneAuthor() {
        long since = System.currentTimeMillis();
        newUser("13980000622");
        publish("批量驳回6203");
        publish("批量驳回6204");
        // A second author's post shows that the batch action is limited to one author.
        newUser("13980000623");
        publish("他人帖子6205");
        MyExamineActivity screen = reviewSince(since, "批量驳回6203", "批量驳回6204", "他人帖子6205");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        String first = idOf(screen, "批量驳回6203");
        String other = idOf(screen, "他人帖子6205");
        // Without running past the screen's 2 s refresh close, the reload after the batch
        // rejection would be ignored and the rows would never leave.
        refreshEnds();

        click(row(list, "批量驳回6204").findViewById(R.id.user_no_approval_btn));
        Dialog approval = ShadowDialog.getLatestDialog();
        // The dialog title names the author of the tapped row.
        assertTrue(texts(approval.findViewById(R.id.title)).startsWith("对【有趣用户"));
        click(approval.findViewById(R.id.batch_disapproval));
        // With no reason picked, 批量不通过 only shows this toast and the dialog stays open, so the
        // same dialog is used below.
        assertEquals("请选择一个不通过原因", toast());
        pickReason(approval, "内容重复");
        click(approval.findViewById(R.id.batch_disapproval));
        // A confirmation AlertDialog follows; its positive button sends the batch.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "审核成功".equals(toast()) && row(list, "批量驳回6203") == null && row(list, "批量驳回6204") == null);
        assertTrue(row(list, "他人帖子6205") != null);

        // Both of the first author's posts are rejected together, so reading one of them is
        // enough; the other author's post stays at is_show 1.
        assertEquals(3, detail(first).getResult().getIs_show());
        assertEquals("内容重复", detail(first).getResult().getNo_why());
        assertEquals(1, detail(other).getResult().getIs_show());
    }

    /** 编辑: EditExamineActivity loads the post; the edited text goes out with 审核意见 不通过 and a reason, and the list reloads. */
    @Test
    public void editAndRejectFromTheReviewList() {
        long since = System.currentTimeMillis();
        newUser("13980000624");
        publish("待编辑6206");
        MyExamineActivity screen = reviewSince(since, "待编辑6206");
        RecyclerView list = screen.findViewById(R.id.recy_view);
        String id = idOf(screen, "待编辑6206");
        // Lets the reload after the edit take effect, as in the batch test.
        refreshEnds();

        click(row(list, "待编辑6206").findViewById(R.id.edit_btn));
        EditExamineActivity edit = child(screen, EditExamineActivity.class);
        EditText content = edit.findViewById(R.id.content_ed);
        // The edit screen loads the post asynchronously, hence the wait on its content field.
        await(() -> "待编辑6206".equals(content.getText().toString()));
        // publish sends a text post, so the type label reads 文字.
        assertEquals("文字", ((TextView) edit.findViewById(R.id.type_tx)).getText().toString());
        content.setText("已编辑6206");
        click(edit.findViewById(R.id.auditOpinion_layout));
        SelectTypeActivity opinion = child(edit, SelectTypeActivity.class);
        RecyclerView options = opinion.findViewById(R.id.recy_view);
        tap(row(options, "不通过"), "不通过");
        click(opinion.findViewById(R.id.submit_btn));
        // Backing out of the option screen hands its choice to the edit screen, whose 审核意见 label
        // then reads 不通过.
        back(opinion);
        assertEquals("不通过", ((TextView) edit.findViewById(R.id.auditOpinion_tx)).getText().toString());

        // With 不通过 chosen, submit opens a reason dialog; the edit is sent only after a reason is
        // picked.
        click(edit.findViewById(R.id.submit_btn));
        Dialog reason = ShadowDialog.getLatestDialog();
        pickReason(reason, "内容重复");
        click(reason.findViewById(R.id.submit_btn));
        await(edit::isFinishing);
        // Returning from the finished edit screen lets the review list reload, which removes the
        // row.
        back(edit);
        await(() -> row(list, "待编辑6206") == null);

        // The stored post carries the edited text as well as the rejection and its reason.
        DetailBean edited = detail(id);
        assertEquals("已编辑6206", edited.getResult().getContent());
        assertEquals(3, edited.getResult().getIs_show());
        assertEquals("内容重复", edited.getResult().getNo_why());
    }

    /** A post published with a poster carries its image; 编辑 in review swaps it for another (PosterActivity flag 3). */
    @Test
    public void editAPosterPostFromTheReviewList() {
        long since = System.currentTimeMillis();
        newUser("13980000625");
        PosterActivity posters = open(PosterActivity.class);
        // Poster page 3 loads its rows asynchronously; the first row showing 人次使用 is used.
        RecyclerView festival = PosterTest.page(posters, 3).mList;
        await(() -> row(festival, "人次使用") != null);
        click(row(festival, "人次使用").findViewById(R.id.image));
        // Tapping a poster's image starts the publish form with that poster attached.
        PublishInforActivity form = open(PublishInforActivity.class, startedBy(posters));
        ((EditText) form.findViewById(R.id.content_tv)).setText("海报6207");
        click(form.findViewById(R.id.submit_btn));
        await(form::isFinishing);
        MyExamineActivity screen = reviewSince(since, "海报6207");
        String id = idOf(screen, "海报6207");
        // The stored post carries the chosen poster as its first image.
        assertEquals("http://img.media.example/static/poster-4_750x1334.png", detail(id).getResult().getImages_list().get(0).getImg_url());
        refreshEnds();

        click(row(screen.findViewById(R.id.recy_view), "海报6207").findViewById(R.id.edit_btn));
        EditExamineActivity edit = child(screen, EditExamineActivity.class);
        await(() -> "海报6207".equals(((EditText) edit.findViewById(R.id.content_ed)).getText().toString()));
        RecyclerView images = edit.findViewById(R.id.rcv_img);
        // the "+" tile after the poster takes a tap as touches (OnRecyclerItemClickListener)
        View plus = images.getChildAt(1);
        // A down, then an up, one pixel inside the tile; the coordinates are relative to the
        // RecyclerView, where the events are dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            images.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, plus.getX() + 1, plus.getY() + 1, 0));
        }
        // The tile starts PosterActivity for the edit screen; picking from page 2 and backing out
        // returns the new poster to it.
        PosterActivity pick = child(edit, PosterActivity.class);
        RecyclerView night = PosterTest.page(pick, 2).mList;
        await(() -> row(night, "人次使用") != null);
        click(row(night, "人次使用").findViewById(R.id.image));
        back(pick);
        // No audit opinion is set, so submit finishes the screen with no reason dialog.
        click(edit.findViewById(R.id.submit_btn));
        await(edit::isFinishing);
        DetailBean edited = detail(id);
        // After the edit the post is expected to hold postid 3 and the poster-3 image in place of
        // poster-4.
        assertEquals(3, edited.getResult().getPostid());
        assertEquals("http://img.media.example/static/poster-3_750x1334.png", edited.getResult().getImages_list().get(0).getImg_url());
    }

    // ---- other admin powers ----

    /** The admin may edit and deletes another user's post from its card, and writes to that user as 系统消息 (a reply there is feedback). */
    @Test
    public void adminDeletesAnyPostAndWritesAsSystem() {
        String uid = newUser("13980000661");
        publish("管理员删帖6601");
        logIn(ADMIN, "admin123");
        // Search opens with the post's text as KeyWords, so the first tab lists its card.
        SearchActivity search = open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("KeyWords", "管理员删帖6601"));
        RecyclerView results = SearchTest.tab(search, 0);
        await(() -> row(results, "管理员删帖6601") != null);
        View card = row(results, "管理员删帖6601");
        // Edit is tapped only to learn the post id from the Content_Id extra of the EditActivity
        // intent; once deleted, the card is gone.
        click(card.findViewById(R.id.editBtn));
        Intent editor = startedBy(search);
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        String id = editor.getStringExtra("Content_Id");
        click(card.findViewById(R.id.deleteBtn));
        // tap searches the dialog's decor view, returned by laidOut, for the 确定 text.
        tap(laidOut(ShadowDialog.getLatestDialog()), "确定");
        await(() -> row(results, "管理员删帖6601") == null);
        // Reading the deleted id back yields this message in place of a post.
        assertEquals("内容不存在或已删除", detail(id).getMsg());

        LetterDetailActivity thread = open(LetterDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LetterDetailActivity.class).putExtra("to_uid", uid).putExtra("to_name", "有趣用户" + uid));
        click(thread.findViewById(R.id.reply));
        Dialog letter = ShadowDialog.getLatestDialog();
        // Ticking sys_msg_cb before sending makes the letter arrive as a system message, which the
        // session check below confirms.
        click(letter.findViewById(R.id.sys_msg_cb));
        ((EditText) letter.findViewById(R.id.chat_content_et)).setText("您的帖子已被删除6601");
        click(letter.findViewById(R.id.chat_send_bt));
        // The reply dialog closes once the letter is sent.
        await(() -> !letter.isShowing());

        logIn("13980000661", "abc12345");
        MessageActivity centre = open(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra("type", new String[]{"2"}));
        await(() -> MessageTest.shows(centre.getWindow().getDecorView(), "您的帖子已被删除6601"));
        View session = MessageTest.row(centre, "您的帖子已被删除6601");
        // The session row is labelled 系统消息.
        assertTrue(texts(session).contains("系统消息"));
        click(session);
        LetterDetailActivity system = child(centre, LetterDetailActivity.class);
        await(() -> MessageTest.shows(system.getWindow().getDecorView(), "您的帖子已被删除6601"));
        // In a system thread, reply starts FeedBackActivity instead of the letter dialog used
        // above.
        click(system.findViewById(R.id.reply));
        assertEquals(FeedBackActivity.class.getName(), startedBy(system).getComponent().getClassName());
    }

    // ---- groups and complaints ----

    static Group group(String uid, String name) {
        // Saves a group owned by uid through GroupProvider. The reply's code must be "0", with its
        // message as the failure text. The returned Group carries the id that stored later reads.
        Group g = new Group();
        g.userId = Integer.parseInt(uid);
        g.name = name;
        g.description = name + "的介绍";
        g.categoryId = 11;
        g.qrcode = "cXJjb2Rl";
        // The listener fills a list because an anonymous class can capture only effectively final
        // locals; await then waits for the first reply.
        List<BaseBean<Group>> out = new ArrayList<>();
        new GroupProvider(RuntimeEnvironment.getApplication()).save(g, new SimpleDataListener<BaseBean<Group>>() {
            @Override
            public void onDataResponse(String code, BaseBean<Group> bean) {
                out.add(bean);
            }
        });
        await(() -> !out.isEmpty());
        assertEquals(out.get(0).getMsg(), "0", out.get(0).getCode());
        return out.get(0).getResult();
    }

    /** A group as the backend stores it, read through GroupProvider.getGroup by the logged-in admin. */
    static Group stored(int id) {
        List<Group> out = new ArrayList<>();
        // Reads with the uid held in preferences, so the group is fetched as whoever is logged in,
        // which is the admin where this is called.
        new GroupProvider(RuntimeEnvironment.getApplication()).getGroup(id, SharePreferenceUtil.getString("uid"),
                new SimpleDataListener<Group>() {
                    @Override
                    public void onDataResponse(String code, Group g) {
                        out.add(g);
                    }
                });
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    /** 我的 → 社群审核; 通过 approves a group, 驳回 with a typed reason rejects another. */
    @Test
    public void reviewGroupsFromMine() {
        String owner = newUser("13980000631");
        // Both groups are new, so they appear in 社群审核.
        Group good = group(owner, "通过群6301");
        Group bad = group(owner, "驳回群6302");
        logIn(ADMIN, "admin123");
        GroupAuditListActivity screen = fromMine(R.id.group_audit, GroupAuditListActivity.class);
        await(() -> row(screen.mList, "驳回群6302") != null);

        click(row(screen.mList, "通过群6301").findViewById(R.id.pass));
        await(() -> "提交成功".equals(toast()) && row(screen.mList, "通过群6301") == null);

        click(row(screen.mList, "驳回群6302").findViewById(R.id.reject));
        Dialog reject = ShadowDialog.getLatestDialog();
        // The typed reason is what the backend stores in auditInfo, as checked below.
        click(reject.findViewById(R.id.other_reason_radio));
        ((TextView) reject.findViewById(R.id.other_reason)).setText("二维码过期");
        click(reject.findViewById(R.id.submit));
        await(() -> row(screen.mList, "驳回群6302") == null);
        // The reject dialog closes once the rejection is submitted.
        assertFalse(reject.isShowing());

        // Passing leaves status 2 and rejecting leaves 3.
        assertEquals(2, stored(good.id).status);
        assertEquals(3, stored(bad.id).status);
        assertEquals("二维码过期", stored(bad.id).auditInfo);
    }

    /** A reported group, 社群举报审核 → 下架 takes it down; 继续观察 leaves another up. */
    @Test
    public void reviewGroupComplaintsFromMine() {
        String owner = newUser("13980000641");
        Group down = group(owner, "下架群6401");
        Group kept = group(owner, "观察群6402");
        logIn(ADMIN, "admin123");
        GroupAuditListActivity audit = fromMine(R.id.group_audit, GroupAuditListActivity.class);
        // Both groups are passed through 社群审核 before any complaint is filed. The enhanced-for
        // variable is effectively final, so each lambda captures that iteration's name.
        for (String name : new String[]{"下架群6401", "观察群6402"}) {
            await(() -> row(audit.mList, name) != null);
            click(row(audit.mList, name).findViewById(R.id.pass));
            await(() -> row(audit.mList, name) == null);
        }
        // A second user files the complaints; its uid is read from preferences after newUser.
        newUser("13980000642");
        for (Group g : new Group[]{down, kept}) {
            GroupComplaint c = new GroupComplaint();
            c.groupId = g.id;
            c.userId = Integer.parseInt(SharePreferenceUtil.getString("uid"));
            // The reason text, 举报 plus the group name, is how the complaint rows are found below.
            c.reason = "举报" + g.name;
            c.img1 = PNG;
            String[] code = new String[1];
            new GroupProvider(RuntimeEnvironment.getApplication()).complaint(c, new SimpleDataListener<String>() {
                @Override
                public void onDataResponse(String k, String data) {
                    code[0] = k;
                }
            });
            // Any reply code ends the wait; its value is not checked.
            await(() -> code[0] != null);
        }
        logIn(ADMIN, "admin123");
        GroupComplaintAuditListActivity screen = fromMine(R.id.group_complaint_audit, GroupComplaintAuditListActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        await(() -> row(list, "举报下架群6401") != null && row(list, "举报观察群6402") != null);
        click(row(list, "举报下架群6401").findViewById(R.id.pass));
        await(() -> "提交成功".equals(toast()) && row(list, "举报下架群6401") == null);
        click(row(list, "举报观察群6402").findViewById(R.id.reject));
        await(() -> row(list, "举报观察群6402") == null);

        // 下架 leaves status 5, while 继续观察 leaves the group at 2, as it was after passing.
        assertEquals(5, stored(down.id).status);
        assertEquals(2, stored(kept.id).status);
    }

    // ---- report statistics ----

    static String[] report(ReportsActivity screen) {
        // The four figures are read in this id order; the test compares them index by index.
        int[] ids = {R.id.today_text, R.id.total_see_text, R.id.today_register_text, R.id.total_register_text};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
        }
        return out;
    }

    static int visits() {
        // The counter key uses the Shanghai calendar date, so it does not depend on the test
        // machine's zone.
        return backend.counter("visit:" + LocalDate.now(ZoneId.of("Asia/Shanghai")));
    }

    /** 我的 → 报表 shows the visits and sign-ups that the backend counted; a new user adds one of each. */
    @Test
    public void reportStatisticsCountVisitsAndSignUps() {
        SharePreferenceUtil.putBoolean("agreement", true);
        int before = visits();
        logIn(ADMIN, "admin123");
        fromMine(R.id.mine_reports, ReportsActivity.class);
        // The report screens are read only at fixed counter values, three and then four above the
        // start, so each read sees a settled count.
        await(() -> visits() == before + 3);
        ReportsActivity first = open(ReportsActivity.class);
        // An empty last figure means the report has not loaded yet; once it has, all four figures
        // are kept for comparison.
        await(() -> !report(first)[3].isEmpty());
        String[] was = report(first);

        await(() -> visits() == before + 4);
        // Fixed once the fourth visit is counted; the new user's main screen must then add two
        // more.
        int mark = before + 4;
        newUser("13980000651");
        open(MainActivity.class);
        await(() -> visits() == mark + 2);
        logIn(ADMIN, "admin123");
        ReportsActivity screen = open(ReportsActivity.class);
        await(() -> !report(screen)[3].isEmpty());
        String[] now = report(screen);
        // Every figure must rise by exactly one. For example, 120 to 121 passes, with the message
        // 120 → 121 on failure.
        for (int i = 0; i < now.length; i++) {
            assertEquals(was[i] + " → " + now[i], Integer.parseInt(was[i]) + 1, Integer.parseInt(now[i]));
        }
    }
}
