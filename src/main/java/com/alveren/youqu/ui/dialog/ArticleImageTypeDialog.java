/*
 * Lets the user pick where an article image comes from: a random image, the material library, or
 * the gallery picker. Choices are dispatched from onClick, which ButterKnife wires to the four
 * buttons when the constructor binds this dialog after inflating the layout. The random choice
 * acts only when the host is a DailySignActivity. The two picker choices deliver their results to
 * the host activity, not to this dialog.
 */
package com.alveren.youqu.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ArticleImageListActivity;
import com.alveren.youqu.activity.DailySignActivity;
import com.alveren.youqu.util.PictureSelectorUtil;

/*选择素材图片来源*/
public class ArticleImageTypeDialog extends Dialog {

    private final AppCompatActivity activity;
    private int requestCode;
    private int width, height;

    public ArticleImageTypeDialog(AppCompatActivity activity) {
        // The defaults are request code 10000 and 0 for both width and height; all three are
        // passed unchanged to the gallery picker.
        this(activity, 10000, 0, 0);
    }

    public ArticleImageTypeDialog(AppCompatActivity activity, int requestCode, int width, int height) {
        super(activity, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dailog_article_image_type);
        // Binding must follow setContentView so that the button views exist when they are looked
        // up.
        ButterKnife.bind(this);
        this.activity = activity;
        this.requestCode = requestCode;
        this.width = width;
        this.height = height;
        Window window = getWindow();                    //得到对话框层级控制对象
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;                 //设置显示位置
        params.width = WindowManager.LayoutParams.MATCH_PARENT;     //设置显示宽度
        window.setAttributes(params);//设置以上参数生效
    }

    @OnClick({R.id.random, R.id.material_lib, R.id.gallery, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.random:
                // For any other host the click does nothing and the dialog stays open.
                if (activity instanceof DailySignActivity) {
                    ((DailySignActivity) activity).randomImage();
                    dismiss();
                }
                break;
            case R.id.gallery:
                PictureSelectorUtil.showPictureSelector(activity, requestCode, 1, width, height, true);
                dismiss();
                break;
            case R.id.material_lib:
                Intent intent = new Intent(getContext(), ArticleImageListActivity.class);
                // This always uses request code 1; the requestCode field is used only by the
                // gallery choice. The result arrives in the host's onActivityResult.
                activity.startActivityForResult(intent, 1);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
