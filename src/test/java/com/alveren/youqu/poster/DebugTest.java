package com.alveren.youqu.poster;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.fragment.EmojiFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DebugTest extends PosterScreens {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void debug() {
        MainActivity main = screen(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        EmojiFragment tab = EmojiTest.emojiTab(main);
        for (int i = 0; i < 40; i++) { frame(); try { Thread.sleep(50);} catch (Exception e) {} }
        System.out.println("adapter count " + tab.mList.getAdapter().getItemCount() + " attached " + tab.mList.isAttachedToWindow());
        dump(tab.getView(), "");
        View p = tab.getView(); while (p.getParent() instanceof View) { p = (View) p.getParent(); System.out.println("parent " + p.getClass().getSimpleName() + " vis=" + p.getVisibility() + " " + p.getWidth() + "x" + p.getHeight()); }
    }
}
