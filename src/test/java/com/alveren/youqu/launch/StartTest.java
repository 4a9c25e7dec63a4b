/*
 * Checks StartActivity, the launch screen, which shows a banner, counts down and then starts the
 * splash screen. When the user has consented and the screen is opened with a post link, tapping
 * the ring also opens that post. The tests build a link with link(), open the screen with it and
 * read started(), which takes the started intents off the screen in the order it started them.
 */
package com.alveren.youqu.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.alveren.youqu.ASplashActivity;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.StartActivity;
import com.alveren.youqu.util.DesEcbUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends LaunchTest {

    @Test
    public void startBannerThenCountdownOpensSplash() {
        agree(true);
        StartActivity screen = open(StartActivity.class);
        ImageView banner = screen.findViewById(R.id.ads_image);
        // the banner image replaces the start_bg placeholder (a shape)
        await(() -> banner.getDrawable() instanceof BitmapDrawable);
        // 16 ticks of 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertNull(startedBy(screen));
        // 2800 + 600 = 3400 ms passes the 3200 ms of the countdown, so exactly one splash start is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Collections.singletonList(ASplashActivity.class.getName()), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingTheRingOpensTheLinkedPost() {
        agree(true);
        StartActivity screen = open(StartActivity.class, link("8"));
        screen.findViewById(R.id.ring).performClick();
        // Peeking leaves the intent in place, so started() below still sees all three.
        Intent details = shadowOf(screen).peekNextStartedActivity();
        assertEquals("8", details.getStringExtra("Content_Id"));
        // Splash, Main and then the post, in that order, all started by one tap.
        assertEquals(Arrays.asList(ASplashActivity.class.getName(), MainActivity.class.getName(), DetailsActivity.class.getName()),
                started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deepLinkKeyRules() {
        agree(true);
        // a key that is not digits is the post id DES-encoded
        StartActivity screen = open(StartActivity.class, link(DesEcbUtil.encode("YOUR_DES_KEY", "27")));
        screen.findViewById(R.id.ring).performClick();
        assertEquals("27", shadowOf(screen).peekNextStartedActivity().getStringExtra("Content_Id"));
        // A decoded key leads to the same three starts as a plain numeric one.
        assertEquals(3, started(screen).size());
        // one that does not decode only starts the splash
        assertEquals(Collections.singletonList(ASplashActivity.class.getName()), startedAfterCountdown(link("not-a-key")));
        // without consent the key is not read
        agree(false);
        assertEquals(Collections.singletonList(ASplashActivity.class.getName()), startedAfterCountdown(link("8")));
    }

    private static java.util.List<String> startedAfterCountdown(Intent intent) {
        StartActivity screen = open(StartActivity.class, intent);
        // Four seconds passes the 3.2 s countdown, so whatever the screen starts on its own has
        // started by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return started(screen);
    }

    private static Intent link(String key) {
        // appendQueryParameter encodes the key, so an encoded key with symbols arrives intact.
        Uri uri = new Uri.Builder().scheme("youqu").authority("post").appendQueryParameter("key", key).build();
        // The explicit class means the intent is not resolved through the manifest's link filters.
        return new Intent(Intent.ACTION_VIEW, uri).setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
    }
}
