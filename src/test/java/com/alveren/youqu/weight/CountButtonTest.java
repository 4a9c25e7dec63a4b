/*
 * Checks CountButton's countdown on Robolectric's paused main looper, moving the clock by hand
 * with idleFor. setButtonEnabled(true) starts the count and disables the button.
 * setButtonEnabled(false) stops the count and restores the prompt, so the argument means counting
 * rather than enabled.
 */
package com.alveren.youqu.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountButtonTest {

    @Test
    public void countsDownSixtySecondsThenReEnables() {
        CountButton button = new CountButton(RuntimeEnvironment.getApplication());
        // On a fresh button, false leaves it enabled with its prompt text.
        button.setButtonEnabled(false);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        button.setButtonEnabled(true);
        assertFalse(button.isEnabled());
        // The count starts at 60 and shows the seconds with an s suffix.
        assertEquals("60s", button.getText().toString());

        // One second later the text drops by one, from 60s to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        assertFalse(button.isEnabled());

        // Sixty more seconds passes the end of the count, which re-enables the button and restores
        // the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void stoppingTheCountReEnablesAtOnce() {
        CountButton button = new CountButton(RuntimeEnvironment.getApplication());
        button.setButtonEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Stopping 5 seconds in restores the button at once, without waiting for the count to end.
        button.setButtonEnabled(false);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        // the cancelled timer does not come back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("获取验证码", button.getText().toString());
    }
}
