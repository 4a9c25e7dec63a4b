package com.alveren.youqu.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.PosterDetailActivity;
import com.alveren.youqu.fragment.PosterFragment;
import com.alveren.youqu.fragment.PosterListFragment;

import org.junit.Test;

/** Poster jobs 43–46 (issue 16), from the 海报 tab and the screens it opens. */
public class PosterTest extends AppTest {

    /** The texts shown under a view, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A tap, as a user makes them: ButterKnife takes one tap per main-loop turn. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseTemplates() {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.poster));
        PosterFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PosterFragment) {
                tab = (PosterFragment) f;
            }
        }
        View root = tab.getView();
        await(() -> texts(root.findViewById(R.id.tab_layout)).contains("晚安"));
        assertEquals("全部|早安|晚安|节日|", texts(root.findViewById(R.id.tab_layout)));
        PosterListFragment all = (PosterListFragment) tab.getChildFragmentManager().getFragments().get(0);
        await(() -> texts(all.mList).contains("元气早安"));
        System.out.println("LIST " + texts(all.mList));
    }
}
