/*
 * Shows a vertical list backed by OtherQuestionsAdapter, set up once the activity exists. The
 * views are bound in onCreateView and released in onDestroyView, so mRecyView can be used only
 * between those two calls.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alveren.youqu.R;
import com.alveren.youqu.adapter.OtherQuestionsAdapter;

/**
 * 意见反馈的“其他问题”页，列出OtherQuestionsAdapter的固定问题。
 */
public class OtherQuestionsFragment extends BaseFragment {

    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_other_questions, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(new OtherQuestionsAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyView through the unbinder from the latest onCreateView.
        unbinder.unbind();
    }
}
