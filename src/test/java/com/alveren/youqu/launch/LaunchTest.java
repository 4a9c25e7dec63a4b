package com.alveren.youqu.launch;

import android.app.Activity;
import android.content.Intent;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the launch tests. */
public abstract class LaunchTest extends AppTest {

    static void agree(boolean agreed) {
        SharePreferenceUtil.putBoolean("agreement", agreed);
    }

    /**
     * Waits for the config that YouQuApplication asks for at every start (CC144), so that a value
     * a test stores afterwards is not overwritten by the late answer.
     */
    static void awaitConfig() {
        await(() -> !SharePreferenceUtil.getString("config_showAd2").isEmpty());
    }

    /** Stores the showAd2 config (null: none); call awaitConfig() first. */
    static void showAd2(String config) {
        if (config == null) {
            SharePreferenceUtil.remove("config_showAd2");
        } else {
            SharePreferenceUtil.putString("config_showAd2", config);
        }
    }

    /** The class names of the screens the given one started so far, in the order it started them. */
    static List<String> started(Activity screen) {
        List<String> names = new ArrayList<>();
        for (Intent intent = startedBy(screen); intent != null; intent = startedBy(screen)) {
            names.add(0, intent.getComponent().getClassName());
        }
        return names;
    }
}
