/*
 * Static helpers for manifest meta-data, the clipboard, the login check, version-string
 * comparison, notification status and media path lookup, plus six policy methods driven by remote
 * feature switches. Each policy method reads a string stored under a "config_" key in
 * SharePreferenceUtil and splits it into rule items. It matches each item against an anchored
 * pattern of the form state:v op number (| or &) c op channel. Both conditions go through the two
 * private compareTwoValue overloads, using the constant 216 and YouQuApplication.getChannelName().
 * Nothing is cached, so every call re-reads and re-parses the current preference.
 */
package com.alveren.youqu.util;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.LoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class Utils {
	private static final String TAG = "Utils";

	/**
	 * Compares exact runtime classes, so an instance of a subclass of obj2's class gives false,
	 * unlike instanceof.
	 */
	public static boolean isInstanceOf(Object obj1, Object obj2) {
		if (obj1.getClass().equals(obj2.getClass())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads a string entry from the application's manifest meta-data. A null context, an empty
	 * key, an absent bundle, a missing key, or a package lookup failure (which is logged) all
	 * yield null.
	 */
	public static String getAppMetaData(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

	/**
	 * Puts content on the primary clip as plain text labelled "content". Any exception, including
	 * one from a null clipboard service, is logged and swallowed, so callers get no failure
	 * signal.
	 */
	public static void copyToClipboard(Context context, String content) {
		try {
			LogUtil.d(TAG, "copy to clipboard");
			ClipData clipData = ClipData.newPlainText("content", content);
			ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(clipData);
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Prepends "config_" to the key, so getConfig("showNews", d) reads the same preference that
	 * showNews parses.
	 */
	public static String getConfig(String config, String defValue) {
		return SharePreferenceUtil.getString("config_" + config, defValue);
	}

	/**
	 * 根据策略判断是否显示广告群
	 *
	 * @param context
	 * @param parseCount 解析次数
	 * @return
	 */
	public static boolean isShowAd2(Context context, int parseCount) {
		// Here the state part is a bit string indexed by parseCount. Take item 101:v>200|c=xx with
		// parseCount 1: charAt(1) is '0', 216>200 holds, the | makes the item apply, and false is
		// added. The method then returns false because the set holds only false. A string shorter
		// than parseCount+1 also gives false.
		final String SHOW_AD_CONFIG = SharePreferenceUtil.getString("config_showAd2", null);

		Log.d(TAG, "showAd2=" + SHOW_AD_CONFIG);

		// A missing or blank setting hides the feature; among the policy methods, only showUpdate
		// and getJoinVipType fall back to other defaults.
		if (!StringUtils.isNotBlank(SHOW_AD_CONFIG)) {
			LogUtil.d(TAG, "no config,hide Ad!!!");
			return false;
		}

		//"位数:vn、cn"
		String showAdConfigItems[] = SHOW_AD_CONFIG.toLowerCase().split("[;；,，]+");
		//v0<c0
		Pattern pattern = Pattern.compile("^([01]+):[vc]{1,2}([<>=！!]{1,2})([0-9]+)([|&])[ch]{1,2}([!！=]{1,2})([\\w]+)$");
		// The set collects states from applicable items. If it is empty (no item applied) the
		// result is true, and any true wins. So the feature is hidden only when at least one item
		// applies and none of the applicable items says show.
		Set<Boolean> result = new HashSet<>();
		// Items are split on ASCII or full-width semicolons and commas after lowercasing. The
		// pattern is anchored with ^ and $, so a whole item must match or it is logged and
		// skipped.
		for (String item : showAdConfigItems) {
			Matcher matcher = pattern.matcher(item);
			if (!matcher.find()) {
				LogUtil.d(TAG, item + "格式错误");
				continue;
			}

			//根据解析次数对应的位是否显示
			boolean show = matcher.group(1).length() > parseCount && matcher.group(1).charAt(parseCount) == '1';

			// Full-width exclamation marks are normalized, so ！= and =！ reach the same
			// compareTwoValue cases as != and =!.
			String operator = matcher.group(2).replace("！", "!");
			// The digits are unbounded in the pattern; a number beyond int range makes
			// Integer.valueOf throw NumberFormatException, which this method does not catch.
			int versionCode = Integer.valueOf(matcher.group(3));
			String logic = matcher.group(4);
			String operator2 = matcher.group(5).replace("！", "!");
			String channelName = matcher.group(6);

			// The left side is the constant 216 compared with the rule's number: v<=216 and v>=216
			// both hold, while v>216 does not.
			boolean isSatisfy1 = compareTwoValue(216, operator, versionCode);
			// Channel names compare case-insensitively, and a null channel name makes this false
			// for every operator.
			boolean isSatisfy2 = compareTwoValue(YouQuApplication.getChannelName(), operator2, channelName);
			boolean isShow;
			// Anything other than | is treated as &; the pattern admits only these two characters.
			if ("|".equals(logic)) {
				isShow = isSatisfy1 || isSatisfy2;
			} else {
				isShow = isSatisfy1 && isSatisfy2;
			}

			// Items whose conditions fail add nothing, so they can neither show nor hide the
			// feature.
			if (isShow) {
				LogUtil.d(TAG, item + "=" + show);
				result.add(show);
			}
		}
		LogUtil.d(TAG, "show Ad:" + (result.isEmpty() || result.contains(true)));
		return result.isEmpty() || result.contains(true);
	}

	/**
	 * 根据策略判断是否显示微信群
	 *
	 * @param context
	 * @return
	 */
	public static boolean showWechatGroup(Context context) {
		// Uses the same evaluation as isShowAd2, except that the state is the literal on or off;
		// lowercasing the whole config first lets ON or Off match too.
		final String SHOW_AD_CONFIG = SharePreferenceUtil.getString("config_showWechatGroup", null);

		Log.d(TAG, "showWechatGroup=" + SHOW_AD_CONFIG);

		if (!StringUtils.isNotBlank(SHOW_AD_CONFIG)) {
			LogUtil.d(TAG, "no config,hide showWechatGroup!!!");
			return false;
		}

		//on打开 off关闭:vn、cn
		String showAdConfigItems[] = SHOW_AD_CONFIG.toLowerCase().split("[;；,，]+");
		//v0<c0
		Pattern pattern = Pattern.compile("^(off|on):[vc]{1,2}([<>=！!]{1,2})([0-9]+)([|&])[ch]{1,2}([!！=]{1,2})([\\w]+)$");
		Set<Boolean> result = new HashSet<>();
		for (String item : showAdConfigItems) {
			Matcher matcher = pattern.matcher(item);
			if (!matcher.find()) {
				LogUtil.d(TAG, item + "格式错误");
				continue;
			}

			//根据on/off是否显示
			boolean show = "on".equalsIgnoreCase(matcher.group(1));

			String operator = matcher.group(2).replace("！", "!");
			int versionCode = Integer.valueOf(matcher.group(3));
			String logic = matcher.group(4);
			String operator2 = matcher.group(5).replace("！", "!");
			String channelName = matcher.group(6);

			boolean isSatisfy1 = compareTwoValue(216, operator, versionCode);
			boolean isSatisfy2 = compareTwoValue(YouQuApplication.getChannelName(), operator2, channelName);
			boolean isShow;
			if ("|".equals(logic)) {
				isShow = isSatisfy1 || isSatisfy2;
			} else {
				isShow = isSatisfy1 && isSatisfy2;
			}

			if (isShow) {
				LogUtil.d(TAG, item + "=" + show);
				// Example: off:v>=100&c!=xx on a channel other than xx adds false and hides the
				// group. Appending on:v>0|c=yy also adds true, and true wins.
				result.add(show);
			}
		}
		LogUtil.d(TAG, "show showWechatGroup:" + (result.isEmpty() || result.contains(true)));
		return result.isEmpty() || result.contains(true);
	}

	/**
	 * 根据策略判断是否显示Emoji
	 *
	 * @param context
	 * @return
	 */
	public static boolean showEmoji(Context context) {
		// Rule handling is identical to showWechatGroup; only the preference key and log text
		// differ.
		final String SHOW_AD_CONFIG = SharePreferenceUtil.getString("config_showEmoji", null);

		Log.d(TAG, "showEmoji=" + SHOW_AD_CONFIG);

		if (!StringUtils.isNotBlank(SHOW_AD_CONFIG)) {
			LogUtil.d(TAG, "no config,hide Emoji!!!");
			return false;
		}

		//on打开 off关闭:vn、cn
		String showAdConfigItems[] = SHOW_AD_CONFIG.toLowerCase().split("[;；,，]+");
		//v0<c0
		Pattern pattern = Pattern.compile("^(off|on):[vc]{1,2}([<>=！!]{1,2})([0-9]+)([|&])[ch]{1,2}([!！=]{1,2})([\\w]+)$");
		Set<Boolean> result = new HashSet<>();
		for (String item : showAdConfigItems) {
			Matcher matcher = pattern.matcher(item);
			if (!matcher.find()) {
				LogUtil.d(TAG, item + "格式错误");
				continue;
			}

			//根据on/off是否显示
			boolean show = "on".equalsIgnoreCase(matcher.group(1));

			String operator = matcher.group(2).replace("！", "!");
			int versionCode = Integer.valueOf(matcher.group(3));
			String logic = matcher.group(4);
			String operator2 = matcher.group(5).replace("！", "!");
			String channelName = matcher.group(6);

			boolean isSatisfy1 = compareTwoValue(216, operator, versionCode);
			boolean isSatisfy2 = compareTwoValue(YouQuApplication.getChannelName(), operator2, channelName);
			boolean isShow;
			if ("|".equals(logic)) {
				isShow = isSatisfy1 || isSatisfy2;
			} else {
				isShow = isSatisfy1 && isSatisfy2;
			}

			if (isShow) {
				LogUtil.d(TAG, item + "=" + show);
				result.add(show);
			}
		}
		LogUtil.d(TAG, "show Emoji:" + (result.isEmpty() || result.contains(true)));
		return result.isEmpty() || result.contains(true);
	}

	/**
	 * 根据策略判断是否显示News
	 *
	 * @param context
	 * @return
	 */
	public static boolean showNews(Context context) {
		// Rule handling is identical to showWechatGroup, read from config_showNews.
		final String SHOW_AD_CONFIG = SharePreferenceUtil.getString("config_showNews", null);

		Log.d(TAG, "showNews=" + SHOW_AD_CONFIG);

		if (!StringUtils.isNotBlank(SHOW_AD_CONFIG)) {
			LogUtil.d(TAG, "no config,hide News!!!");
			return false;
		}

		//on打开 off关闭:vn、cn
		String showAdConfigItems[] = SHOW_AD_CONFIG.toLowerCase().split("[;；,，]+");
		//v0<c0
		Pattern pattern = Pattern.compile("^(off|on):[vc]{1,2}([<>=！!]{1,2})([0-9]+)([|&])[ch]{1,2}([!！=]{1,2})([\\w]+)$");
		Set<Boolean> result = new HashSet<>();
		for (String item : showAdConfigItems) {
			Matcher matcher = pattern.matcher(item);
			if (!matcher.find()) {
				LogUtil.d(TAG, item + "格式错误");
				continue;
			}

			//根据on/off是否显示
			boolean show = "on".equalsIgnoreCase(matcher.group(1));

			String operator = matcher.group(2).replace("！", "!");
			int versionCode = Integer.valueOf(matcher.group(3));
			String logic = matcher.group(4);
			String operator2 = matcher.group(5).replace("！", "!");
			String channelName = matcher.group(6);

			boolean isSatisfy1 = compareTwoValue(216, operator, versionCode);
			boolean isSatisfy2 = compareTwoValue(YouQuApplication.getChannelName(), operator2, channelName);
			boolean isShow;
			if ("|".equals(logic)) {
				isShow = isSatisfy1 || isSatisfy2;
			} else {
				isShow = isSatisfy1 && isSatisfy2;
			}

			if (isShow) {
				LogUtil.d(TAG, item + "=" + show);
				result.add(show);
			}
		}
		LogUtil.d(TAG, "show News:" + (result.isEmpty() || result.contains(true)));
		return result.isEmpty() || result.contains(true);
	}

	/**
	 * 根据策略判断是否显示更新
	 *
	 * @param context
	 * @return
	 */
	public static boolean showUpdate(Context context) {
		// Rule handling mirrors showWechatGroup; only the no-config default below differs.
		final String SHOW_AD_CONFIG = SharePreferenceUtil.getString("config_showUpdate", null);

		Log.d(TAG, "showUpdate=" + SHOW_AD_CONFIG);

		if (!StringUtils.isNotBlank(SHOW_AD_CONFIG)) {
			LogUtil.d(TAG, "no config!!!");
			// With no config, updates show for every channel except the one hard-coded literal.
			// This comparison is case-sensitive, unlike rule matching, and a null channel name
			// counts as showing.
			return !"huawei".equals(YouQuApplication.getChannelName());
		}

		//on开启 off关闭:vn、cn
		String showAdConfigItems[] = SHOW_AD_CONFIG.toLowerCase().split("[;；,，]+");
		//v0<c0
		Pattern pattern = Pattern.compile("^(off|on):[vc]{1,2}([<>=！!]{1,2})([0-9]+)([|&])[ch]{1,2}([!！=]{1,2})([\\w]+)$");
		Set<Boolean> result = new HashSet<>();
		for (String item : showAdConfigItems) {
			Matcher matcher = pattern.matcher(item);
			if (!matcher.find()) {
				LogUtil.d(TAG, item + "格式错误");
				continue;
			}

			//如果on则显示更新
			boolean show = "on".equalsIgnoreCase(matcher.group(1));

			String operator = matcher.group(2).replace("！", "!");
			int versionCode = Integer.valueOf(matcher.group(3));
			String logic = matcher.group(4);
			String operator2 = matcher.group(5).replace("！", "!");
			String channelName = matcher.group(6);

			boolean isSatisfy1 = compareTwoValue(216, operator, versionCode);
			boolean isSatisfy2 = compareTwoValue(YouQuApplication.getChannelName(), operator2, channelName);
			boolean isShow;
			if ("|".equals(logic)) {
				isShow = isSatisfy1 || isSatisfy2;
			} else {
				isShow = isSatisfy1 && isSatisfy2;
			}

			if (isShow) {
				LogUtil.d(TAG, item + "=" + show);
				result.add(show);
			}
		}
		LogUtil.d(TAG, "show update:" + (result.isEmpty() || result.contains(true)));
		return result.isEmpty() || result.contains(true);
	}

	/**
	 * 根据策略获取开通会员方式
	 *
	 * @param context
	 * @return
	 */
	public static String getJoinVipType(Context context) {
		// Picks a type rather than a boolean: the first applicable item in config order wins, and
		// later items are not checked. With no config, or when no item applies, the result is "2".
		final String SHOW_AD_CONFIG = SharePreferenceUtil.getString("config_join_vip_type", null);

		LogUtil.d(TAG, "join_vip_type=" + SHOW_AD_CONFIG);

		if (!StringUtils.isNotBlank(SHOW_AD_CONFIG)) {
			LogUtil.d(TAG, "no config,joinVipType:2");
			return "2";
		}

		// Type digits come from [1-9]+, so a returned type never contains 0 and may be several
		// digits, such as 12.
		String joinVipType = "2";
		//类型:vn、cn
		String showAdConfigItems[] = SHOW_AD_CONFIG.toLowerCase().split("[;；,，]+");
		//v0<c0
		Pattern pattern = Pattern.compile("^([1-9]+):[vc]{1,2}([<>=！!]{1,2})([0-9]+)([|&])[ch]{1,2}([!！=]{1,2})([\\w]+)$");

		Set<String> result = new HashSet<>();
		for (String item : showAdConfigItems) {
			Matcher matcher = pattern.matcher(item);
			if (!matcher.find()) {
				LogUtil.d(TAG, item + "格式错误");
				continue;
			}

			String operator = matcher.group(2).replace("！", "!");
			int versionCode = Integer.valueOf(matcher.group(3));
			String logic = matcher.group(4);
			String operator2 = matcher.group(5).replace("！", "!");
			String channelName = matcher.group(6);

			boolean isSatisfy1 = compareTwoValue(216, operator, versionCode);
			boolean isSatisfy2 = compareTwoValue(YouQuApplication.getChannelName(), operator2, channelName);
			boolean isShow;
			if ("|".equals(logic)) {
				isShow = isSatisfy1 || isSatisfy2;
			} else {
				isShow = isSatisfy1 && isSatisfy2;
			}

			if (isShow) {
				String vipType = matcher.group(1);
				joinVipType = vipType;
				LogUtil.d(TAG, item + "=" + joinVipType);
				// Stopping here gives config order priority: for 3:v>0|c=xx,4:v>0|c=xx the result
				// is 3.
				break;
			}
		}
		LogUtil.d(TAG, "joinVipType:" + joinVipType);
		return joinVipType;
	}

	/**
	 * Returns currentVersionCode op versionCode for >, <, <= or =<, >= or =>, != or =! or <>, and
	 * = or ==. Any other symbol the rule pattern lets through, such as !, >> or <<, yields false.
	 */
	private static boolean compareTwoValue(int currentVersionCode, String compareSymbol, int versionCode) {
		boolean flag = false;
		switch (compareSymbol) {
			case ">":
				// The negated forms are plain comparisons: !(a <= b) is a > b, so 216 > 200 gives
				// true and 216 > 216 gives false.
				if (!(currentVersionCode <= versionCode)) {
					flag = true;
				}
				break;
			case "<":
				if (!(currentVersionCode >= versionCode)) {
					flag = true;
				}
				break;
			case "<=":
			case "=<":
				if (!(currentVersionCode > versionCode)) {
					flag = true;
				}
				break;
			case "=>":
			case ">=":
				if (!(currentVersionCode < versionCode)) {
					flag = true;
				}
				break;
			case "=!":
			case "!=":
			case "<>":
				if (!(currentVersionCode == versionCode)) {
					flag = true;
				}
				break;
			case "=":
			case "==":
				if (currentVersionCode == versionCode) {
					flag = true;
				}
				break;
		}
		return flag;
	}

	/**
	 * Supports only equality operators, compared case-insensitively, so ordering symbols such as <
	 * or >= return false. If either side is null, the result is true only when both are null,
	 * whatever the operator.
	 */
	private static boolean compareTwoValue(String currVal, String compareSymbol, String val) {
		boolean flag;
		if (currVal == null || val == null) {
			flag = currVal == val;
		} else {
			flag = false;
			switch (compareSymbol) {
				case "=":
				case "==":
					flag = currVal.equalsIgnoreCase(val);
					break;
				case "=!":
				case "!=":
				case "<>":
					flag = !currVal.equalsIgnoreCase(val);
					break;
			}
		}

		return flag;
	}

	/**
	 * 判断用户是否登录
	 *
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// Besides answering, this has a side effect: an empty uid launches LoginActivity, so call
		// it only where a redirect to login is wanted.
		String uid = SharePreferenceUtil.getString("uid");
		if (uid.isEmpty()) {
			StartActivityUtil.start(context, LoginActivity.class, false);
			return false;
		}
		return true;
	}

	/**
	 * 获取用户ID
	 *
	 * @param context
	 * @return
	 */
	public static String getUserId(Context context) {
		// Reads the same uid preference that isLogin checks, but never starts an activity.
		return SharePreferenceUtil.getString("uid");
	}

	/**
	 * 将String类型的数组转换成int类型的数组
	 *
	 * @param s 需要转换的数组
	 * @return 转换后的数组
	 */
	public static int[] stringArr2IntArr(String[] s) {
		// Each element that fails to parse, including null, blank or text like 2a, becomes 0
		// instead of throwing, so {"3","x"} gives {3,0}.
		int[] num = new int[s.length];

		for (int i = 0; i < s.length; i++) {
			try {
				num[i] = Integer.parseInt(s[i]);
			} catch (Exception e) {
				num[i] = 0;
			}
		}

		return num;
	}

	/**
	 * version1和version2相同返回0，
	 * 前者为空返回-1，后者为空返回1
	 * version1>version2返回1，version1<version2返回-1，
	 * 前面各位相同时返回两者段数之差
	 *
	 * @param version1
	 * @param version2
	 * @return
	 */
	public static int versionCompare(String version1, String version2) {
		// Blank checks come first, so two blank inputs return -1 rather than 0.
		if (StringUtils.isBlank(version1)) {
			return -1;
		}
		if (StringUtils.isBlank(version2)) {
			return 1;
		}

		// Only an exact case-insensitive string match returns 0 here; numerically equal strings
		// such as 1.0 and 1.00 fall through to the segment loop.
		if (version1.equalsIgnoreCase(version2)) {
			return 0;
		}

		// Segments compare numerically, so 1.10 vs 1.9 returns 1 at the second segment, where a
		// string comparison would say smaller; non-numeric segments count as 0.
		int[] num1 = Utils.stringArr2IntArr(version1.split("\\."));
		int[] num2 = Utils.stringArr2IntArr(version2.split("\\."));
		for (int i = 0; i < Math.min(num1.length, num2.length); i++) {
			if (num1[i] < num2[i]) {
				return -1;
			} else if (num1[i] > num2[i]) {
				return 1;
			}
		}

		// When the shared prefix is equal, the sign comes from the segment count: 1.2 vs 1.2.0
		// gives 2-3 = -1, and 1 vs 1.0.0 gives -2. Callers should therefore test the sign, not
		// compare with -1 or 1.
		return num1.length - num2.length;
	}

	/**
	 * 判断应用是否开启通知
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNotificationEnabled(Context context) {
		// Android 7.0 以上直接提供了判断是否开启的API
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From API 24 the platform answers directly through NotificationManager.
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			return manager.areNotificationsEnabled();
		} else {
			// 通过反射调用获取本应用的通知开启状态
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			Class appOpsClass;
			try {
				// Below API 24, checkOpNoThrow and the OP_POST_NOTIFICATION constant are looked up
				// by reflection. The op's mode for this uid and package is then compared with
				// MODE_ALLOWED.
				appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
				Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
				// The field is static, so Field.get ignores its argument; the value read is the op
				// number passed to checkOpNoThrow.
				int value = (Integer) opPostNotificationValue.get(Integer.class);
				return ((Integer) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
			} catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException | ClassNotFoundException e) {
				// If any reflective step fails, notifications are reported as enabled.
				return true;
			}
		}
	}

	/**
	 * Resolves a content Uri to the path in the media DATA column of the first row. A null cursor
	 * or a missing column raises an exception that is logged and turned into null, and the finally
	 * block closes any cursor that was opened.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Images.Media.DATA};
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// An empty cursor leaves no current row, so the read below throws and the catch
			// returns null.
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
