package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ImageSaveTest extends DetailTest {

    static Intent viewerFrom(DetailsActivity detail) {
        ViewGroup images = detail.findViewById(R.id.multiImagView);
        images.getChildAt(0).performClick();
        return startedBy(detail);
    }

    /**
     * Job 22: the image viewer may save only once the user liked the post (the like gate sets
     * canDownload). The viewer itself can't be built here: the gesture library asks a Robolectric
     * activity context for its display.
     */
    @Test
    public void theViewerMaySaveOnlyAfterALike() {
        newUser("13940000087");
        DetailsActivity detail = openPost(publish("2", "看图一", "一张好看的图", new ArrayList<>(List.of(PNG)), ""));
        Intent before = viewerFrom(detail);
        assertFalse(before.getBooleanExtra("canDownload", true));
        click(detail.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.zan_tx)));
        Intent after = viewerFrom(detail);
        assertTrue(after.getBooleanExtra("canDownload", false));
        assertEquals(1, after.getStringArrayListExtra("image_urls").size());
    }
}
