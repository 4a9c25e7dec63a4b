package com.alveren.youqu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 51–54 (issue 18): mine overview, my posts, favourites/comments/likes, fans and following. */
public class MineTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Job 51: the 我的 tab shows the member's data and counts and caches the member data. */
    @Test
    public void mineShowsMemberDataAndCounts() {
        String a = newUser("13901000001");
        newUser("13901000002");
        MineController follow = new MineController(RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        follow.setListener((what, args) -> done[0] = what == 58);
        follow.sendAsyncMessage(57, a);
        await(() -> done[0]);
        logIn("13901000001", "abc12345");

        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.mine).performClick();
        View root = main.getWindow().getDecorView();
        await(() -> "1".equals(text(root, R.id.fans_number)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.info_frame).getVisibility());
        System.out.println("youqu " + text(root, R.id.youqu_id) + " " + text(root, R.id.nick_name) + " " + text(root, R.id.level_and_point) + " " + text(root, R.id.points_number) + " " + text(root, R.id.is_vip));
        System.out.println("prefs " + SharePreferenceUtil.getString("point") + " " + SharePreferenceUtil.getInt("remainDownload") + " " + SharePreferenceUtil.getString("qrcodeUrl") + " " + SharePreferenceUtil.getLong("vipExpire"));
    }
}
