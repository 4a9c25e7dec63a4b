/*
 * Turns numbered actions from the UI layer into HTTP POST requests for the user's profile, follow
 * and fan lists, image posts, system notices and private messages, and hands each parsed reply
 * back through mListener.onModerlChanged under a result code. handlerMessage is the single entry
 * point: it unpacks the untyped data array and calls one private loader. Each loader builds a
 * string map, in most cases passes it through Constants.getSignStr, and posts it with the shared
 * HttpUtil instance. Several loaders read the logged-in uid and session_id from
 * SharePreferenceUtil, so those values must be stored before the related actions are dispatched.
 * Replies are parsed with Gson inside the asynchronous HttpRespon callbacks, and the two
 * member-info loaders first decrypt a DES payload.
 */
package com.alveren.youqu.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.EncryptBean;
import com.alveren.youqu.bean.FansBean;
import com.alveren.youqu.bean.FansListBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.LetterDetailBean;
import com.alveren.youqu.bean.MemberBean;
import com.alveren.youqu.bean.MessageBean;
import com.alveren.youqu.bean.NewsBean;
import com.alveren.youqu.bean.NoticeBean;
import com.alveren.youqu.bean.PersonalLetterListBean;
import com.alveren.youqu.bean.UserBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.EncryptKeyUtils;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Declares no fields of its own; every callback relies on the inherited TAG and mListener.
 */
public class MineController extends BaseController {

    /**
     * Passes the context straight to the base class and sets up nothing else.
     */
    public MineController(Context context) {
        super(context);
    }

    /**
     * Routes an action code to one loader and casts each element of data to the type that loader
     * needs. A caller that passes too few elements or the wrong boxed types gets an
     * ArrayIndexOutOfBoundsException or ClassCastException here, before any request starts.
     * Unknown codes fall to the default branch and are ignored.
     */
    @Override
    protected void handlerMessage(int action, Object... data) {
        // Most loaders report back under the action code plus one, for example 13 → 14 and 136 →
        // 137. Actions 59 and 65 both use the four-argument loadFansList, so both report 60.
        switch (action) {
            case 13:
                loadInfo();
                break;
            case 25:
                modifyInfo((String) data[0], (String) data[1], (String) data[2], (String) data[3], (String) data[4], (String) data[5]);
                break;
            case 55:
                loadInfoThree((String) data[0]);
                break;
            case 57:
                loadGz((String) data[0]);
                break;
            case 59:
                // Action 59 sends is_attent 1 for the stored uid and reads page and pageSize from
                // data, so data (1, 20) requests page "1" with 20 entries.
                loadFansList(1, SharePreferenceUtil.getString("uid"), (Integer) data[0], (Integer) data[1]);
                break;
            case 61:
                loadImageList((String) data[0], (Integer) data[1]);
                break;
            case 65:
                // Action 65 uses the same endpoint with is_attent 0 and a uid taken from data[0],
                // so page and pageSize shift to data[1] and data[2].
                loadFansList(0, (String) data[0], (Integer) data[1], (Integer) data[2]);
                break;
            case 69:
                loadNewsList((Integer) data[0], (Integer) data[1]);
                break;
            case 71:
                loadMessageList((Integer) data[0], (Integer) data[1]);
                break;
            case 87:
                loadNoreadCount();
                break;
            case 89:
                loadNewsRead((String) data[0], (String) data[1]);
                break;
            case 91:
                loadSxRead((String) data[0]);
                break;
            case 124:
                loadFans();
                break;
            case 136:
                // The (int) casts unbox Integer elements, so a null element throws
                // NullPointerException rather than ClassCastException.
                loadLetterList((int)data[0],(int)data[1]);
                break;
            case 138:
                loadLetterDetail((String)data[0],(String)data[1],(int)data[2]);
                break;
            default:
                break;
        }

    }

