/*
 * Turns numbered requests from handlerMessage into form posts and reports each reply to mListener
 * under a result id. Four requests (topic add, label list, random author, topic search) go through
 * post, which answers under the request number plus one with the parsed bean or null. Publishing
 * (31) goes through addContent, which assembles a large form, attaches either both files or none,
 * and answers under 32, while also reporting upload progress under 100 as the file post runs.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.AuthorBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.LabelBean;
import com.alveren.youqu.bean.TopicBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpRespon2;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishInforController extends BaseController {

    public PublishInforController(Context context) {
        super(context);
    }

    /**
     * Dispatch on the request number; obj must hold the arguments in the order each case casts
     * them, or a ClassCastException or ArrayIndexOutOfBoundsException is thrown here.
     */
    @Override
    protected void handlerMessage(int what, Object... obj) {
        switch (what) {
            case 29:
                // The topic name is added to the map returned by Constants.getSignStr(null); the
                // reply is parsed as a plain Bean and reported under 30.
                Map<String, String> topic = Constants.getSignStr(null);
                topic.put("topic_name", (String) obj[0]);
                post(Constants.ADD_TOPIC_URL, topic, 30, Bean.class);
                break;
            case 31:
                // Publishing takes exactly 24 arguments: position 9 is an ArrayList of image
                // strings, and positions 10, 11, 20, 21 and 22 are boxed Integers that unbox to
                // int, so a null at any of those slots throws NullPointerException.
                addContent((String) obj[0], (String) obj[1], (String) obj[2], (String) obj[3], (String) obj[4],
                        (String) obj[5], (String) obj[6], (String) obj[7], (String) obj[8], (ArrayList<String>) obj[9],
                        (int) obj[10], (int) obj[11], (String) obj[12], (String) obj[13], (String) obj[14],
                        (String) obj[15], (String) obj[16], (String) obj[17], (String) obj[18], (String) obj[19],
                        (int) obj[20], (int) obj[21], (int) obj[22], (String) obj[23]);
                break;
            case 33:
                // Label list and random author both send only the getSignStr(null) map, with no
                // extra fields.
                post(Constants.LABEL_LIST_URL, Constants.getSignStr(null), 34, LabelBean.class);
                break;
            case 37:
                post(Constants.AUTHOR_RAND_URL, Constants.getSignStr(null), 38, AuthorBean.class);
                break;
            case 45:
                Map<String, String> search = Constants.getSignStr(null);
                search.put("keyword", (String) obj[0]);
                // Topic search sends the keyword and answers under 46 with a TopicBean.
                post(Constants.TOPIC_LIST_URL, search, 46, TopicBean.class);
                break;
            default:
                break;
        }
    }

    /**
     * 发布内容：图片以 Base64 放在 image_list1…，视频和封面以文件上传，进度以 100 报告
     */
    private void addContent(String content_type, String topic_list, String author, String label_list, String location,
                            String content, String video_img, String video_url, String video_lang, ArrayList<String> imgs,
                            int img_width, int img_height, String is_stick, String is_hot, String is_display,
                            String is_recommend, String ad_type, String links, String add_time, String keywords,
                            int is_repeat, int is_watermark, int postId, String label_id_list) {
        // Every value goes in as a String; nulls passed by the caller are stored as they are,
        // since HashMap accepts null values.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("content_type", content_type);
        param.put("content", content);
        param.put("topic_list", topic_list);
        param.put("author", author);
        param.put("label_list", label_list);
        param.put("labelId_list", label_id_list);
        param.put("location", location);
        param.put("keywords", keywords);
        param.put("is_stick", is_stick);
        param.put("is_hot", is_hot);
        param.put("is_display", is_display);
        param.put("is_recommend", is_recommend);
        param.put("ad_type", ad_type);
        param.put("links", links);
        param.put("add_time", add_time);
        // These three int fields are always sent, even when zero, unlike img_width and img_height
        // below.
        param.put("is_repeat", String.valueOf(is_repeat));
        param.put("is_watermark", String.valueOf(is_watermark));
        param.put("postid", String.valueOf(postId));
        // Image size is sent only when non-zero, so 0 means unknown: width 0 with height 480 sends
        // img_height alone.
        if (img_width != 0) {
            param.put("img_width", String.valueOf(img_width));
        }
        if (img_height != 0) {
            param.put("img_height", String.valueOf(img_height));
        }
        // Image entries are numbered from 1 and are sent only for a new post (postId 0 or below).
        // Three images with postId 0 give image_list1 to image_list3, while postId 12 sends none
        // of them and only postid=12.
        if (imgs != null && postId <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                param.put("image_list" + (i + 1), imgs.get(i));
            }
        }
        File mp4 = null;
        File mp4Cover = null;
        // Video is attached only when both the file path and the cover path are non-empty;
        // otherwise mp4 and mp4Cover stay null and video_lang is left out.
        if (!StringUtil.getInstance().IsEmpty(video_url) && !StringUtil.getInstance().IsEmpty(video_img)) {
            mp4 = new File(video_url);
            mp4Cover = new File(video_img);
            param.put("video_lang", video_lang);
        }

        // Constants.getSignStr receives the full form here, whereas the short requests pass it
        // null.
        HttpUtil.getInstance().doFilePost(Constants.ADD_CONTENT_URL, Constants.getSignStr(param), mp4, mp4Cover,
                new HttpRespon2<String>(String.class) {

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.i(TAG, response);
                        // If the reply is not valid JSON, the exception is printed and the
                        // listener gets null under 32, so receivers can get null even from
                        // onSuccess.
                        Bean bean = null;
                        try {
                            bean = new Gson().fromJson(response, Bean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mListener.onModerlChanged(32, bean);
                    }

                    @Override
                    public void onError(String error) {
                        // A network failure is reported as a Bean with a user-facing retry message
                        // and an empty code rather than as null, so the receiver can tell it apart
                        // from a parse failure.
                        Bean bean = new Bean();
                        bean.setMsg("网络不给力，请稍后再试");
                        bean.setCode("");
                        mListener.onModerlChanged(32, bean);
                    }

                    @Override
                    public void onProgress(float progress, long total, int id) {
                        // Progress is a fraction scaled to a whole percent by truncation, so 0.376
                        // becomes 37; the id argument is not used.
                        mListener.onModerlChanged(100, (int) (progress * 100));
                    }
                });
    }

    /**
     * Shared reply path for the short requests: HttpRespon parses the body into clazz, and both
     * success and failure are reported under the same resultId.
     */
    private <T> void post(String url, Map<String, String> params, final int resultId, Class<T> clazz) {
        HttpUtil.getInstance().doPost(url, params, new HttpRespon<T>(clazz) {

            @Override
            public void onSuccess(T bean) {
                mListener.onModerlChanged(resultId, bean);
            }

            @Override
            public void onError(String error) {
                LogUtil.i(TAG, error);
                // Failure reports null under the request's result id, and the error text is only
                // logged.
                mListener.onModerlChanged(resultId, (Object) null);
            }
        });
    }
}
