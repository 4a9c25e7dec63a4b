package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ImageSaveTest extends DetailTest {

    static Intent viewerFrom(DetailsActivity detail) {
        ViewGroup images = detail.findViewById(R.id.multiImagView);
        images.getChildAt(0).performClick();
        return startedBy(detail);
    }

    /**
     * Opens the image viewer. gesture-views asks its view's context for the display (SDK 30+),
     * which Robolectric's activities have only when they get real activity contexts.
     */
    static ImagePagerActivity openViewer(Intent intent) {
        System.setProperty("robolectric.createActivityContexts", "true");
        try {
            return open(ImagePagerActivity.class, intent);
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    /**
     * A long press in the image viewer offers to save the image, or all images with the
     * text; saving needs a like first (the like gate sets canDownload).
     */
    @Test
    public void theViewerMaySaveOnlyAfterALike() {
        newUser("13940000087");
        DetailsActivity detail = openPost(publish("2", "看图一", "一张好看的图", new ArrayList<>(List.of(PNG)), ""));
        Intent before = viewerFrom(detail);
        assertFalse(before.getBooleanExtra("canDownload", true));
        ImagePagerActivity viewer = openViewer(before);
        viewer.findViewById(R.id.image).performLongClick();
        assertEquals("保存图片", dialogText(R.id.img_save));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.img_save_all).getVisibility());
        tapInDialog("保存图片");
        assertEquals("喜欢这条内容吗？", dialogText(R.id.title));

        click(detail.findViewById(R.id.zanLayout));
        await(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.zan_tx)));
        Intent after = viewerFrom(detail);
        assertTrue(after.getBooleanExtra("canDownload", false));
        assertEquals(1, after.getStringArrayListExtra("image_urls").size());
    }
}
