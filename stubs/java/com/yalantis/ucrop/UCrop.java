// Stand-in for the ucrop fork that PictureSelector uses, which no registry here serves: there is
// no crop screen, so start() hands the image back to the fragment uncropped, the way a finished
// crop returns (the result carries no output, and the picker keeps the original).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class UCrop {

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop();
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent()));
    }

    /** The crop settings; with no crop done, none of them is read. */
    public static class Options {

        public void setCompressionQuality(int quality) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setCircleDimmedLayer(boolean isCircle) {
        }

        public void withMaxResultSize(int width, int height) {
        }

        public void withAspectRatio(float x, float y) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setCropOutputPathDir(String dir) {
        }

        public void isDragCropImages(boolean drag) {
        }
    }
}
