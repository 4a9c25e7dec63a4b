/*
 * Shows a paged list of a member's posts or photos. initController reads the member uid, makes
 * MineController report to this activity and requests page 1. Results come back through
 * onModerlChanged, which posts the first payload to MyHandler. The handler hides loading and hands
 * message 62 to handleResult, which replaces or appends adapter data depending on mPage.
 * Pull-to-refresh resets mPage to 1, load-more raises it, and a failed load rolls the raise back.
 * onActivityResult turns a picked image or video into a PublishInforActivity launch.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.adapter.PersonalPhotoAdapter;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.ui.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.DemoQSVideoView;

public class PersonalPhotoActivity extends BaseActivity implements OnRefreshLoadmoreListener, IModelChangedListener{

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_tx)
    TextView mTitleTx;

    private PersonalPhotoAdapter mAdapter;
    /**
     * The page of the last request, starting at 1. onLoadmore raises it before loading and
     * handleResult lowers it after a failure, so a retry asks for the same page.
     */
    private int mPage = 1;
    private String mMemberUid;

    private MyHandler mHandler;
    /**
     * Static, and holding only a weak reference, so queued messages do not keep a closed activity
     * alive. Messages that arrive after it is destroyed are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<PersonalPhotoActivity> activity;

        public MyHandler(PersonalPhotoActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            PersonalPhotoActivity photoActivity = activity.get();
            if (photoActivity == null || photoActivity.isDestroyed()) {
                return;
            }
            // Loading is hidden for every message id before the switch, even ones that are not
            // handled.
            photoActivity.hideLoading();
            switch (msg.what) {
                case 62:
                    photoActivity.handleResult((HomeIndexBean) msg.obj);
                    break;
            }
        }
    }

    private void handleResult(HomeIndexBean data) {
        if (data == null) {
            // A failed load-more undoes its increment: going from page 2 sets 3, and a null reply
            // returns it to 2. Page 1 stays 1.
            if (mPage > 1) {
                mPage--;
            }
            return;
        }

        // Only the lowercase code "success" counts, compared case-sensitively.
        if (!"success".equals(data.getCode())) {
            new ToastDialog(this).showErrorMsg(data.getMsg());
            if (mPage > 1) {
                mPage--;
            }
            return;
        }
        // Page 1 (first load or refresh) replaces the list; later pages append to it.
        if (mPage == 1) {
            mAdapter.setDatas(data.getResult());
        } else {
            mAdapter.addDatas(data.getResult());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_photo);
        ButterKnife.bind(this);

        // initController starts the request before initView creates mAdapter. This works because
        // results go through a handler message, which runs only after onCreate returns.
        initController();
        initView();
    }

    private void initController() {
        mMemberUid = getIntent().getStringExtra("Member_Uid");

        mHandler = new MyHandler(this);
        mController = new MineController(this);
        mController.setListener(this);

        showLoading();
        loadDatas();
    }

    private void initView() {
        // Type 0 gets the "我的发布" title and any other value the album title. The same type is
        // passed to the adapter.
        int personalType = getIntent().getIntExtra("Personal_Type", 0);
        if (personalType == 0) {
            mTitleTx.setText("我的发布");
        } else {
            mTitleTx.setText("相册");
        }
        mAdapter = new PersonalPhotoAdapter(this, personalType, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyView.setLayoutManager(manager);
        mRecyView.setAdapter(mAdapter);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setDrawableSize(20);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @OnClick(R.id.left_btn)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closes the footer animation after 2000 ms, independent of when data arrives.
        refreshLayout.finishLoadmore(2000);
        mPage++;

        loadDatas();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        mPage = 1;

        loadDatas();
    }

    private void loadDatas() {
        // Sends request 61 with the member uid and current page; the answer arrives through
        // onModerlChanged.
        mController.sendAsyncMessage(61, mMemberUid, mPage);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a fullscreen video when the shared player consumes the press; only
        // otherwise does the activity close.
        DemoQSVideoView videoView = YouQuApplication.getDemoQSVideoView();
        if (videoView != null && videoView.onBackPressed()) {
            videoView.quitWindowFullscreen();
            videoView.releaseInThread();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        	Intent intent = null;
            switch (requestCode) {
                case 1003:
                    String localPath = data.getStringExtra("img");
                    String videoUrl = data.getStringExtra("Video_Url");
                    // When both extras are present the image path wins; with neither, nothing is
                    // launched.
                    if (localPath != null) {
						ArrayList<String> posts = new ArrayList<String>();
						posts.add(localPath);
						PublishInforActivity.startPostActivity(this, posts);
                    } else if (videoUrl != null) {
						Intent sender = new Intent(this, PublishInforActivity.class);
						sender.putExtra("Video_Url", videoUrl);
						startActivity(sender);
					}
                    break;
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
					ArrayList<String> posts = new ArrayList<String>();
					for (LocalMedia media : selectList) {
						// The first video found is published alone and the loop returns, so any
						// images collected before it are discarded. For example, a selection of
						// [image, video] publishes only the video.
						if (media.getMimeType().startsWith("video")) {
							// A compressed video uses its compressed file path, otherwise its
							// original path.
							String localVideoPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
							intent = new Intent(this, PublishInforActivity.class);
							intent.putExtra("Video_Url", localVideoPath);
							startActivity(intent);
							return;
						}
						String mediaPath = media.getAvailablePath();
						posts.add(mediaPath);
					}
					PublishInforActivity.startPostActivity(this, posts);
                    break;
            }
        }
    }

    @Override
    public void onModerlChanged(int messageId, Object... message) {
        // messageId becomes the message's what and only the first payload travels as obj; the rest
        // of the varargs are ignored.
        mHandler.obtainMessage(messageId, message[0]).sendToTarget();
    }
}
