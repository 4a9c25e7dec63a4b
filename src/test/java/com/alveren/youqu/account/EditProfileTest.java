/*
 * Edits the profile through InfoActivity and ModifyActivity against the backend. Results from
 * child screens and from the picture selector are replayed with receiveResult, because no real
 * activity returns them. Changes are confirmed by reading the member again through MineController.
 * Province_C_D is stored before InfoActivity opens, because the screen shows the region from it
 * and opens the city picker there. The picture selector's 800 ms guard is passed by idling the
 * main looper's clock before the first open.
 */
package com.alveren.youqu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.InfoActivity;
import com.alveren.youqu.activity.ModifyActivity;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Edit the profile. */
public class EditProfileTest extends AccountTest {

    /**
     * Reads the current text of a TextView on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The member as the backend now has it, read through the app's MineController. */
    private static MemberBean.MemberEntity member() {
        MemberBean[] reply = new MemberBean[1];
        MineController controller = new MineController(RuntimeEnvironment.getApplication());
        // Only a callback whose what is 14 stores its argument; any other callback writes reply
        // back unchanged, so the wait ends on that reply alone.
        controller.setListener((what, args) -> reply[0] = what == 14 ? (MemberBean) args[0] : reply[0]);
        controller.sendAsyncMessage(13);
        await(() -> reply[0] != null);
        // Each call sends a fresh request, so repeated calls see the backend's latest state.
        return reply[0].getMember();
    }

