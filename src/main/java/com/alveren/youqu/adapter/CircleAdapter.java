/*
 * Shows a mixed feed in a RecyclerView: posts, recommended users, banners, a button grid, tab
 * headers, injected header views, and ads slotted in at a fixed interval. The raw list from the
 * base adapter holds posts and special entries; adList holds ads. getItemViewType, getItem,
 * getItemCount and updateItem share one position formula that maps each adapter position to either
 * an ad or a data index. onBindViewHolder handles each special type in its own early-returning
 * branch, then binds a post's shared fields and finally its image, video or link part. User
 * actions are reported to an IOnItemClickViewListener as a numeric code plus string arguments, or
 * open other activities directly.
 */
package com.alveren.youqu.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mabeijianxi.jianxiexpression.core.ExpressionTransformEngine;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.ArticleActivity;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.EditActivity;
import com.alveren.youqu.activity.EditLinkActivity;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.activity.NewsActivity;
import com.alveren.youqu.activity.PosterDetailActivity;
import com.alveren.youqu.activity.ThemeActivity;
import com.alveren.youqu.activity.VideoPlayActivity;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.adapter.viewholder.BannerViewHolder;
import com.alveren.youqu.adapter.viewholder.ButtonsViewHolder;
import com.alveren.youqu.adapter.viewholder.CircleViewHolder;
import com.alveren.youqu.adapter.viewholder.FlowAdViewHolder;
import com.alveren.youqu.adapter.viewholder.HeaderViewHolder;
import com.alveren.youqu.adapter.viewholder.ImageViewHolder;
import com.alveren.youqu.adapter.viewholder.NativeAdViewHolder;
import com.alveren.youqu.adapter.viewholder.PlainTextViewHolder;
import com.alveren.youqu.adapter.viewholder.RecommendViewHolder;
import com.alveren.youqu.adapter.viewholder.SingleBannerViewHolder;
import com.alveren.youqu.adapter.viewholder.TempViewHolder;
import com.alveren.youqu.adapter.viewholder.URLViewHolder;
import com.alveren.youqu.adapter.viewholder.VideoViewHolder2;
import com.alveren.youqu.bean.ActionItem;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.FlowAdBean;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;
import com.alveren.youqu.listener.IOnItemClickViewListener;
import com.alveren.youqu.listener.ItemOnclickListener;
import com.alveren.youqu.ui.ExpandTextView;
import com.alveren.youqu.ui.FlowLayout;
import com.alveren.youqu.ui.SnsPopupWindow;
import com.alveren.youqu.ui.dialog.ShareDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.AppUtils;
import com.alveren.youqu.util.CommonUtils;
import com.alveren.youqu.util.DensityUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.util.UrlUtils;
import com.alveren.youqu.util.Utils;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The adapter position space is the data list with one ad after every adRate data rows, as long as
 * ads remain. Once adList runs out, data rows follow with no more gaps.
 */
public class CircleAdapter extends BaseRecycleViewAdapter {
	private FragmentActivity mActivity;
	public static DecimalFormat df = new DecimalFormat("0.##");
	/**
	 * Number of data rows between two ad slots; each block of adRate + 1 positions ends in an ad.
	 * It is also a divisor in getItemCount and updateItem.
	 */
	private int adRate = 9;


	/**
	 * Receives shown and clicked events for promoted-post ads; null means no reporting.
	 */
	private IFlowAdListener flowAdListener;
	/**
	 * Ads in display order; entry i fills the ad slot of block i. Each entry is either a View
	 * (native ad) or a FlowAdBean (promoted post).
	 */
	private List<Object> adList = new ArrayList<>();

	/**
	 * Scratch list reused for each image viewer launch; it is cleared and refilled just before
	 * each launch.
	 */
	private ArrayList<String> urlImages = new ArrayList<>();
	/**
	 * Receives action codes from the rows, such as 0 like, 10 delete, 13 uncollect, 14 stick, 100
	 * content statistics and 111 tab switch. Most actions do nothing while it is null.
	 */
	private IOnItemClickViewListener mListener;
	private boolean mIsCollection = false;
	/**
	 * Id of the stuck post; 0 lets any eligible post offer sticking. The default of -1 hides the
	 * stick button on every post until setStickId is called.
	 */
	private int stickId = -1;
	/**
	 * When true, each post shows a distance or city line.
	 */
	private boolean isShowLocation = false;
	/**
	 * Compared against a fixed category name to pick the label of the third tab and the title of
	 * the recommend row.
	 */
	private String mClassName = "";

	public CircleAdapter(FragmentActivity activity) {
		super(activity);
		this.mActivity = activity;
	}
	
	/**
	 * With isCollection true, each post shows a cancel-collect button that reports code 13.
	 */
	public CircleAdapter(FragmentActivity activity,boolean isCollection){
		super(activity);
		this.mActivity = activity;
		mIsCollection = isCollection;

	}

	public String getClassName() {
		return mClassName;
	}

	public void setClassName(String className) {
		mClassName = className;
	}


	/**
	 * Worked example with adRate 9 and two ads: positions 9 and 19 are ads 0 and 1. Position 29
	 * has gap 9 but i = 2 is not below the ad count, so it falls through to a data type.
	 */
	@Override
	public int getItemViewType(int pos) {
		// Index of the block of adRate + 1 positions that pos falls in.
		int i = pos / (adRate + 1);
		// The last slot of a block is an ad only while ads remain for that block index.
		if ((pos - i * (adRate + 1)) == adRate && i < adList.size()) {
			return getAdType(i);
		}
		return getViewType(pos);
	}

	/**
	 * Returns the ad or the data entry behind an adapter position, using the same block split as
	 * getItemViewType.
	 */
	@Override
	public Object getItem(int pos) {
		int i = pos / (adRate + 1);
		int gap = pos - i * (adRate + 1);
		if (gap == adRate && i < adList.size()) {
			return adList.get(i);
		}
		// Data index = rows of the earlier blocks + offset in this block + one extra row for each
		// earlier block that had no ad. Example with adRate 9 and two ads: pos 20 gives 2*9 + 0 +
		// 0 = 18. Pos 30 gives 3*9 + 0 + max(3-2, 0) = 28, because block 2 carried no ad and
		// showed 10 data rows.
		return getDatas().get(i * adRate + gap + Math.max(i - adList.size(), 0));
	}

	/**
	 * Maps ad entry i to its row type. An entry that is neither a View nor a FlowAdBean yields 0.
	 */
	private int getAdType(int i) {
		Object ob = adList.get(i);
		if (ob instanceof View) {
			return CircleViewHolder.TYPE_NATIVE_AD; // 原生广告
		} else if (ob instanceof FlowAdBean) {
			return CircleViewHolder.TYPE_FLOW_AD; // 推广贴
		} else {
			return 0;
		}
	}

