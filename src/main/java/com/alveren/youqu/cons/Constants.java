/*
 * Gathers the backend request addresses, two local storage folders, and getSignStr, which adds
 * session fields to a request's parameters. HOST is picked once during class initialization from
 * the stored evn preference, and MAIN and API are derived from it, so every address constant is
 * fixed for the life of the process. A later change to evn takes effect only when the class is
 * loaded again. getSignStr is the only code here that reads preferences on each call.
 */
package com.alveren.youqu.cons;

import android.os.Environment;

import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the app's backend and its local folders. The backend has two families: the
 * PHP style one under /Main/&lt;Module&gt;/&lt;action&gt;.html (code "success", result) and the Java style
 * one under /api/ (code "0", data). The host is the one of the environment that the admin picked
 * in SetUpActivity (evn: 1 production, 2 test) when this class was loaded, at the app's start.
 */
public class Constants {

    /**
     * getInt defaults to 1, so with no stored evn the first host is used. Only the exact value 1
     * selects it, and any other stored value, such as 2 or 0, falls through to the second host.
     * Reading the preference here happens on the first access to any member of this class.
     */
    private static final String HOST = SharePreferenceUtil.getInt("evn", 1) == 1 ? "http://api.server.example" : "http://test.server.example";
    /**
     * This must stay declared after HOST, because static fields initialize in order. Its trailing
     * slash lets constants append the path directly, so MAIN plus Member/dologin.html gives the
     * host followed by /Main/Member/dologin.html.
     */
    private static final String MAIN = HOST + "/Main/";
    /**
     * Follows the same pattern for the second family, whose paths are a lowercase module and
     * action with no .html suffix, as in member/delete or group/query.
     */
    private static final String API = HOST + "/api/";

    /**
     * This sits inside DOWN_PATH: it is DOWN_PATH plus a separator and cache. Both are computed
     * once at class load from the external storage root and end without a separator, so a file
     * name needs File.separator before it.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YouQu" + File.separator + "cache";
    /**
     * This is the YouQu folder directly under the external storage root; nothing here creates the
     * directory.
     */
    public static final String DOWN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YouQu";

    //账号
    public static final String YZM_CODE_MOBILE_URL = MAIN + "Member/get_yzm_code.html";
    public static final String REGISTE_URL = MAIN + "Member/register.html";
    public static final String PHONE_LOGIN_URL = MAIN + "Member/dologin.html";
    public static final String AGREEMENT_URL = MAIN + "Member/agreement.html";
    public static final String ACCESS_RECORD_URL = MAIN + "Member/access_record.html";
    public static final String RECORD_LOGIN_TIME_URL = MAIN + "Member/record_login_time.html";
    public static final String LOGIN_COUNT_RECORD_URL = MAIN + "Member/login_count_record.html";
    public static final String PERFECT_URL = MAIN + "Member/perfect.html";
    /**
     * Unlike its Member neighbours, this constant is built on API, so its path is member/delete
     * with no .html suffix.
     */
    public static final String DELETE_ACCOUNT = API + "member/delete";

    //会员
    public static final String MEMBER_INFO_URL = MAIN + "Member/member_info.html";
    public static final String MEMBER_INFO_THREE_URL = MAIN + "Member/member_info_three.html";
    public static final String GET_FANS_URL = MAIN + "Member/get_fans.html";
    public static final String GZ_USER_URL = MAIN + "Member/gz_user.html";
    public static final String GZ_FANS_GZ_LIST_URL = MAIN + "Member/gz_fans_gz_list.html";
    public static final String GZ_FANS_LIST_URL = MAIN + "Member/gz_fans_list.html";
    public static final String GZ_USER_LIST_URL = MAIN + "Member/gz_user_list.html";
    public static final String IMAGE_LIST_THREE_URL = MAIN + "Member/image_list_three.html";
    /**
     * This is a separate Member action from MEMBER_INFO_URL and MEMBER_INFO_THREE_URL; the three
     * names differ only slightly but map to three different paths.
     */
    public static final String GET_MEMBER_INFO = MAIN + "Member/get_member_info.html";
    public static final String UPDATE_LOCATION = MAIN + "Member/update_location.html";
    public static final String UPLOAD_USER_QRCODE = MAIN + "Member/upload_qrcode.html";
    public static final String SCREEN_USER = MAIN + "Member/screen_user.html";
    public static final String QUERY_USER_BLACK_LIST = MAIN + "Member/black_list.html";
    public static final String GET_CHECK_IN_INFOES = MAIN + "Member/check_in_infoes.html";
    public static final String CHECK_IN = MAIN + "Member/check_in.html";
    public static final String GET_EXCHANGE_RULE_LIST = MAIN + "Member/exchange_rule_list.html";
    public static final String POINT_EXCHANGE_VIP = MAIN + "Member/point_exchange_vip.html";
    public static final String DOWN_RES_DEDUCTION_QUOTA = MAIN + "Member/down_res_deduction.html";
    public static final String GET_SERVER_TIME = MAIN + "Member/server_time.html";
    public static final String ADD_FREE_DOWNLOAD_TIMES = MAIN + "Member/add_free_download_times.html";
    /**
     * GET_FANS_NUMBER_URL and GET_FANS_URL are distinct actions, so swapping them would call a
     * different endpoint.
     */
    public static final String GET_FANS_NUMBER_URL = MAIN + "Member/get_fans_number.html";
    public static final String CHANGE_FANS_URL = MAIN + "Member/change_fans.html";
    /**
     * This and the next three constants switch from MAIN Member actions to API paths in the merch
     * and order modules.
     */
    public static final String GET_MERCH_LIST = API + "merch/list";
    public static final String GET_PROMOTION_MERCH = API + "merch/promotion";
    public static final String CREATE_ORDER = API + "order/create";
    public static final String GET_ORDER = API + "order/get";

