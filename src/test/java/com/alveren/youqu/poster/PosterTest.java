/*
 * Tests the poster flows: browsing template types and their pages, generating a poster from a
 * customized template, the login, VIP and daily quota gates, saving a generated image and copying
 * a caption, and picking a template for a review or a post. Each test opens real screens with the
 * PosterScreens helpers, taps through them and waits with until for asynchronous loads. page finds
 * a template list inside a screen's PosterFragment, and detail opens a template and waits out its
 * download dialog. memberInfo asks the backend for the user's counters, such as the remaining
 * generations, which the tests compare before and after acting.
 */
package com.alveren.youqu.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ImageShowActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.PosterActivity;
import com.alveren.youqu.activity.PosterDetailActivity;
import com.alveren.youqu.activity.PublishInforActivity;
import com.alveren.youqu.activity.SharePosterActivity;
import com.alveren.youqu.bean.ExtendedMemberInfo;
import com.alveren.youqu.bean.Poster;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.fragment.ArticleListForPosterFragment;
import com.alveren.youqu.fragment.PosterFragment;
import com.alveren.youqu.fragment.PosterListFragment;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** Posters, from the 海报 tab and the screens it opens. */
public class PosterTest extends PosterScreens {

    /** The template list page of the given poster type under a PosterFragment of the screen. */
    public static PosterListFragment page(FragmentActivity screen, int type) {
        // The type pages sit in a PosterFragment's child manager, so each PosterFragment of the
        // screen is searched in turn.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PosterFragment) {
                // The loop waits until there are more child fragments than the type number (type
                // 3, for example, needs at least four) and then returns the one whose type
                // argument matches.
                until(() -> f.getChildFragmentManager().getFragments().size() > type);
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof PosterListFragment && p.getArguments().getInt("type") == type) {
                        return (PosterListFragment) p;
                    }
                }
            }
        }
        // Reached when no PosterFragment holds a page of that type.
        throw new AssertionError("no poster page " + type);
    }

    /**
     * Opens a template's detail by id and returns once no showing dialog contains 下载中, so the
     * tests act after that dialog has closed.
     */
    static PosterDetailActivity detail(int posterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterDetailActivity.class);
        intent.putExtra("posterId", posterId);
        PosterDetailActivity screen = screen(PosterDetailActivity.class, intent);
        until(() -> !dialogs().contains("下载中"));
        return screen;
    }

    /**
     * Each call makes a fresh backend query, so polling it with until sees the counters change.
     * The callback fills the list, and its first element is returned.
     */
    static ExtendedMemberInfo memberInfo() {
        List<ExtendedMemberInfo> out = new ArrayList<>();
        new MemberDataProvider(RuntimeEnvironment.getApplication()).getExtendedMemberInfo("1", 1, new SimpleDataListener<ExtendedMemberInfo>() {
            @Override
            public void onDataResponse(String code, ExtendedMemberInfo info) {
                out.add(info);
            }
        });
        until(() -> !out.isEmpty());
        return out.get(0);
    }

    /** The 海报 tab (PosterFragment, flag 1) lists the template types, and each type page its templates. */
    @Test
    public void browseTemplates() {
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class);
        // Flag 1 is the mode in which a tapped template opens its detail screen.
        browse.putExtra("flag", 1);
        PosterActivity main = screen(PosterActivity.class, browse);
        PosterListFragment all = page(main, 0);
        View tabs = all.getParentFragment().getView().findViewById(R.id.tab_layout);
        // Tab labels come back as texts joined by '|', each followed by a separator.
        assertEquals("全部|早安|晚安|节日|", texts(tabs));
        // Each template row shows a usage count text, so counting rows that contain it counts
        // templates: four under 全部 and two on page 1.
        until(() -> rows(all.mList, "人次使用").size() == 4);
        PosterListFragment morning = page(main, 1);
        until(() -> rows(morning.mList, "人次使用").size() == 2);
        // One of those two is marked VIP, and tapping it still opens its detail with posterId 2.
        assertEquals(1, rows(morning.mList, "VIP").size());
        click(rows(morning.mList, "VIP").get(0).findViewById(R.id.image));
        Intent next = started(main, PosterDetailActivity.class);
        assertNotNull(next);
        assertEquals(2, next.getIntExtra("posterId", 0));
    }

    /** A template customized with a typed title and a picked photo becomes a poster image. */
    @Test
    public void generatePoster() throws Exception {
        user("13990000441");
        SharePreferenceUtil.putBoolean("selectPosterImg", false);
        // A fresh non-VIP user starts with two generations, and the final check expects one left
        // after this generation.
        assertEquals(2, memberInfo().remainGeneratePoster);
        PosterDetailActivity screen = detail(1);
        // settle moves the fake clock past the picture selector's guard, so the pick below is not
        // ignored.
        settle();
        click(screen.findViewById(R.id.customize));
        until(() -> dialogWith(R.id.poster_customize_generate) != null);
        Dialog dialog = dialogWith(R.id.poster_customize_generate);
        RecyclerView list = dialog.findViewById(R.id.poster_customize_list);
        ((EditText) rows(list, "标题").get(0).findViewById(R.id.text_input)).setText("周一早安");
        click(rows(list, "图片").get(0).findViewById(R.id.select_img));
        // the first pick asks leave to reach the album
        confirm();
        // The selector dialog is looked up afresh, because it opens only after the confirm.
        click(dialogWith(R.id.picture_select).findViewById(R.id.picture_select));
        // pick answers the selector the screen started last with a solid red 200 by 150 PNG from
        // the cache.
        pick(screen, png("red", Color.RED));
        click(dialog.findViewById(R.id.poster_customize_generate));
        Intent[] share = new Intent[1];
        // started consumes the intents it skips, so the match is stored in the array from inside
        // the lambda as soon as it is found.
        until(() -> (share[0] = started(screen, SharePosterActivity.class)) != null);
        BufferedImage poster;
        // The poster is fetched from the url the share screen received and decoded, so its size
        // and pixels can be checked.
        try (InputStream in = new URL(share[0].getStringExtra("url")).openStream()) {
            poster = ImageIO.read(in);
        }
        assertEquals(750, poster.getWidth());
        // the picked photo fills the photo widget (60,620 630x420)
        assertEquals(Color.RED.getRGB(), poster.getRGB(375, 830));
        // Generating the poster used up one of the day's generations.
        until(() -> memberInfo().remainGeneratePoster == 1);
    }

    /** The gates on generating a poster: logged out, a VIP template for a non-VIP, and the daily quota (a watched ad adds one). */
    @Test
    public void customizingPassesTheLoginVipAndQuotaGates() {
        // An empty uid leaves no user logged in.
        SharePreferenceUtil.putString("uid", "");
        PosterDetailActivity out = detail(1);
        click(out.findViewById(R.id.customize));
        until(() -> dialogs().contains("请先登录"));
        assertNotNull(started(out, LoginActivity.class));
        // Closing destroys the screen, so it leaves no EventBus subscriber to answer the adClosed
        // event posted later.
        close(out);

        user("13990000442");
        // Poster 2 is a VIP template, so a plain new user is refused and no customize dialog
        // opens.
        PosterDetailActivity vip = detail(2);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip).getVisibility());
        click(vip.findViewById(R.id.customize));
        until(() -> dialogs().contains("此模板为VIP专享"));
        assertEquals(null, dialogWith(R.id.poster_customize_generate));
        close(vip);

        // two generations a day for a non-VIP
        PosterDataProvider posters = new PosterDataProvider(RuntimeEnvironment.getApplication());
        // Two quota reductions through the provider, each awaited and answered with success, use
        // up the day's two generations without generating a poster.
        for (int i = 0; i < 2; i++) {
            List<String> done = new ArrayList<>();
            posters.reduceGenerateQuota(new SimpleDataListener<String>() {
                @Override
                public void onDataResponse(String code, String msg) {
                    done.add(code);
                }
            });
            until(() -> !done.isEmpty());
            assertEquals("success", done.get(0));
        }
        PosterDetailActivity free = detail(1);
        settle();
        click(free.findViewById(R.id.customize));
        until(() -> dialogs().contains("您今天合成海报次数已用完"));
        assertEquals(null, dialogWith(R.id.poster_customize_generate));
        // Every shown dialog is dismissed, so the next dialogs() check can match only a dialog
        // that opens after the ad event.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        // The adClosed string posted on the default bus grants one more generation, after which
        // customize opens the dialog again.
        EventBus.getDefault().post("adClosed");
        until(() -> dialogs().contains("奖励1次海报合成次数"));
        click(free.findViewById(R.id.customize));
        until(() -> dialogWith(R.id.poster_customize_generate) != null);
    }

    /** The poster opens full size (a tap closes it), is saved to the album, and a caption of a chosen type is copied. */
    @Test
    public void savePosterAndCopyCaption() {
        user("13990000451");
        // allowFiles grants storage access and binds the download service that saving goes
        // through.
        allowFiles();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePosterActivity.class);
        intent.putExtra("url", "http://img.media.example/static/poster-3_750x1334.png");
        SharePosterActivity screen = screen(SharePosterActivity.class, intent);
        click(screen.findViewById(R.id.image));
        // The full-size viewer is built from the intent the tap started.
        ImageShowActivity full = screen(ImageShowActivity.class, started(screen, ImageShowActivity.class));
        assertEquals("1/1", texts(full.findViewById(R.id.indicator)).replace("|", ""));
        ViewPager pages = full.findViewById(R.id.pager);
        // Tapping the only page finishes the viewer.
        click(pages.getChildAt(0));
        assertTrue(full.isFinishing());
        click(screen.findViewById(R.id.save));
        // FileDownloader's bound service reports the end to the first test of a run that binds it (surefire forks one run per class)
        until(() -> dialogs().contains("图片已保存到相册"));
        // assertSaved compares the bytes of the last scanned file in the album folder with what
        // the url serves.
        assertSaved("http://img.media.example/static/poster-3_750x1334.png");

        click(screen.findViewById(R.id.article));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.article_frame).getVisibility());
        until(() -> texts(screen.findViewById(R.id.tab_layout)).equals("早安|晚安|励志|"));
        // The first fragment in the screen's manager is taken as the first caption tab.
        ArticleListForPosterFragment morning = (ArticleListForPosterFragment) screen.getSupportFragmentManager().getFragments().get(0);
        until(() -> rows(morning.mList, "元气满满").size() == 1);
        // The copy counter is read before the tap, so the check afterwards needs only an increase.
        int copies = backend.counter("copy:1");
        click(rows(morning.mList, "元气满满").get(0).findViewById(R.id.article));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天也要元气满满哦，早安！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        until(() -> backend.counter("copy:1") > copies);
    }

    /** A template picked for a review goes back to the caller; one picked to post opens the publisher. */
    @Test
    public void pickPosterForReviewOrPost() {
        Intent review = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class);
        // Flag 3 is the review mode, where a tapped template finishes the screen with that
        // template as the OK result instead of opening a detail.
        review.putExtra("flag", 3);
        PosterActivity pick = screen(PosterActivity.class, review);
        PosterListFragment night = page(pick, 2);
        until(() -> rows(night.mList, "人次使用").size() == 1);
        click(rows(night.mList, "人次使用").get(0).findViewById(R.id.image));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Page 2 holds one template, with id 3, which comes back in the poster extra.
        assertEquals(3, ((Poster) shadowOf(pick).getResultIntent().getSerializableExtra("poster")).id);

        // Without a flag extra, a tapped template opens the publisher, which is given that
        // template.
        PosterActivity post = screen(PosterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class));
        PosterListFragment festival = page(post, 3);
        until(() -> rows(festival.mList, "人次使用").size() == 1);
        click(rows(festival.mList, "人次使用").get(0).findViewById(R.id.image));
        Intent publish = started(post, PublishInforActivity.class);
        // The single template on page 3 has id 4.
        assertEquals(4, ((Poster) publish.getSerializableExtra("poster")).id);
    }
}
