package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;

public class LikeTest extends DetailTest {
    /** Job 20: the like button likes the post, a second tap takes the like back. */
    @Test
    public void likesAndUnlikesAPost() {
        newUser("13940000011");
        DetailsActivity screen = openPost(publishText("点赞一", "一起来点赞吧"));
        click(screen.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(screen.getWindow().getDecorView(), R.id.zan_tx)));
        assertEquals(1, ((android.widget.GridView) screen.findViewById(R.id.grid_view)).getAdapter().getCount());
        click(screen.findViewById(R.id.zanLayout));
        await(() -> text(screen.getWindow().getDecorView(), R.id.zan_tx).isEmpty());
    }

    /** Job 20, logged out: the like button asks for a login and sends nothing. */
    @Test
    public void loggedOutLikeAsksForLogin() {
        newUser("13940000012");
        String id = publishText("点赞二", "未登录不能点赞");
        SharePreferenceUtil.putString("uid", "");
        DetailsActivity screen = openPost(id);
        click(screen.findViewById(R.id.zanLayout));
        assertEquals(LoginActivity.class.getName(), startedBy(screen).getComponent().getClassName());
    }
}