    //内容
    public static final String HOME_INDEX_URL = MAIN + "Index/index.html";
    /**
     * This is separate from HOME_INDEX_URL, because it targets query_content_list rather than
     * index.
     */
    public static final String NEW_HOME_INDEX_URL = MAIN + "Index/query_content_list.html";
    public static final String ATTEN_NEWS_URL = MAIN + "Index/query_attention_list.html";
    public static final String INDEX_DETAIL_URL = MAIN + "Index/index_detail.html";
    public static final String EDIT_CONTENT_URL = MAIN + "Index/edit_content.html";
    public static final String CONTENT_ZAN_URL = MAIN + "Index/content_zan.html";
    public static final String CONTENT_COMMENTS_URL = MAIN + "Index/content_comments.html";
    public static final String COMMENTS_REPLY_URL = MAIN + "Index/comments_reply.html";
    public static final String COMMENTS_ZAN_URL = MAIN + "Index/comments_zan.html";
    public static final String COMMENTS_REPLY_ZAN_URL = MAIN + "Index/comments_reply_zan.html";
    public static final String DELETE_COMMENTS_URL = MAIN + "Index/delete_comments.html";
    public static final String DELETE_COMMENTS_REPLY_URL = MAIN + "Index/delete_comments_reply.html";
    public static final String DELETE_CONTENT_URL = MAIN + "Index/delete_content.html";
    public static final String REPORT_URL = MAIN + "Index/report.html";
    public static final String CANCEL_COLLECTION_URL = MAIN + "Index/cancel_collection.html";
    public static final String GET_COLLECT_LIST = MAIN + "Index/collect_list.html";
    public static final String MY_COMMENT_CONTENT_URL = MAIN + "Index/my_comment_content.html";
    public static final String MY_LIKE_CONTENT_URL = MAIN + "Index/my_like_content.html";
    public static final String CONTENT_STATISTICS_URL = MAIN + "Index/content_statistics.html";
    public static final String FX_COUNT = MAIN + "Index/fx_count.html";
    public static final String RC_COUNT = MAIN + "Index/rc_count.html";
    public static final String HOT_SEARCH_LIST_URL = MAIN + "Index/hot_search_list.html";
    public static final String SEARCH_DOWN_LIST_URL = MAIN + "Index/search_down_list.html";
    /**
     * This is not LABEL_LIST_URL: it targets Index/label_list.html while LABEL_LIST_URL targets
     * Index/labels.html, so the two can't be swapped.
     */
    public static final String GET_LABEL_LIST = MAIN + "Index/label_list.html";
    public static final String GET_APP_BANNER_URL = MAIN + "Index/app_banner.html";
    public static final String GET_FLOW_BANNER = MAIN + "Index/flow_banner.html";
    public static final String GET_FLOW_ADS = MAIN + "Index/flow_ads.html";
    public static final String FLOW_AD_STATISTICS = MAIN + "Index/flow_ad_statistics.html";
    public static final String QUERY_USER_CONTENT_LIST = MAIN + "Index/user_content_list.html";
    public static final String MODIFY_ALBUM_COVER = MAIN + "Index/modify_album_cover.html";
    public static final String STICK_CONTENT = MAIN + "Index/stick_content.html";
    public static final String GET_NEWS = MAIN + "Index/get_news.html";
    public static final String COPY_STATISTICS = MAIN + "Index/copy_statistics.html";
    public static final String QUERY_ARTICLE_IMAGE_LIST = MAIN + "Index/article_image_list.html";
    public static final String QUERY_RANDOM_ARTICLE_IMAGE = MAIN + "Index/random_article_image.html";
    /**
     * This and GET_LUNAR leave the Index module for the API date module, while the rest of the
     * group stays under MAIN.
     */
    public static final String QUERY_DATE_STYLE_LIST = API + "date/styleList";
    public static final String GET_LUNAR = API + "date/lunar";