	/**
	 * Classifies a data entry. Marker strings, a View, the banner bean and the recommend list are
	 * the special rows; anything else must be a post.
	 */
	private int getViewType(int pos) {
		if (getItemCount() == 0)
			return 0;
		Object object = getItem(pos);
		// Marker strings in the data list stand for fixed rows that carry no data of their own.
		if (object instanceof String && "temps".equals(object)) {
			return CircleViewHolder.TYPE_TEMP;
		} else if (object instanceof String && "buttons".equals(object)) {
			return CircleViewHolder.TYPE_BUTTONS;
		} else if (object instanceof String && "singleBanner".equals(object)) {
			return CircleViewHolder.TYPE_SINGLE_BANNER;
		} else if (object instanceof View) {
			// 强制加头部
			return CircleViewHolder.TYPE_HEADER;
		} else if (Utils.isInstanceOf(object, bannerBean)) {
			return CircleViewHolder.TYPE_BANNER;
		} else if (Utils.isInstanceOf(object, recommendBean)) {
			return CircleViewHolder.TYPE_RECOMMEND;
		} else {
			// Any entry not matched above is cast to a post, so other object types put in the list
			// throw ClassCastException here.
			DetailBean.ResultEntity entity = (DetailBean.ResultEntity) getItem(pos);
			if (TextUtils.isEmpty(entity.getContent_type())) {
				return 0;
			} else {
				// The post's content_type string is parsed and returned as the view type. Its
				// values must therefore equal the CircleViewHolder type constants; a non-numeric
				// value throws NumberFormatException.
				return Integer.parseInt(entity.getContent_type());
			}
		}
	}

	/**
	 * Counts the data rows plus the ad slots they fill: one ad per full adRate rows, capped by the
	 * ad count. Example: 25 rows, adRate 9 and 2 ads give 25 + min(2, 2) = 27.
	 */
	@Override
	public int getItemCount() {
		// With adRate set to 0 this divides by zero.
		return getDatas().size() + Math.min(adList.size(), getDatas().size() / adRate);
	}

	@Override
	public void addDatas(List datas) {
		super.addDatas(datas);
	}

	@Override
	public void addData(Object data) {
		super.addData(data);
	}

	/**
	 * Passed to Utils.isInstanceOf as the sample that identifies banner entries in the data list.
	 */
	private BaseBean<List<FlowBannerBean>> bannerBean = new BaseBean<>();// banner数据实体
	/**
	 * Passed to Utils.isInstanceOf as the sample that identifies recommend-user entries.
	 */
	private List<HomeIndexBean.OtherListEntity> recommendBean = new ArrayList<>();// 推荐用户实体

