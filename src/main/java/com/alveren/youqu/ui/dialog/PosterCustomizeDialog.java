/*
 * Builds one editable row for each text or image widget in the template JSON, keeps the rows in
 * widget order, and shows them in a RecyclerView. Rows are changed in place. updateQrCodeImage
 * fills QR rows from the stored default. updateImage sets a picked image by row index and, for QR
 * rows, asks the activity whether to make it the default. Generating collects the rows by uuid and
 * passes them to PosterDetailActivity.uploadImages. The dialog does not modify the JSON itself;
 * getJson returns it as given.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.PosterDetailActivity;
import com.alveren.youqu.adapter.PosterCustomizeListRecyclerViewAdapter;
import com.alveren.youqu.bean.PosterCustomize;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 海报定制框：模板里每个文字（w-text）和图片（w-image）部件一行，可改文字、换图片。
 * 名字里带“二维码”的图片部件先填上用户的默认二维码。点“生成海报”把各部件交给PosterDetailActivity上传合成。
 */
public class PosterCustomizeDialog extends Dialog {
    private final PosterDetailActivity mActivity;
    private final JSONObject mJson;
    /**
     * Row list shared with the adapter; each row's position in it equals its idx.
     */
    private final List<PosterCustomize> mItems = new ArrayList<>();
    private final PosterCustomizeListRecyclerViewAdapter mAdapter;

    public PosterCustomizeDialog(PosterDetailActivity activity, JSONObject json) {
        super(activity, R.style.ActionSheetDialogStyle);
        mActivity = activity;
        mJson = json;
        setContentView(R.layout.dialog_poster_customize);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        JSONArray widgets = json.optJSONArray("widgets");
        // A missing widgets array yields an empty row list rather than an error.
        for (int i = 0; widgets != null && i < widgets.length(); i++) {
            JSONObject widget = widgets.optJSONObject(i);
            String type = widget.optString("type");
            // Skipped widgets use up no index: for widgets text, shape, image, the rows get idx 0
            // and 1.
            if (!"w-text".equals(type) && !"w-image".equals(type)) {
                continue;
            }
            PosterCustomize item = new PosterCustomize();
            // idx是行的位置，选图的请求码和上传的image_<idx>都靠它对回这一行
            item.idx = mItems.size();
            item.uuid = widget.optString("uuid");
            item.type = type;
            item.name = widget.optString("name", "w-text".equals(type) ? "文字" : "图片");
            // The value starts as the widget's text for w-text or its imgUrl for w-image, and is
            // empty when that key is absent.
            item.value = widget.optString("w-text".equals(type) ? "text" : "imgUrl");
            item.width = widget.optInt("width");
            item.height = widget.optInt("height");
            mItems.add(item);
        }

        RecyclerView list = (RecyclerView) findViewById(R.id.poster_customize_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new PosterCustomizeListRecyclerViewAdapter(activity);
        mAdapter.setDatas(mItems);
        list.setAdapter(mAdapter);
        // Runs only after mAdapter is assigned, because it calls notifyDataSetChanged on it.
        updateQrCodeImage();

        findViewById(R.id.poster_customize_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.poster_customize_generate).setOnClickListener(v -> {
            // Keyed by uuid in row order. Two rows with the same uuid leave only the later row,
            // placed where the first one was inserted.
            Map<String, PosterCustomize> map = new LinkedHashMap<>();
            for (PosterCustomize item : mItems) {
                map.put(item.uuid, item);
            }
            mActivity.uploadImages(map);
        });
    }

    public JSONObject getJson() {
        return mJson;
    }

    private boolean isQrCode(PosterCustomize item) {
        return "w-image".equals(item.type) && item.name != null && item.name.contains("二维码");
    }

    /**
     * 用用户当前的默认二维码填二维码部件
     */
    public void updateQrCodeImage() {
        String qrcodeUrl = SharePreferenceUtil.getString("qrcodeUrl");
        if (StringUtils.isBlank(qrcodeUrl)) {
            return;
        }
        for (PosterCustomize item : mItems) {
            if (isQrCode(item)) {
                item.value = qrcodeUrl;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 第idx行选了新图片；二维码部件还会问是否设为默认二维码
     */
    public void updateImage(int idx, String path) {
        // Out-of-range indexes, such as a result for a row that no longer exists, are ignored.
        if (idx < 0 || idx >= mItems.size()) {
            return;
        }
        PosterCustomize item = mItems.get(idx);
        item.value = path;
        mAdapter.notifyItemChanged(idx);
        // Checked after the value is set, so the confirm prompt comes up with the new image
        // already in the row.
        if (isQrCode(item)) {
            mActivity.showQrCodeConfirmDialog(idx, path);
        }
    }
}
