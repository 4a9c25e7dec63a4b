/*
 * Assigns the integer ids that controllers switch on in handlerMessage and that they pass back
 * through mListener.onModerlChanged. A request id has a _RESULT twin that tags the reply carrying
 * the parsed bean. Up to 120 the ids come in pairs where the request is odd and its result is the
 * next even number. From 121 on, several ids stand alone and some pairs start on an even number.
 * An id with no _RESULT twin can serve both ways, as GET_CONFIGS does in ConfigController. All
 * values are compile-time constants, so Java inlines them into case labels and other classes, and
 * changing one means recompiling every user.
 */
package com.alveren.youqu.cons;

public class DiyMessage {

    /**
     * From here through 120 each request id is odd and its result is exactly one higher, e.g.
     * REGISTE_ACTION 3 pairs with REGISTE_ACTION_RESULT 4.
     */
    public static final int REGISTE_GET_CODE_ACTION = 1;                      //注册获取验证码
    public static final int REGISTE_GET_CODE_ACTION_RESULT = 2;               //注册获取验证码结果
    public static final int REGISTE_ACTION = 3;                               //注册
    public static final int REGISTE_ACTION_RESULT = 4;                        //注册结果
    public static final int PHONE_LOGIN_ACTION = 5;                           //手机登陆
    public static final int PHONE_LOGIN_ACTION_RESULT = 6;                    //手机登陆结果
    /**
     * FeedBackController handles this id with four Strings in the order title, type, desc, images,
     * and answers under QUESTION_ADD_ACTION_RESULT even when the request fails.
     */
    public static final int QUESTION_ADD_ACTION = 7;                          //问题添加
    public static final int QUESTION_ADD_ACTION_RESULT = 8;                   //问题添加结果
    /**
     * Carries one String, sent as status; the result holds a QuestionListBean, or null when the
     * body fails to parse.
     */
    public static final int QUESTION_LIST_ACTION = 9;                         //问题列表
    public static final int QUESTION_LIST_ACTION_RESULT = 10;                 //问题列表结果
    /**
     * Carries one String, sent as the id field; the result holds a QuestionInfoBean or null.
     */
    public static final int QUESTION_INFO_ACTION = 11;                        //问题详情
    public static final int QUESTION_INFO_ACTION_RESULT = 12;                 //问题详情结果
    public static final int MEMBER_INFO_ACTION = 13;
    public static final int MEMBER_INFO_ACTION_RESULT = 14;
    public static final int GET_CODE_ACTION = 15;
    public static final int GET_CODE_ACTION_RESULT = 16;
    public static final int BIND_MODIFY_MOBILE_ACTION = 17;
    public static final int BIND_MODIFY_MOBILE_ACTION_RESULT = 18;
    public static final int MODIFY_PASSWORD_ACTION = 19;
    public static final int MODIFY_PASSWORD_ACTION_RESULT = 20;
    public static final int FORGET_PASSWORD_ACTION = 21;
    public static final int FORGET_PASSWORD_ACTION_RESULT = 22;
    public static final int CONTACT_ACTION = 23;
    public static final int CONTACT_ACTION_RESULT = 24;
    /**
     * InfoController takes six Strings here in the order images, gender, name, region, gx_sign,
     * qrcode_image, and leaves any null one out of the request.
     */
    public static final int PERFECT_ACTION = 25;
    public static final int PERFECT_ACTION_RESULT = 26;
    public static final int AGREEMENT_ACTION = 27;
    public static final int AGREEMENT_ACTION_RESULT = 28;
    public static final int ADD_TOPIC_ACTION = 29;
    public static final int ADD_TOPIC_ACTION_RESULT = 30;
    public static final int ADD_CONTENT_ACTION = 31;                          //发布内容接口
    public static final int ADD_CONTENT_ACTION_RESULT = 32;                   //发布内容返回结果
    public static final int LABEL_LIST_ACTION = 33;                           //发布内容标签列表（包括标签建议输入）
    public static final int LABEL_LIST_ACTION_RESULT = 34;                    //发布内容标签列表结果
    public static final int HOME_INDEX_ACTION = 35;                           //主页推荐和关注
    public static final int HOME_INDEX_ACTION_RESULT = 36;                    //推荐返回
    public static final int AUTHOR_RAND_ACTION = 37;                          //作者排行列表
    public static final int AUTHOR_RAND_ACTION_RESULT = 38;                   //作者排行返回
    public static final int CONTENT_ZAN_ACTION = 39;                          //内容点赞
    public static final int CONTENT_ZAN_ACTION_RESULT = 40;                   //内容点赞返回
    public static final int CONTENT_COMMENTS_ACTION = 41;                     //评论接口
    public static final int CONTENT_COMMENTS_ACTION_RESULT = 42;              //评论返回
    public static final int REPORT_ACTION = 43;                               //举报接口
    public static final int REPORT_ACTION_RESULT = 44;//举报返回
    public static final int TOPIC_LIST_ACTION = 45;//开放者列表
    public static final int TOPIC_LIST_ACTION_RESULT = 46;//开放者列表
    public static final int COMMENTS_REPLY_ACTION = 47;//回复评论
    public static final int COMMENTS_REPLY_ACTION_RESULT = 48;//回复评论
    public static final int INDEX_DETAIL_ACTION = 49;//文章详情
    public static final int INDEX_DETAIL_ACTION_RESULT = 50;   //文章详情
    public static final int COMMENTS_REPLY_ZAN_ACTION = 51;//评论回复点赞
    public static final int COMMENTS_REPLY_ZAN_ACTION_RESULT = 52;//评论回复点赞
    public static final int COMMENTS_ZAN_ACTION = 53;//点赞评论
    public static final int COMMENTS_ZAN_ACTION_RESULT = 54;//点赞评论
    public static final int MEMBER_INFO_THREE_ACTION = 55;//创作者信息(不登陆)
    public static final int MEMBER_INFO_THREE_ACTION_RESULT = 56;//创作者信息(不登陆)
    public static final int GZ_USER_ACTION = 57;                              //关注
    public static final int GZ_USER_ACTION_RESULT = 58;                       //关注返回
    public static final int GZ_USER_LIST_ACTION = 59;                          //关注或者我的关注
    public static final int GZ_USER_LIST_ACTION_RESULT = 60;                   //关注或者我的关注结果
    public static final int IMAGE_LIST_THREE_ACTION = 61;
    public static final int IMAGE_LIST_THREE_ACTION_RESULT = 62;
    public static final int HOT_SEARCH_LIST_ACTION = 63;                            //文章搜索
    public static final int HOT_SEARCH_LIST_ACTION_RESULT = 64;
    public static final int GZ_FANS_LIST_ACTION = 65;                            //关注或者粉丝
    public static final int GZ_FANS_LIST_ACTION_RESULT = 66;
    public static final int ADD_COLLECTION_ACTION = 67;//加入收藏
    public static final int ADD_COLLECTION_ACTION_RESULT = 68;//加入收藏
    public static final int NEWS_LIST_ACTION = 69;//消息列表
    public static final int NEWS_LIST_ACTION_RESULT = 70;//消息列表
    public static final int MESSAGE_SX_ACTION = 71;//消息筛选
    public static final int MESSAGE_SX_ACTION_RESULT = 72;//消息筛选
    public static final int WX_ACCESS_TOKEN_ACTION = 73;//微信获取token
    public static final int WX_ACCESS_TOKEN_ACTION_RESULT = 74;//微信获取token
    public static final int WX_USERINFO_ACTION = 75;//微信获取用户信息
    public static final int WX_USERINFO_ACTION_RESULT = 76;//微信获取用户信息
    public static final int WX_LOGIN_ACTION = 77;//微信登陆
    public static final int WX_LOGIN_ACTION_RESULT = 78;//微信登陆
    public static final int THEME_SEARCH_ACTION = 79;//主题筛选
    public static final int THEME_SEARCH_ACTION_RESULT = 80;//主题筛选
    public static final int SEARCH_DOWN_LIST_ACTION = 81;//搜搜下拉列表
    public static final int SEARCH_DOWN_LIST_ACTION_RESULT = 82;//搜搜下拉列表
    public static final int DELETE_CONTENT_ACTION = 83;//删除文章
    public static final int DELETE_CONTENT_ACTION_RESULT = 84;//删除成功
    public static final int DELETE_COMMENTS_ACTION = 85;//删除评论
    public static final int DELETE_COMMENTS_ACTION_RESULT = 86;//删除评论
    public static final int NOREAD_COUNT_ACTION = 87;//是否有新消息
    public static final int NOREAD_COUNT_ACTION_RESULT = 88;//是否有新消息
    public static final int DELETE_COMMENTS_REPLY_ACTION = 87;//删除评论回复
    public static final int DELETE_COMMENTS_REPLY_ACTION_RESULT = 88;//删除评论回复
    public static final int CHANGE_NEWS_READ_ACTION = 89;//变成全部已读
    public static final int CHANGE_NEWS_READ_ACTION_RESULT = 90;//变成全部已读
    public static final int CHANGE_SX_READ_ACTION = 91;//变成全部已读
    public static final int CHANGE_SX_READ_ACTION_RESULT = 92;//变成全部已读
    public static final int GET_APP_BANNER_ACTION = 93;//--App弹窗
    public static final int GET_APP_BANNER_ACTION_RESULT = 94;//--App弹窗
    public static final int GZ_NEWS_ACTION = 95;//关注的人文章
    public static final int GZ_NEWS_ACTION_RESULT = 96;//关注的人文章
    public static final int ADD_VIDEO_ACTION = 97;
    public static final int ADD_VIDEO_ACTION_RESULT = 98;
    public static final int SHOW_PROGERSS_ACTION = 99;//获取进度
    public static final int SHOW_PROGERSS_ACTION_RESULT = 100;//获取进度
    public static final int ACCESS_RECORD_ACTION = 101;//提升活跃度
    public static final int ACCESS_RECORD_ACTION_RESULT = 102;//提升活跃度
    public static final int CONTENT_STATISTICS_ACTION = 103;//内容统计
    public static final int CONTENT_STATISTICS_ACTION_RESULT = 104;//内容统计
    public static final int AUDIT_LIST_ACTION = 105;//审核文章列表
    public static final int AUDIT_LIST_ACTION_RESULT = 106;//审核文章列表
    public static final int BATCH_EXAMINE_ACTION = 107;//批量审核
    public static final int BATCH_EXAMINE_ACTION_RESULT = 108;//批量审核
    public static final int NO_AGREE_LIST_ACTION = 109;//未过审理由列表
    public static final int NO_AGREE_LIST_ACTION_RESULT = 110;//未过审理由列表
    public static final int GET_EDIT_CONTENT_ACTION = 111;
    public static final int GET_EDIT_CONTENT_ACTION_RESULT = 112;
    public static final int SUBMIT_EDIT_CONTENT_ACTION = 113;
    public static final int SUBMIT_EDIT_CONTENT_ACTION_RESULT = 114;
    public static final int EDIT_IMG_ACTION = 115;
    public static final int EDIT_IMG_ACTION_RESULT = 116;
    public static final int RECORD_LOGIN_TIME_ACTION = 117;
    public static final int RECORD_LOGIN_TIME_ACTION_RESULT = 118;
    public static final int LOGIN_COUNT_RECORD_ACTION = 119;
    public static final int LOGIN_COUNT_RECORD_ACTION_RESULT = 120;
    /**
     * From 121 the odd/even rule stops holding: GET_NOTICE_DETAIL, CANCEL_COLLECTION_ACTION and
     * UPGRADE_ACTION have no _RESULT constant, and the pairs that follow begin on even numbers.
     */
    public static final int GET_NOTICE_DETAIL = 121;             //公告详情
    public static final int CANCEL_COLLECTION_ACTION = 122;             //取消收藏
    public static final int UPGRADE_ACTION = 123; //最新版本
    public static final int GET_FANS_ACTION = 124;                   //最近关注
    public static final int GET_FANS_ACTION_RESULT = 125;            //最近关注返回
    /**
     * FansController sends this with no arguments and returns a FansNumberBean under 127.
     */
    public static final int GET_FANS_NUMBER_ACTION = 126;                 //我的流水钻石
    public static final int GET_FANS_NUMBER_ACTION_RESULT = 127;          //我的流水钻石返回
    /**
     * Expects two Strings, point then note; either may be null and is then omitted, while
     * device_type is always sent as android. The reply comes under 129 with a FansBaseBean.
     */
    public static final int CHANGE_FANS_ACTION = 128;                 //提现
    public static final int CHANGE_FANS_ACTION_RESULT = 129;          //提现返回
    public static final int REPORTS_ACTION = 130;                 //举报统计
    public static final int REPORTS_ACTION_RESULT = 131;           //举报统计
    /**
     * FXCOUNT_ACTION and RCCOUNT_ACTION are one-way. FansController posts a single String, as
     * content_id or as keyword, and only logs the response, so neither has a result id.
     */
    public static final int FXCOUNT_ACTION = 132;                 //分享统计
    public static final int RCCOUNT_ACTION = 133;                 //卡框热词提交
    /**
     * ImController reads three Strings here in the order content, to_uid, is_system; the reply
     * under IM_ACTION_RESULT holds an IMResBean.
     */
    public static final int IM_ACTION = 134;                             //私信
    public static final int IM_ACTION_RESULT = 135;                       //私信返回
    public static final int LETTER_LIST_ACTION = 136;                   //私信会话列表
    public static final int LETTER_LIST_ACTION_RESULT = 137;            //私信会话列表返回
    public static final int LETTER_DETAIL_ACTION = 138;                   //私信详情
    public static final int LETTER_DETAIL_ACTION_RESULT = 139;            //私信详情返回
    /**
     * Ids 140 through 151 have no _RESULT twin, so a handler that answers one of them has to reuse
     * the request id, as is done for GET_CONFIGS.
     */
    public static final int ADD_CONTENT_ACTION_LIMIT = 140;              //时长限制练习发布内容接口
    public static final int GET_FLOW_BANNER_LIST = 141;              //流量卡banner
    public static final int GET_FLOW_ADS_LIST = 142;              //流量卡列表
    public static final int FLOW_AD_STATISTICS = 143;              //流量卡统计
    /**
     * ConfigController sends the parsed List of ConfigBean back under this same id.
     */
    public static final int GET_CONFIGS = 144;              //获取配置参数
    public static final int GET_EMOJI_INDEX = 145;              //获取emoji分类
    public static final int GET_EMOJI_LIST = 146;              //获取emoji分类下列表
    public static final int SEARCH_EMOJI = 147;              //搜索emoji
    public static final int GET_EMOJI_DETAIL = 148;              //emoji详情
    public static final int EMOJI_STATISTICS = 149;              //统计
    public static final int GET_MY_COMMENT_CONTENT_LIST = 150;              //获取评论列表
    public static final int GET_MY_LIKE_CONTENT_LIST = 151;              //获取喜欢的帖列表
    /**
     * From 152 on, pairs again put the result one above the request, but they start on even
     * numbers, e.g. GET_LABEL_LIST 152 with 153.
     */
    public static final int GET_LABEL_LIST = 152;              //获取标签列表
    public static final int GET_LABEL_LIST_RESULT = 153;              //获取标签列表结果
    public static final int GET_HOME_LIST = 154;              //获取首页小说列表
    public static final int GET_HOME_LIST_RESULT = 155;              //获取首页小说列表结果
    public static final int GET_COLLECT_LIST = 156;              //获取收藏列表
    public static final int GET_COLLECT_LIST_RESULT = 157;              //获取收藏列表结果
    /**
     * Has a different value from BATCH_EXAMINE_ACTION (107), so the two need separate case labels.
     */
    public static final int BATCH_EXAMINE_USER_ACTION = 158;                            //审核用户列表接口
    public static final int BATCH_EXAMINE_USER_ACTION_RESULT = 159;
}
