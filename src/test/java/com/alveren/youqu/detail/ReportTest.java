/*
 * Walks the report flow from a post's share dialog. The report entry starts ReportActivity.
 * Submitting with no type chosen is refused by a toast. Choosing the first type and typing a
 * reason leads to ReportSuccessActivity. A second submit for the same post is refused.
 */
package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.ReportActivity;
import com.alveren.youqu.activity.ReportSuccessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReportTest extends DetailTest {
    /** The share dialog's report opens the form; a type is required; a report is taken once. */
    @Test
    public void reportsAPostFromItsShareDialog() {
        newUser("13940000041");
        DetailsActivity detail = openPost(publishText("举报一", "这条内容要被举报"));
        click(detail.findViewById(R.id.shareBtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_report));
        Intent form = startedBy(detail);
        assertEquals(ReportActivity.class.getName(), form.getComponent().getClassName());

        ReportActivity screen = open(ReportActivity.class, form);
        // This first submit has no type selected, which the form must reject.
        click(screen.findViewById(R.id.submit_btn));
        awaitToast("请选择举报类型");
        RecyclerView types = screen.findViewById(R.id.recy_view);
        click(row(types, 0));
        ((EditText) screen.findViewById(R.id.content_ed)).setText("广告");
        click(screen.findViewById(R.id.submit_btn));
        // The reply to the submit comes asynchronously, so the check tolerates a null intent until
        // a screen has been started.
        await(() -> {
            Intent next = startedBy(screen);
            return next != null && ReportSuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The same form is reused, so this submit repeats the report for the same post.
        click(screen.findViewById(R.id.submit_btn));
        awaitToast("您已举报过该内容");
    }
}
