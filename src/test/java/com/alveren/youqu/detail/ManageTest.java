package com.alveren.youqu.detail;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ThemeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ManageTest extends DetailTest {
    /** Job 29: the author deletes a post from its card after confirming; it leaves the list. */
    @Test
    public void deletesOwnPostFromItsCard() {
        newUser("13940000071");
        publishText("管理一", "马上要删除的内容");
        ThemeActivity screen = open(ThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class).putExtra("Topic_type", "管理一"));
        RecyclerView list = screen.findViewById(R.id.recy_view);
        await(() -> withText(list, "马上要删除的内容") != null && list.findViewById(R.id.deleteBtn) != null);
        click(list.findViewById(R.id.deleteBtn));
        tapInDialog("确定");
        await(() -> {
            row(list, 0);
            return withText(list, "马上要删除的内容") == null;
        });
        assertNull(withText(list, "马上要删除的内容"));
    }
}
