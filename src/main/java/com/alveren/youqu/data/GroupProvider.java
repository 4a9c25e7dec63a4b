/*
 * Wraps the group (interest-group) server calls for the app: category, group, complaint, quota,
 * promotion and audit queries, plus create, edit, remove, resume, pin and audit actions. Every
 * public method follows the same sequence. It builds a request (a form map, or a Gson-serialized
 * bean for save and complaint) stamped with the current time and a getSig signature, and sends it
 * with the inherited post. Its OkHttp Callback then parses the JSON reply on a background thread.
 * Finally it hands either a result (what = 1) or a Throwable (what = 2) to a per-call Handler,
 * which forwards it to the IDataListener on the caller's thread. No state is kept between calls
 * beyond what BaseDataProvider holds.
 */
package com.alveren.youqu.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupCategory;
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.bean.GroupQuota;
import com.alveren.youqu.bean.User;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣群
 */
public class GroupProvider extends BaseDataProvider {

	
	/**
	 * Only forwards the context to BaseDataProvider, which supplies post, getSig,
	 * getHandlerMessage, getCode, getData and TAG used by every method below.
	 */
	public GroupProvider(Context context) {
		super(context);
	}
	
	/**
	 * 查询兴趣群分类
	 */
	public void queryCategory(final IDataListener<ArrayList<GroupCategory>> dataListener){
		// A Handler built without a Looper binds to the calling thread's Looper, so this method
		// must be called from a thread that has one, such as the main thread. The listener is then
		// invoked on that thread rather than on OkHttp's worker thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				// Message protocol shared by all methods in this class: what 1 carries the server
				// code plus the parsed result, what 2 carries a Throwable with no code, and any
				// other value is ignored.
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<GroupCategory>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				// Handler's own handleMessage is empty, so this super call only keeps the usual
				// override shape and changes nothing.
				super.handleMessage(msg);
			}
		};
		
		
		// The same timestamp is sent in the form and fed to getSig, so both must come from this
		// single read of the clock.
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("timestamp", String.valueOf(timestamp));
		// The signature here covers only the timestamp and the action name "queryCategory"; there
		// are no other request fields to include.
		entity.put("sig", getSig(timestamp, "queryCategory"));
		// post runs asynchronously. onResponse and onFailure below execute on an OkHttp worker
		// thread, which is why they never touch the listener directly and go through the handler
		// instead.
		post(Constants.QUERY_GROUP_CATEGROY, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// With no listener the body is neither read nor parsed, because nobody would
				// receive the result.
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					// Worked example: a body beginning with "{" is parsed as is. Any other body,
					// including one with leading whitespace, is first passed through
					// DesEcbUtil.decodeValue with the fixed key string, and the returned text is
					// what gets parsed.
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					// optString yields "" when "code" is absent. The code is passed along
					// unchanged on the success path, so the listener itself must decide whether
					// the server reported success.
					String code = jsonObject.optString("code");
					// getJSONArray throws JSONException when "data" is missing or not an array,
					// which lands in the error branch. An empty array still goes out as what 1
					// with an empty list.
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<GroupCategory> categories = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						categories.add(new GroupCategory(jsonArray.getJSONObject(i)));
					}
					handler.sendMessage(getHandlerMessage(1, code, categories));
				} catch (JSONException e) {
					// Parse failures reach the listener through onError with a null code, the same
					// way network failures do.
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				// Transport-level failures (no connection, timeout, cancelled call) arrive here as
				// IOException and use the same what 2 route.
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}
	
	/**
	 * 查询兴趣群列表
	 * @param orderType 排序方式
	 * @param keyword 关键词
	 * @param userId
	 * @param categoryId 分类
	 */
	public void queryGroups(final int orderType, final String keyword, final int userId, final int categoryId, double longitude, double latitude,
			final int rand, final int page, final int pageSize, final IDataListener<ArrayList<Group>> dataListener){
		// Same thread rule as queryCategory: the Handler binds to the caller's Looper, and the
		// listener receives an ArrayList of Group.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<Group>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		// StringUtils.isNotBlank is false for null, "" and whitespace-only text such as "  ". In
		// those cases the "keyword" field is left out of the form entirely instead of being sent
		// empty.
		if(StringUtils.isNotBlank(keyword)){
			entity.put("keyword", keyword);
		}
		entity.put("userId", String.valueOf(userId));
		entity.put("categoryId", String.valueOf(categoryId));
		// Coordinates go out in Java's double text form, e.g. 116.4 becomes "116.4" and 0.0
		// becomes "0.0". They are not final because only this outer method reads them.
		entity.put("longitude", String.valueOf(longitude));
		entity.put("latitude", String.valueOf(latitude));
		entity.put("orderType", String.valueOf(orderType));
		entity.put("rand", String.valueOf(rand));
		entity.put("page", String.valueOf(page));
		entity.put("pageSize", String.valueOf(pageSize));
		entity.put("timestamp", String.valueOf(timestamp));
		// The signature uses the action "query" and the timestamp only. Changing filters, paging
		// or coordinates does not change the sig.
		entity.put("sig", getSig(timestamp, "query"));
		// Logs the complete request map, coordinates and user id included, before sending.
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_GROUP, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// Every element must be a JSON object. A non-object entry makes getJSONObject
					// throw, and the whole page is reported as an error rather than skipped.
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<Group> groups = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Each element is turned into a Group by its JSONObject constructor; field
						// mapping lives in Group.
						groups.add(new Group(object));
					}
					handler.sendMessage(getHandlerMessage(1, code, groups));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}
	
	/**
	 * 查询我的群列表
	 */
	public void queryMineList(final String userId, final IDataListener<ArrayList<Group>> dataListener){
		// Returns the caller's own groups; the listener gets an ArrayList of Group on the caller's
		// thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<Group>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		// userId is a String here and goes into the map as given, without String.valueOf.
		entity.put("userId", userId);
		entity.put("timestamp", String.valueOf(timestamp));
		// Unlike the category and list queries, this signature also includes the userId, so the
		// sent userId and the signed one must be the same value.
		entity.put("sig", getSig(timestamp, "queryMineList", userId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_MY_GROUP_LIST, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<Group> groups = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Same per-element Group conversion as queryGroups; one malformed element
						// fails the whole list.
						groups.add(new Group(object));
					}
					handler.sendMessage(getHandlerMessage(1, code, groups));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}
	
	/**
	 * 获取兴趣群
	 * @param id
	 * @param userId
	 * @param dataListener
	 */
	public void getGroup(final int id, final String userId, final IDataListener<Group> dataListener){
		// Delivers a single Group rather than a list; the listener still receives it through the
		// shared what 1/what 2 protocol.
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (Group) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(id));
		// String.valueOf on a String returns the same text, or the four characters "null" when
		// userId is null.
		entity.put("userId", String.valueOf(userId));
		entity.put("timestamp", String.valueOf(timestamp));
		// Only the group id is signed with the action "get"; userId is sent but does not take part
		// in the signature.
		entity.put("sig", getSig(timestamp, "get", id));
		LogUtil.d(TAG, entity.toString());
		post(Constants.GET_GROUP, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// "data" must be a JSON object here. An array, a null or a missing field
					// raises JSONException and is reported through onError.
					JSONObject object = jsonObject.getJSONObject("data");
					Group group = new Group(object);
					handler.sendMessage(getHandlerMessage(1, code, group));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}
	

	/**
	 * 新增或修改兴趣群
	 * @param group
	 * 
	 */
	public void save(final Group group, final IDataListener<BaseBean<Group>> dataListener) {
		// The listener receives a BaseBean wrapping the saved Group together with the server's
		// code and msg.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (BaseBean<Group>)getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		// The signature is taken over group.name. Changing the name after this line would leave
		// the sig describing an older value.
		String sig = getSig(timestamp, "save", group.name);
		
		// Writes the timestamp and sig onto the caller's own Group object. These assignments must
		// come before the Gson call below, or the serialized body would carry stale or missing
		// values.
		group.timestamp = timestamp;
		group.sig = sig;
		
		// Sends the whole Group as a JSON string body instead of a form map. Every field Gson
		// serializes, including timestamp and sig, reaches the server.
		post(Constants.SAVE_GROUP, new Gson().toJson(group), new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					
					// A reply without an object in "data" fails here, so even a save the server
					// accepted is reported as an error if it returns no group.
					JSONObject object = jsonObject.getJSONObject("data");
					
					// Packs code, msg and the server's copy of the group into one BaseBean. The
					// code is also passed separately as the message code for getCode.
					BaseBean<Group> baseBean = new BaseBean<>();
					Group data = new Group(object);
					
					baseBean.setCode(code);
					// optString gives "" when the reply carries no "msg".
					baseBean.setMsg(jsonObject.optString("msg"));
					baseBean.setResult(data);
					
					handler.sendMessage(getHandlerMessage(1, code, baseBean));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
		
	}

	/**
	 * 查询兴趣群推荐列表
	 * 
	 * @param id
	 *            分类id，仅 type=1 时使用，其余情况按 0 提交
	 * @param type
	 *            推荐位
	 */
	public void queryRecommendList(final int id, final int type, final int page, final int pageSize, final IDataListener<ArrayList<Group>> dataListener) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<Group>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		// The id is only meaningful for recommendation type 1. Example: type 1 with id 7 sends id
		// "7", while type 2 with id 7 sends id "0".
		final int groupId = 1 == type ? id : 0;
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(groupId));
		entity.put("type", String.valueOf(type));
		entity.put("page", String.valueOf(page));
		entity.put("pageSize", String.valueOf(pageSize));
		entity.put("timestamp", String.valueOf(timestamp));
		// The signature uses groupId, the adjusted value, so the signed id always matches the one
		// placed in the form.
		entity.put("sig", getSig(timestamp, "queryRecommendList", groupId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_RECOMMEND_GROUP_LIST, entity, new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<Group> groups = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						Group group = new Group(object);
						groups.add(group);
					}
					handler.sendMessage(getHandlerMessage(1, code, groups));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}
	
	
	/**
	 * 查询用户额度
	 * @param userId
	 */
	public void getUserQuota(final String userId, final IDataListener<GroupQuota> dataListener){
		// Delivers a GroupQuota built field by field below, not through a JSON constructor.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (GroupQuota) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("userId", String.valueOf(userId));
		entity.put("timestamp", String.valueOf(timestamp));
		// userId is both sent and signed with the action "getUserQuota".
		entity.put("sig", getSig(timestamp, "getUserQuota", userId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.GET_GROUP_USER_QUOTA, entity, new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// "data" must be an object; each counter read from it defaults to 0 when the
					// key is missing or its value is not a number.
					JSONObject object = jsonObject.getJSONObject("data");
					// Example: a reply whose data holds only {"todayCreated":2} yields a quota
					// with todayCreated 2 and every other counter 0.
					GroupQuota quota = new GroupQuota();
					quota.userTotalCreateQuota = object.optInt("userTotalCreateQuota", 0);
					quota.userDayViewQuota = object.optInt("userDayViewQuota", 0);
					quota.vipDayCreateQuota = object.optInt("vipDayCreateQuota", 0);
					quota.vipTotalCreateQuota = object.optInt("vipTotalCreateQuota", 0);
					quota.vipDayViewQuota = object.optInt("vipDayViewQuota", 0);
					quota.todayCreated = object.optInt("todayCreated", 0);
					quota.totalCreated = object.optInt("totalCreated", 0);
					quota.todayViewed = object.optInt("todayViewed", 0);
					
					handler.sendMessage(getHandlerMessage(1, code, quota));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
		
	}
	
	/**
	 * 记录访问
	 * @param id
	 * @param userId
	 * @param type
	 */
	public void record(final int id, final String userId, final int type, final IDataListener<String> dataListener){
		// The success payload here is the server's msg text, not a parsed bean.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (String) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(id));
		entity.put("userId", String.valueOf(userId));
		entity.put("type", String.valueOf(type));
		entity.put("timestamp", String.valueOf(timestamp));
		// All three request fields, id, userId and type, take part in the signature, in that order
		// after the action "record".
		entity.put("sig", getSig(timestamp, "record", id, userId, type));
		LogUtil.d(TAG, entity.toString());
		post(Constants.RECORE_GROUP_ACCESS_LOG, entity, new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					// When no listener is present, the response is closed before returning, since
					// its body will never be read.
					response.close();
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// The listener gets the reply's msg, or "" if the server sent none, and "data"
					// is not read at all.
					handler.sendMessage(getHandlerMessage(1, code, jsonObject.optString("msg")));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}
	
	
	
	/**
	 * 兴趣群投诉
	 * @param complaint
	 * @param dataListener
	 */
	public void complaint(final GroupComplaint complaint, final IDataListener<String> dataListener){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (String) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		// The signature covers the complaint's userId, groupId and reason, computed before the
		// object is modified below.
		String sig = getSig(timestamp, "complaint", complaint.userId, complaint.groupId, complaint.reason);
		
		// Like save, this writes timestamp and sig into the caller's GroupComplaint so that Gson
		// includes them in the posted JSON.
		complaint.timestamp = timestamp;
		complaint.sig = sig;
		
		// The complaint is sent as a JSON body, so any other serialized field on GroupComplaint
		// goes to the server too.
		post(Constants.SAVE_GROUP_COMPLAINT, new Gson().toJson(complaint), new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// Only code and msg are used from the reply; any "data" returned is ignored.
					handler.sendMessage(getHandlerMessage(1, code, jsonObject.optString("msg")));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}

	/**
	 * 查询群待审核列表
	 * @param page
	 * @param pageSize
	 * @param dataListener
	 */
	public void queryGroupAuditList(final int page, final int pageSize, final IDataListener<ArrayList<Group>> dataListener){
		// Lists groups waiting for audit, one page at a time.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<Group>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("page", String.valueOf(page));
		entity.put("pageSize", String.valueOf(pageSize));
		entity.put("timestamp", String.valueOf(timestamp));
		// Signed with the action "queryAuditList" and the timestamp only; page and pageSize are
		// not part of the sig.
		entity.put("sig", getSig(timestamp, "queryAuditList"));
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_GROUP_AUDIT_LIST, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<Group> groups = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Pending groups are parsed with the same Group constructor as public
						// listings.
						groups.add(new Group(object));
					}
					handler.sendMessage(getHandlerMessage(1, code, groups));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}


	/**
	 * 审核群
	 * @param position
	 * @param id 群id
	 * @param isOver200
	 * @param status
	 * @param auditInfo
	 * @param dataListener
	 */
	public void audit(final int position, final int id, final int isOver200, final int status, final String auditInfo, final IDataListener<Integer> dataListener){
		// The listener receives an Integer: the list position supplied by the caller, not anything
		// from the server.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (Integer) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		// position is deliberately absent from the form; it stays on the client and is echoed back
		// on success.
		entity.put("id", String.valueOf(id));
		entity.put("isOver200", String.valueOf(isOver200));
		entity.put("status", String.valueOf(status));
		// String.valueOf turns a null auditInfo into the text "null" in the form.
		entity.put("auditInfo", String.valueOf(auditInfo));
		entity.put("timestamp", String.valueOf(timestamp));
		// The signature covers id, isOver200, status and auditInfo, in that order after the action
		// "audit".
		entity.put("sig", getSig(timestamp, "audit", id, isOver200, status, auditInfo));
		LogUtil.d(TAG, entity.toString());
		post(Constants.AUDIT_GROUP, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// On any parsed reply, whatever its code, the caller's position is returned so
					// the UI can update that row. The listener must check the code to know whether
					// the audit was accepted.
					handler.sendMessage(getHandlerMessage(1, code, position));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}

	
	/**
	 * 查询群投诉待审核列表
	 * @param page
	 * @param pageSize
	 * @param dataListener
	 */
	public void queryGroupComplaintAuditList(final int page, final int pageSize, final IDataListener<ArrayList<GroupComplaint>> dataListener){
		// Lists complaints awaiting review; the listener gets an ArrayList of GroupComplaint.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<GroupComplaint>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("page", String.valueOf(page));
		entity.put("pageSize", String.valueOf(pageSize));
		entity.put("timestamp", String.valueOf(timestamp));
		// Signed with the action "queryComplaintList" and the timestamp only.
		entity.put("sig", getSig(timestamp, "queryComplaintList"));
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_GROUP_COMPLAINT_LIST, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<GroupComplaint> groups = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Complaints are built from each element's JSONObject. A non-object entry
						// fails the whole page with JSONException.
						groups.add(new GroupComplaint(object));
					}
					handler.sendMessage(getHandlerMessage(1, code, groups));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}

	/**
	 * 审核投诉
	 * @param position
	 * @param id
	 * @param status
	 * @param auditInfo
	 * @param dataListener
	 */
	public void auditComplaint(final int position, final int id, final int status, final String auditInfo, final IDataListener<Integer> dataListener){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (Integer) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(id));
		entity.put("status", String.valueOf(status));
		entity.put("auditInfo", String.valueOf(auditInfo));
		entity.put("timestamp", String.valueOf(timestamp));
		// Signs id, status and auditInfo with the action "auditComplaint". There is no isOver200
		// field here, unlike audit.
		entity.put("sig", getSig(timestamp, "auditComplaint", id, status, auditInfo));
		LogUtil.d(TAG, entity.toString());
		post(Constants.AUDIT_GROUP_COMPLAINT, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// As in audit, the echoed position is the result and the reply's data is
					// ignored; success is decided by the code alone.
					handler.sendMessage(getHandlerMessage(1, code, position));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}


	/**
	 * 删除群
	 * @param position
	 * @param id
	 * @param dataListener
	 */
	public void removeGroup(final int position, final int id, final String userId, final IDataListener<Integer> dataListener){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (Integer) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(id));
		entity.put("userId", userId);
		entity.put("timestamp", String.valueOf(timestamp));
		// Both id and userId are signed with the action "remove", in that order.
		entity.put("sig", getSig(timestamp, "remove", id, userId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.REMOVE_GROUP, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// Returns the caller's position on any parsed reply, so a caller removing a
					// row should first check the code.
					handler.sendMessage(getHandlerMessage(1, code, position));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}


	/**
	 * Mirrors removeGroup with the RESUME_GROUP endpoint and the action "resume". It takes the
	 * same inputs, signs id then userId, and echoes the caller's position on a parsed reply.
	 */
	public void resumeGroup(final int position, final int id, final String userId, final IDataListener<Integer> dataListener){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (Integer) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(id));
		entity.put("userId", userId);
		entity.put("timestamp", String.valueOf(timestamp));
		// Same argument order as removeGroup: id first, then userId.
		entity.put("sig", getSig(timestamp, "resume", id, userId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.RESUME_GROUP, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// The position passed in is returned unchanged; the server reply contributes
					// only the code.
					handler.sendMessage(getHandlerMessage(1, code, position));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}

	/**
	 * 群推广历史
	 * @param userId
	 * @param groupId
	 * @param pageSize
	 * @param dataListener
	 */
	public void queryPromoteHistoryList(final String userId, final int groupId, final int pageSize, final IDataListener<Group> dataListener){
		// Despite listing history, the result is one Group parsed from the reply's "data" object.
		// The listener receives that Group, not a list.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (Group) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("userId", String.valueOf(userId));
		entity.put("groupId", String.valueOf(groupId));
		entity.put("pageSize", String.valueOf(pageSize));
		entity.put("timestamp", String.valueOf(timestamp));
		// Signature arguments are groupId then userId, the reverse of the order these fields are
		// put into the form.
		entity.put("sig", getSig(timestamp, "queryPromoteHistoryList", groupId, userId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_PROMOTE_HISTORY_LIST, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					
					// A reply whose "data" is an array or absent throws JSONException and is
					// reported through onError.
					JSONObject object = jsonObject.getJSONObject("data");
					Group group = new Group(object);
					
					handler.sendMessage(getHandlerMessage(1, code, group));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}

	
	
	/**
	 * Fetches the users tied to one promotion order, one page at a time, delivering an ArrayList
	 * of User to the listener on the caller's thread.
	 */
	public void queryPromoteUsersList(final String userId, final int orderId, final int page, final int pageSize, final IDataListener<ArrayList<User>> dataListener){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (ArrayList<User>) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("userId", String.valueOf(userId));
		entity.put("orderId", String.valueOf(orderId));
		entity.put("page", String.valueOf(page));
		entity.put("pageSize", String.valueOf(pageSize));
		entity.put("timestamp", String.valueOf(timestamp));
		// Signs orderId then userId with the action "queryPromoteUsersList"; page and pageSize are
		// not signed.
		entity.put("sig", getSig(timestamp, "queryPromoteUsersList", orderId, userId));
		LogUtil.d(TAG, entity.toString());
		post(Constants.QUERY_PROMOTE_USERS_LIST, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					ArrayList<User> users = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// Each User gets only id, name and headimg. optString turns any missing
						// key into "", so an entry lacking a name still produces a User with an
						// empty name.
						User user = new User(object.optString("id"), object.optString("name"), object.optString("headimg"));
						users.add(user);
					}
					handler.sendMessage(getHandlerMessage(1, code, users));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}

	/**
	 * Sets or clears a group's top (pinned) flag according to isTop and reports the server's code
	 * and msg to the listener on the caller's thread.
	 */
	public void setTop(final int id, final int isTop, final IDataListener<String> dataListener){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dataListener == null) {
					return;
				}
				switch (msg.what) {
				case 1:
					dataListener.onDataResponse(getCode(msg), (String) getData(msg));
					break;
				case 2:
					dataListener.onError((Throwable) getData(msg));
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		long timestamp = System.currentTimeMillis();
		Map<String, String> entity = new HashMap<>();
		entity.put("id", String.valueOf(id));
		entity.put("isTop", String.valueOf(isTop));
		entity.put("timestamp", String.valueOf(timestamp));
		// Both id and isTop are signed, so the sig changes with the flag value as well as the
		// group.
		entity.put("sig", getSig(timestamp, "setTop", id, isTop));
		LogUtil.d(TAG, entity.toString());
		post(Constants.SET_TOP_GROUP, entity, new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (dataListener == null) {
					return;
				}
				
				try {
					String string = response.body().string();
					if (!string.startsWith("{")) {
						string = DesEcbUtil.decodeValue("DES_KEY_PLACEHOLDER", string);
					}
					LogUtil.d(TAG, "response:" + string);
					JSONObject jsonObject = new JSONObject(string);
					String code = jsonObject.optString("code");
					// The msg text, "" when absent, becomes the success payload alongside the
					// code.
					String message = jsonObject.optString("msg");
					
					handler.sendMessage(getHandlerMessage(1, code, message));
				} catch (JSONException e) {
					handler.sendMessage(getHandlerMessage(2, null, e));
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendMessage(getHandlerMessage(2, null, e));
			}
		});
	}


}
