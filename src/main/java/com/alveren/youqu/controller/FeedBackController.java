/*
 * Handles feedback questions: listing them by status, reading one by id, and submitting a new one
 * with title, type, description and images. Each request builds a String map, signs it with
 * Constants.getSignStr and posts it. The reply is parsed with Gson into the bean for that action
 * and reported to mListener under the matching result id. Only the submit path answers a network
 * failure, with a Bean holding the error text; list and detail stay silent on error.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.QuestionInfoBean;
import com.alveren.youqu.bean.QuestionListBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.cons.DiyMessage;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedBackController extends BaseController {
    public FeedBackController(Context context) {
        super(context);
    }

    @Override
    protected void handlerMessage(int modelId, Object... values) {
        // Argument order per case: list takes status; add takes title, type, desc, images; info
        // takes the question id. Each value is cast to String by position.
        switch (modelId) {
            case DiyMessage.QUESTION_LIST_ACTION:
                loadQuestionList((String) values[0]);
                break;
            case DiyMessage.QUESTION_ADD_ACTION:
                loadQuestionAdd((String) values[0], (String) values[1], (String) values[2], (String) values[3]);
                break;
            case DiyMessage.QUESTION_INFO_ACTION:
                loadQuestionInfo((String) values[0]);
                break;
        }
    }

    private void loadQuestionInfo(String uuid) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("id", uuid);
        HttpUtil.getInstance().doPost(Constants.QUESTION_INFO_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.QUESTION_INFO_URL", success);
                // If the body does not parse as a QuestionInfoBean, the exception is printed and
                // the listener gets null.
                QuestionInfoBean bean = null;
                try {
                    bean = new Gson().fromJson(success, QuestionInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(DiyMessage.QUESTION_INFO_ACTION_RESULT, bean);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void loadQuestionList(String status) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("status", status);
        HttpUtil.getInstance().doPost(Constants.QUESTION_LIST_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.QUESTION_LIST_URL", success);
                // Stays null on a parse failure, and the listener receives that null under
                // QUESTION_LIST_ACTION_RESULT.
                QuestionListBean bean = null;
                try {
                    bean = new Gson().fromJson(success, QuestionListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(DiyMessage.QUESTION_LIST_ACTION_RESULT, bean);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void loadQuestionAdd(String title, String type, String desc, String images) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("type", type);
        map.put("desc", desc);
        // images_type is fixed to jpg whatever images holds.
        map.put("images_type", "jpg");
        map.put("images", images);
        HttpUtil.getInstance().doPost(Constants.QUESTION_ADD_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {
            @Override
            public void onSuccess(String success) {
                LogUtil.i("Constants.QUESTION_ADD_URL", success);
                Bean bean = null;
                try {
                    bean = new Gson().fromJson(success, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(DiyMessage.QUESTION_ADD_ACTION_RESULT, bean);
            }

            @Override
            public void onError(String error) {
                // The error text is set as msg and the code is left empty. The listener therefore
                // gets the same result id as on success and can tell this path apart by the empty
                // code.
                Bean bean = new Bean();
                bean.setMsg(error);
                bean.setCode("");
                mListener.onModerlChanged(DiyMessage.QUESTION_ADD_ACTION_RESULT, bean);
            }
        });
    }

}
