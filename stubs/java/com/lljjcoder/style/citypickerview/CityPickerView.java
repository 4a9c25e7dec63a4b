// Stand-in for CityPickerView (com.lljjcoder), which no registry here serves: a bottom dialog with
// a list each for province, city and district over a small built-in list of places (Hong Kong,
// Macao and Taiwan when setShowGAT). Choosing a province or city refills the lists after it;
// 确定 hands the three choices to the listener, 取消 calls onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library draws wheels over its own data for every province, city and district of China. This
 * stub shows three plain ListViews over only the few entries in PLACES, plus GAT when asked. So
 * any preset name that is not among them falls back to the first entry of its list.
 */
public class CityPickerView {

    // province:city=district,district;city=district,...
    private static final String[] PLACES = {
            "北京市:北京市=东城区,西城区,朝阳区,海淀区",
            "上海市:上海市=黄浦区,徐汇区,静安区,浦东新区",
            "广东省:广州市=天河区,越秀区,海珠区;深圳市=南山区,福田区,宝安区",
            "浙江省:杭州市=西湖区,上城区,滨江区;宁波市=海曙区,鄞州区",
            "四川省:成都市=锦江区,青羊区,武侯区",
    };
    private static final String[] GAT = {
            "香港特别行政区:香港岛=中西区,湾仔区,东区",
            "澳门特别行政区:澳门半岛=花地玛堂区,大堂区",
            "台湾省:台北市=中正区,大安区,信义区",
    };

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private String[] mPlaces;
    private final ListView[] mLists = new ListView[3];
    private final int[] mChosen = new int[3];

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        List<String> places = new ArrayList<>(Arrays.asList(PLACES));
        if (mConfig.showGAT) {
            places.addAll(Arrays.asList(GAT));
        }
        mPlaces = places.toArray(new String[0]);
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(mContext);
        TextView cancel = button("取消", dp);
        cancel.setOnClickListener(v -> dialog.cancel());
        TextView submit = button("确定", dp);
        submit.setOnClickListener(v -> {
            mListener.onSelected(new ProvinceBean(names(0)[mChosen[0]]), new CityBean(names(1)[mChosen[1]]),
                    new DistrictBean(names(2)[mChosen[2]]));
            dialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout lists = new LinearLayout(mContext);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            mLists[i] = new ListView(mContext);
            mLists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mLists[i].setDividerHeight(mConfig.lineHeight);
            mLists[i].setOnItemClickListener((parent, view, position, id) -> choose(level, position));
            // The library shows visibleItems rows on a wheel. Here visibleItems only sets each
            // list's height, at 44dp per row, and lineHeight at 426 becomes the ListView divider
            // height.
            lists.addView(mLists[i], new LinearLayout.LayoutParams(0, (int) (mConfig.visibleItems * 44 * dp), 1));
        }
        root.addView(lists);
        fill(0, mConfig.province);
        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> mListener.onCancel());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, float dp) {
        TextView view = new TextView(mContext);
        view.setPadding((int) (15 * dp), (int) (15 * dp), (int) (15 * dp), (int) (15 * dp));
        view.setText(text);
        return view;
    }

    /** The names of one level under the provinces and city chosen so far. */
    private String[] names(int level) {
        String[] items = level == 0 ? mPlaces : mPlaces[mChosen[0]].split(":")[1].split(";");
        if (level == 2) {
            items = items[mChosen[1]].split("=")[1].split(",");
        }
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].split("[:=]")[0];
        }
        return names;
    }

    private void fill(int level, String preferred) {
        String[] names = names(level);
        boolean custom = mConfig.itemLayout != 0 && mConfig.itemTextViewId != 0;
        final ListView list = mLists[level];
        list.setAdapter(new ArrayAdapter<String>(mContext, custom ? mConfig.itemLayout : android.R.layout.simple_list_item_1,
                custom ? mConfig.itemTextViewId : android.R.id.text1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(list.isItemChecked(position) ? Color.LTGRAY : Color.TRANSPARENT);
                return view;
            }
        });
        int index = Math.max(0, Arrays.asList(names).indexOf(preferred));
        list.setSelection(index);
        choose(level, index);
    }

    private void choose(int level, int index) {
        mChosen[level] = index;
        mLists[level].setItemChecked(index, true);
        if (level == 0) {
            fill(1, mConfig.city);
        } else if (level == 1) {
            fill(2, mConfig.district);
        }
    }
}