	/**
	 * Each post type (text, video, image, link) and the native ad share adapter_circle_item and
	 * differ only in the holder class. The special rows each inflate their own layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case CircleViewHolder.TYPE_BANNER: {
				View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewstub_banner, parent, false);
				return new BannerViewHolder(root);
			}
			case CircleViewHolder.TYPE_SINGLE_BANNER: {
				View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewstub_single_banner, parent, false);
				return new SingleBannerViewHolder(root);
			}
			case CircleViewHolder.TYPE_HEADER: {
				View headerRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header,parent, false);
				return new HeaderViewHolder(headerRoot);
			}
			// The native ad holder gets the post layout; its ad container is filled at bind time.
			case CircleViewHolder.TYPE_NATIVE_AD:
				View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent,
								false);
				return new NativeAdViewHolder(root);
			case CircleViewHolder.TYPE_TEXT:
				return new PlainTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item,
								parent, false));
			case CircleViewHolder.TYPE_VIDEO:
				return new VideoViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item,
								parent, false));
			case CircleViewHolder.TYPE_IMAGE:
				return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item,
								parent, false));
			case CircleViewHolder.TYPE_URL:
				return new URLViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item,
								parent, false));
			case CircleViewHolder.TYPE_BUTTONS:
				View buttonsRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewstub_buttons,
								parent, false);
				return new ButtonsViewHolder(buttonsRoot);
			case CircleViewHolder.TYPE_TEMP:
				View tempView = LayoutInflater.from(parent.getContext()).inflate(R.layout.temp_layout,
								parent, false);
				return new TempViewHolder(tempView);
			case CircleViewHolder.TYPE_RECOMMEND:
				View vv = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_avatar_layout,
								parent, false);
				return new RecommendViewHolder(vv);
			case CircleViewHolder.TYPE_FLOW_AD:
				View aroot = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewstub_flow_ad, parent, false);
				return new FlowAdViewHolder(aroot);
			default:
				// An unknown type, for example a content_type other than 1 to 4, returns an empty
				// placeholder holder.
				LogUtil.e(TAG, "unknown view type:" + viewType);
		}
		// Unknown types get a bare empty View, so binding such a row sets nothing.
		return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
	}

	/**
	 * Resets all three tabs to the unselected gray, both underline and label, before one tab is
	 * highlighted.
	 */
	public void setTempView(TempViewHolder tempViewHolder){
		tempViewHolder.mOneLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_ececec));
		tempViewHolder.mTwoLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_ececec));
		tempViewHolder.mThreeLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_ececec));

		tempViewHolder.mOneTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ececec));
		tempViewHolder.mTwoTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ececec));
		tempViewHolder.mThreeTv.setBackgroundColor(mContext.getResources().getColor(R.color.color_ececec));
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The type is recomputed from position instead of read from the holder; each branch checks
		// the holder class before casting.
		final int type = getItemViewType(position);

		// Tab row: each click resets the tabs, highlights the chosen one and reports code 111 with
		// a tab key string.
		if (CircleViewHolder.TYPE_TEMP == type){
			if(holder instanceof TempViewHolder){
				final TempViewHolder tempViewHolder = (TempViewHolder) holder;
				tempViewHolder.mOneTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Highlighting is only visual here; the listener is expected to reload the
						// feed for the chosen key.
						setTempView(tempViewHolder);
						tempViewHolder.mOneLine.setBackgroundColor(mContext.getResources().getColor(R.color.green_text));
						tempViewHolder.mOneTv.setBackgroundColor(Color.WHITE);
						if(mListener != null){
							mListener.getItemContentId(111,"1","","");
						}
					}
				});
				tempViewHolder.mTwoTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						setTempView(tempViewHolder);
						tempViewHolder.mTwoLine.setBackgroundColor(mContext.getResources().getColor(R.color.green_text));
						tempViewHolder.mTwoTv.setBackgroundColor(Color.WHITE);
						if(mListener != null){
							mListener.getItemContentId(111,"2","","");
						}
					}
				});

				// For this one category, the third tab gets a different label and sends key "5"
				// instead of "4".
				if (!TextUtils.isEmpty(mClassName) && mClassName.equals("生活分享")) {
					tempViewHolder.mThreeTv.setText("同城");
					tempViewHolder.mThreeTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							setTempView(tempViewHolder);
							tempViewHolder.mThreeLine.setBackgroundColor(mContext.getResources().getColor(R.color.green_text));
							tempViewHolder.mThreeTv.setBackgroundColor(Color.WHITE);
							if(mListener != null){
								mListener.getItemContentId(111,"5","","");
							}
						}
					});
				} else {
					tempViewHolder.mThreeTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							setTempView(tempViewHolder);
							tempViewHolder.mThreeLine.setBackgroundColor(mContext.getResources().getColor(R.color.green_text));
							tempViewHolder.mThreeTv.setBackgroundColor(Color.WHITE);
							if(mListener != null){
								mListener.getItemContentId(111,"4","","");
							}
						}
					});
				}
			}
			return;
		} else if (CircleViewHolder.TYPE_RECOMMEND == type) {
			if (holder instanceof RecommendViewHolder) {
				RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
				// Title and icon depend on the category name; the user list itself comes from the
				// data entry.
				if (!TextUtils.isEmpty(mClassName) && mClassName.equals("生活分享")) {
					recommendViewHolder.mTitle.setText("网红达人");
					recommendViewHolder.mImage.setBackgroundResource(R.mipmap.daren_icon);
				} else {
					recommendViewHolder.mTitle.setText("推荐关注");
					recommendViewHolder.mImage.setBackgroundResource(R.mipmap.recommend_icon);
				}

				// The data entry for this row is the user list itself, as inserted by
				// addRecommendToPosition.
				final List<HomeIndexBean.OtherListEntity> bean = (List<HomeIndexBean.OtherListEntity>) getItem(position);
				// A fresh horizontal adapter is built on every bind. A click opens the profile of
				// the user at the clicked index.
				RecommendAdapter adapter = new RecommendAdapter(mContext);
				adapter.setOnclickListener(new ItemOnclickListener() {
					@Override
					public void itemOnclick(int poistion) {
						StartActivityUtil.startDetailedInfoActivity(mActivity, bean.get(poistion).getUid(), false);
					}
				});
				adapter.addData(bean);
				recommendViewHolder.mUserRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
				recommendViewHolder.mUserRecycle.setAdapter(adapter);
			}
			return;
		} else if (CircleViewHolder.TYPE_BUTTONS == type) {
			if (holder instanceof ButtonsViewHolder) {
				final ButtonsViewHolder bh = (ButtonsViewHolder)holder;
				// Each optional button is hidden and taken out of the grid when its feature flag
				// is off, so the grid lays out only the remaining buttons.
				if (Utils.showWechatGroup(mContext)) {
					bh.mGroup.setVisibility(View.VISIBLE);
				} else {
					bh.mGroup.setVisibility(View.GONE);
					bh.mGridLayout.removeView(bh.mGroup);
				}

				if (Utils.showEmoji(mContext)) {
					bh.mFaLL.setVisibility(View.VISIBLE);
				} else {
					bh.mFaLL.setVisibility(View.GONE);
					bh.mGridLayout.removeView(bh.mFaLL);
				}

				if (Utils.showNews(mContext)) {
					bh.mNews.setVisibility(View.VISIBLE);
				} else {
					bh.mNews.setVisibility(View.GONE);
					bh.mGridLayout.removeView(bh.mNews);
				}

				bh.mNews.setOnClickListener(v -> {
					Intent intent = new Intent(mContext, NewsActivity.class);
					mContext.startActivity(intent);
				});

				// Feed buttons that switch the bottom tab or start sign-in work only when the
				// context is MainActivity; in any other host the click does nothing.
				bh.mFaLL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View doodleView) {
						if(mContext instanceof MainActivity){
							((MainActivity) mContext).swichBottom(R.id.emoji);
						}
					}
				});

				bh.mMorningAndNight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View doodleView) {
						if(mContext instanceof MainActivity){
							((MainActivity) mContext).signIn(true);
						}
					}
				});

				bh.mArticle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View doodleView) {
						Intent intent = new Intent(mContext, ArticleActivity.class);
						mContext.startActivity(intent);
					}
				});

				bh.mGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View doodleView) {
						if(mContext instanceof MainActivity){
							((MainActivity) mContext).swichBottom(R.id.group);
						}
					}
				});

				bh.mPoster.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View doodleView) {
						if(mContext instanceof MainActivity){
							((MainActivity) mContext).swichBottom(R.id.poster);
						}
					}
				});

			}
			return;
		} else if (CircleViewHolder.TYPE_NATIVE_AD == type) {
			if (holder instanceof NativeAdViewHolder) {
				NativeAdViewHolder nh = (NativeAdViewHolder) holder;
				View ao = (View) getItem(position);
				// 避免重复addView
				if (nh.container.getChildCount() > 0) {
					// If the container already shows this ad view, the bind stops to avoid
					// re-adding it.
					if (nh.container.getChildAt(0) == ao)
						return;
				}

				if (nh.container.getChildCount() > 0) {
					nh.container.removeAllViews();
				}
				// A View can have only one parent, so the ad view is detached from any earlier
				// container before addView; otherwise addView would throw IllegalStateException.
				if (ao.getParent() != null){
					((ViewGroup)ao.getParent()).removeView(ao);
				}
				nh.adNoLayout.setVisibility(View.GONE);
				nh.container.setVisibility(View.VISIBLE);
				nh.container.addView(ao);
				// The ad object is tagged on the container under R.id.ad_key.
				nh.container.setTag(R.id.ad_key, getItem(position));
			}
			return;
		} else if (CircleViewHolder.TYPE_HEADER == type){
			if (holder instanceof HeaderViewHolder){
				HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
				View headerView = (View)getItem(position);

				// Header rows host an injected View; like native ads, it is moved out of any
				// previous parent before being added.
				if (headerHolder.mFrame.getChildCount() >0 ){
					headerHolder.mFrame.removeAllViews();
				}

				if (headerView.getParent() != null){
					((ViewGroup) headerView.getParent()).removeView(headerView);
				}
				headerHolder.mFrame.addView(headerView);
			}
			return;
		} else if (CircleViewHolder.TYPE_BANNER == type) {
			if (holder instanceof BannerViewHolder) {
				BannerViewHolder bh = (BannerViewHolder) holder;
				BaseBean<List<FlowBannerBean>> ts = (BaseBean<List<FlowBannerBean>>) getItem(position);
				// A new pager adapter is built from the banner bean's result list on every bind.
				final PagerAdapter bannerAdapter = new FlowBannerUltraPagerAdapter(mContext, ts.getResult());
				bh.vBanner.setAdapter(bannerAdapter);
				bannerAdapter.notifyDataSetChanged();
				// With a single banner, auto scroll is turned off.
				if (bannerAdapter.getCount() == 1) {
					bh.vBanner.disableAutoScroll();
				}
			}
			return;
		} else if (CircleViewHolder.TYPE_SINGLE_BANNER == type) {
			if (holder instanceof SingleBannerViewHolder) {
				SingleBannerViewHolder bh = (SingleBannerViewHolder) holder;
				bh.mBanner.setImageResource(R.drawable.ic_vip_banner);
				bh.mBanner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View doodleView) {
						// The banner opens the merch list only when isLogin() returns true.
						if (isLogin() ) {
							StartActivityUtil.start(mContext, MerchListActivity.class, false);
						}
					}
				});

			}
			return;
		} else if (CircleViewHolder.TYPE_FLOW_AD == type) {
			if (holder instanceof FlowAdViewHolder) {
				FlowAdViewHolder fh = (FlowAdViewHolder) holder;
				// Promoted post: avatar, name, optional cover, title, content and link text come
				// from the FlowAdBean.
				final FlowAdBean item = (FlowAdBean) getItem(position);
				Glide.with(YouQuApplication.getContext()).load(item.getAd_user_heading()).
								apply(new RequestOptions().placeholder(R.color.gray)).into(fh.vIcon);
				fh.vUserName.setText(item.getAd_username());
				// A blank cover hides the image. With a cover, a blank video link opens the image
				// viewer and a non-blank one opens the video player.
				if (StringUtils.isNotBlank(item.getAd_cover())) {
					Glide.with(YouQuApplication.getContext()).load(item.getAd_cover())
									.apply(new RequestOptions().placeholder(R.color.gray)).into(fh.vImg);
					fh.vImg.setVisibility(View.VISIBLE);
					if(StringUtils.isBlank(item.getAd_video_link())){
						fh.vImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The shared list is refilled with the single cover URL just
								// before the viewer starts.
								urlImages.clear();
								urlImages.add(item.getAd_cover());
								ImagePagerActivity.startImagePage(mActivity, urlImages, new ImageView[]{fh.vImg}, 0,
												fh.vImg, item.getId(), item.getAd_content(), false,item.getAd_image_h());
							}
						});
					}else{
						fh.vImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								VideoPlayActivity.startVideoPlay(mActivity, item.getAd_cover(), item.getAd_video_link()
												, fh.vImg, item.getId(), false);
							}
						});
					}
				}else{
					fh.vImg.setVisibility(View.GONE);
				}
				fh.vSubject.setText(item.getAd_title());
				fh.vContent.setText(item.getAd_content());
				if(StringUtils.isNotBlank(item.getAd_link_des())){
					fh.vLink.setText(item.getAd_link_des());
				} else {
					fh.vLink.setText("");
				}
				// One listener serves the avatar, name, title, content and link text. It reports
				// the click first, then opens the ad link through AppUtils.
				android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (flowAdListener != null) {
							flowAdListener.onClicked(item.getId());
						}
						AppUtils.openAppOrWebview(mActivity, item.getAd_title(), item.getAd_link());
					}
				};
				fh.vIcon.setOnClickListener(listener);
				fh.vUserName.setOnClickListener(listener);
				fh.vSubject.setOnClickListener(listener);
				fh.vContent.setOnClickListener(listener);
				fh.vLink.setOnClickListener(listener);
				// onShown fires on every bind of this row, so scrolling it back into view reports
				// it again.
				if (flowAdListener != null) {
					flowAdListener.onShown(item.getId());
				}
			}
			return;
		}

		if (!(holder instanceof CircleViewHolder)) {
			return;
		}
		CircleViewHolder viewHolder = (CircleViewHolder) holder;
		final DetailBean.ResultEntity entity = (DetailBean.ResultEntity) getItem(position);

		// Post rows: the shared header, body and action fields are bound first, then the
		// type-specific part below.
		String me_attent = entity.getMe_attent();//当前登录用户是否关注了此文主
		String is_author = entity.getIs_author();//当前登录用户是否是文主
		
		// The followed badge shows only when the viewer follows the author and is not the author.
		if ("1".equals(me_attent) && !"1".equals(is_author)) {
			viewHolder.iv_item_attention.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_item_attention.setVisibility(View.GONE);
		}
		viewHolder.nameTv.setText("" + entity.getName());
		//是否是vip，1：是
		if (entity.getIs_vip() == 1) {
			viewHolder.nameTv.setCompoundDrawablePadding(5);
			viewHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable. ic_vip, 0);
			viewHolder.nameTv.setTextColor(mActivity.getResources().getColor(R.color.nickname_vip));
		} else {
			viewHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			viewHolder.nameTv.setTextColor(mActivity.getResources().getColor(R.color.name_));
		}

		viewHolder.headIv.setImageURI( entity.getHeadimg());

		// Topic tags are rebuilt from the list; an empty or null list hides the tag row.
		if (entity.getTopic_list() != null) {
			List<DetailBean.ResultEntity.TopicListEntity> entities = entity.getTopic_list();
			setFlowLayoutDatas(viewHolder.flowTopicLayout, entities);

			int flowLayoutVisiable = entities.size() > 0 ? View.VISIBLE : View.GONE;
			viewHolder.flowTopicLayout.setVisibility(flowLayoutVisiable);
		} else {
			viewHolder.flowTopicLayout.setVisibility(View.GONE);
		}

		// The rejection reason is always set but shown only when is_show is 3.
		String auditStatus = entity.getNo_why();
		viewHolder.mAuditStatus.setText("已驳回，原因：" + auditStatus);
		// is_show为3表示已驳回
		viewHolder.mAuditStatus.setVisibility(entity.getIs_show() == 3 ? View.VISIBLE : View.GONE);

		// 设置内容
		if (!TextUtils.isEmpty(entity.getContent())) {
			// CRLF line ends are normalised to LF before URL formatting and emoji conversion.
			String content = entity.getContent().replace("\r\n","\n");

			if (StringUtils.isNotBlank(content)) {
				viewHolder.contentTv.setVisibility(View.VISIBLE);
				// A trailing space is appended before URL formatting and emoji conversion.
				viewHolder.contentTv.setText(ExpressionTransformEngine.transformExoression(mActivity,
								UrlUtils.formatUrlString(mActivity, content + " "), 55, 1, 40));
			} else {
				viewHolder.contentTv.setVisibility(View.GONE);
			}

			// The final visibility rests on the trimmed content, so whitespace-only text stays
			// hidden.
			viewHolder.contentTv.setVisibility(StringUtils.isNotBlank(content.trim()) ? View.VISIBLE : View.GONE);
		} else {
			viewHolder.contentTv.setVisibility(View.GONE);
		}


		// Text copying is enabled only once the viewer has liked or commented on the post.
		boolean showForwardBtn = entity.isIs_praise() || entity.isIs_comment();
		viewHolder.contentTv.setCanCopy(showForwardBtn);
		viewHolder.contentTv.setEntity(entity);

		String addressTx = entity.getLocation();
		if (!StringUtil.getInstance().IsEmpty(addressTx)) {
			viewHolder.addressTv.setText(addressTx);
			viewHolder.addressTv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.addressTv.setVisibility(View.GONE);
		}

		viewHolder.timeTv.setText(entity.getAdd_time());

		// Example: a GPS post at distance 0.4 shows the under-1 km text. At 3.6 it shows
		// Math.round(3.6) = 4 km. At 80, or with is_gps not 1, it shows the city.
		if (isShowLocation){
				if (entity.getIs_gps() == 1){

					if (entity.getDistance() < 1.0){
						viewHolder.locationTv.setText("1km以内");
					}else if (entity.getDistance() <= 50.0 && entity.getDistance() >= 1.0){
						viewHolder.locationTv.setText(Math.round(entity.getDistance()) + "km以内");
					}else{
						viewHolder.locationTv.setText(entity.getCity());
					}
				}else{
					viewHolder.locationTv.setText(entity.getCity());
				}
				viewHolder.locationTv.setVisibility(View.VISIBLE);
		}else{
			viewHolder.locationTv.setVisibility(View.GONE);
		}

		//点赞列表数据
		ImgAdapter adapter = new ImgAdapter(mActivity);
		adapter.setDefault(R.drawable.default_icon);
		
		viewHolder.praiseView.setAdapter(adapter);

		// A new avatar adapter is created on each bind for the likers list.
		List<DetailBean.ResultEntity.ContentZanListEntity> list = entity.getContent_zan_list();

		// Only the first six likers are shown. subList is a view of the entity's list, not a copy.
		if(list != null && list.size() > 6){
			list = list.subList(0,6);
		}

		adapter.setDatas(list);

		//点赞数
		int praiseCount = entity.getContent_zan_count();
		//评论数
		int commentCount = entity.getComments_count();

		// The "and N people liked" text appears only when there are more likers than the six
		// avatars shown.
		if (praiseCount > 6) {
			viewHolder.praiseCount.setVisibility(View.VISIBLE);
			viewHolder.praiseCount.setText("等" + praiseCount + "人点赞");
		} else {
			viewHolder.praiseCount.setVisibility(View.GONE);
		}
		if (commentCount > 0) {
			// A leading comma is added only when praiseCount > 6.
			viewHolder.commentCount.setText((praiseCount > 6 ? "，" : "") +
							String.format("%s条评论>", commentCount));
		}
		viewHolder.commentCount.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);

		//点击查看更多
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View doodleView) {
				startDetailsActivity(entity.getId(), entity.getContent_type());
			}
		};
		((View) (viewHolder.praiseCount.getParent())).setOnClickListener(click);

		// 点赞列表
		viewHolder.praiseLayout.setVisibility(praiseCount > 0 ? View.VISIBLE : View.GONE);

		// Hot comments are those whose zan_num parses to more than 3. Blank or unparseable values
		// are skipped by the empty catch.
		final List<DetailBean.ResultEntity.CommentsListEntity> hotComments = new ArrayList<DetailBean.ResultEntity.CommentsListEntity>();
		//显示赞数大于三的评论
		if(entity.getComments_list()!=null){
							for (DetailBean.ResultEntity.CommentsListEntity comment : entity.getComments_list()) {
								try {
									if (StringUtils.isNotBlank(comment.getZan_num()) && Integer.parseInt(comment.getZan_num()) > 3) {
										hotComments.add(comment);
									}
								} catch (Exception e) {
								}
							}
		}
		
		CommentRecyAdapter commentRecyAdapter = new CommentRecyAdapter(mActivity);
		viewHolder.commentRecyView.setLayoutManager(new LinearLayoutManager(mActivity));
		viewHolder.commentRecyView.setAdapter(commentRecyAdapter);
		commentRecyAdapter.setDatas(hotComments);
		// 分割线
		int dividerVisiable = hotComments.size() > 0 ? View.VISIBLE : View.GONE;
		viewHolder.digLine.setVisibility(dividerVisiable);
		
		// When the like list is null, the body's visibility depends on the hot comments only.
		if( list != null)
			viewHolder.digCommentBody.setVisibility((list.size() == 0 && hotComments.size() == 0) ? View.GONE : View.VISIBLE);
		else
			viewHolder.digCommentBody.setVisibility(hotComments.size() == 0 ? View.GONE : View.VISIBLE);

		// Expanding or collapsing the text counts as a view and reports content statistics.
		viewHolder.contentTv.setOnItemClickListener(new ExpandTextView.onItemClickListener() {
			@Override
			public void setOnItemClickListener(boolean isExpandChange) {
				if (isExpandChange) {
					toContentStatistics(entity.getId());
				}
			}
		});

		//跳转个人信息页面
		viewHolder.headIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View doodleView) {
				// Ad posts do not open a profile from the avatar or name.
				if(entity.getAd_type() == 1)
					return ;

				StartActivityUtil.startDetailedInfoActivity(mActivity, entity.getUid(), false);
			}
		});
		
		viewHolder.nameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View doodleView) {
				if(entity.getAd_type() == 1)
					return ;
				
				StartActivityUtil.startDetailedInfoActivity(mActivity, entity.getUid(), false);
			}
		});

		// 点击评论回复
		commentRecyAdapter.setOnItemClickListener(new CommentRecyAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int pos) {
						// Positions past the hot list open the post details.
						if (pos > hotComments.size() - 1) {
							startDetailsActivity(entity.getId(), entity.getContent_type());
							return;
						}

						DetailBean.ResultEntity.CommentsListEntity info = hotComments.get(pos);

						// Tapping your own comment opens the details. Tapping someone else's opens
						// them with the comment id and a reply prefix, so the details screen
						// starts a reply.
						if (info.getUid().equals(getUserId())) {
							startDetailsActivity(entity.getId(), entity.getContent_type());

						} else {
							Intent intent = new Intent(mActivity, DetailsActivity.class);
							intent.putExtra("Content_Id", entity.getId());
							intent.putExtra("Details_Type", entity.getContent_type());
							intent.putExtra("Comments_Id", info.getId());
							intent.putExtra("Reply_Name", "回复" + info.getComments_uid());
							mActivity.startActivityForResult(intent,DetailsActivity.REQUEST_CODE_DETAIL);
						}
					}
				});

		final SnsPopupWindow snsPopupWindow = viewHolder.snsPopupWindow; // 赞、评论、分享弹框
		// The first popup action is the like toggle; its title is set from the current like state
		// before each show.
		final ActionItem praiseActionItem = snsPopupWindow.getmActionItems().get(0);
		praiseActionItem.mTitle = entity.isIs_praise() ? "取消" : "赞";
		snsPopupWindow.update();
		viewHolder.snsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				snsPopupWindow.showPopupWindow(view);
			}
		});

		// 点击赞
		snsPopupWindow.setmItemClickListener((actionItem, index) -> {
				// Without a listener, neither like nor comment does anything.
				if (mListener != null) {
					switch (index) {
						case 0: // 赞
							// Liking needs a logged-in user and a network connection; otherwise it
							// returns with only an error toast for the network case.
							if(!isLogin())
								return;
							if (!CommonUtils.isNetworkConnected(mActivity)) {
								new ToastDialog(mActivity).showErrorMsg("请检查网络连接");
								return;
							}
							String uid = getUserId();

							// 已赞时先从点赞列表移除自己
							if (entity.isIs_praise()) {
								// Only the first entry with the viewer's uid is removed, then the
								// loop breaks; removing while iterating and then continuing would
								// throw ConcurrentModificationException.
								if(entity.getContent_zan_list() != null){
									for (DetailBean.ResultEntity.ContentZanListEntity zan : entity.getContent_zan_list()) {
										if (zan.getUid().equals(uid)) {
											entity.getContent_zan_list().remove(zan);
											break;
										}
									}
								}
								//	点赞总数-1
								int listCount = entity.getContent_zan_count();
								// Both like blocks test is_praise before it is flipped below, so
								// exactly one of them runs per click.
								entity.setContent_zan_count(listCount - 1);

							}

							// 未赞时把自己加入点赞列表
							if (!entity.isIs_praise()) {
								// The viewer's avatar URL from preferences becomes the new front
								// entry of the liker list.
								String name = SharePreferenceUtil.getString("YOUQU_USER_IMG", "");
								DetailBean.ResultEntity.ContentZanListEntity self = new DetailBean.ResultEntity.ContentZanListEntity();
								self.setUid(uid);
								self.setId(entity.getId());
								self.setHeadimg(name);	//自己的头像

								LogUtil.d(TAG,"like header:"+name);

								// 放入列表
								if (entity.getContent_zan_list() != null) {
									entity.getContent_zan_list().add(0, self);
								} else {
									List<DetailBean.ResultEntity.ContentZanListEntity> lists = new ArrayList<DetailBean.ResultEntity.ContentZanListEntity>();
									lists.add(self);
									entity.setContent_zan_list(lists);
								}
								int listCount = entity.getContent_zan_count();
								entity.setContent_zan_count(listCount + 1);
							}
							// The like state is flipped locally, without waiting for the
							// listener's request.
							entity.setIs_praise(!entity.isIs_praise());
							
							List<DetailBean.ResultEntity.ContentZanListEntity> zanList = entity.getContent_zan_list();
							// After a toggle the avatar list is capped at eight; a later rebind
							// caps it at six again.
							if (zanList != null && zanList.size() > 8) {
								zanList = zanList.subList(0, 8);
							}
							adapter.setDatas(zanList);
							adapter.notifyDataSetChanged();
							commentRecyAdapter.notifyDataSetChanged();
							// A full refresh rebinds every row, so the like title and counts are
							// redrawn from the updated entity.
							notifyDataSetChanged();
							
							// Code 0 with the post id lets the listener send the like or unlike
							// request.
							mListener.getItemContentId(index, entity.getId(), "", "");
							break;
						case 1: // 评论
							startDetailsActivity(entity.getId(), entity.getContent_type());

							break;
					}
				}
		});

		// Delete, stick and edit controls appear only for the post's author or when admin_type is
		// 1.
		int adminType = SharePreferenceUtil.getInt("admin_type");
		if (entity.getUid().equals(getUserId()) || adminType == 1) {
			viewHolder.deleteBtn.setVisibility(View.VISIBLE);
			viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View doodleView) {
					if (mListener != null) {
						mListener.getItemContentId(10, entity.getId(), String.valueOf(position), "");
					}
				}
			});

			// Example: with stickId -1 and post id "5", stickId is non-zero and does not match, so
			// the button hides. With stickId 0, every own post with is_show 2 offers sticking.
			// With stickId 5, only post 5 shows the unstick text.
			if (stickId != 0 && !String.valueOf(stickId).equals(entity.getId())) {
				viewHolder.stickBtn.setVisibility(View.GONE);
			} else {
				if (String.valueOf(stickId).equals(entity.getId())) {
					viewHolder.stickBtn.setText("取消置顶");
					viewHolder.stickBtn.setVisibility(View.VISIBLE);
				} else if (entity.getIs_show() == 2) {
					viewHolder.stickBtn.setText("置顶");
					viewHolder.stickBtn.setVisibility(View.VISIBLE);
				} else {
					viewHolder.stickBtn.setVisibility(View.GONE);
				}

				viewHolder.stickBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mListener != null) {
							// Code 14 sends "0" to unstick the current post, otherwise this post's
							// id.
							mListener.getItemContentId(14, String.valueOf(stickId).equals(entity.getId()) ? "0" : entity.getId(), String.valueOf(position), "");
						}
					}
				});
			}

			// Admins can always edit; authors only while the post is rejected (is_show 3). Content
			// type "4" opens the link editor; the editor starts only while a listener is set.
			if (adminType == 1 || entity.getIs_show() == 3) {
				viewHolder.editBtn.setVisibility(View.VISIBLE);
				viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String id = entity.getId();
						if (mListener != null) {
							if ("4".equals(entity.getContent_type())) {
								Intent intent = new Intent(mActivity, EditLinkActivity.class);
								intent.putExtra("Content_Id", id);
								mActivity.startActivity(intent);
							} else {
								Intent intent = new Intent(mActivity, EditActivity.class);
								intent.putExtra("Content_Id", id);
								mActivity.startActivity(intent);
							}
						}
					}
				});
			}else {
				viewHolder.editBtn.setVisibility(View.GONE);
			}
		}else{
			viewHolder.editBtn.setVisibility(View.GONE);
			viewHolder.deleteBtn.setVisibility(View.GONE);
			viewHolder.stickBtn.setVisibility(View.GONE);
		}

		viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View doodleView) {

				ShareDialog shareDialog = new ShareDialog(mActivity);
				shareDialog.setDatas(entity);
				shareDialog.show();
			}
		});
		// Ad posts hide sharing and show the ad label and details link.
		if (entity.getAd_type() == 1) {
			viewHolder.shareBtn.setVisibility(View.GONE);
			viewHolder.adTypeTx.setVisibility(View.VISIBLE);
			viewHolder.adDetailsTx.setVisibility(View.VISIBLE);
		} else {
			viewHolder.shareBtn.setVisibility(View.VISIBLE);
			viewHolder.adTypeTx.setVisibility(View.GONE);
			viewHolder.adDetailsTx.setVisibility(View.GONE);
		}

		if (entity.getIs_stick() == 1) {
			viewHolder.topTypeTx.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topTypeTx.setVisibility(View.GONE);
		}

		// Code 13 carries the adapter position as a string so the caller can remove the row.
		if (mIsCollection) {
			viewHolder.cancelCollect.setVisibility(View.VISIBLE);
			viewHolder.cancelCollect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View doodleView) {
					if (mListener != null) {
						mListener.getItemContentId(13, entity.getId(), position + "", "");
					}
				}
			});
		} else {
			viewHolder.cancelCollect.setVisibility(View.GONE);
		}

		viewHolder.adDetailsTx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, WebActivity.class);
				intent.putExtra("url", entity.getLinks());

				mActivity.startActivity(intent);
				toContentStatistics(entity.getId());
			}
		});

		// The holder's own type field picks the media part; the early returns above never reach
		// here.
		int viewType = viewHolder.viewType;
		if (viewType == CircleViewHolder.TYPE_IMAGE) {
			if (viewHolder instanceof ImageViewHolder) {
				final ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
				// If the image grid already carries this entity under layout_key, the grid is not
				// rebuilt. The shared fields above have already been rebound.
				if (entity.equals(imageViewHolder.multiImageView.getTag(R.id.layout_key)))
					return;

				List<DetailBean.ResultEntity.ImagesListEntity> imagesListEntities = entity.getImages_list();

				final ArrayList<String> itemUrl = new ArrayList<String>();
				final ArrayList<String> smallItemUrl = new ArrayList<String>();
				// Full-size URLs are kept for the viewer, compressed URLs feed the grid.
				for (DetailBean.ResultEntity.ImagesListEntity image : imagesListEntities) {
					itemUrl.add(image.getImg_url());
					smallItemUrl.add(image.getImg_url_compress());
				}
				// A positive postid marks the post as coming from a poster; it also shows the
				// go-to-poster button.
				imageViewHolder.multiImageView.setIsPoster(entity.getPostid() <= 0 ? false : true);
				imageViewHolder.multiImageView.setList(smallItemUrl, entity.getImg_width(), entity.getImg_height());
				imageViewHolder.multiImageView.setOnItemClickListener((view, index, imageViews) -> {
						toContentStatistics(entity.getId());
						if (entity.getAd_type() == 1) {
							Intent intent = new Intent(mActivity, WebActivity.class);
							intent.putExtra("url", entity.getLinks());
							mActivity.startActivity(intent);
						} else {
							if (itemUrl != null) {
								LogUtil.e(TAG, itemUrl.size() + "-----" + index);
								urlImages.clear();
								urlImages.addAll(itemUrl);
								// The viewer gets the full-size URLs and the tapped view. Its last
								// flag is true when the viewer commented, liked or is VIP.
								ImagePagerActivity.startImagePage((AppCompatActivity) mActivity, urlImages,
												imageViews, index, imageViews[index], entity.getId(), entity.getContent(),
												entity.isIs_comment() || entity.isIs_praise() || SharePreferenceUtil.getBoolean("isVip"), entity.getImg_height());
							}
						}
				});
				// The tag is set after the grid is filled, so the check above skips rebuilding on
				// the next bind of the same entity.
				imageViewHolder.multiImageView.setTag(R.id.layout_key, entity);

				imageViewHolder.goToPoster.setVisibility(entity.getPostid() <= 0 ? View.GONE : View.VISIBLE);
				imageViewHolder.goToPoster.setTag(entity.getPostid());
				imageViewHolder.goToPoster.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, PosterDetailActivity.class);
						intent.putExtra("posterId", entity.getPostid());
						mContext.startActivity(intent);
					}
				});
			}
		} else if (viewType == CircleViewHolder.TYPE_VIDEO) {
			if (viewHolder instanceof VideoViewHolder2) {
				RequestOptions options = new RequestOptions();
				options.placeholder(R.drawable.zhan);
				Glide.with(mActivity).load(entity.getVideo_img()).apply(options).into(((VideoViewHolder2) viewHolder).videoImg);
				int img_width = entity.getImg_width();
				int img_height = entity.getImg_height();
				// The thumbnail box follows the media shape: landscape 200x150 dp, portrait
				// 120x200 dp, square 180x180 dp.
				if (img_width > img_height) {
					((VideoViewHolder2) viewHolder).mLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(mActivity, 200), DensityUtil.dip2px(mActivity, 150)));
				} else if (img_width < img_height) {
					((VideoViewHolder2) viewHolder).mLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(mActivity, 120), DensityUtil.dip2px(mActivity, 200)));
				} else {
					((VideoViewHolder2) viewHolder).mLayout.setLayoutParams(new AutoLinearLayout.LayoutParams(DensityUtil.dip2px(mActivity, 180), DensityUtil.dip2px(mActivity, 180)));
				}
				((VideoViewHolder2) viewHolder).durationTx.setText(entity.getVideo_lang());
				((VideoViewHolder2) viewHolder).mLayout.setTag(entity);
				((VideoViewHolder2) viewHolder).mLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The clicked entity is read back from the layout's tag, which is set on
						// every bind.
						DetailBean.ResultEntity item = (DetailBean.ResultEntity) view.getTag();
						VideoPlayActivity.startVideoPlay((AppCompatActivity) mActivity, item.getVideo_img(), item.getVideo_url(),
										((VideoViewHolder2) viewHolder).videoImg, item.getId(), item.isIs_comment() || item.isIs_praise() || SharePreferenceUtil.getBoolean("isVip"));

						toContentStatistics(item.getId());
					}
				});
				((VideoViewHolder2) viewHolder).videoImg.setTag(R.id.video_key, entity.getVideo_img());
			}
		} else if (viewType == CircleViewHolder.TYPE_URL) {
			if (viewHolder instanceof URLViewHolder) {
				final URLViewHolder urlViewHolder = (URLViewHolder) viewHolder;

				// Link posts show the link's image and title; a tap opens it in WebActivity and
				// reports a view.
				urlViewHolder.urlImageIv.setImageURI(entity.getLinks_imgurl());
				urlViewHolder.urlContentTv.setText(entity.getLinks_title());
				urlViewHolder.urlBody.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mActivity, WebActivity.class);
						intent.putExtra("url", entity.getLinks());

						mActivity.startActivity(intent);
						toContentStatistics(entity.getId());
					}
				});
			}
		}
	}


	// update item
	public void updateItem(DetailBean.ResultEntity item) {
		// Replaces the post with the same id in the data list and refreshes only its row; null is
		// ignored.
		if (item == null)
			return;

		for (int i = 0; i < getDatas().size(); i++) {
			if (getDatas().get(i) instanceof DetailBean.ResultEntity) {
				DetailBean.ResultEntity entity = (DetailBean.ResultEntity) getDatas().get(i);
				// This matches by id in the raw data list. notifyItemChanged uses the adapter
				// position, which is the data index plus the ad slots shown before it.
				if (entity.getId().equals(item.getId())) {
					getDatas().set(i, item);
					// Converts the data index to an adapter position by adding the ad slots before
					// it. Example: with adRate 9 and two ads, data index 20 gives 20 + min(2, 2) =
					// 22, and getItem(22) maps back to index 20.
					notifyItemChanged(i + Math.min(i / adRate, adList.size()));
					break;
				}
			}
		}

	}

	// 添加banner
	public void addBannerToPosition(int pos, BaseBean<List<FlowBannerBean>> bean) {
		// pos is a data-list index and may equal the size, which appends; null beans are ignored.
		if (pos < 0 || pos > mDatas.size())
			return;
		if (bean == null)
			return;
		// An existing banner is detected only when it sits at adapter position 0.
		if (getItemViewType(0) == CircleViewHolder.TYPE_BANNER) {
			return;// 已存在数据
		}

		LogUtil.d(TAG, "addBannerToPosition");
		// The bean is inserted as is, and getViewType later recognises it as a banner.
		mDatas.add(pos, bean);
		notifyItemInserted(pos);
	}

	// 添加推荐用户
	public void addRecommendToPosition(int pos, List<HomeIndexBean.OtherListEntity> list) {
		// Same guards as addBannerToPosition; the list itself becomes one data entry shown as the
		// recommend row.
		if (pos < 0 || pos > mDatas.size())
			return;
		if (list == null)
			return;
		if (getItemViewType(0) == CircleViewHolder.TYPE_RECOMMEND) {
			return;// 已存在数据
		}

		LogUtil.d(TAG, "addRecommendToPosition");
		mDatas.add(pos, list);
		notifyItemInserted(pos);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}

	// 设置条目操作的监听
	public void setItemViewListener(IOnItemClickViewListener listener) {
		mListener = listener;
	}

	/**
	 * Opens the post details for a result so the host activity can react to the
	 * REQUEST_CODE_DETAIL request code.
	 */
	private void startDetailsActivity(String content_id, String content_type) {
		Intent intent = new Intent(mActivity, DetailsActivity.class);
		intent.putExtra("Content_Id", content_id);
		intent.putExtra("Details_Type",content_type);
		mActivity.startActivityForResult(intent, DetailsActivity.REQUEST_CODE_DETAIL);
	}

	@Override
	protected String getUserId(){
		// The logged-in user id comes from preferences; it is compared against post and comment
		// uids.
		return SharePreferenceUtil.getString("uid");
	}

	/**
	 * Rebuilds the tag layout with one "#name#" view per topic; a null list leaves the layout
	 * untouched.
	 */
	private void setFlowLayoutDatas(FlowLayout layout, List<DetailBean.ResultEntity.TopicListEntity> list) {
		if (list == null)
			return;

		// Old tags are cleared first, since recycled holders still carry the previous post's
		// views.
		layout.removeAllViews();

		for (int i = 0; i < list.size(); ++i) {
			View v = LayoutInflater.from(mActivity).inflate(R.layout.flow_topic_text, layout, false);
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 0;
			params.rightMargin = 10;
			v.setLayoutParams(params);
			layout.addView(v);

			TextView tv = v.findViewById(R.id.topic_tx);
			final String topicName = list.get(i).getTopic_name();
			tv.setText("#" + topicName + "#");

			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mActivity, ThemeActivity.class);
					intent.putExtra("Topic_type", topicName);
					mActivity.startActivity(intent);
				}
			});
		}
	}

	/**
	 * 文章内容统计
	 */
	private void toContentStatistics(String content_id) {
		// Code 100 reports a content view; nothing is sent without a listener.
		if (mListener != null)
			mListener.getItemContentId(100, content_id, "", "");
	}

	/**
	 * Takes effect on the next bind; this method does not refresh any rows itself.
	 */
	public void setStickId(int stickId) {
		this.stickId = stickId;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the adapter positions, so an item's id changes when rows are inserted before it.
		return position;
	}

	public void setFlowAdListener(IFlowAdListener flowAdListener) {
		this.flowAdListener = flowAdListener;
	}

	/**
	 * Changing the rate remaps every position; a refresh is needed afterwards, and 0 makes
	 * getItemCount divide by zero.
	 */
	public void setAdRate(int adRate) {
		this.adRate = adRate;
	}

	public int getAdRate() {
		return adRate;
	}

	/**
	 * The list reference is kept as is, so later changes by the caller change the ad slots shown.
	 */
	public void setAdList(List adList) {
		this.adList = adList;
	}

	public List getAdList() {
		return adList;
	}

	public void setShowLocation(boolean showLocation) {
		isShowLocation = showLocation;
	}

	/**
	 * Callbacks for promoted-post ads, each given the ad's id.
	 */
	public interface IFlowAdListener {
		/**
		 * Called on each bind of the ad row, so one ad can be reported many times.
		 */
		void onShown(String bannerId);

		void onClicked(String bannerId);
	}
}
