/*
 * Wraps the WeChat OpenSDK in one shared helper that shares text, images, web pages, videos and
 * emoji, and sends payment requests. Most shares build a WXMediaMessage with a 150-pixel thumbnail
 * and hand it to mWxapi.sendReq. Image shares on Android 11 and newer, with a WeChat that reports
 * a high enough support level, instead write the bitmap to a file and pass WeChat a content Uri it
 * has been granted. shareImageUrls, shareImageUris and shareSingleImageUrl skip the SDK and start
 * WeChat's own share activities with FileProvider Uris, fetching remote images on worker threads
 * through Glide or HttpURLConnection. mContext and the loading dialog are shared state:
 * getInstance swaps them, showLoading runs before background work, and the share step or its catch
 * block hides the dialog.
 */
package com.alveren.youqu.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.WechatOrderBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.ui.dialog.CustomProgressDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtil;

/**
 * All state belongs to the one shared object except IMAGE_NAME and the counter i, which are public
 * statics.
 */
public class WechatUtils {

    private final String TAG = "WechatUtils";
    /**
     * Replaced by getInstance whenever a different context is passed, so dialogs, toasts,
     * resources and startActivity calls all use the caller's latest context.
     */
    private Context mContext;
    /**
     * Created once by the constructor and kept when the context changes; every SDK request and
     * support-level check goes through it.
     */
    private final IWXAPI mWxapi;
    /**
     * Edge length in pixels of every thumbnail; createScaledBitmap forces both sides to 150, so a
     * 300 by 600 image becomes a stretched 150 by 150 square.
     */
    private final int THUMB_SIZE = 150;

    /**
     * Destination folder for the emoji copies written by shareEmoji's older path.
     */
    private File tempFolder = new File(Constants.CACHE_PATH);
    public static String IMAGE_NAME = "iv_share_";
    /**
     * Running counter for createStableImageFile; it starts at 0 in each process, so the first name
     * produced is iv_share_1.jpg.
     */
    public static int i;
    /**
     * Built lazily by showLoading and cleared by getInstance when the context changes.
     */
    private CustomProgressDialog mProDialog;
    private static WechatUtils wechatUtils;

    /**
     * 获取单例
     *
     * @param context   上下文
     * @return WechatUtils
     */
    public static WechatUtils getInstance(final Context context) {
        // Double-checked creation of the singleton without volatile. It locks on HttpUtil.class
        // rather than this class. The latest context passed in replaces the kept one, and the
        // loading dialog is then rebuilt for it.
        if (wechatUtils == null) {
            synchronized (HttpUtil.class) {
                if (wechatUtils == null) {
                    wechatUtils = new WechatUtils(context);
                }
            }
        } else if (wechatUtils.mContext != context) {
            wechatUtils.hideLoading();
            wechatUtils.mContext = context;
            wechatUtils.mProDialog = null;
        }
        return wechatUtils;
    }

    /**
     * 微信api接口对象工具类
     *
     * @param context 上下文
     */
    private WechatUtils(final Context context) {
        mContext = context;
        // mWxapi stays bound to this first context for the singleton's life; later contexts from
        // getInstance only replace mContext.
        mWxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        mWxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 文本消息分享
     *
     * @param flag  微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param text  文本消息内容
     */
    public void shareText(final int flag, final String text) {
        // The same string fills both the text object and the description; the request goes
        // straight to the SDK on the calling thread, with no install check.
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getShareType(flag);
        mWxapi.sendReq(req);
    }

    /**
     * 图片消息分享
     *
     * @param flag  微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param url   本地图片或图片url
     */
    public void shareImage(final int flag, final String url) {
        // Runs on a new thread because getCacheFile blocks on Glide's get() until the download or
        // cache lookup finishes.
        new Thread() {
            @Override
            public void run() {
                final File file = getCacheFile(url);
                // A failed download, or a file that BitmapFactory cannot decode, ends the thread
                // without any message to the user.
                if (file == null) {
                    return;
                }
                final Bitmap bitmap= BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    return;
                }
                // Both checks must pass for the file-based path; Android 11 with a WeChat below
                // the level in checkVersionValid still embeds the bitmap in the older way.
                if (checkVersionValid() && checkAndroidNotBelowN()) {
                    LogUtil.d(TAG, "---------shareImageOs11-------------" );
                    shareImageOs11(bitmap, getShareType(flag));
                } else {
                    LogUtil.d(TAG, "---------old share-------------" );
                    final WXImageObject imgObj = new WXImageObject(bitmap);
                    final WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    // The thumbnail is made before the recycle below, since a recycled bitmap can
                    // no longer be scaled.
                    final Bitmap bmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    bitmap.recycle(); // 回收参数资源Bitmap

                    // 将Bitmap转换成字节数组
                    msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = getShareType(flag);

                    // 发送请求
                    mWxapi.sendReq(req);
                }
            }
        }.start();

    }

