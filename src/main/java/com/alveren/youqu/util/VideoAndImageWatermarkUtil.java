package com.alveren.youqu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alveren.youqu.cons.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频水印: the text is drawn into a transparent PNG (the mask), which FFmpeg overlays at the
 * video's bottom right.
 */
public class VideoAndImageWatermarkUtil {
    private static final String TAG = "VideoAndImageWatermarkUtil";

    /**
     * Text size for a frame: 1/25 of its width, at least 24 px; 24 when there is no frame.
     */
    public static int getBitmapTextSize(Bitmap frame) {
        if (frame == null) {
            return 24;
        }
        return Math.max(24, frame.getWidth() / 25);
    }

    /**
     * Writes the text mask to the cache folder and returns the FFmpeg command that puts it on
     * the video, writing outPath; null when the mask cannot be written.
     */
    public static String[] createTextMaskToVideo(Context context, String videoPath, String text, String outPath, int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + 4;
        int height = (int) Math.ceil(fm.descent - fm.ascent) + 4;
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawText(text, 2, 2 - fm.ascent, paint);

        File dir = new File(Constants.CACHE_PATH);
        dir.mkdirs();
        File maskFile = new File(dir, "watermark_mask.png");
        try (FileOutputStream out = new FileOutputStream(maskFile)) {
            mask.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            mask.recycle();
        }
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", maskFile.getAbsolutePath(),
                "-filter_complex", "overlay=W-w-20:H-h-20", "-codec:a", "copy", outPath};
    }
}
