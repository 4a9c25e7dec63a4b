/*
 * Hosts a single PosterFragment in the frame container, built from the int "flag" extra (2 when
 * absent); commitAllowingStateLoss lets the replace run even after state is saved.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;

import com.alveren.youqu.R;
import com.alveren.youqu.fragment.PosterFragment;

public class PosterActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);

        int flagId = getIntent().getIntExtra("flag",2);

        getSupportFragmentManager().beginTransaction().replace(R.id.frame,
                PosterFragment.getInstance(flagId)).commitAllowingStateLoss();

    }
}