    //审核
    public static final String AUDIT_LIST_URL = MAIN + "Audit/audit_list.html";
    /**
     * BATCH_EXAMINE_URL and BATCH_EXAMINE_USER_URL are two separate actions whose names differ
     * only by the _USER suffix.
     */
    public static final String BATCH_EXAMINE_URL = MAIN + "Audit/batch_examine.html";
    public static final String BATCH_EXAMINE_USER_URL = MAIN + "Audit/batch_examine_user.html";
    public static final String NO_AGREE_LIST_URL = MAIN + "Audit/no_agree_list.html";
    public static final String QUERY_ALBUM_COVER_AUDIT_LIST = MAIN + "Audit/album_cover_list.html";
    public static final String AUDIT_ALBUM_COVER = MAIN + "Audit/audit_album_cover.html";

    //消息
    public static final String NOREAD_COUNT_URL = MAIN + "Message/noread_count.html";
    /**
     * NOREAD_COUNT_URL through DELETE_MESSAGE are all MAIN Message paths, and only QUERY_NEWS_LIST
     * at the end of the group uses API.
     */
    public static final String NEWS_LIST_URL = MAIN + "Message/news_list.html";
    public static final String MESSAGE_SX_URL = MAIN + "Message/message_sx.html";
    public static final String CHANGE_NEWS_READ_URL = MAIN + "Message/change_news_read.html";
    public static final String CHANGE_SX_READ_URL = MAIN + "Message/change_sx_read.html";
    public static final String GET_MSG_LIST = MAIN + "Message/msg_list.html";
    public static final String GET_MSG_DETAIL = MAIN + "Message/msg_detail.html";
    public static final String SD_MSG = MAIN + "Message/send_msg.html";
    public static final String DELETE_MESSAGE = MAIN + "Message/delete_message.html";
    /**
     * This is not NEWS_LIST_URL: it is the API news/list path, while NEWS_LIST_URL is the MAIN
     * Message/news_list action.
     */
    public static final String QUERY_NEWS_LIST = API + "news/list";

    //微信群
    public static final String QUERY_GROUP_CATEGROY = API + "group/queryCategory";
    /**
     * Every constant in this group, from QUERY_GROUP_CATEGROY to SET_TOP_GROUP, is an API path
     * under group/ with a camelCase action, unlike the snake_case MAIN actions.
     */
    public static final String QUERY_GROUP = API + "group/query";
    public static final String QUERY_MY_GROUP_LIST = API + "group/queryMineList";
    public static final String GET_GROUP = API + "group/get";
    public static final String SAVE_GROUP = API + "group/save";
    public static final String QUERY_RECOMMEND_GROUP_LIST = API + "group/queryRecommendList";
    public static final String GET_GROUP_USER_QUOTA = API + "group/getUserQuota";
    public static final String RECORE_GROUP_ACCESS_LOG = API + "group/record";
    public static final String SAVE_GROUP_COMPLAINT = API + "group/complaint";
    public static final String QUERY_GROUP_AUDIT_LIST = API + "group/queryAuditList";
    public static final String AUDIT_GROUP = API + "group/audit";
    public static final String QUERY_GROUP_COMPLAINT_LIST = API + "group/queryComplaintList";
    public static final String AUDIT_GROUP_COMPLAINT = API + "group/auditComplaint";
    public static final String REMOVE_GROUP = API + "group/remove";
    public static final String RESUME_GROUP = API + "group/resume";
    public static final String QUERY_PROMOTE_HISTORY_LIST = API + "group/queryPromoteHistoryList";
    public static final String QUERY_PROMOTE_USERS_LIST = API + "group/queryPromoteUsersList";
    public static final String SET_TOP_GROUP = API + "group/setTop";

    //海报
    public static final String QUERY_POSTER_TYPES = API + "poster/queryTypes";
    public static final String QUERY_POSTER_ARTICLE_TYPES = API + "poster/queryArticleTypes";
    public static final String GET_USER_POSTER_TEMPLATE = API + "poster/getUserTemplate";
    public static final String GENERATE_POSTER_IMAGE = API + "poster/generatePosterImage";
    /**
     * From here the poster group switches from API poster paths to MAIN Poster actions ending in
     * .html, so the base changes within one group.
     */
    public static final String QUERY_POSTERS_BY_TYPE = MAIN + "Poster/posters_by_type.html";
    public static final String UPLOAD_POSTER_IMAGE = MAIN + "Poster/upload_image.html";
    public static final String GENERATE_POSTER_DEDUCTION_QUOTA = MAIN + "Poster/deduction_quota.html";
    public static final String ADD_GENERATE_POSTER_TIMES = MAIN + "Poster/add_generate_times.html";
    public static final String QUERY_ARTICLE_BY_TYPE = MAIN + "Poster/article_by_type.html";

