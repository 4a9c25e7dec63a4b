// Stand-in for jianxiexpression (com.mabeijianxi.jianxiexpression), which no registry here serves:
// a grid of the built-in expressions and a delete cell; a tap goes to the host activity's
// ExpressionClickListener (with the code) or ExpressionDeleteClickListener.
package com.mabeijianxi.jianxiexpression;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;

/**
 * Each expression shows as a plain colour disc and the delete cell as the text 删除, all in one
 * seven-column grid, where the library shows its own expression pictures.
 */
public class ExpressionGridFragment extends Fragment {

    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String[] codes = ExpressionTransformEngine.EXPRESSIONS;
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        CharSequence[] cells = new CharSequence[codes.length + 1];
        for (int i = 0; i < codes.length; i++) {
            cells[i] = ExpressionTransformEngine.transformExoression(getContext(), codes[i], size, 1, size);
        }
        cells[codes.length] = "删除";
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < codes.length) {
                ((ExpressionClickListener) getActivity()).expressionClick(codes[position]);
            } else {
                ((ExpressionDeleteClickListener) getActivity()).expressionDeleteClick(view);
            }
        });
        return grid;
    }
}