    /**
     * 图片消息分享
     *
     * @param flag          微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param bitmap        图片Bitmap
     * @param isNeedRecycle 是否回收
     */
    public void shareImage(final int flag, final Bitmap bitmap,final boolean isNeedRecycle) {
        // Unlike the url overload, the bitmap is used directly, and the caller decides through
        // isNeedRecycle whether it may be recycled.
        new Thread() {
            @Override
            public void run() {
                if (bitmap == null) {
                    return;
                }
                // isNeedRecycle only governs the older path; shareImageOs11 recycles the bitmap
                // itself once it has taken the thumbnail.
                if (checkVersionValid() && checkAndroidNotBelowN()) {
                    LogUtil.d(TAG, "---------shareImageOs11-------------" );
                    shareImageOs11(bitmap, getShareType(flag));
                } else {
                    LogUtil.d(TAG, "---------old share-------------" );
                    final WXImageObject imgObj = new WXImageObject(bitmap);
                    final WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    final Bitmap bmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    if (isNeedRecycle){
                        bitmap.recycle(); // 回收参数资源Bitmap
                    }

                    // 将Bitmap转换成字节数组
                    msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = getShareType(flag);

                    // 发送请求
                    mWxapi.sendReq(req);
                }
            }
        }.start();
    }

    /**
     * 链接url,通过webpageUrl跳转微信中网页
     *
     * @param webpageUrl    跳转的网页地址
     * @param flag          微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param title         链接标题
     * @param description   链接描述
     * @param bitmap        链接缩略图Bitmap
     */
    public void shareWebPage(final int flag, final String webpageUrl, final String title, final String description, final Bitmap bitmap) {
        // Runs on the calling thread and, unlike shareText, stops with a toast when WeChat is not
        // installed.
        if (!mWxapi.isWXAppInstalled()) {
            new ToastDialog(mContext).show("微信版本过低或暂未安装");
            return;
        }
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        // A null or empty description falls back to a fixed default text.
        if (description == null || description.isEmpty()) {
            msg.description = "www.sharesite.example";
        } else {
            msg.description = description;
        }
        Bitmap bitMap;
        // A missing thumbnail falls back to the app logo resource.
        if (bitmap == null) {
            bitMap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gyyq_logo_img);
        } else {
            bitMap = bitmap;
        }
        final Bitmap bmp = Bitmap.createScaledBitmap(bitMap, THUMB_SIZE, THUMB_SIZE, true);
        // The bitmap handed in by the caller is recycled here, so it must not be drawn or reused
        // after this call.
        bitMap.recycle(); // 回收Bitmap

        // 将Bitmap转换成字节数组
        msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = getShareType(flag);