    /**
     * 私信消息详情
     */
    private void loadLetterDetail(String type,String friendId,int page) {
        // Builds an authenticated request from uid, session_id and the derived appkey. It adds
        // is_system from the type argument, to_uid, and page as decimal text, so page 2 becomes
        // "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SharePreferenceUtil.getString("uid"));
        map.put("session_id", SharePreferenceUtil.getString("session_id"));
        // appkey = MD5(app secret + uid)
        map.put("appkey",MD5.hash( "APP_KEY_PLACEHOLDER"+ SharePreferenceUtil.getString("uid")));
        map.put("is_system", type);
        map.put("to_uid", friendId);
        map.put("page", page+"");

        // Constants.getSignStr signs the map before it is posted. The callbacks run later, so
        // loadLetterDetail returns before any result exists.
        HttpUtil.getInstance().doPost(Constants.GET_MSG_DETAIL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                LetterDetailBean result = null;
                // Unlike most loaders here, a parse failure still yields a non-null bean whose
                // code is the empty string, so the listener can treat it like a network failure.
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, LetterDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new LetterDetailBean();
                    result.setCode("");
                }
                mListener.onModerlChanged(139, result);
            }

            @Override
            public void onError(String error) {
                // On a transport error the listener gets a bean with a fixed user-facing message
                // and an empty code, under the same code 139 that a success uses.
                LetterDetailBean result = new LetterDetailBean();
                result.setMsg("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                result.setCode("");
                mListener.onModerlChanged(139, result);
            }
        });
    }
    /**
     * 私信列表
     */
    private void loadLetterList(int page, int pageSize) {
        // Sends the same authentication fields as loadLetterDetail, plus page and pageSize.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SharePreferenceUtil.getString("uid"));
        map.put("session_id", SharePreferenceUtil.getString("session_id"));
        map.put("appkey",MD5.hash( "APP_KEY_PLACEHOLDER"+ SharePreferenceUtil.getString("uid")));
        map.put("page", page+"");
        map.put("pageSize", pageSize+"");

        // The raw map is posted here without passing through Constants.getSignStr.
        HttpUtil.getInstance().doPost(Constants.GET_MSG_LIST, map, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                // If Gson throws, result stays null and null is delivered under code 137.
                PersonalLetterListBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, PersonalLetterListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(137, result);
            }

            // A failed request sends nothing to the listener, so a caller waiting on 137 gets no
            // reply.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 我的个人信息（关注数，粉丝数）
     */
    private void loadFans() {
        // Sends an empty map, so the request carries only what Constants.getSignStr produces for
        // it. The reply is parsed as FansBean and reported under 125.
        HashMap<String, String> map = new HashMap<>();

        HttpUtil.getInstance().doPost(Constants.GET_FANS_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                FansBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, FansBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(125, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 私信标记已读
     */
    private void loadSxRead(String sxId) {
        // Sends the sx_id of one private message. The reply is a plain Bean reported under 92, or
        // null if it cannot be parsed.
        HashMap<String, String> map = new HashMap<>();
        map.put("sx_id", sxId);

        HttpUtil.getInstance().doPost(Constants.CHANGE_SX_READ_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                Bean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(92, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 系统通知消息标记已读
     */
    private void loadNewsRead(String newsId, String sxId) {
        // The second argument goes out as cat_ids next to news_id. Both come straight from the
        // action's data array and may be null.
        HashMap<String, String> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("cat_ids", sxId);

        HttpUtil.getInstance().doPost(Constants.CHANGE_NEWS_READ_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                Bean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(90, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 未读消息数量
     */
    private void loadNoreadCount() {
        // Sends only the stored uid and posts the map as is, without the signing step most other
        // loaders use. The count arrives as a NoticeBean under 88.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SharePreferenceUtil.getString("uid"));

        HttpUtil.getInstance().doPost(Constants.NOREAD_COUNT_URL,map, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                NoticeBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, NoticeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(88, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 私信消息列表
     */
    private void loadMessageList(int page, int pageSize) {
        // String.valueOf gives the same decimal text as the page + "" form used elsewhere; page 1
        // becomes "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));

        HttpUtil.getInstance().doPost(Constants.MESSAGE_SX_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                MessageBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, MessageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(72, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 系统通知消息列表
     */
    private void loadNewsList(int page, int pageSize) {
        // Same paging request as loadMessageList, but it posts to NEWS_LIST_URL, parses a NewsBean
        // and reports under 70.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));

        HttpUtil.getInstance().doPost(Constants.NEWS_LIST_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                NewsBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, NewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(70, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 我的粉丝列表
     */
    private void loadFansList() {
        // Reports a UserBean under 60, the same code under which the four-argument overload sends
        // a FansListBean, so a listener for 60 has to check which type arrived.
        HashMap<String, String> map = new HashMap<>();

        HttpUtil.getInstance().doPost(Constants.GZ_FANS_LIST_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                UserBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(60, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 关注或粉丝列表
     */
    private void loadFansList(int is_attent, String targetUid, int page, int pageSize) {
        // Turns is_attent, page and pageSize into decimal text by string concatenation, so
        // is_attent 0 becomes "0". uid and session_id identify the caller, while target_uid names
        // the user whose list is fetched.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SharePreferenceUtil.getString("uid"));
        map.put("session_id", SharePreferenceUtil.getString("session_id"));
        map.put("is_attent", is_attent + "");
        map.put("target_uid", targetUid);
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        map.put("appkey", MD5.hash("APP_KEY_PLACEHOLDER" + SharePreferenceUtil.getString("uid")));

        HttpUtil.getInstance().doPost(Constants.GZ_FANS_GZ_LIST_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                FansListBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, FansListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing fails, null goes out under 60, and a listener cannot tell it apart
                // from a null sent by the other loaders that share this code.
                mListener.onModerlChanged(60, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 我的个人主页图文
     */
    private void loadImageList(String imgId, int changeTime) {
        // The second argument is sent as the page number, while pageSize is fixed at "10" whatever
        // the caller wants.
        HashMap<String, String> map = new HashMap<>();
        map.put("gz_uid", imgId);
        map.put("page", String.valueOf(changeTime));
        map.put("pageSize", "10");
        // encryptkey comes from the fixed label "image_list_three" and the stored uid, not from
        // the gz_uid being viewed.
        map.put("encryptkey", EncryptKeyUtils.generateEncryptKey("image_list_three", SharePreferenceUtil.getString("uid")));

        HttpUtil.getInstance().doPost(Constants.IMAGE_LIST_THREE_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                HomeIndexBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, HomeIndexBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(62, result);
            }

            // Errors produce a HomeIndexBean with an empty code and a fixed message under 62, so
            // this loader reports 62 on both paths.
            @Override
            public void onError(String error) {
                HomeIndexBean result = new HomeIndexBean();
                result.setMsg("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                result.setCode("");
                mListener.onModerlChanged(62, result);
            }
        });
    }

    /**
     * 关注用户列表
     */
    private void loadGzList() {
        // Posts the signed empty map and reports a UserBean under 60, the same code both
        // loadFansList overloads use.
        HashMap<String, String> map = new HashMap<>();

        HttpUtil.getInstance().doPost(Constants.GZ_USER_LIST_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                UserBean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, UserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(60, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 用户关注
     */
    private void loadGz(String gzUid) {
        // Sends only gz_uid. The server's reply is parsed into a Bean with its code and msg, or
        // null on a parse failure, and reported under 58.
        HashMap<String, String> map = new HashMap<>();
        map.put("gz_uid", gzUid);

        HttpUtil.getInstance().doPost(Constants.GZ_USER_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                Bean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(58, result);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 查询用户信息
     */
    private void loadInfoThree(String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        // gz_uid is added only for a non-empty uid, so a null or empty argument sends the request
        // without it.
        if (uid != null && uid.length() != 0) {
            map.put("gz_uid", uid);
        }
        // The encryptkey is still generated from the raw uid argument, even when that argument is
        // null or empty.
        map.put("encryptkey", EncryptKeyUtils.generateEncryptKey("member_info_three", uid));

        HttpUtil.getInstance().doPost(Constants.MEMBER_INFO_THREE_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                // result starts as an empty MemberBean so that any failure inside the try block
                // still delivers a non-null bean under 56, holding only the fields set before the
                // exception.
                MemberBean result = new MemberBean();
                try {
                    EncryptBean encryptBean = new Gson().fromJson(t, EncryptBean.class);

                    // The member data arrives encrypted in encryptData and is decrypted and parsed
                    // only when non-blank. A reply carrying just an error code still passes its
                    // code and msg through, with no member set.
                    if (StringUtils.isNotBlank(encryptBean.getEncryptData())) {
                        String json = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", encryptBean.getEncryptData());
                        result.setMember(new Gson().fromJson(json, MemberBean.MemberEntity.class));
                    }
                    // code and msg are copied after the member is decoded, so an exception while
                    // decrypting or parsing leaves them unset on the delivered bean.
                    result.setCode(encryptBean.getCode());
                    result.setMsg(encryptBean.getMsg());
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }
                mListener.onModerlChanged(56, result);
            }

            @Override
            public void onError(String error) {
                // Network failures yield the same shape as a failed reply: a fixed message, an
                // empty code and no member.
                MemberBean result = new MemberBean();
                result.setMsg("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                result.setCode("");
                mListener.onModerlChanged(56, result);
            }
        });
    }

    /**
     * 用户修改个人信息
     */
    private void modifyInfo(String images, String gender, String name, String region, String signature, String qrcodeImage) {
        HashMap<String, String> map = new HashMap<>();
        // Each field is included only when non-null, so passing null leaves that field out of the
        // request. signature goes out as gx_sign and qrcodeImage as qrcode_image.
        if (images != null) {
            map.put("images", images);
        }
        if (gender != null) {
            map.put("gender", gender);
        }
        if (name != null) {
            map.put("name", name);
        }
        if (region != null) {
            map.put("region", region);
        }
        if (signature != null) {
            map.put("gx_sign", signature);
        }
        if (qrcodeImage != null) {
            map.put("qrcode_image", qrcodeImage);
        }
        Constants.getSignStr(map);

        HttpUtil.getInstance().doPost(Constants.PERFECT_URL, map, new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                // A reply that cannot be parsed is delivered as null under 26.
                Bean result = null;
                try {
                    Gson gson = new Gson();
                    result = gson.fromJson(t, Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mListener.onModerlChanged(26, result);
            }

            @Override
            public void onError(String error) {
                // Network failures are reported under 26 as a Bean with an empty code and a fixed
                // message, the same shape loadInfo uses.
                Bean result = new Bean();
                result.setMsg("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                result.setCode("");
                mListener.onModerlChanged(26, result);
            }
        });
    }

    /**
     * 用户信息
     */
    private void loadInfo() {
        HashMap<String, String> map = new HashMap<>();
        // encryptkey comes from the label "member_info" and the stored uid. Unlike loadInfoThree,
        // the request names no other user.
        map.put("encryptkey", EncryptKeyUtils.generateEncryptKey("member_info", SharePreferenceUtil.getString("uid")));

        HttpUtil.getInstance().doPost(Constants.MEMBER_INFO_URL, Constants.getSignStr(map), new HttpRespon<String>(String.class) {

            @Override
            public void onSuccess(String t) {
                LogUtil.i(TAG, t);
                // Decoding works the same way as in loadInfoThree, except that the raw reply is
                // logged first and the result goes out under 14.
                MemberBean result = new MemberBean();
                try {
                    EncryptBean encryptBean = new Gson().fromJson(t, EncryptBean.class);
                    if (StringUtils.isNotBlank(encryptBean.getEncryptData())) {
                        String json = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", encryptBean.getEncryptData());
                        result.setMember(new Gson().fromJson(json, MemberBean.MemberEntity.class));
                    }
                    result.setCode(encryptBean.getCode());
                    result.setMsg(encryptBean.getMsg());
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage(), e);
                }

                mListener.onModerlChanged(14, result);
            }

            @Override
            public void onError(String error) {
                // Code 14 is sent on both paths, so the listener must check the bean's code rather
                // than rely on which callback ran.
                MemberBean result = new MemberBean();
                result.setMsg("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                result.setCode("");
                mListener.onModerlChanged(14, result);
            }
        });
    }

}
