package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailedInfoActivity;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;

public class ProfileTest extends DetailTest {
    /** Job 28: the author's name opens the profile, which shows the author and follows them. */
    @Test
    public void opensTheAuthorsProfileAndFollows() {
        newUser("13940000061");
        String id = publishText("主页一", "去看看作者主页");
        newUser("13940000062");
        DetailsActivity detail = openPost(id);
        String author = text(detail.getWindow().getDecorView(), R.id.nameTv);
        click(detail.findViewById(R.id.nameTv));
        Intent intent = startedBy(detail);
        assertEquals(DetailedInfoActivity.class.getName(), intent.getComponent().getClassName());

        DetailedInfoActivity screen = open(DetailedInfoActivity.class, intent);
        await(() -> author.equals(text(screen.getWindow().getDecorView(), R.id.name_tv)));
        click(screen.findViewById(R.id.follow_btn));
        awaitToast("关注成功");
    }

    /** Job 28: chatting while logged out asks for a login. */
    @Test
    public void chatLoggedOutAsksForLogin() {
        String uid = newUser("13940000063");
        SharePreferenceUtil.putString("uid", "");
        DetailedInfoActivity screen = open(DetailedInfoActivity.class,
                new Intent().putExtra("Three_Id", uid).setClassName("com.alveren.youqu", DetailedInfoActivity.class.getName()));
        click(screen.findViewById(R.id.chat_btn));
        awaitToast("请您先登录");
    }
}
