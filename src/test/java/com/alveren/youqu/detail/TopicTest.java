/*
 * Publishes a text post under a topic and opens it. The detail screen should show the topic
 * wrapped in '#', and tapping the topic should pass the bare name in Topic_type. ThemeActivity
 * opened with that intent must then list the post.
 */
package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.ThemeActivity;

import org.junit.Test;

public class TopicTest extends DetailTest {
    /** A post's #topic# opens the topic page, which lists the topic's posts. */
    @Test
    public void topicPageListsItsPosts() {
        newUser("13940000051");
        DetailsActivity detail = openPost(publishText("话题甲", "话题页里的内容"));
        TextView topic = detail.findViewById(R.id.topic_tx);
        assertEquals("#话题甲#", topic.getText().toString());
        click(topic);
        Intent intent = startedBy(detail);
        // The extra holds the topic without the surrounding '#' that the label shows.
        assertEquals("话题甲", intent.getStringExtra("Topic_type"));

        ThemeActivity screen = open(ThemeActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recy_view);
        // The topic's posts load asynchronously, so this waits until the list has rows, its last
        // row is available, and a view shows the post text.
        await(() -> list.getAdapter().getItemCount() > 0 && row(list, list.getAdapter().getItemCount() - 1) != null
                && withText(list, "话题页里的内容") != null);
        assertNotNull(withText(list, "话题页里的内容"));
    }
}
