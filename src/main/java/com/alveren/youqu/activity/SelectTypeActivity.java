/*
 * Shows a single-choice list whose title and options depend on the integer "Select_Type" extra.
 * The chosen option is returned as the "Type_Data" string with RESULT_OK. The adapter reports each
 * selection through its listener, which stores it in mData. Submit refuses to finish until mData
 * is non-empty, and shows a prompt instead.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.SelectTypeAdapter;
import com.alveren.youqu.listener.IOnClickItemSelectListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.StringUtil;

public class SelectTypeActivity extends BaseActivity {
    @BindView(R.id.title_tx)
    TextView mTitleTx;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    /**
     * Yes/no options, used by types 2, 3 and 4 and by any unlisted type.
     */
    private String[] mOther = {"是","否"};
    /**
     * Three audit states, used only for type 1.
     */
    private String[] mAuditOpinion = {"待审核","通过","不通过"};
    private int mSelectType;
    /**
     * Last option reported by the adapter; it stays null until the user picks one, and submit
     * checks it.
     */
    private String mData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // A missing extra reads as 0 and falls to the default branch, so the layout's own title
        // stays and yes/no is offered.
        mSelectType = getIntent().getIntExtra("Select_Type",0);
        SelectTypeAdapter adapter = new SelectTypeAdapter();
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(adapter);
        // 1: audit opinion; 2: hot; 3: advertise; 4: top; any other type keeps the title and shows yes/no
        switch (mSelectType) {
            case 2:
                mTitleTx.setText("是否热门");
                adapter.setDatas(mOther);
                break;
            case 3:
                mTitleTx.setText("是否广告");
                adapter.setDatas(mOther);
                break;
            case 4:
                mTitleTx.setText("是否置顶");
                adapter.setDatas(mOther);
                break;
            case 1:
                mTitleTx.setText("审核意见");
                adapter.setDatas(mAuditOpinion);
                break;
            default:
                adapter.setDatas(mOther);
                break;
        }
        adapter.setOnClickItemSelectListener(new IOnClickItemSelectListener() {
            @Override
            public void onClickItemListener(String data, String currentText) {
                // Only the data string is kept; currentText is not used.
                mData = data;
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // Blocks submitting before any pick, and the early return skips setResult and
                // finish.
                if (StringUtil.getInstance().IsEmpty(mData)) {
                    ToastDialog toastDialog = new ToastDialog(this);
                    toastDialog.show("请选择类型");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("Type_Data",mData);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
