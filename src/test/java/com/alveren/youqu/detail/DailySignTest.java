package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DailySignActivity;
import com.alveren.youqu.activity.DetailsActivity;

import org.junit.Test;

public class DailySignTest extends DetailTest {
    /** Job 24: after a like, the text's daily-sign card shows the text and the lunar date, and saves. */
    @Test
    public void makesADailySignCardAfterALike() {
        newUser("13940000085");
        DetailsActivity detail = openPost(publishText("日签一", "早安，新的一天"));
        CopyTest.fromPopup(detail, R.id.daily_sign);
        assertEquals("喜欢这条内容吗？", dialogText(R.id.title));
        click(detail.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.zan_tx)));
        CopyTest.fromPopup(detail, R.id.daily_sign);
        Intent intent = startedBy(detail);
        assertEquals("早安，新的一天", intent.getStringExtra("content"));

        DailySignActivity screen = open(DailySignActivity.class, intent);
        await(() -> text(screen.getWindow().getDecorView(), R.id.lunar).startsWith("农历"));
        assertEquals("早安，新的一天", text(screen.getWindow().getDecorView(), R.id.content));
        click(screen.findViewById(R.id.save));
        awaitToast("已保存到相册");
    }
}
