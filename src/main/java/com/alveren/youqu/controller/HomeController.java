/*
 * Turns numbered request codes into HTTP calls against endpoints named in Constants and hands each
 * parsed reply back as a numbered event. handlerMessage unpacks the untyped argument array and
 * calls one private method. That method fills a string map, in many cases passes it through
 * Constants.getSignStr, and sends it with HttpUtil. Its callback parses the JSON with Gson into a
 * bean and passes it to mListener.onModerlChanged. On a transport error most methods instead build
 * a bean with an empty code and a fixed "network is weak, try later" message. Many requests read
 * the stored "uid" from SharePreferenceUtil rather than taking it as an argument.
 */
package com.alveren.youqu.controller;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.BannerBean;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.FlowAdBean;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.HotSearchBean;
import com.alveren.youqu.bean.LabelItemBean;
import com.alveren.youqu.bean.NoAgreeBean;
import com.alveren.youqu.bean.SearchBean;
import com.alveren.youqu.bean.UserBean;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.EncryptKeyUtils;
import com.alveren.youqu.util.HttpRespon;
import com.alveren.youqu.util.HttpRespon2;
import com.alveren.youqu.util.HttpUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.SystemUtil;
import com.alveren.youqu.util.TimeUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares no fields of its own; every result leaves through the inherited mListener, tagged with
 * an event code chosen by the sending method.
 */
public class HomeController extends BaseController {

	public HomeController(Context context) {
		super(context);
	}

