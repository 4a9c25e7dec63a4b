package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.MessageTypeBean;
import com.alveren.youqu.bean.NoticeBean;
import com.alveren.youqu.fragment.BaseFragment;
import com.alveren.youqu.fragment.LetterFragment;
import com.alveren.youqu.fragment.NewMessageFragment;
import com.alveren.youqu.fragment.NewXxMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：the "type" extra lists the tabs ("1" 通知, "2" 私信, "3" 互动); "Notice_Count" gives
 * their unread counts.
 */
public class MessageActivity extends BaseActivity {

    private List<MessageTypeBean> list = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.title_tx)).setText("消息中心");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        String[] types = getIntent().getStringArrayExtra("type");
        // Null until MineFragment has had its first unread-count reply.
        NoticeBean.ResultEntity count = (NoticeBean.ResultEntity) getIntent().getSerializableExtra("Notice_Count");
        for (String type : types) {
            switch (type) {
                case "1":
                    list.add(new MessageTypeBean(type, "通知", "", count == null ? 0 : count.getTz_noread_count()));
                    fragmentList.add(NewMessageFragment.getInstance(type));
                    break;
                case "2":
                    list.add(new MessageTypeBean(type, "私信", "", count == null ? 0 : count.getPv_noread_count()));
                    fragmentList.add(LetterFragment.getInstance());
                    break;
                case "3":
                    list.add(new MessageTypeBean(type, "互动", "", count == null ? 0 : count.getSx_noread_count()));
                    fragmentList.add(NewXxMessageFragment.getInstance(type));
                    break;
            }
        }

        viewPager = findViewById(R.id.message_vp);
        TabLayout tabLayout = findViewById(R.id.message_tab);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                MessageTypeBean bean = list.get(position);
                return bean.no_read_num > 0 ? bean.name + "(" + bean.no_read_num + ")" : bean.name;
            }
        });
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single tab needs no tab strip.
        tabLayout.setVisibility(fragmentList.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LetterAdapter opens a thread for result on this activity; the page reloads on return.
        ((BaseFragment) fragmentList.get(viewPager.getCurrentItem())).onActivityResultNestedCompat(requestCode, resultCode, data);
    }
}
