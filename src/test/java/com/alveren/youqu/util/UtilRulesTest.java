/*
 * Checks two utility rules with fixed inputs. The first is UrlUtils adding a scheme to bare links
 * in text and a time parameter to image urls. The second is BaseController handing
 * sendAsyncMessage calls to the main looper. Robolectric's main looper is paused, so the
 * controller test idles it by hand and can see that nothing runs before that.
 */
package com.alveren.youqu.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alveren.youqu.controller.BaseController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /** Links in post texts get their scheme only where they lack one; image urls change with their modify time. */
    @Test
    public void linksAndImageUrls() {
        assertEquals("看 http://www.a.cn/x?y=1 和 https://b.cn 好 www.c.cn",
                UrlUtils.formatUrlString(null, "看 www.a.cn/x?y=1 和 https://b.cn 好 www.c.cn"));
        Date time = new Date(1700000000000L);
        // The Date's millisecond value becomes t, joined with & instead of ? when the url already
        // has a query.
        assertEquals("http://m.cn/a.png?t=1700000000000", UrlUtils.getFullUrl("http://m.cn/a.png", time));
        assertEquals("http://m.cn/a.png?w=1&t=1700000000000", UrlUtils.getFullUrl("http://m.cn/a.png?w=1", time));
        // Empty and null urls come back unchanged.
        assertEquals("", UrlUtils.getFullUrl("", time));
        assertNull(UrlUtils.getFullUrl(null, time));
    }

    /** A controller's request is queued, not run in place, and reaches handlerMessage on the main thread with its arguments. */
    @Test
    public void controllerMessagesReachTheMainThreadInOrder() throws Exception {
        List<Object[]> handled = new ArrayList<>();
        BaseController controller = new BaseController(RuntimeEnvironment.getApplication()) {
            @Override
            protected void handlerMessage(int what, Object... args) {
                // Every handled message must arrive on the main looper's thread, even the one sent
                // from another thread.
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                handled.add(new Object[] {what, args});
            }
        };
        controller.sendAsyncMessage(1, "a", 2);
        // Joining the worker ensures its message is queued before the looper is idled.
        Thread other = new Thread(() -> controller.sendAsyncMessage(3));
        other.start();
        other.join();
        // Nothing is handled in place; both messages wait in the queue.
        assertEquals(0, handled.size());
        // Idling runs both queued messages in the order they were sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handled.size());
        assertEquals(1, handled.get(0)[0]);
        assertArrayEquals(new Object[] {"a", 2}, (Object[]) handled.get(0)[1]);
        assertEquals(3, handled.get(1)[0]);
    }
}
