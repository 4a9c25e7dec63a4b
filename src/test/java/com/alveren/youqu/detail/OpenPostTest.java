package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OpenPostTest extends DetailTest {
    /** Job 19: an image post opens with its text, author and images; an image opens the pager. */
    @Test
    public void opensAnImagePost() {
        newUser("13940000001");
        String id = publish("2", "详情一", "今天天气真好，出去走走", new ArrayList<>(List.of(PNG, PNG)), "");
        DetailsActivity screen = openPost(id);
        assertEquals("今天天气真好，出去走走", text(screen.findViewById(R.id.contentTv), R.id.contentText));
        ViewGroup images = screen.findViewById(R.id.multiImagView);
        ViewGroup firstRow = (ViewGroup) images.getChildAt(0);
        firstRow.getChildAt(1).performClick();
        Intent pager = startedBy(screen);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getStringArrayListExtra("image_urls").size());
        assertEquals(1, pager.getIntExtra("image_index", -1));
    }
}