        // 发送请求
        mWxapi.sendReq(req);
    }

    /**
     * 微信分享视频
     *
     * @param flag          微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param videoUrl      视频URL
     * @param title         视频标题
     * @param description   视频描述
     * @param thumPath      视频缩率图
     */
    private void shareVideo(final int flag, final String videoUrl, final String title, final String description, final String thumPath) {
        // 初始化一个WXVideoObject，填写url
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;

        // 用 WXVideoObject 初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        Bitmap bitMap;
        // A null thumPath uses the app logo; otherwise the thumbnail is fetched over the network
        // on the calling thread, and a null result from getUrlBitmap makes createScaledBitmap
        // throw.
        if (thumPath == null) {
            bitMap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.gyyq_logo_img);
        } else {
            bitMap = getUrlBitmap(thumPath);
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitMap, THUMB_SIZE, THUMB_SIZE, true);
        bitMap.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

        //构造一个Req (transaction用于唯一标识一个请求)
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = getShareType(flag);

        mWxapi.sendReq(req); //发送到微信
    }


    /**
     * 根据Url中读取Bitmap
     *
     * @param Url 图片Url
     * @return 读取到的Bitmap，失败返回null
     */
    private Bitmap getUrlBitmap(String Url) {
        // Any failure is logged and gives null, including a stream BitmapFactory cannot decode,
        // which leaves bitmap null so getByteCount throws.
        try {
            URL url = new URL(Url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only this first connection gets the six-second connect timeout; the second fetch
            // below uses the connection defaults.
            conn.setConnectTimeout(6 * 1000); //超时设置
            conn.setDoInput(true);
            conn.setUseCaches(false); //设置不使用缓存

            Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
            // Images above 4,096,000 bytes in memory are downloaded again and decoded smaller,
            // because the first stream has already been read. A 1920 by 1080 ARGB_8888 image holds
            // 8,294,400 bytes; 8,294,400 / 4,096,000 gives an inSampleSize of 2, so the second
            // decode has half the width and height.
            if (bitmap.getByteCount() > 4096 * 1000) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = bitmap.getByteCount() / (4096 * 1000);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream(), null, options);
            }
            return bitmap;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Appends the current millisecond count to the type, so shareText sends "text" followed by the
     * digits, and a null type gives the digits alone. Two calls in the same millisecond with the
     * same type get the same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享图片 附带文字
     *
     * @param flag      微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param imgUrls   图片本地路径或者网络图片的url
     * @param title     要分享的描述
     */
    public void shareImageUrls(final int flag, final String title, ArrayList<String> imgUrls) {
        // The toast text treats any support level below this threshold as WeChat being missing or
        // too old; nothing is shared then.
        if (mWxapi.getWXAppSupportAPI() < 553779201) {
            new ToastDialog(mContext).showErrorMsg("抱歉,您暂未安装微信或微信版本过低");
        } else {
            // The dialog stays up until startShareActivity finishes or an exception ends the
            // download loop.
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<File> cacheFiles = new ArrayList<>();
                    try {
                        // A failed download adds null to cacheFiles, which makes getUriForFile
                        // throw. The whole share is then dropped and the loading dialog is hidden.
                        for (int i = 0; i < imgUrls.size(); i++) {
                            // saveImageToSdCard opens each entry as a URL, so a plain local path
                            // fails there and adds null.
                            final File f = saveImageToSdCard(mContext, imgUrls.get(i));
                            cacheFiles.add(f);
                        }
                        ArrayList<Uri> images = new ArrayList<>();
                        for (File img : cacheFiles) {
                            // Each file becomes a content Uri under the package's ".fileprovider"
                            // authority, in the same order as imgUrls.
                            images.add(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", img));
                        }
                        startShareActivity(flag, title, images);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        hideLoading();
                    }
                }
            }).start();
        }
    }

    /**
     * 分享图片URIs
     *
     * @param flag      微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param imgUris   图片URI
     * @param title     要分享的描述
     */
    public void shareImageUris(final int flag, final String title, final ArrayList<Uri> imgUris) {
        // Same support-level gate and dialog handling as shareImageUrls, but the caller supplies
        // ready Uris, so nothing is downloaded and the thread only starts the activity.
        if (mWxapi.getWXAppSupportAPI() < 553779201) {
            new ToastDialog(mContext).showErrorMsg("抱歉,您暂未安装微信或微信版本过低");
        } else {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startShareActivity(flag, title, imgUris);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        hideLoading();
                    }
                }
            }).start();
        }
    }

    /**
     * Targets WeChat's activities by explicit component, so only WeChat can receive the intent; if
     * it is absent, startActivity throws ActivityNotFoundException, which the catch logs before
     * hiding the dialog.
     */
    private void startShareActivity(final int flag, final String title, final ArrayList<Uri> images) {
        try {
            ComponentName comp = null;
            Intent shareIntent = new Intent();
            // Flag 1 opens the friend picker. Any other value, not just 2, opens the timeline
            // activity, which alone receives the title as the "Kdescription" extra.
            if (flag == 1) { // 微信好友
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else {         // 朋友圈
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareIntent.putExtra("Kdescription", title);
            }
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            // Only read access is granted for the Uri list, while shareSingleImageUri grants both
            // read and write.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
            mContext.startActivity(shareIntent);
            hideLoading();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            hideLoading();
        }
    }

    /**
     * 分享单个图片本地路径或图片URL
     *
     * @param flag      微信好友;1表示分享给朋友 2表示分享给朋友圈
     * @param title     要分享的描述
     * @param imgUrl    图片本地路径或图片URL
     */
    public void shareSingleImageUrl(final int flag, final String title, final String imgUrl) {
        if (mWxapi.getWXAppSupportAPI() < 553779201) {
            new ToastDialog(mContext).showErrorMsg("抱歉,您暂未安装微信或微信版本过低");
        } else {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File jpgFile = null;
                    try {
                        // Each call takes the next iv_share_ name from the counter, so earlier
                        // shares in the same process are not overwritten.
                        jpgFile = createStableImageFile(mContext);
                        // copyCacheFile lets Glide resolve either a local path or a URL, then
                        // converts the result to JPEG in jpgFile; null means the fetch or the
                        // conversion failed.
                        if (copyCacheFile(imgUrl, jpgFile) == null) {
                            hideLoading();
                            return;
                        }
                        // 启动微信分享界面
                        // A content Uri: a file: Uri in the intent throws on Android 7 and newer.
                        shareSingleImageUri(flag, title, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", jpgFile));
                    }  catch (Exception e) {
                        new ToastDialog(mContext).showErrorMsg("分享失败");
                    }
                }
            }).start();
        }
    }

    /**
     * Public, so a caller holding a content Uri can share one image directly; shareSingleImageUrl
     * calls it from its worker thread. The component choice and title handling match
     * startShareActivity, but the action is ACTION_SEND with a single EXTRA_STREAM, and the dialog
     * is hidden both after startActivity and on failure.
     */
    public void shareSingleImageUri(final int flag, final String title, final Uri uri) {
        try {
            ComponentName comp = null;
            Intent shareIntent = new Intent();
            if (flag == 1) { // 微信好友
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            } else {         // 朋友圈
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                shareIntent.putExtra("Kdescription", title);
            }
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            mContext.startActivity(shareIntent);
            hideLoading();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            hideLoading();
        }
    }

    /**
     * 分享表情到微信好友
     *
     * @param name       表情标题
     * @param emoticonId 表情图片URL
     */
    public void shareEmoji(final String name, final String tip, String emoticonId) throws Exception {
        // getCacheFile blocks until Glide finishes, so the download runs on the calling thread; a
        // failed download surfaces as FileNotFoundException naming the emoji.
        final File file = getCacheFile(emoticonId);
        if (file == null) {
            throw new FileNotFoundException("cache file of " + name + " not found.");
        }
        LogUtil.d(TAG, name + "缓存路径：" + file.getAbsolutePath());
        // The copy keeps the extension of the URL's path, or none when the path has none.
        File emojiFile = new File(tempFolder, System.currentTimeMillis() + UrlUtils.getPathExtension(emoticonId));
        // A file BitmapFactory cannot decode gives null: the newer path then returns without
        // sharing, while createScaledBitmap on the older path throws.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // On the newer path the emoji is sent as a plain image to scene 0, the friend scene
        // getShareType(1) gives, and emojiFile is never written.
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            LogUtil.d(TAG, "---------shareImageOs11-------------" );
            shareImageOs11(bitmap, 0);
        } else {
            LogUtil.d(TAG, "---------old share-------------" );
            // emojiPath points at this copy in tempFolder rather than at Glide's cache file.
            FileUtils.copyFile(file, emojiFile);
            WXEmojiObject emoji = new WXEmojiObject();
            emoji.emojiPath = emojiFile.getAbsolutePath();
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = emoji;
            wxMediaMessage.title = name;
            wxMediaMessage.description = tip;
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            wxMediaMessage.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("emoji");
            req.message = wxMediaMessage;
            // The older path always sends to the friend chat scene; no flag is taken.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mWxapi.sendReq(req);
        }
    }

    /**
     * 保存图片到 SDCard
     *
     * @param context   上下文
     * @param imgUrl    图片链接
     * @return 文件
     */
    public final File saveImageToSdCard(final Context context, final String imgUrl) {
        // result becomes true only after the file is fully written, so any failure before that
        // returns null rather than the file.
        boolean result = false;
        File file = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            file = createStableImageFile(context);
            // imgUrl must be a URL that HttpURLConnection can open; a local file path throws here
            // and yields null.
            URL url = new URL(imgUrl);
            conn = (HttpURLConnection) url.openConnection();
            inputStream = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

            fos = new FileOutputStream(file);
            // Encodes as lossless PNG, for which the quality value 100 has no effect, and the file
            // keeps the .jpg name from createStableImageFile. An undecodable response leaves
            // bitmap null, so compress throws and the method returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            // The streams and connection are also closed in finally when a step fails.
            fos.close();
            result = true;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        } finally {
            IOUtil.shutdownStream(fos);
            IOUtil.shutdownStream(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (result) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Builds a File in the external cache directory named from the static counter, without
     * creating it on disk: the first call gives iv_share_1.jpg, the second iv_share_2.jpg. The
     * counter restarts with the process, so names repeat across launches and a later share
     * overwrites the earlier file of that name.
     */
    public static File createStableImageFile(final Context context) throws IOException {
        i++;
        String imageFileName = IMAGE_NAME + i + ".jpg";
        File storageDir = context.getExternalCacheDir();
        return new File(storageDir, imageFileName);
    }

    /**
     * The dialog is created for the singleton's current context and reused until getInstance is
     * given another context. It is cancelable by the user.
     */
    public void showLoading() {
        if (mProDialog == null) {
            mProDialog = new CustomProgressDialog(mContext);
            mProDialog.setCancelable(true);
        }
        // Calling again while the dialog is showing does nothing, so overlapping share calls use
        // one dialog.
        if (!mProDialog.isShowing()) {
            mProDialog.show();
        }
    }

    /**
     * Does nothing if showLoading never ran for the current context or the dialog is already
     * closed, so share paths can call it from both their success and error branches.
     */
    public void hideLoading() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
    }
    /**
     * 获取emoji表情URL缓存文件
     *
     * @param emoticonId 表情资源ID
     */
    public final File getCacheFile(final String emoticonId) {
        // Glide downloads the original-size file, or finds it in its disk cache, and get() blocks
        // until then; any failure, including an interrupt, is logged and gives null, which callers
        // treat as not found.
        try {
            // 获取本地缓存路径
            return Glide.with(mContext)
                    .asFile()
                    .load(emoticonId)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Fetches url through Glide as getCacheFile does, then has BitmapUtil.convertToJpg write it
     * into jpgFile; returns that same jpgFile on success and null on any failure.
     */
    public final File copyCacheFile(final String url, File jpgFile) {
        // 获取本地缓存路径
        try {
            BitmapUtil.convertToJpg(Glide.with(mContext)
                            .asFile()
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get(),
                    jpgFile);
            return jpgFile;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * 支付
     *
     * @param bean 微信支付信息
     */
    public void startPay(final WechatOrderBean bean) {
        // Copies the seven order fields one to one with no checks; the result of sendReq is
        // ignored, and the payment outcome is not handled here.
        PayReq request = new PayReq();
        request.appId = bean.appId;
        request.partnerId = bean.partnerId;
        request.prepayId = bean.prepayId;
        request.packageValue = bean.packageValue;
        request.nonceStr = bean.nonceStr;
        request.timeStamp = bean.timeStamp;
        request.sign = bean.sign;
        mWxapi.sendReq(request);
    }

    /**
     * 通过 FileProvider 分享图片
     * @param bitmap 图片Bitmap
     * @param scene  分享场景
     */
    public void shareImageOs11(final Bitmap bitmap, final int scene) {
        // Null bitmaps are ignored here, so callers may pass a BitmapFactory result unchecked.
        if(bitmap == null) {
            return;
        }
        // The file is written on an io thread and the consumer runs on the main thread, so the
        // bitmap is recycled only after compress has finished with it.
        bitmapSaveFile(mContext, bitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // The content Uri travels inside the SDK request as a string path instead
                        // of image bytes.
                        String fileUri = getFileUri(mContext, file);
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.setImagePath(fileUri);
                        WXMediaMessage msg = new WXMediaMessage(imgObj);
                        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        bitmap.recycle();
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
                        // Every request from this path carries the same fixed transaction string
                        // rather than one from buildTransaction.
                        req.transaction = String.valueOf("supplier");
                        req.message = msg;
                        // scene arrives already mapped: callers pass getShareType(flag) or 0.
                        req.scene = scene;
                        mWxapi.sendReq(req);
                    }
                });
    }

    /**
     * BitMap 保存为文件
     * @param context 上下文
     * @param bitmap  要保存的图片
     * @return 发出保存后文件的 Observable
     */
    private Observable<File> bitmapSaveFile(final Context context, final Bitmap bitmap) {
        // Emits one file and completes, or emits the IOException; the work starts only on
        // subscription and runs on Schedulers.io.
        return Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        BufferedOutputStream out = null;
                        try {
                            String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                            // Files live in getExternalFilesDir(null)/shareData; each save deletes
                            // the regular files already there, so after a save only the new image
                            // remains among them.
                            File file = new File(context.getExternalFilesDir(null), "shareData");
                            if (!file.exists()) {
                                file.mkdirs();
                            } else {
                                File[] files = file.listFiles();
                                for (File child : files) {
                                    if (child.isFile()) {
                                        child.delete();
                                    }
                                }
                            }
                            File pictureFile = new File(file, fileName);
                            out = new BufferedOutputStream(new FileOutputStream(pictureFile));
                            // JPEG at quality 90; out is flushed before onNext so the consumer
                            // sees the complete file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            emitter.onNext(pictureFile);
                            emitter.onComplete();
                        } catch (IOException e) {
                            emitter.onError(e);
                        } finally {
                            // The stream is closed on both the success and the error path; a
                            // failed close is only logged.
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "Failed to close OutputStream.");
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * 生成 content Uri
     *
     * @param context 上下文
     * @param file    要分享的文件
     * @return content Uri 字符串，文件不存在时返回null
     */
    private String getFileUri(final Context context, final File file) {
        // Returns null for a null or missing file; otherwise builds a Uri under the ".wechatShare"
        // authority, distinct from the ".fileprovider" one used for intents.
        if (null != file && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", file);
            //给其他需要使用这个URI的APP授权
            context.grantUriPermission("com.tencent.mm",uri,Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    /**
     * 判断微信版本是否支持通过 FileProvider 分享图片
     *
     * @return boolean
     */
    private boolean checkVersionValid() {
        // Compares WeChat's reported support level with a fixed threshold, higher than the one the
        // share-activity paths check.
        return mWxapi.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * 判断当前SDK是否不低于 Android11
     *
     * @return boolean
     */
    private boolean checkAndroidNotBelowN() {
        // The check is against R, API level 30, the Android 11 release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Maps flag 1 to scene 0, the friend chat, and every other value, including 2 or 0, to scene
     * 1, the timeline.
     */
    private int getShareType(int type){
        return type == 1 ? 0 : 1;
    }
}
