/*
 * Gives fragments a visibility protocol built on three flags, together with login and preference
 * checks and UI helpers that mostly forward to the host activity. Visibility comes from two entry
 * points, onResume and setUserVisibleHint, both funnelled into changeVisible, which drops repeats.
 * Destroying the view resets the flags. Login state is read from the stored uid on every check.
 */
package com.alveren.youqu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alveren.youqu.activity.BaseActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.controller.BaseController;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import org.apache.commons.lang3.StringUtils;
import org.simple.eventbus.EventBus;

/**
 * 页面碎片的基类：ViewPager里第一次可见时调用onFragmentFirstVisible（视图重建后再来一次），
 * 可见性变化时调用onFragmentVisibleChange；从onCreate到onDestroy注册在默认EventBus上；
 * 加载框和提示框交给宿主BaseActivity。
 */
public class BaseFragment extends Fragment implements IStartActivityForResult {
    protected final String TAG = this.getClass().getSimpleName();
    protected BaseController mController;
    /**
     * True between onActivityCreated and onDestroyView; setUserVisibleHint ignores hints that
     * arrive outside that window.
     */
    private boolean isPrepared;
    /**
     * Reset to true when the view is destroyed, so the next view gets its own first-visible call.
     */
    private boolean isFirstVisible = true;
    /**
     * The last visibility reported to subclasses; changeVisible compares against it to drop
     * repeats.
     */
    private boolean isFragmentVisible;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a hint that was set before the fragment was ready. onPause does not report
        // hidden, so resuming a page that is still visible finds isFragmentVisible already true
        // and calls nothing.
        if (getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists or while the fragment is paused are left for
        // onResume to pick up.
        if (isPrepared && isResumed()) {
            changeVisible(isVisibleToUser);
        }
    }

    private void changeVisible(boolean visible) {
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        // First-visible runs before the change callback, so its setup has already finished by the
        // time onFragmentVisibleChange(true) is called.
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // The flags are cleared without calling onFragmentVisibleChange(false), so subclasses get
        // no hidden callback when the view is torn down.
        isFirstVisible = true;
        isFragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so events keep arriving while the view is destroyed
        // and rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 第一次对用户可见时调用，视图已经建好
     */
    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 再次点中当前页时刷新
     */
    public void refresh() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is forwarded to the overridable hook.
        onActivityResultNestedCompat(requestCode, resultCode, data);
    }

    /**
     * 本页或宿主转来的startActivityForResult结果
     */
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
    }

    protected View findViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        return getView() == null ? null : getView().findViewById(id);
    }

    protected String getYouquUserId() {
        return SharePreferenceUtil.getString("uid", "");
    }

    /**
     * 只看是否已登录，不跳转
     */
    protected boolean isHasLogin() {
        // A uid that is empty or contains only whitespace counts as logged out.
        return StringUtils.isNotBlank(getYouquUserId());
    }

    /**
     * 未登录时打开登录页并返回false
     */
    protected boolean isLogin() {
        if (!isHasLogin()) {
            // Opens the login page through StartActivityUtil using the attached activity.
            StartActivityUtil.start(getActivity(), LoginActivity.class, false);
            return false;
        }
        return true;
    }

    /**
     * 需要登录的操作前调用：已登录返回true，否则打开登录页
     */
    protected boolean isNeedLogin() {
        return isLogin();
    }

    protected boolean isVip() {
        return SharePreferenceUtil.getBoolean("isVip", false);
    }

    protected boolean isAgreeAgreement() {
        return SharePreferenceUtil.getBoolean("agreement", false);
    }

    /**
     * Looked up on every call, so it is null when the fragment is detached or the host is not a
     * BaseActivity; each helper below checks for that and then does nothing.
     */
    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        // Loading is shown only when the host is not destroyed; the other helpers skip this check.
        if (host() != null && !host().isDestroyed()) {
            host().showLoading(message);
        }
    }

    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    public void showToast(String msg) {
        if (host() != null) {
            host().showToast(msg);
        }
    }

    public void showConfirmDialog(String message, DialogInterface.OnClickListener sureListener,
                                  DialogInterface.OnClickListener cancelListener) {
        if (host() != null) {
            host().showConfirmDialog(message, sureListener, cancelListener);
        }
    }

    public void showMessageDialog(String message, DialogInterface.OnClickListener sureListener) {
        if (host() != null) {
            host().showMessageDialog(message, sureListener);
        }
    }

    /**
     * 自动刷新前的提示
     */
    public void showTipDialog() {
        // Uses its own dialog rather than the host's, so it works with any attached activity.
        if (getActivity() != null) {
            new ToastDialog(getActivity()).show("正在为您刷新");
        }
    }
}