    //表情
    public static final String GET_EMOJI_INDEX = MAIN + "Face/face_index.html";
    /**
     * All the emoji constants use the MAIN Face module.
     */
    public static final String GET_EMOJI_LIST = MAIN + "Face/face_list.html";
    public static final String GET_EMOJI_DETAIL = MAIN + "Face/face_detail.html";
    public static final String SEARCH_EMOJI = MAIN + "Face/face_search.html";
    public static final String QUERY_EMOJI_HOT_KEYWORDS = MAIN + "Face/hot_keywords.html";
    public static final String EMOJI_STATISTICS = MAIN + "Face/face_statistics.html";
    public static final String QUERY_RECOMMEND_EMOJI_LIST = MAIN + "Face/recommend_list.html";

    //反馈
    public static final String QUESTION_ADD_URL = MAIN + "Question/question_add.html";
    /**
     * The question constants use the MAIN Question module; QUESTION_LIST_URL and QUESTION_INFO_URL
     * differ only in their action.
     */
    public static final String QUESTION_LIST_URL = MAIN + "Question/question_list.html";
    public static final String QUESTION_INFO_URL = MAIN + "Question/question_info.html";

    //配置
    public static final String GET_CONFIGS = MAIN + "Config/get_configs.html";

    //设置、发布、微信登录（SetUpController、PublishInforController、WXEntryController 的请求）
    /** getSignStr + mobile, yzm_code, type ("1" 绑定, "2" 更换); replies Bean. */
    public static final String BIND_MOBILE_URL = MAIN + "Member/bind_mobile.html";
    /** getSignStr + old_password, password, password1; replies Bean. */
    public static final String MODIFY_PASSWORD_URL = MAIN + "Member/modify_password.html";
    /** mobile, yzm_code, password; replies Bean. */
    public static final String FORGET_PASSWORD_URL = MAIN + "Member/forget_password.html";
    /** No parameters; replies ContactBean (result is HTML). */
    public static final String CONTACT_URL = MAIN + "Member/contact.html";
    /** getSignStr (admin); replies ReportsBean. */
    public static final String REPORTS_URL = MAIN + "Member/reports.html";
    /** openid, unionid, nickname, sex, headimgurl, region; replies LoginBean (plain). */
    public static final String WX_LOGIN_URL = MAIN + "Member/wx_login.html";
    /**
     * HttpUtil.doFilePost, getSignStr + content_type, content, topic_list, label_list, labelId_list,
     * author, location, keywords, image_list1..N (Base64), img_width, img_height, video_lang,
     * is_stick, is_hot, is_display, is_recommend, ad_type, links, add_time (s), is_repeat,
     * is_watermark, postid (poster id), with the files video_url and video_img; replies Bean.
     */
    public static final String ADD_CONTENT_URL = MAIN + "Index/add_content.html";
    /** getSignStr; replies AuthorBean. */
    public static final String AUTHOR_RAND_URL = MAIN + "Index/author_rand.html";
    /** getSignStr; replies LabelBean. */
    public static final String LABEL_LIST_URL = MAIN + "Index/labels.html";
    /** getSignStr + topic_name; replies Bean with the topic's id. */
    public static final String ADD_TOPIC_URL = MAIN + "Index/add_topic.html";
    /** keyword ("" = all); replies TopicBean. */
    public static final String TOPIC_LIST_URL = MAIN + "Index/topic_list.html";

    /**
     * Adds uid, session_id and appkey to the given map (a new one for null) and returns it.
     */
    public static Map<String, String> getSignStr(Map<String, String> map) {
        // A null map is replaced by a new HashMap, so callers with no other parameters may pass
        // null. A non-null map is changed in place, and the same instance is returned.
        if (map == null) {
            map = new HashMap<String, String>();
        }
        // uid is read once so that the uid parameter and the appkey below come from the same
        // value.
        String uid = SharePreferenceUtil.getString("uid");
        // put overwrites existing keys, so any uid, session_id or appkey already in the map is
        // replaced by the stored values.
        map.put("uid", uid);
        // session_id is read from preferences on every call, so a value stored later is picked up
        // on the next call.
        map.put("session_id", SharePreferenceUtil.getString("session_id"));
        // appkey is MD5.hash of a fixed prefix joined to uid, so uid is its only varying input.
        map.put("appkey", MD5.hash("APP_KEY_PLACEHOLDER" + uid));
        return map;
    }
}
