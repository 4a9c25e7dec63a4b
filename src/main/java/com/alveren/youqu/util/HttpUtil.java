/*
 * Wraps OkHttpUtils for the app's HTTP calls: form GET and POST, JSON POST, raw file POST,
 * multipart upload, downloads and cancelling by tag. Building the instance hands OkHttpUtils a
 * client with 60-second timeouts and a logging interceptor. Form and upload replies first pass
 * through onToResponse or onToResponse2: a JSON body with login_status "1" clears the stored uid
 * and shows a re-login dialog, and the body then always goes to the caller's parse. JSON and raw
 * file posts skip that check.
 */
package com.alveren.youqu.util;

import android.content.Intent;
import android.graphics.Bitmap;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Lazily created singleton returned by getInstance.
     */
    private static HttpUtil httpUtil;
    /**
     * One re-login dialog reused across replies while non-null; either button resets it to null so
     * the next expired-session reply builds a new one.
     */
    private NormalDialog mDialog;

    /**
     * The outer null test skips locking once the instance exists; the inner one keeps two threads
     * that both saw null from creating two instances.
     */
    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            synchronized (HttpUtil.class) {
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    public HttpUtil() {
        // Connect, read and write each time out after 60000 ms; the logging interceptor is tagged
        // with this class's TAG.
        OkHttpUtils.initClient(new OkHttpClient.Builder().connectTimeout(60000L, TimeUnit.MILLISECONDS).readTimeout(60000L, TimeUnit.MILLISECONDS).writeTimeout(60000L, TimeUnit.MILLISECONDS).addInterceptor(new LoggerInterceptor(TAG)).build());
    }

    /**
     * params is changed in place: each value is replaced by StringUtil.returnNotNull of it before
     * the map is sent as query parameters.
     */
    public void doGet(String url, Map<String, String> params, final HttpRespon respon) {
        if (params != null) {
            // Putting new values for existing keys while iterating keySet does not change the
            // map's structure, so the loop does not throw ConcurrentModificationException.
            for (String key : params.keySet()) {
                params.put(key, StringUtil.returnNotNull(params.get(key)));
            }
        }
        // The version header with the fixed value 3.4.0 goes on form GET, form POST and upload
        // requests, not on doPostObj or doPostFile.
        OkHttpUtils.get().addHeader("version", "3.4.0").url(url)
                .params(params).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        if (!response.isSuccessful()) {
                            respon.onError("网络连接异常");
                        }
                        // The body string returned here is the object onResponse receives.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Connection failures and exceptions while reading the body all surface
                        // with the same generic message.
                        respon.onError("网络连接异常");
                    }

                    @Override
                    public void onResponse(Object object, int id) {
                        String respon1 = object.toString();
                        // Form replies go through the session check before parse.
                        onToResponse(respon, respon1);
                    }
                });

    }

    /**
     * Same flow as doGet, but params are sent as a form body.
     */
    public void doPost(final String url, Map<String, String> params,
                       final HttpRespon respon) {
        if (params != null) {
            for (String key : params.keySet()) {
                params.put(key, StringUtil.returnNotNull(params.get(key)));
            }
        }
        OkHttpUtils.post().url(url).addHeader("version", "3.4.0")
                .params(params).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        if (!response.isSuccessful()) {
                            respon.onError("网络连接异常");
                        }
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        respon.onError("网络连接异常");
                    }

                    @Override
                    public void onResponse(Object object, int id) {
                        String respon1 = object.toString();
                        onToResponse(respon, respon1);
                    }
                });
    }

    /**
     * Any reply whose JSON has login_status "1" clears uid and prompts re-login, and the caller
     * still gets the body through parse. A body that is not a JSON object, or lacks login_status,
     * throws inside the try and is ignored, e.g. {"code":0} makes get return null and getAsString
     * fail, so it goes straight to parse.
     */
    private void onToResponse(HttpRespon respon, String respon1) {
        try {
            // login_status 1未登录或已在别处登录
            Gson gson = new Gson();
            JsonElement jsonElement = gson.fromJson(respon1, JsonElement.class);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String loginStatus = jsonObject.get("login_status").getAsString();
            if (loginStatus != null && "1".equals(loginStatus)) {
                //没登陆或者在别的地方登陆了
                SharePreferenceUtil.putString("uid", "");
                if (mDialog == null) {
                    mDialog = new NormalDialog(YouQuApplication.getContext());
                }
                mDialog.setCanceledOnTouchOutside(false);
                // Not closable by touching outside, so the user must choose one of the two
                // buttons.
                mDialog.content("您的账号未登录或已在别处登录，是否重新登录？").style(NormalDialog.STYLE_TWO)
                        .titleTextSize(18)
                        .contentTextSize(15)
                        .show();
                mDialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // The first button wipes all shared preferences through
                                // DataCleanManagerUtil, then dismisses and forgets the dialog.
                                DataCleanManagerUtil.cleanSharedPreference(YouQuApplication.getApplication());
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                // FLAG_ACTIVITY_NEW_TASK is required because the login screen is
                                // started from the application context rather than an Activity.
                                YouQuApplication.getContext().startActivity(new Intent(YouQuApplication.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        });
            }
        } catch (Exception e) {
        }
        // Reached whatever the session check found, so callers always get onSuccess or onError.
        respon.parse(respon1);
    }

    // 文件上传接口
    public void doFilePost(String url, Map<String, String> params, File videoFile, File imageFile, final HttpRespon2 respon) {
        for (String key : params.keySet()) {
            params.put(key, StringUtil.returnNotNull(params.get(key)));
        }

        PostFormBuilder pb = OkHttpUtils.post().url(url).addHeader("version", "3.4.0").tag("NET_TAG").params(params);

        // Both files are attached only when videoFile is non-null, under the part names video_url
        // and video_img with fixed file names.
        if (videoFile != null) {
            // 文件按该名字上传
            pb.addFile("video_url", "video.mp4", videoFile);
            pb.addFile("video_img", "videoimg.jpg", imageFile);
        }
        pb.build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                if (!response.isSuccessful()) {
                    respon.onError("网络连接异常");
                }
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                respon.onError("网络连接异常");
            }

            @Override
            public void onResponse(Object object, int id) {
                String respon1 = object.toString();
                onToResponse2(respon, respon1);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                respon.onProgress(progress, total, id);
            }
        });
    }

    /**
     * Same session check as onToResponse, for HttpRespon2 callers; the two callback types share no
     * common type, so a change to the check must be made in both methods.
     */
    private void onToResponse2(HttpRespon2 respon, String respon1) {
        try {
            // login_status 1未登录或已在别处登录
            Gson gson = new Gson();
            JsonElement jsonElement = gson.fromJson(respon1, JsonElement.class);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            String loginStatus = jsonObject.get("login_status").getAsString();
            if (loginStatus != null && "1".equals(loginStatus)) {
                //没登陆或者在别的地方登陆了
                SharePreferenceUtil.putString("uid", "");
                if (mDialog == null) {
                    mDialog = new NormalDialog(YouQuApplication.getContext());
                }
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.content("您的账号未登录或已在别处登录，是否重新登录？").style(NormalDialog.STYLE_TWO)
                        .titleTextSize(18)
                        .contentTextSize(15)
                        .show();
                mDialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                DataCleanManagerUtil.cleanSharedPreference(YouQuApplication.getApplication());
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                YouQuApplication.getContext().startActivity(new Intent(YouQuApplication.getContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        });
            }
        } catch (Exception e) {
        }
        respon.parse(respon1);
    }

    /**
     * Serializes object with Gson and posts it as a UTF-8 JSON body; the reply goes straight to
     * parse without the login_status check.
     */
    public void doPostObj(final String url, Object object,
                          final HttpRespon respon) {
        Gson gson = new Gson();
        OkHttpUtils
                .postString()
                .url(url)
                .content(gson.toJson(object))
                .mediaType(
                        MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        if (!response.isSuccessful()) {
                            respon.onError("网络连接异常");
                        }
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        respon.onError("网络连接异常");
                    }

                    @Override
                    public void onResponse(Object object, int id) {
                        String respon1 = object.toString();
                        respon.parse(respon1);
                    }
                });
    }

    /**
     * Sends f as the raw request body, tagged so cancel(tag) can abort it; progress is only
     * logged, and the reply skips the login_status check.
     */
    public void doPostFile(Object tag, String url, File f, final HttpRespon respon) {
        OkHttpUtils
                .postFile().tag(tag).url(url).file(f)
                .build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtil.i("inProgress", progress + "----" + total + "----" + id);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                if (!response.isSuccessful()) {
                    respon.onError("网络连接异常");
                }
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                respon.onError("网络连接异常");
            }

            @Override
            public void onResponse(Object object, int id) {
                String respon1 = object.toString();
                respon.parse(respon1);
            }
        });
    }

    public void doPostDowmFile(Object tag, String url, String destFileDir, String destFileName) {
        // GET request whose body FileCallBack writes to destFileDir under destFileName; the tag
        // lets cancel stop it.
        OkHttpUtils.get().tag(tag).url(url).build().execute(new FileCallBack(destFileDir, destFileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(File response, int id) {

            }
        });
    }

    public void doGetBitmap(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {

                    }
                });
    }

    /**
     * Cancels every queued or running request carrying this tag, e.g. cancel("NET_TAG") stops
     * uploads started by doFilePost.
     */
    public void cancel(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

}
