/*
 * Publishes a post as a new user, opens it in DetailsActivity, and checks what the detail screen
 * shows and which screen a tap starts. Each test reads the started intent's target class and
 * extras. The image case checks the pager's URL list and start index. The video case opens the
 * player with the captured intent and long-presses the player's video view.
 */
package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.VideoPlayActivity;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

public class OpenPostTest extends DetailTest {
    /** An image post opens with its text, author and images; an image opens the pager. */
    @Test
    public void opensAnImagePost() {
        newUser("13940000001");
        // The two images set the size of the URL list expected in the pager below.
        String id = publish("2", "详情一", "今天天气真好，出去走走", new ArrayList<>(List.of(PNG, PNG)), "");
        DetailsActivity screen = openPost(id);
        assertEquals("今天天气真好，出去走走", text(screen.findViewById(R.id.contentTv), R.id.contentText));
        ViewGroup images = screen.findViewById(R.id.multiImagView);
        // Images are laid out in rows, so the second image is child 1 of the first row.
        ViewGroup firstRow = (ViewGroup) images.getChildAt(0);
        firstRow.getChildAt(1).performClick();
        Intent pager = startedBy(screen);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getStringArrayListExtra("image_urls").size());
        // The default of -1 makes a missing extra fail instead of passing as 0, and index 1
        // matches the second image tapped above.
        assertEquals(1, pager.getIntExtra("image_index", -1));
    }

    /** A video post's cover opens VideoPlayActivity (video, post id, like gate); a long press there offers 保存视频. */
    @Test
    public void opensAVideoPost() throws IOException {
        newUser("13940000002");
        String video = tempFile(".mp4", MP4);
        // PNG is kept as Base64 text, so it is decoded to raw bytes before it becomes the cover
        // file, while MP4 is written as it is.
        String cover = tempFile(".png", Base64.getDecoder().decode(PNG));
        // The images argument is null here; the video and cover file paths are passed as the last
        // two arguments instead.
        String id = publish("3", "详情二", "一段小视频", null, "", video, cover);
        DetailsActivity screen = openPost(id);
        // The duration label is searched for across the whole window, not through the activity's
        // findViewById.
        assertEquals("15", text(screen.getWindow().getDecorView(), R.id.duration_tx));
        // The tap goes to the cover image's parent, not to the image itself.
        click((View) screen.findViewById(R.id.video_img).getParent());
        Intent play = startedBy(screen);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith(".mp4"));
        assertEquals(id, play.getStringExtra("id"));
        // Because the default is true, this passes only if the extra is present and false.
        assertFalse(play.getBooleanExtra("canDownload", true));

        // Opening the player with the captured intent gives it the same url, id and canDownload
        // that were just checked.
        VideoPlayActivity player = open(VideoPlayActivity.class, play);
        ((ViewGroup) player.findViewById(R.id.video_frame)).getChildAt(0).performLongClick();
        assertEquals("保存视频", dialogText(R.id.img_save));
    }
}
