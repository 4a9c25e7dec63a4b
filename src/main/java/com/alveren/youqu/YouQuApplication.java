/*
 * Holds the process-wide application state in static fields and starts the libraries the app uses.
 * A static block installs a default pull-to-refresh header. onCreate stores the instance and
 * context, always pre-initializes analytics, and runs the full init only once the stored
 * "agreement" flag is true; it then sets up the file downloader, sends message 144 to a
 * ConfigController and uses reflection to mark the hidden-API warning as already shown. init also
 * registers lifecycle callbacks that keep the latest started activity in a static field.
 * getResources resets any non-default font scale, so text ignores the system font size.
 */
package com.alveren.youqu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.anythink.core.api.ATSDK;
import com.liulishuo.filedownloader.FileDownloader;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.alveren.youqu.controller.ConfigController;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;
import com.tuzhenlei.crashhandler.CrashHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.song.videoplayer.DemoQSVideoView;

public class YouQuApplication extends MultiDexApplication {

    private final String TAG = "YouQuApplication";
    private static boolean sIsHomeKey;
    private static YouQuApplication mApp;
    private static Context mContext;
    private static Activity sActivity;
    private static DemoQSVideoView sDemoQSVideoView;
    private static boolean sIsStartTime;
    /**
     * Starts as the empty string rather than null, so getStartTime returns a non-null value until
     * setStartTime is called.
     */
    private static String sStartTime = "";

    public static boolean isIsHomeKey() {
        return sIsHomeKey;
    }

    public static void setIsHomeKey(boolean sIsHomeKey) {
        YouQuApplication.sIsHomeKey = sIsHomeKey;
    }

    //设置全局的Header构建器
    static {
        // The static block runs when the class loads, before onCreate. From then on, any
        // SmartRefreshLayout without its own header gets a ClassicsHeader with these colors.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.gray_theme, R.color.black01);//第一个是背景颜色，第二个是字体颜色
                return new ClassicsHeader(context);
            }
        });

    }

    public static String getStartTime() {
        return sStartTime;
    }

    public static void setStartTime(String sStartTime) {
        YouQuApplication.sStartTime = sStartTime;
    }

    public static boolean isIsStartTime() {
        return sIsStartTime;
    }

    public static void setIsStartTime(boolean sIsStartTime) {
        YouQuApplication.sIsStartTime = sIsStartTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because getContext, getApplication and getChannelName, which reads
        // meta-data through mContext, are used during the rest of onCreate.
        mApp = this;
        mContext = getApplicationContext();
        String channelName = getChannelName();
        //预初始化
        UMConfigure.setLogEnabled(true);
        // Pre-initialization runs whether or not the agreement flag is set. The full analytics
        // init happens only inside init.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channelName);
        // While the flag is false, init is skipped: no crash handler, ad SDKs or lifecycle
        // callbacks are set up, and getActivity stays null unless setActivity is called. onCreate
        // checks the flag only once per process.
        boolean isAgreement = SharePreferenceUtil.getBoolean("agreement", false);
        if (isAgreement) {
            init(channelName);
        }
        FileDownloader.setupOnApplicationOnCreate(this);
        // The downloader setup, this message and the reflection step below run regardless of the
        // agreement flag.
        new ConfigController(this).sendAsyncMessage(144);
        closeAndroidPDialog();

    }

    private void init(String channelName) {
        Log.d(TAG, getString(R.string.app_name) + " channel=" + channelName +
                " version=" + BuildConfig.VERSION_NAME + " device=" + Build.BRAND + " " + Build.MODEL);
        // The second argument is true only when the channel name equals "xiaomi", ignoring case.
        CrashHandler.getInstance().init(this,
                "xiaomi".equalsIgnoreCase(channelName), false, 0, ASplashActivity.class);

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channelName, UMConfigure.DEVICE_TYPE_PHONE, "");
        //非主进程的WebView使用单独的数据目录
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, hence the version guard. Every
            // process other than the main package process gets its own WebView data directory
            // suffix, because WebView refuses to share one directory across processes.
            String processName = Application.getProcessName();
            if (!YouQuApplication.this.getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //日志正式包为false
        UMConfigure.setLogEnabled(BuildConfig.LOG_DEBUG);
        //接入融合广告
        ATSDK.setChannel(channelName);
        ATSDK.integrationChecking(getApplicationContext());
        // Network log debugging is turned on only for the same "xiaomi" channel check used above.
        ATSDK.setNetworkLogDebug("xiaomi".equalsIgnoreCase(channelName));
        ATSDK.init(this, getString(R.string.ad_app_id), getString(R.string.ad_app_key));
        //广点通
        GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // onActivityStarted sets this field, so it holds the most recently started
                // activity. onActivityDestroyed clears it when that activity is destroyed.
                sActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The identity check keeps a newer activity's reference when an older activity is
                // destroyed after the newer one has started.
                if (sActivity == activity) {
                    sActivity = null;
                }
            }
        });
    }


    public static Context getContext() {
        return mContext;
    }


    public static Context getApplication() {
        return mApp;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        // A value set here holds only until the next onActivityStarted callback overwrites it.
        sActivity = activity;
    }

    public static DemoQSVideoView getDemoQSVideoView() {
        return sDemoQSVideoView;
    }

    public static void setDemoQSVideoView(DemoQSVideoView demoQSVideoView) {
        sDemoQSVideoView = demoQSVideoView;
    }


    /**
     * Both blocks swallow every exception, so where these hidden members are missing the method
     * has no effect. The second block sets the current ActivityThread's mHiddenApiWarningShown
     * flag to true, so the platform treats the warning as already shown.
     */
    private void closeAndroidPDialog() {
        try {
            Class cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
        }
        try {
            Class threadClass = Class.forName("android.app.ActivityThread");
            Method m = threadClass.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            Object currentActivityThread = m.invoke(null);
            Field mHiddenApiWarningShown = threadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(currentActivityThread, true);
        } catch (Exception e) {
        }
    }
    public static String getChannelName() {
        // Returns whatever getAppMetaData yields for the CHANNEL key. Before onCreate sets
        // mContext, the context passed here is null.
        return Utils.getAppMetaData(mContext, "CHANNEL");
    }

    /**
     * 禁止app随系统字体大小变化而改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any scale other than exactly 1 triggers the reset inside getResources before the
        // superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Example: with a system font scale of 1.3, a fresh default Configuration is applied, so
        // fontScale becomes 1.0 and sp sizes render at 100%. setToDefaults resets every field of
        // that new Configuration, not just fontScale.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // This runs on every resource lookup. Once the reset has been applied, fontScale is 1 and
        // the branch is skipped.
        return resources;
    }

}
