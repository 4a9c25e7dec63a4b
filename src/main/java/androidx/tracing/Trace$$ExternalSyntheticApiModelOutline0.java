/*
 * Static helpers that each wrap a single platform constructor, view getter or field write, so
 * callers reach these Android APIs through one plain static call; they hold no state, and no call
 * order is required.
 */
package androidx.tracing;

import android.app.Notification;
import android.media.MediaCodec;
import android.media.session.MediaSessionManager;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Notification.DecoratedMediaCustomViewStyle m() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * Arguments pass through in order: the first becomes the pattern's encrypt-block count, the
     * second its skip-block count.
     */
    public static MediaCodec.CryptoInfo.Pattern m(int blocksPerStripe, int encryptedBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(blocksPerStripe, encryptedBlocks);
    }

    public static MediaSessionManager.RemoteUserInfo m(String str, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(str, pid, uid);
    }

    public static void m_4() {
    }

    /**
     * The platform returns null here while the drawer is not attached to a window.
     */
    public static WindowInsets m(DrawerLayout drawerLayout) {
        return drawerLayout.getRootWindowInsets();
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void m(EditorInfo editorInfo, String[] strArr) {
        // The array is stored by reference, so later edits to it show through the editor info.
        editorInfo.contentMimeTypes = strArr;
    }
}
