/*
 * Static helpers for images and local video files. They decode, download and encode images as PNG,
 * JPEG or Base64, draw a shadow behind an icon, read a QR code with ZXing, and save bitmaps to the
 * cache or download folder. The video helpers read a frame or a metadata value from a file. Most
 * helpers log failures through LogUtil and return null or 0 instead of throwing; convertToJpg
 * declares IOException instead. Each video helper opens its own MediaMetadataRetriever and
 * releases it in finally.
 */
package com.alveren.youqu.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Base64;

import com.alveren.youqu.cons.Constants;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片与视频帧工具类
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest value: 10dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * PNG bytes of the bitmap (for the WeChat thumbData), recycling it when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect. Compression runs before any recycle,
        // because a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static void convertToJpg(File file, File jpgFile) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(jpgFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * The file's bytes as one line of Base64, for the inline image fields; null when the file
     * cannot be read.
     */
    public static String encodeBase64File(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of stream, so all bytes are copied however many reads
            // that takes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the output on one line, where the default flags would break it every
            // 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Downloads and decodes an image; null on any failure.
     */
    public static Bitmap getUrlBitmap2(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read are each limited to 10 seconds, so a stalled server yields null
            // instead of a hang. Network access on the main thread throws and would also end in
            // null, so call this from a worker thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            return BitmapFactory.decodeStream(conn.getInputStream());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The icon over a soft dark shadow, so it stays visible on a light picture.
     */
    public static Bitmap getShadowBitmap(Bitmap src) {
        int radius = 6;
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        int[] offset = new int[2];
        // extractAlpha blurs the alpha mask and writes into offset where the mask's top-left
        // corner sits relative to src. That offset is added to radius when drawing, so the shadow
        // stays centred under the icon.
        Bitmap shadow = src.extractAlpha(blurPaint, offset);
        // The canvas grows by the blur radius on each side so the blur fits. For example, a 48x48
        // icon gives a 60x60 result with the icon at (6,6).
        Bitmap result = Bitmap.createBitmap(src.getWidth() + 2 * radius, src.getHeight() + 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadowPaint = new Paint();
        // Drawing an alpha-only bitmap takes the paint's colour, here black at alpha 0x66, so the
        // shadow is a translucent dark halo.
        shadowPaint.setColor(0x66000000);
        canvas.drawBitmap(shadow, radius + offset[0], radius + offset[1], shadowPaint);
        canvas.drawBitmap(src, radius, radius, null);
        shadow.recycle();
        return result;
    }

    /**
     * The text of a QR code in the bitmap; null when there is none.
     */
    public static String scanQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Needs width × height ints; for example, 1080×1920 takes about 8 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // decode throws when no code is found or it cannot be read, and the catch turns that
            // into null.
            Result result = new QRCodeReader().decode(binaryBitmap);
            return result.getText();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG under Constants.CACHE_PATH and returns its path; null on failure.
     */
    public static String saveImageToCacheDir(Context context, Bitmap bitmap) {
        File dir = new File(Constants.CACHE_PATH);
        // The result of mkdirs is ignored. If the folder cannot be made, opening the stream fails
        // and the method returns null.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Saves the bitmap under Constants.DOWN_PATH and has the media scanner add it to the gallery.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Constants.DOWN_PATH);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return;
        }
        // Reached only after a successful write, because a failed write returns before this line.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static Bitmap getLocalVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With no argument, the retriever picks a representative frame; the result is null
            // when it cannot produce one.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            release(retriever);
        }
    }

    /**
     * Duration in ms; 0 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        String value = extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The retriever returns milliseconds as a decimal string, so "15320" gives 15320; a
        // missing key gives 0.
        return value == null ? 0 : Long.parseLong(value);
    }

    public static int getVideoWidth(String path) {
        String value = extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public static int getVideoHeight(String path) {
        String value = extractMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static String extractMetadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
