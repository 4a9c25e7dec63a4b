package com.alveren.youqu.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigTest extends LaunchTest {

    @Test
    public void applicationStoresTheRemoteConfig() {
        awaitConfig();
        assertEquals("huawei", YouQuApplication.getChannelName());
        assertEquals("0000:v>0|c=all", SharePreferenceUtil.getString("config_showAd2"));
        assertEquals("12:v>0|c=all", SharePreferenceUtil.getString("config_join_vip_type"));
        assertFalse(Utils.isShowAd2(RuntimeEnvironment.getApplication(), 0));
    }

    @Test
    public void adBitsFollowTheConfig() {
        awaitConfig();
        // a blank config hides every ad (it threw a NullPointerException for bits 0 to 3)
        for (String blank : new String[]{null, "", "  "}) {
            showAd2(blank);
            for (int bit = 0; bit < 5; bit++) {
                assertFalse(blank + bit, show(bit));
            }
        }
        // bit n of a matching item decides ad n; bits past the end hide
        showAd2("0101:v>0|c=all");
        assertFalse(show(0));
        assertTrue(show(1));
        assertFalse(show(2));
        assertTrue(show(3));
        assertFalse(show(4));
        // the version (216) and channel (huawei) pick the items that vote: one yes wins
        showAd2("0000:v>=216&c=huawei；1000:v<300&c！=xiaomi");
        assertTrue(show(0));
        showAd2("0000:v=216&c=huawei,1000:v>216|c=xiaomi");
        assertFalse(show(0));
        // when no item matches (or none is well formed) ads show
        showAd2("0000:v<100&c=huawei");
        assertTrue(show(0));
        showAd2("off:v>0|c=all");
        assertTrue(show(0));
    }

    private static boolean show(int bit) {
        return Utils.isShowAd2(RuntimeEnvironment.getApplication(), bit);
    }
}