    @Test
    public void editsNameRegionAndQrCode() throws Exception {
        newUser("13920000301");
        // Province, city and district are joined by dashes here, while the screen later shows the
        // same parts with the dashes dropped.
        SharePreferenceUtil.putString("Province_C_D", "广东省-深圳市-南山区");
        InfoActivity info = open(InfoActivity.class);
        // Waiting for the gender text lets the profile load finish before anything is read or
        // tapped.
        await(() -> "女".equals(text(info, R.id.sex)));
        // The ID field shows the stored username.
        assertEquals(SharePreferenceUtil.getString("username"), text(info, R.id.youqu_id));

        // name, through ModifyActivity
        click(info, R.id.name_layout);
        ModifyActivity modify = open(ModifyActivity.class, startedBy(info));
        type(modify, R.id.name_input, "新名字");
        click(modify, R.id.right_menu);
        assertTrue(modify.isFinishing());
        // The result code and intent that ModifyActivity set on finishing are handed back to
        // InfoActivity by hand.
        shadowOf(info).receiveResult(new Intent(info, ModifyActivity.class), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        await(() -> "新名字".equals(text(info, R.id.nick_name)));
        // The save is confirmed with the success message once the new name is shown.
        assertEquals("修改成功", shownMessage());

        // region, through the city picker opened at the stored place
        click(info, R.id.area_layout);
        // Confirming the picker unchanged keeps the stored place, which InfoActivity then shows as
        // one joined string.
        tap("确定");
        await(() -> "广东省深圳市南山区".equals(text(info, R.id.area)));

        // QR image, after consent, from the picture selector (which ignores a second open within
        // 800 ms of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(info, R.id.qrcode_btn);
        // Accepting the consent dialog records the qrcode flag, which is checked next.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(SharePreferenceUtil.getBoolean("qrcode"));
        // The picked image is a small temporary file ending in .png.
        File png = File.createTempFile("qrcode", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia picked = new LocalMedia();
        picked.setPath(png.getAbsolutePath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(picked);
        // The selector's list is delivered against the intent InfoActivity started, under the
        // extra key the selector uses.
        shadowOf(info).receiveResult(startedBy(info), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        // The upload is done once the backend's QR field ends in .png, and the name saved earlier
        // must still be there afterwards.
        await(() -> member().getMy_qrcode().endsWith(".png"));
        assertEquals("新名字", member().getName());
    }

    /** A stored place without a district (Dongguan has none) still opens the screen, which shows the place. */
    @Test
    public void opensWithAStoredPlaceWithoutDistrict() {
        newUser("13920000303");
        // The backend member's region is first set through MineController to the place the screen
        // is expected to show.
        call(new MineController(RuntimeEnvironment.getApplication()), 26, 25, null, null, null, "广东省东莞市", null, null);
        // The trailing dash leaves an empty district part, and the screen must still open and show
        // only province and city.
        SharePreferenceUtil.putString("Province_C_D", "广东省-东莞市-");
        InfoActivity info = open(InfoActivity.class);
        await(() -> "广东省东莞市".equals(text(info, R.id.area)));
    }

    /** A new avatar from the picker: its content URI is resolved through the media store, and the file goes up. */
    @Test
    public void changesTheAvatarFromTheMediaStore() throws Exception {
        newUser("13920000302");
        // Keeps the avatar from before the change so the wait below can tell when the upload
        // replaced it.
        String before = member().getHeadimg();
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1});
        // the device's media store, which answers the picked image's path
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                // Only media ID 7, the one picked below, resolves to the temporary file's path;
                // any other ID gets a null DATA column.
                cursor.addRow(new Object[]{uri.getLastPathSegment().equals("7") ? png.getAbsolutePath() : null});
                return cursor;
            }

            // The remaining methods only satisfy ContentProvider, because the screen reads through
            // query alone.
            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        InfoActivity info = open(InfoActivity.class);
        // the picture selector ignores an open within 800 ms of its last one, on a clock that
        // starts again with each test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Accepting the icon consent dialog stores the icon flag before the selector's result is
        // delivered.
        click(info, R.id.icon_btn);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(SharePreferenceUtil.getBoolean("icon"));
        LocalMedia picked = new LocalMedia();
        // This is a content URI rather than a file path, so the screen has to query the media
        // store to find the file.
        picked.setPath("content://media/external/images/media/7");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(picked);
        shadowOf(info).receiveResult(startedBy(info), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        // The wait ends on any change of the avatar, and the suffix check then confirms it is the
        // uploaded file.
        await(() -> !member().getHeadimg().equals(before));
        assertTrue(member().getHeadimg().endsWith(".png"));
    }

    @Test
    public void modifyRefusesAnEmptyNameAndNoGender() {
        // A base intent is copied for each mode, so the extras of one ModifyActivity never carry
        // over to the next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class);
        // Type 0 edits the name and is seeded from NickName.
        ModifyActivity name = open(ModifyActivity.class, new Intent(intent).putExtra("type", 0).putExtra("NickName", "旧名"));
        assertEquals("旧名", text(name, R.id.name_input));
        // Clearing the name and then saving is refused with the empty-name message.
        click(name, R.id.clear_nick);
        click(name, R.id.right_menu);
        await(() -> "姓名不能为空".equals(shownMessage()));

        // Type 1 picks a gender, and saving with none selected is refused.
        ModifyActivity sex = open(ModifyActivity.class, new Intent(intent).putExtra("type", 1));
        click(sex, R.id.right_menu);
        await(() -> "请选择性别".equals(shownMessage()));
        click(sex, R.id.sex_man);
        click(sex, R.id.right_menu);
        // Choosing male returns Gender 1 in the result intent.
        assertEquals("1", shadowOf(sex).getResultIntent().getStringExtra("Gender"));

        // Type 2 edits the signature, whose counter shows the characters left. The 12-character
        // text leaves 18, and the 31-character text shows 0.
        ModifyActivity sign = open(ModifyActivity.class, new Intent(intent).putExtra("type", 2).putExtra("Gx_Sign", ""));
        type(sign, R.id.sign_input, "十二个字的个性签名写在这");
        assertEquals("18", text(sign, R.id.sign_num));
        type(sign, R.id.sign_input, "十二个字的个性签名写在这十二个字的个性签名写在这十二个字的签名");
        assertEquals("0", text(sign, R.id.sign_num));
    }
}