	/**
	 * Dispatches on who and casts each param slot to the type the target method expects, so
	 * callers must pass values of exactly those boxed types in that order. A wrong type throws
	 * ClassCastException, and a short array throws ArrayIndexOutOfBoundsException unless a length
	 * check supplies a default. For most codes the reply comes back under the request code plus
	 * one (49 gives 50, 113 gives 114). Codes 122, 141, 142, 143, 150 and 151 answer under the
	 * same code, 103 answers nothing, and unknown codes are ignored.
	 */
	@Override
	protected void handlerMessage(int who, Object... param) {
		switch (who) {
		case 49:
			loadDetail((String) param[0]);
			break;
		case 35:
			// Slot 4 is optional and defaults to "". It becomes loadIndex's time argument, which
			// is sent as last_time only from page 2 on.
			String deviceCode = param.length > 4 ? (String) param[4] : "";
			double lng = 0;
			double lat = 0;
			// Coordinates are read only when at least seven slots were passed; with five or six,
			// lng and lat stay 0 and a 同城 request sends "0.0". Casting an Object to double unboxes
			// a Double, so an Integer or Float in these slots throws ClassCastException.
			if (param.length > 6) {
				lng = (double) param[5];
				lat = (double) param[6];
			}
			loadIndex((String) param[0], (String) param[1], (boolean) param[2], (int) param[3], deviceCode, lng, lat);
			break;
		case 39:
			loadContentZan((String) param[0]);
			break;
		case 41:
			loadContentComments((String) param[0], (String) param[1]);
			break;
		case 43:
			loadReport((String) param[0], (String) param[1], (String) param[2]);
			break;
		case 47:
			loadCommentsReply((String) param[0], (String) param[1], (String) param[2], (String) param[3]);
			break;

		case 51:
			loadContentReplyZan((String) param[0]);
			break;
		case 53:
			loadCommentZan((String) param[0]);
			break;

		case 63:
			loadHotList();
			break;
		case 81:
			loadSearchDownList((String) param[0]);
			break;
		case 79:
			// Slot 5 is optional, and despite the local name it is passed as loadThemeIndex's time
			// parameter, the last_time cursor for pages after the first.
			String uid = param.length > 5 ? (String) param[5] : "";
			loadThemeIndex((String) param[0], (String) param[1], (String) param[2], (int) param[3], (int) param[4], uid);
			break;
		case 95:
			loadGzIndex((String) param[0], (int) param[1], (String) param[2]);
			break;
		case 83:
			deleteContent((String) param[0]);
			break;
		case 85:
			deleteComments((String) param[0]);
			break;
		case 87:
			deleteCommentsReply((String) param[0]);
			break;
		case 93:
			loadBanner();
			break;
		case 103:
			toContentStatistics((String) param[0], (String) param[1]);
			break;
		case 105:
			getAuditLists((String) param[0], (long) param[1], (int) param[2]);
			break;
		case 107:
			loadBatchExamine((String) param[0], (String) param[1]);
			break;
		case 109:
			loadNoAgreeLists();
			break;
		case 111:
			loadContent((String) param[0]);
			break;
		case 113:
			// Twenty-six slots in fixed order. Slots 0 to 17 are strings, 18 and 19 are the image
			// width and height as Integer, and 20 is the add time string. Slot 21 is an ArrayList
			// of image strings; the cast is unchecked, so element types are not verified here.
			// Slots 22 and 23 are strings, 24 is the postId as Integer, and 25 is the label id
			// list.
			submitContent((String) param[0], (String) param[1], (String) param[2], (String) param[3], (String) param[4],
					(String) param[5], (String) param[6], (String) param[7], (String) param[8], (String) param[9],
					(String) param[10], (String) param[11], (String) param[12], (String) param[13], (String) param[14],
					(String) param[15], (String) param[16], (String) param[17], (int) param[18], (int) param[19],
					(String) param[20], (ArrayList<String>) param[21], (String) param[22], (String) param[23],
					(int) param[24], (String) param[25]);
			break;

		case 122:
			cancelCollection((String) param[0]);
			break;

		case 141:
			// The slot is cast to Integer and auto-unboxed into the int parameter, so a null slot
			// throws NullPointerException before any request is built.
			getFlowBannerList((Integer) param[0]);
			break;
		case 142:
			getFlowAdsList();
			break;

		case 143:
			flowAdStatistics((String) param[0], (int) param[1]);
			break;
		case 154:
			loadNewIndex((String) param[0], (String) param[1], (String) param[2], (int) param[3], (String) param[4]);
			break;
		case 152:
			getLabelLists((String) param[0], (String) param[1]);
			break;
		case 150:
			loadMyCommentIndex((int) param[0]);
			break;
		case 151:
			loadMyLikeIndex((int) param[0]);
			break;
		case 156:
			loadCollect((int) param[0], (String) param[1]);
			break;
		case 158:
			loadBatchExamineUser((String) param[0], (int) param[1], (String) param[2]);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests page currpage of GET_COLLECT_LIST, ten entries per page, and reports the result
	 * under 157.
	 */
	private void loadCollect(final int currpage, final String time) {
		// getSignStr receives an empty map here. page, pageSize and last_time are added to the
		// returned map afterwards, so getSignStr never sees them.
		Map<String, String> param = Constants.getSignStr(new HashMap<String, String>());
		param.put("page", currpage + "");
		param.put("pageSize", "10");
		// Page 1 sends no last_time key at all. Later pages send time as the cursor, or "" when
		// time is empty.
		if (currpage > 1) {
			param.put("last_time", StringUtil.getInstance().IsEmpty(time) ? "" : time);
		}
		HttpUtil.getInstance().doPost(Constants.GET_COLLECT_LIST, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i(TAG, response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					// Parses by hand rather than into HomeIndexBean directly: code and msg are
					// copied, then result.list is read as a list of DetailBean.ResultEntity. A
					// response that is not a JSON object throws here and leaves bean null. If a
					// field is missing, get returns null and the next call throws; because bean is
					// already assigned, the listener then gets a bean with whatever code and msg
					// were set and no result.
					JsonObject json = gson.fromJson(response, JsonObject.class);
					bean = new HomeIndexBean();
					bean.setCode(json.get("code").getAsString());
					bean.setMsg(json.get("msg").getAsString());
					JsonObject result = json.get("result").getAsJsonObject();
					Type type = new TypeToken<List<DetailBean.ResultEntity>>() {
					}.getType();
					bean.setResult(gson.fromJson(result.getAsJsonArray("list"), type));
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage(), e);

				}
				// Sent even when bean is null or only partly filled, so the receiver of 157 must
				// handle both.
				mListener.onModerlChanged(157, bean);
			}

			@Override
			public void onError(String error) {

				// The error bean has code "" and the fixed message, and goes out under the same
				// 157 as a success.
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(157, bean);
			}
		});
	}

	/**
	 * Sends a GET to GET_LABEL_LIST without getSignStr. topTime goes out as label_id, and hide_all
	 * is added only when showAll is non-empty. Gson failures leave a null bean, which is still
	 * reported under 153.
	 */
	private void getLabelLists(String topTime, String showAll) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("label_id", topTime);
		if (!TextUtils.isEmpty(showAll)) {
			param.put("hide_all", showAll);
		}
		HttpUtil.getInstance().doGet(Constants.GET_LABEL_LIST, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i(TAG, response);
				LabelItemBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, LabelItemBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(153, bean);
			}

			@Override
			public void onError(String error) {
				LogUtil.e(TAG, error);
				LabelItemBean bean = new LabelItemBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(153, bean);
			}
		});
	}

	/**
	 * Builds the form for one content item and uploads it with doFilePost to EDIT_CONTENT_URL, the
	 * same URL loadContent reads with GET. Required fields always go in, and optional ones only
	 * when non-empty or non-zero. getSignStr runs only once the map is complete. The reply is
	 * reported under 114 and upload progress under 100.
	 */
	private void submitContent(String content_id, String content, String label_list, String topic_list,
			String keywords, String is_hot, String is_display, String is_recommend, String ad_type, String author,
			String location, String is_show, String local_video_url, String local_video_cover_url, String video_lang,
			String links, String links_imgurl, String links_title, int img_width, int img_height, String add_time,
			ArrayList<String> imgs, String noWhy, String isStick, int postId, String label_id_list) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", content_id);
		param.put("content", content);
		param.put("label_list", label_list);
		// label_id_list is checked only for null, so an empty string is still sent as
		// labelId_list. topic_list and keywords below are dropped when empty.
		if (label_id_list != null) {
			param.put("labelId_list", label_id_list);
		}
		if (!StringUtil.getInstance().IsEmpty(topic_list)) {
			param.put("topic_list", topic_list);
		}
		if (!StringUtil.getInstance().IsEmpty(keywords)) {
			param.put("keywords", keywords);
		}
		param.put("is_hot", is_hot);
		param.put("is_display", is_display);
		param.put("is_recommend", is_recommend);
		param.put("is_stick", isStick);

		if (!StringUtil.getInstance().IsEmpty(ad_type)) {
			param.put("ad_type", ad_type);
		}

		param.put("author", author);// 作者
		param.put("location", location);// 拍摄位置
		param.put("is_show", is_show);

		// Both files stay null unless a cover path is given. The video path is wrapped only in
		// that case, and video_lang is sent only together with them; the possibly null files are
		// handed to doFilePost as they are.
		File mp4 = null;
		File mp4Cover = null;
		if (!StringUtil.getInstance().IsEmpty(local_video_cover_url)) {
			mp4 = new File(local_video_url);
			mp4Cover = new File(local_video_cover_url);
			param.put("video_lang", video_lang);
		}
		// A zero width or height is omitted. Each is checked on its own, so a width can be sent
		// without a height.
		if (img_width != 0) {
			param.put("img_width", String.valueOf(img_width));
		}
		if (img_height != 0) {
			param.put("img_height", String.valueOf(img_height));
		}

		if (!StringUtil.getInstance().IsEmpty(links)) {
			param.put("links", links);// 链接地址
		}

		if (!StringUtil.getInstance().IsEmpty(links_imgurl)) {
			param.put("links_imgurl", links_imgurl);// 链接图片
		}

		if (!StringUtil.getInstance().IsEmpty(links_title)) {
			param.put("links_title", links_title);// 链接标题
		}

		if (!StringUtil.getInstance().IsEmpty(add_time)) {
			param.put("add_time", add_time);// 创建时间
		}
		
		// Image keys are numbered from 1, so two entries give image_list1 and image_list2. They
		// are sent only when postId is 0 or negative; with a positive postId the list is ignored
		// entirely.
		if (imgs != null && postId <= 0 ) {
			for (int i = 0; i < imgs.size(); i++) {
				param.put("image_list" + (i + 1), imgs.get(i));// 图片地址
			}
		}

		// no_why is attached only when is_show is exactly "3"; any other value leaves noWhy out.
		if ("3".equals(is_show)) {
			param.put("no_why", noWhy);
		}
		// postid is always present, with "0" sent for a zero postId.
		param.put("postid", String.valueOf(postId));

		// Every field above is in place before this call, unlike the list requests, which call
		// getSignStr on an empty map and add paging fields afterwards.
		Map<String, String> pars = Constants.getSignStr(param);

		HttpUtil.getInstance().doFilePost(Constants.EDIT_CONTENT_URL, pars, mp4, mp4Cover,
				new HttpRespon2<String>(String.class) {

					@Override
					public void onSuccess(String response) {
						LogUtil.i("Constants.EDIT_CONTENT_URL", response);
						Bean bean = null;
						try {
							Gson gson = new Gson();
							bean = gson.fromJson(response, Bean.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						mListener.onModerlChanged(114, bean);
					}

					@Override
					public void onError(String error) {
						Bean bean = new Bean();
						bean.setMsg("网络不给力，请稍后再试");
						bean.setCode("");
						mListener.onModerlChanged(114, bean);
					}

					@Override
					public void onProgress(float progress, long total, int id) {

						// progress is scaled by 100 and truncated to an int, so 0.456 becomes 45.
						mListener.onModerlChanged(100, (int) (progress * 100));
					}

				});
	}

	private void loadContent(String content_id) {// 二次编辑初始化get方法请求
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", content_id);// 内容编号ID
		// Sends only content_id, without getSignStr. The parsed HomeIndexBean goes out under 112,
		// or null if Gson throws.
		HttpUtil.getInstance().doGet(Constants.EDIT_CONTENT_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.EDIT_CONTENT_URL", response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, HomeIndexBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(112, bean);
			}

			@Override
			public void onError(String error) {
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(112, bean);
			}
		});
	}

	/**
	 * Posts uid and examine_data unchanged and without getSignStr. The Bean reply, or null on a
	 * parse failure, is reported under 108.
	 */
	private void loadBatchExamine(String uid, String examine_data) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		param.put("examine_data", examine_data);

		HttpUtil.getInstance().doPost(Constants.BATCH_EXAMINE_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.BATCH_EXAMINE_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(108, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(108, bean);
			}
		});
	}

	private void loadBatchExamineUser(String uids, int type, String why) {
		// getSignStr is called with null and the three fields are put into its result, so this
		// code depends on that call returning a writable map. type is sent as decimal text, so 2
		// becomes "2". The reply is reported under 159.
		Map<String, String> param = Constants.getSignStr(null);
		param.put("target_id", uids);
		param.put("type", String.valueOf(type));
		param.put("no_why", why);
		HttpUtil.getInstance().doPost(Constants.BATCH_EXAMINE_USER_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.BATCH_EXAMINE_USER_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(159, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(159, bean);
			}
		});
	}

	/**
	 * Sends a GET with an empty parameter map and no getSignStr. The reply is reported under 110.
	 */
	private void loadNoAgreeLists() {
		HashMap<String, String> param = new HashMap<String, String>();

		HttpUtil.getInstance().doGet(Constants.NO_AGREE_LIST_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.NO_AGREE_LIST_URL", response);
				NoAgreeBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, NoAgreeBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(110, bean);
			}

			@Override
			public void onError(String error) {
				NoAgreeBean bean = new NoAgreeBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(110, bean);
			}
		});
	}

	/**
	 * Requests one audit page of ten for uid. An optional start_time is derived from lastTime, and
	 * the reply is reported under 106.
	 */
	private void getAuditLists(String uid, long lastTime, int currpage) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", uid);
		param.put("page", String.valueOf(currpage));
		// A lastTime of 0 or below sends no start_time. Above 1000000000 it is divided by 1000
		// with integer division, so 1234567890123 becomes "1234567890". Smaller positive values
		// such as 987654321 are sent unchanged.
		if (lastTime > 0) {
			if (lastTime > 1000000000L) {
				param.put("start_time", String.valueOf(lastTime / 1000));
			} else {
				param.put("start_time", String.valueOf(lastTime));
			}
		}
		param.put("pageSize", "10");
		HttpUtil.getInstance().doPost(Constants.AUDIT_LIST_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i(TAG, response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, HomeIndexBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(106, bean);
			}

			@Override
			public void onError(String error) {
				LogUtil.e(TAG, error);
				HomeIndexBean bean = new HomeIndexBean();
				// Unlike the other error paths, the message here is a fixed prefix followed by the
				// transport error text.
				bean.setMsg("审核列表加载失败，" + error);
				bean.setCode("");
				mListener.onModerlChanged(106, bean);
			}
		});
	}

	/**
	 * Posts content_id, record_type and the stored uid. The reply is only logged and errors are
	 * dropped, so the listener is never called.
	 */
	private void toContentStatistics(String contentId, String record_type) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", contentId);
		param.put("record_type", record_type);
		param.put("uid", SharePreferenceUtil.getString("uid"));
		HttpUtil.getInstance().doPost(Constants.CONTENT_STATISTICS_URL, param, new HttpRespon<String>(String.class) {
			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.CONTENT_STATISTICS_URL", response);

			}

			@Override
			public void onError(String error) {

			}
		});
	}

	/**
	 * Posts an empty map passed through getSignStr. A success goes out under 94, with a null bean
	 * if parsing fails. A transport error calls nothing, so no 94 event arrives at all.
	 */
	private void loadBanner() {
		HashMap<String, String> param = new HashMap<String, String>();
		Map<String, String> pars = Constants.getSignStr(param);
		HttpUtil.getInstance().doPost(Constants.GET_APP_BANNER_URL, pars, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.GET_APP_BANNER_URL", response);
				BannerBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, BannerBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(94, bean);
			}

			@Override
			public void onError(String error) {

			}
		});
	}

	/**
	 * Posts one id field through getSignStr, the same shape as deleteComments and deleteContent.
	 * The reply goes out under 88, with an empty-code bean on error.
	 */
	private void deleteCommentsReply(String replyId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("reply_id", replyId);

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.DELETE_COMMENTS_REPLY_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.DELETE_COMMENTS_REPLY_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(88, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(88, bean);
			}
		});

	}

	/**
	 * Sends comments_id through getSignStr and reports under 86. Failures follow the same
	 * empty-code pattern.
	 */
	private void deleteComments(String commentsId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("comments_id", commentsId);

		Map<String, String> params = Constants.getSignStr(param);
		HttpUtil.getInstance().doPost(Constants.DELETE_COMMENTS_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.DELETE_COMMENTS_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(86, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(86, bean);
			}
		});

	}

	/**
	 * Sends content_id through getSignStr and reports under 84.
	 */
	private void deleteContent(String contentId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", contentId);
		Map<String, String> params = Constants.getSignStr(param);
		HttpUtil.getInstance().doPost(Constants.DELETE_CONTENT_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.DELETE_CONTENT_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(84, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(84, bean);
			}
		});

	}

	/**
	 * Sends content_id through getSignStr. Unlike most calls here, the reply goes out under 122,
	 * the same code as the request.
	 */
	private void cancelCollection(String contentId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", contentId);
		Map<String, String> params = Constants.getSignStr(param);
		HttpUtil.getInstance().doPost(Constants.CANCEL_COLLECTION_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.CANCEL_COLLECTION_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(122, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(122, bean);
			}
		});

	}

	/**
	 * Posts keywords without getSignStr and reports under 82. Transport errors produce no event.
	 */
	private void loadSearchDownList(String key) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("keywords", key);
		HttpUtil.getInstance().doPost(Constants.SEARCH_DOWN_LIST_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.SEARCH_DOWN_LIST_URL", response);
				SearchBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, SearchBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(82, bean);
			}

			@Override
			public void onError(String error) {

			}
		});
	}

	/**
	 * Posts only the stored uid, without getSignStr. The reply goes out under 64, and errors
	 * produce no event.
	 */
	private void loadHotList() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", SharePreferenceUtil.getString("uid"));
		HttpUtil.getInstance().doPost(Constants.HOT_SEARCH_LIST_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.HOT_SEARCH_LIST_URL", response);
				HotSearchBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, HotSearchBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(64, bean);
			}

			@Override
			public void onError(String error) {

			}
		});
	}

	private void loadCommentZan(String commentsId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("comments_id", commentsId);

		// The encryptkey is built from the "index_detail" label and the comment id, the same label
		// loadDetail uses with its id. It is added before getSignStr, so it is part of the map
		// getSignStr receives.
		param.put("encryptkey", EncryptKeyUtils.generateEncryptKey("index_detail", commentsId));

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.COMMENTS_ZAN_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.COMMENTS_ZAN_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(54, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(54, bean);
			}
		});
	}

	private void loadContentReplyZan(String commentsId) {
		HashMap<String, String> param = new HashMap<String, String>();
		// The id argument goes out under the key comments_reply_id. The reply is reported under
		// 52.
		param.put("comments_reply_id", commentsId);

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.COMMENTS_REPLY_ZAN_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.COMMENTS_REPLY_ZAN_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(52, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(52, bean);
			}
		});
	}

	/**
	 * Sends a GET without getSignStr. login_id is read with a "" default, so the key is present
	 * even when no uid is stored. The DetailBean reply, or null on a parse failure, goes out under
	 * 50.
	 */
	private void loadDetail(String id) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);

		param.put("encryptkey", EncryptKeyUtils.generateEncryptKey("index_detail", id));

		param.put("login_id", SharePreferenceUtil.getString("uid", ""));

		HttpUtil.getInstance().doGet(Constants.INDEX_DETAIL_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.INDEX_DETAIL_URL", response);
				DetailBean bean = null;
				try {
					Gson gson = new Gson();

					bean = gson.fromJson(response, DetailBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(50, bean);

			}

			@Override
			public void onError(String error) {
				DetailBean bean = new DetailBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(50, bean);
			}

		});
	}

	private void loadCommentsReply(String commentsId, String replyContent, String replyId, String contentId) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("comments_id", commentsId);
		// reply_id is left out only when null; an empty string is still sent.
		if (replyId != null) {
			param.put("reply_id", replyId);
		}
		param.put("reply_content", replyContent);

		param.put("content_id", contentId);

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.COMMENTS_REPLY_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.COMMENTS_REPLY_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(48, bean);

			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(48, bean);
			}
		});
	}

	private void loadReport(String contentId, String type, String why) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", contentId);
		param.put("report_type", type);
		param.put("why", why);

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.REPORT_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.REPORT_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(44, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(44, bean);
			}
		});
	}

	private void loadContentComments(String contentId, String contentTxt) {

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", contentId);

		param.put("comments_content", contentTxt);

		// The token is an MD5 hash of the stored uid followed by the current millisecond time, so
		// it differs on each call. For uid "42" at 1000 ms the hashed text is "421000". Without a
		// stored uid the token key is omitted.
		if (SharePreferenceUtil.getString("uid") != null) {
			param.put("token", MD5.hash(SharePreferenceUtil.getString("uid") + System.currentTimeMillis()));
		}

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.CONTENT_COMMENTS_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.CONTENT_COMMENTS_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(42, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(42, bean);
			}
		});
	}

	/**
	 * Sends content_id through getSignStr and reports under 40, following the same error pattern
	 * as the other single-id posts.
	 */
	private void loadContentZan(String contentId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("content_id", contentId);

		Map<String, String> params = Constants.getSignStr(param);

		HttpUtil.getInstance().doPost(Constants.CONTENT_ZAN_URL, params, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.CONTENT_ZAN_URL", response);
				Bean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, Bean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(40, bean);
			}

			@Override
			public void onError(String error) {
				Bean bean = new Bean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(40, bean);
			}
		});
	}

	/**
	 * Sends a GET for one page of ATTEN_NEWS_URL, ten entries per page, for the stored uid. The
	 * reply is reported under 96.
	 */
	private void loadGzIndex(String deviceCode, final int currpage, String time) {
		HashMap<String, String> param = new HashMap<String, String>();

		// A non-null deviceCode is sent as shuiji_search, together with the IMEI lookup result as
		// divice_code. A null deviceCode drops both keys.
		if (deviceCode != null) {
			param.put("shuiji_search", deviceCode);

			param.put("divice_code", SystemUtil.getIMEI(YouQuApplication.getContext(), "loadGzIndex"));

		}
		param.put("uid", SharePreferenceUtil.getString("uid"));
		param.put("page", currpage + "");
		param.put("pageSize", "10");
		// Page 1 always sends an empty last_time, unlike loadCollect, which omits the key.
		if (currpage > 1) {

			param.put("last_time", StringUtil.getInstance().IsEmpty(time) ? "" : time);
		} else {
			param.put("last_time", "");
		}

		// The encryptkey combines the "query_attention_list" label, the page number and the stored
		// uid. It must be computed after the uid is known but does not depend on last_time.
		param.put("encryptkey",
				EncryptKeyUtils.generateEncryptKey("query_attention_list", currpage, SharePreferenceUtil.getString("uid")));
		LogUtil.d("HomeController", "关注 " + "pageSize" + ":" + currpage + "--->last_time" + ":" + param.get("last_time"));
		HttpUtil.getInstance().doGet(Constants.ATTEN_NEWS_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.ATTEN_NEWS_URL", response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, HomeIndexBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mListener.onModerlChanged(96, bean);

			}

			@Override
			public void onError(String error) {
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(96, bean);
			}
		});
	}

	private void loadNewIndex(String typeName, String orderByHot, String labelId, int currpage, String time) {
		HashMap<String, String> param = new HashMap<String, String>();

		// login_id is added only when a non-empty uid is stored.
		String uid = SharePreferenceUtil.getString("uid");
		if (!StringUtil.getInstance().IsEmpty(uid)) {
			param.put("login_id", uid);
		}

		param.put("order_type", orderByHot);
		param.put("label_id", labelId);
		param.put("page", currpage + "");
		param.put("pageSize", "10");
		if (currpage > 1) {

			param.put("last_time", StringUtil.getInstance().IsEmpty(time) ? "" : time);
		} else {
			param.put("last_time", "");
		}

		LogUtil.d("HomeController", "page" + ":" + currpage + "--->last_time" + ":" + param.get("last_time"));

		// Formatted once, so timestamp and encryptkey carry the same minute value even if the
		// clock crosses into the next minute between the two puts.
		String timeStr = TimeUtils.formatDate(new Date(), "yyyyMMddHHmm");
		param.put("timestamp", timeStr);
		param.put("encryptkey", EncryptKeyUtils.generateEncryptKey("query_content_list", currpage, timeStr));

		HttpUtil.getInstance().doGet(Constants.NEW_HOME_INDEX_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.NEW_HOME_INDEX_URL", response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, HomeIndexBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null bean is replaced by an error bean, so the receiver of 155 never gets
				// null, unlike most other replies here.
				if (bean == null) {
					bean = new HomeIndexBean();
					bean.setMsg("网络不给力，请稍后再试");
					bean.setCode("");
					mListener.onModerlChanged(155, bean);
				} else {
					mListener.onModerlChanged(155, bean);
				}

			}

			@Override
			public void onError(String error) {
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(155, bean);
			}

		});
	}

	/**
	 * Posts one page of HOME_INDEX_URL, ten entries per page. typeName selects is_hot, label_name
	 * and coordinates, and the reply is reported under 36.
	 */
	private void loadIndex(String typeName, String orderByHot, boolean logincheck, int currpage, String time, double lng, double lat) {
		LogUtil.e(TAG, typeName + "--" + orderByHot + "--" + currpage);
		HashMap<String, String> param = new HashMap<String, String>();

		if (typeName == null) {
			typeName = "";
		}
		// A null typeName is first turned into "". is_hot is "1" only for 热门; every other name,
		// including "", gives "2".
		param.put("is_hot", "热门".equals(typeName) ? "1" : "2");

		// label_name is omitted only for 热门 and 最新. Any other name, including "", is sent, so "同城"
		// gives is_hot "2", label_name "同城" and the lng and lat pair below.
		Set<String> set = new HashSet<>();
		set.add("热门");
		set.add("最新");
		if (!set.contains(typeName)) {
			param.put("label_name", typeName);
		}

		// A non-null orderByHot adds shuiji_search and divice_code. It is also an input to the
		// encryptkey, so null and non-null produce different keys.
		if (orderByHot != null) {
			param.put("shuiji_search", orderByHot);

			param.put("divice_code", SystemUtil.getIMEI(YouQuApplication.getContext(), "loadIndex"));
		}
		// cuid depends on logincheck, while login_uid below is added whenever a uid is stored,
		// whatever logincheck says.
		if (logincheck) {
			param.put("cuid", SharePreferenceUtil.getString("uid"));
		}

		if ("同城".equals(typeName)) {
			param.put("lng", String.valueOf(lng));
			param.put("lat", String.valueOf(lat));
		}

		param.put("page", currpage + "");
		param.put("pageSize", "10");
		if (currpage > 1) {

			param.put("last_time", StringUtil.getInstance().IsEmpty(time) ? "" : time);
		} else {
			param.put("last_time", "");
		}

		LogUtil.d("HomeController", "page" + ":" + currpage + "--->last_time" + ":" + param.get("last_time"));

		String uid1 = SharePreferenceUtil.getString("uid");
		if (!StringUtil.getInstance().IsEmpty(uid1)) {
			param.put("login_uid", uid1);
		}
		param.put("encryptkey", EncryptKeyUtils.generateEncryptKey("index", currpage, orderByHot));
		HttpUtil.getInstance().doPost(Constants.HOME_INDEX_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.HOME_INDEX_URL", response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(response, HomeIndexBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Same null guard as loadNewIndex: a parse failure becomes an error bean under 36
				// instead of null.
				if (bean == null) {
					bean = new HomeIndexBean();
					bean.setMsg("网络不给力，请稍后再试");
					bean.setCode("");
					mListener.onModerlChanged(36, bean);
				} else {
					mListener.onModerlChanged(36, bean);
				}

			}

			@Override
			public void onError(String error) {
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(36, bean);
			}
		});
	}
	
	/**
	 * Uses the same hand parsing as loadCollect but never sends last_time. The reply goes out
	 * under 150, the request's own code.
	 */
	private void loadMyCommentIndex(final int currpage) {
		Map<String,String> param = Constants.getSignStr(new HashMap<String, String>());
		param.put("page", currpage + "");
		param.put("pageSize", "10");
		HttpUtil.getInstance().doPost(Constants.MY_COMMENT_CONTENT_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i(TAG, response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					JsonObject json = gson.fromJson(response, JsonObject.class);
					bean = new HomeIndexBean();
					bean.setCode(json.get("code").getAsString());
					bean.setMsg(json.get("msg").getAsString());
					JsonObject result = json.get("result").getAsJsonObject();
					Type type = new TypeToken<List<DetailBean.ResultEntity>>() {
					}.getType();
					bean.setResult( gson.fromJson(result.getAsJsonArray("list") , type) );
				} catch (Exception e) {
					LogUtil.e(TAG,e.getMessage(),e);
					
				}
				mListener.onModerlChanged(150, bean);
			}

			@Override
			public void onError(String error) {
				
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(150, bean);
			}
		});
	}
	
	/**
	 * Identical in shape to loadMyCommentIndex but posts to MY_LIKE_CONTENT_URL and reports under
	 * 151.
	 */
	private void loadMyLikeIndex(final int currpage) {
		Map<String,String> param =  Constants.getSignStr(new HashMap<String, String>());
		param.put("page", currpage + "");
		param.put("pageSize", "10");
		HttpUtil.getInstance().doPost(Constants.MY_LIKE_CONTENT_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i(TAG, response);
				HomeIndexBean bean = null;
				try {
					Gson gson = new Gson();
					JsonObject json = gson.fromJson(response, JsonObject.class);
					bean = new HomeIndexBean();
					bean.setCode(json.get("code").getAsString());
					bean.setMsg(json.get("msg").getAsString());
					JsonObject result = json.get("result").getAsJsonObject();
					Type type = new TypeToken<List<DetailBean.ResultEntity>>() {
					}.getType();
					bean.setResult( gson.fromJson(result.getAsJsonArray("list") , type) );
				} catch (Exception e) {
					LogUtil.e(TAG,e.getMessage(),e);
					
				}
				mListener.onModerlChanged(151, bean);
			}

			@Override
			public void onError(String error) {
				
				HomeIndexBean bean = new HomeIndexBean();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(151, bean);
			}
		});
	}

	/**
	 * Posts a keyword query to HOME_INDEX_URL, the URL loadIndex also uses, with a caller-chosen
	 * pageSize. The reply is reported under 80.
	 */
	private void loadThemeIndex(String key, String type_name, String orderByHot, int currpage, int pageSize,
			String time) {

		HashMap<String, String> param = new HashMap<String, String>();

		param.put("is_hot", "2");// 1热门，2普通
		param.put("keywords", key);

		param.put("search_type", type_name);
		// orderByHot must be non-null, since isEmpty is called on it directly. An empty value
		// means no order_sort key is sent.
		if (!orderByHot.isEmpty()) {
			param.put("order_sort", orderByHot);
		}

		// search_type "5" adds the stored uid here and switches the reply parsing below.
		if ("5".equals(type_name)) {
			param.put("uid", SharePreferenceUtil.getString("uid"));
		}

		param.put("page", currpage + "");
		param.put("pageSize", pageSize + "");

		String uid1 = SharePreferenceUtil.getString("uid");
		if (!StringUtil.getInstance().IsEmpty(uid1)) {
			param.put("login_uid", uid1);
		}

		if (currpage > 1) {
			param.put("last_time", StringUtil.getInstance().IsEmpty(time) ? "" : time);
		} else {
			param.put("last_time", "");
		}
		// This encryptkey is derived from "index" and the page only, while loadIndex also passes
		// orderByHot.
		param.put("encryptkey", EncryptKeyUtils.generateEncryptKey("index", currpage));

		HttpUtil.getInstance().doPost(Constants.HOME_INDEX_URL, param, new HttpRespon<String>(String.class) {

			@Override
			public void onSuccess(String response) {
				LogUtil.i("Constants.HOME_INDEX_URL", response);
				// A "5" reply is parsed as UserBean and any other as HomeIndexBean. Both go out
				// under 80, so the event code alone does not tell which bean type arrives.
				if ("5".equals(type_name)) {
					UserBean bean = null;
					try {
						Gson gson = new Gson();
						bean = gson.fromJson(response, UserBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListener.onModerlChanged(80, bean);

				} else {
					HomeIndexBean bean = null;
					try {
						Gson gson = new Gson();
						bean = gson.fromJson(response, HomeIndexBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mListener.onModerlChanged(80, bean);
				}

			}

			// Transport errors produce no event, so a caller waiting on 80 receives nothing.
			@Override
			public void onError(String error) {

			}
		});
	}

	/**
	 * 按类型加载 flow banner 列表
	 * 
	 * @param type
	 *            banner 类型
	 */
	private void getFlowBannerList(int type) {
		// Posts type without getSignStr. parseListResult wraps the reply as a BaseBean holding a
		// FlowBannerBean list, and a parse exception leaves it null. Success and error both report
		// under 141.
		LogUtil.d(TAG, "getFollowBannerList");
		final HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", String.valueOf(type));
		HttpUtil.getInstance().doPost(Constants.GET_FLOW_BANNER, param, new HttpRespon<String>(String.class) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String response) {
				BaseBean<List<FlowBannerBean>> bean = null;
				try {
					bean = parseListResult(response, FlowBannerBean.class);
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
				LogUtil.d(TAG, "getFollowBannerList return:" + bean);
				mListener.onModerlChanged(141, bean);
			}

			@Override
			public void onError(String error) {
				BaseBean<List<FlowBannerBean>> bean = new BaseBean<List<FlowBannerBean>>();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(141, bean);
			}
		});
	}

	/**
	 * Flow Ads 列表
	 */
	private void getFlowAdsList() {
		LogUtil.d(TAG, "getFlowAdsList");
		final HashMap<String, String> param = new HashMap<String, String>();
		// deviceType is always "1" here. The reply is parsed by parseListResult into FlowAdBean
		// entries and reported under 142.
		param.put("deviceType", "1");
		HttpUtil.getInstance().doPost(Constants.GET_FLOW_ADS, param, new HttpRespon<String>(String.class) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String response) {
				BaseBean<List<FlowAdBean>> bean = null;
				try {
					bean = parseListResult(response, FlowAdBean.class);
				} catch (Exception e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}
				LogUtil.d(TAG, "getFlowAdsList return:" + bean);
				mListener.onModerlChanged(142, bean);
			}

			@Override
			public void onError(String error) {
				BaseBean<List<FlowAdBean>> bean = new BaseBean<List<FlowAdBean>>();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(142, bean);
			}
		});
	}

	/**
	 * ads 统计
	 */
	private void flowAdStatistics(String id, int type) {
		// Posts id and the numeric type as text. parseResult reads the reply as a BaseBean of
		// String, and both paths report under 143.
		LogUtil.d(TAG, "flowAdStatistics");
		final HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		param.put("type", String.valueOf(type));
		HttpUtil.getInstance().doPost(Constants.FLOW_AD_STATISTICS, param, new HttpRespon<String>(String.class) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String response) {
				BaseBean<String> bean = null;

				try {
					bean = parseResult(response, String.class);
				} catch (Exception e) {

					LogUtil.e(TAG, e.getMessage(), e);
				}
				LogUtil.d(TAG, "flowAdStatistics return:" + bean);
				mListener.onModerlChanged(143, bean);
			}

			@Override
			public void onError(String error) {
				BaseBean<String> bean = new BaseBean<String>();
				bean.setMsg("网络不给力，请稍后再试");
				bean.setCode("");
				mListener.onModerlChanged(143, bean);

			}
		});
	}

	/**
	 * Logs each entry at error level under "map--", showing null keys or values as "". It neither
	 * changes the map nor sends a request.
	 */
	public void loadMap(HashMap<String, String> param) {
		Set<Map.Entry<String, String>> set = param.entrySet();
		if (set != null) {
			for (Map.Entry<String, String> entry : set) {
				if (entry != null) {
					String key = "";
					String value = "";
					if (entry.getKey() != null) {
						key = entry.getKey();
					}
					if (entry.getValue() != null) {
						value = entry.getValue();
					}
					LogUtil.e("map--", key + ":=" + value);

				}

			}
		}

	}
}
