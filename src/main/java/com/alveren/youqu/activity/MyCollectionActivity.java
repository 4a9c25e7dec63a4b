/*
 * Shows the user's collection as tabs of HomeFragment pages. Setup sends request 33 through a
 * PublishInforController. The reply returns through onModerlChanged and MyHandler, and status 34
 * reaches handleResult with a LabelBean. handleResult builds the tab titles, a fixed first tab
 * followed by one per label, and initFragment makes one fragment per title and joins the ViewPager
 * to the SlidingTabLayout. Pressing back first leaves fullscreen video if the shared player
 * handles it.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.LabelBean;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.fragment.HomeFragment;
import com.alveren.youqu.listener.IModelChangedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.DemoQSVideoView;

public class MyCollectionActivity extends BaseActivity implements IModelChangedListener{

    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private FragmentAdapter mAdapter;
    /**
     * Filled by initFragment; the adapter reads its size as the page count.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    /**
     * The fixed tab that always comes first, ahead of the server labels.
     */
    private final String[] mOldTitles = new String[]{"热门"};
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initControler();
        initView();
    }

    private void initControler() {
        mHandler = new MyHandler(this);
        mController = new PublishInforController(this);
        mController.setListener(this);
        // The loading state shown here is hidden by MyHandler when any reply arrives.
        showLoading();
        mController.sendAsyncMessage(33);
    }

    private void initView(){
        mTitleTx.setText("我的收藏");

    }

    /**
     * Clicks on the view with this resource id only trigger a back press; the method takes no view
     * argument.
     */
    @OnClick(2131231671)
    public void onViewClicked() {
        onBackPressed();
    }

    private void handleResult(LabelBean labelBean){
        if (labelBean == null){
            return;
        }
        List<LabelBean.ResultEntity> listArray = labelBean.getResult();
        // One slot per label plus the fixed tab, e.g. 3 labels give 4 titles, with labels at 1 to
        // 3; only mOldTitles[0] is copied, which fits its single entry.
        mTitles = new String[listArray.size() + mOldTitles.length];
        mTitles[0] = mOldTitles[0];

        for (int i = 0; i < listArray.size(); i++){
            mTitles[i+1] = listArray.get(i).getLabel_name();
        }
        initFragment();
    }


    private void initFragment(){
        for (int i =0; i < mTitles.length ;i++){
            // Each page gets its title and the flag true; the fragments are in the same order as
            // mTitles, so tab titles and pages line up.
            mFragments.add(HomeFragment.getInstance(mTitles[i],true));
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager,mTitles);
        // A limit equal to the tab count keeps every page alive once it is created, e.g. all 4
        // pages for 4 tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        //视频全屏时先退出全屏并释放播放器
        DemoQSVideoView demoQSVideoView = YouQuApplication.getDemoQSVideoView();
        // Only when a player exists and its own onBackPressed returns true does it leave
        // fullscreen and release; otherwise the normal back press runs.
        if (demoQSVideoView != null && demoQSVideoView.onBackPressed()) {
            demoQSVideoView.quitWindowFullscreen();
            demoQSVideoView.releaseInThread();
            return;
        }
        super.onBackPressed();
    }

    /**
     * A non-static inner class, so it reads the activity's current mFragments and mTitles on every
     * call.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    @Override
    public void onModerlChanged(int status, Object... objects) {
        // The status becomes msg.what and objects[0] becomes msg.obj, so at least one object is
        // expected.
        mHandler.obtainMessage(status,objects[0]).sendToTarget();
    }

    static class MyHandler extends Handler{
        WeakReference<MyCollectionActivity> activity;

        public MyHandler(MyCollectionActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null){
                return;
            }
            MyCollectionActivity weakActivity = activity.get();
            if (weakActivity == null || weakActivity.isDestroyed()){
                return;
            }
            // Hidden before the switch, so replies other than 34 still clear the loading state.
            weakActivity.hideLoading();
            switch (msg.what){
                case 34:
                    weakActivity.handleResult((LabelBean)msg.obj);
                    break;
            }

        }
    }
}
