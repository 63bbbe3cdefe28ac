/*
 * Shows native ads as pages of a ViewPager and refreshes them on timers. A scheduled FetchTask
 * checks the ad's cache on a background thread and passes each cached ad to a main-thread Handler
 * through message codes: 1 adds the ad as a page, 2 moves the description on one line, 3 restarts
 * refreshing, 4 hides the view and 5 shows it again. After one fill attempt that gets no ad,
 * fetching and switching stop, the view hides, and a LoadTask restarts the cycle every 30 minutes.
 * Callers start everything with load(), and onDestroy stops every executor.
 */
package com.duapps.ad.banner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import com.duapps.ad.DuClickCallback;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.R;
import com.duapps.ad.ImageLoader;
import com.duapps.ad.ImageLoadListener;
import com.duapps.ad.banner.view.ShimmerLJYFrameLayout;
import com.duapps.ad.AdConfig;
import com.duapps.ad.SpeedScroller;
import com.duapps.ad.PageTransformer;
import com.duapps.ad.NetworkUtils;
import com.duapps.ad.stats.ToolStatsCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONStringer;

public class BannerAdView extends RelativeLayout {

	/**
	 * Kept for inflating layouts, creating the native ad, loading config and reporting stats.
	 */
	Context context;
	/**广告刷新间隔：默认为10s***/
	private int refresh_interval = 10*1000;
	/**广告位id***/
	private int slotId;
	/**广告格式***/
	private int format;
	/**Ad item view pager**/
	private BannerAdViewPager viewPager;
	/**
	 * The adapter holds this same list instance, so adding to it here changes the pager's pages.
	 * It is only emptied in setupPager.
	 */
	private List<DuNativeAd> adList = new ArrayList<DuNativeAd>();
	/**Native ad for caching and displaying**/
	private DuNativeAd nativeAd;
	/**广告翻页adapter**/
	private BannerPagerAdapter pagerAdapter;
	/**简介内容切换器**/
	private TextSwitcher descSwitcher;
	/**简介view**/
	private TextView descView;
	/**用于获取文本行数和行内容的view**/
	TextView descTextView;
	/**简介文本行内容**/
	private ArrayList<String> descList;
	/**当前广告页view**/
	private View currentItemView;
	/**切换器计数**/
	private int switcherCount = 0;
	/**切换定时器**/
	private ScheduledExecutorService switchExecutor;
	/**广告刷新定时器**/
	private ScheduledExecutorService refreshExecutor;
	/**重试结束后定时器**/
	private ScheduledExecutorService retryExecutor;
	/**请求新广告的次数*/
	private int retryCount = 0;
	/**广告背景颜色样式*/
	private BannerStyle bgStyle = BannerStyle.STYLE_BLUE;
	/**广告关闭颜色样式*/
	private BannerCloseStyle closeStyle = BannerCloseStyle.STYLE_BOTTOM;
	/**广告是否可见**/
	private boolean visible = true;
	/**关闭按钮**/
	private ImageView bannerClose;
	/**切换器是否暂停*/
	private boolean switchPaused = false;

	/**
	 * Set under the view's lock in onDestroy and checked before any executor is created, so no new
	 * timer starts after destruction.
	 */
	private boolean destroyed = false;

	private BannerListener listener = null; //回调接口
	/**
	 * Makes the listener receive at most one onAdLoaded or onError. Only initAd resets it, and
	 * startRefresh does not, so it holds for the whole life of the view.
	 */
	private boolean callbackFired = false;
	
	/**
	 * Hands the SDK's click start and finish events to the main-thread handler as message codes 6
	 * and 7.
	 */
	private DuClickCallback clickCallback = new DuClickCallback() {
	    @Override
		public  void onPreClick() {
	        Message msg = Message.obtain();
	        msg.what = 6;
		    handler.sendMessage(msg);
	    }

        @Override
	    public void onFinish() {
            Message msg = Message.obtain();
            msg.what = 7;
            handler.sendMessage(msg);
	    }
	};

	/**
	 * Every constructor stores the slot, format and listener before initAd, because initAd builds
	 * the native ad from slotId and format.
	 */
	public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr,
			int slotId, int format, BannerListener listener) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		this.slotId = slotId;
		this.format = format;
		this.listener = listener;
		initAd();
	}

	public BannerAdView(Context context, AttributeSet attrs, int slotId, int format,
			BannerListener listener) {
		super(context, attrs);
		this.context = context;
		this.slotId = slotId;
		this.format = format;
		this.listener = listener;
		initAd();
	}

	public BannerAdView(Context context, int slotId, int format, BannerListener listener) {
		super(context);
		this.context = context;
		this.slotId = slotId;
		this.format = format;
		this.listener = listener;
		initAd();
	}

	public BannerAdView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes, int slotId, int format, BannerListener listener) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		this.slotId = slotId;
		this.format = format;
		this.listener = listener;
		initAd();
	}

	/**
	 * When no ad is cached yet, this requests one and builds the pager now. Otherwise the layout
	 * waits until startRefresh finds pagerAdapter still null.
	 */
	private void initAd() {
		callbackFired = false; //初始化callback状态
		nativeAd = new DuNativeAd(context,  slotId, format);
		if(!nativeAd.isHasCached()){
			nativeAd.fill();
			inflateLayout();
			setupPager();
		}
		// The click callback is registered whether or not an ad was cached.
		nativeAd.setProcessClickCallback(clickCallback);
	}

	private void inflateLayout(){
		View rootView =  LayoutInflater.from(context).inflate(R.layout.duapps_ad_banner_layout, null);
		viewPager = (BannerAdViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setPagingEnabled(false);
		this.addView(rootView);
	}

	/**
	 * Starts from an empty list and a new adapter bound to that list, so a rebuild shows no stale
	 * pages.
	 */
	private void setupPager(){
		this.viewPager.removeAllViews();
		this.adList.clear();
		pagerAdapter = new BannerPagerAdapter(adList, viewPager);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setCurrentItem(0);
		this.viewPager.setPageTransformer(true, new PageTransformer());
		SpeedScroller mScroller = null;
		try {
			// Reflection swaps ViewPager's private mScroller for a SpeedScroller with an overshoot
			// curve and a 3000 ms scroll. If the field is missing or cannot be reached, the error
			// is printed and the default scroller stays.
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			SpeedScroller scroller = new SpeedScroller(viewPager.getContext(),
					new OvershootInterpolator(0.6f));
			mField.set(viewPager, scroller);
			mScroller = scroller;
			mScroller.scrollDuration = 3000;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**启动加载请求****/
	public void load(){
		// Fetching starts only here. Building the view only prepares the ad and the layout.
		startRefresh();
	}

	/**设置广告背景颜色样式****/
	public void setBgStyle(BannerStyle bgSyle) {
		// Any value other than STYLE_GREEN falls back to blue. A null argument throws
		// NullPointerException when switched on. Only pages built after this call use the new
		// style, because instantiateItem reads bgStyle.
		switch (bgSyle) {
		case STYLE_BLUE:
			this.bgStyle = BannerStyle.STYLE_BLUE;
			break;
		case STYLE_GREEN:
			this.bgStyle = BannerStyle.STYLE_GREEN;
			break;
		default:
			this.bgStyle = BannerStyle.STYLE_BLUE;
			break;
		}
	}

	/**设置广告关闭按钮样式****/
	public void  setCloseStyle(BannerCloseStyle closeStyle) {
		// Any value other than STYLE_TOP falls back to the bottom button. Like the background, it
		// only applies to pages instantiated later.
		switch (closeStyle) {
		case STYLE_TOP:
			this.closeStyle = BannerCloseStyle.STYLE_TOP;
			break;
		case STYLE_BOTTOM:
			this.closeStyle = BannerCloseStyle.STYLE_BOTTOM;
			break;
		default:
			this.closeStyle = BannerCloseStyle.STYLE_BOTTOM;
			break;
		}
	}

	/**
	 *  Start refresh ad periodically
	 *
	 */
	private void startRefresh(){
		// Clears the retry count and lets message 5 show the view again after an earlier hide.
		retryCount = 0;
		visible = true;
		if(pagerAdapter==null){
			inflateLayout();
			setupPager();
		}
		AdConfig config = AdConfig.getInstance(context);
		// The interval is read again from the slot config on every start, so config changes apply
		// after a restart.
		refresh_interval = config.getSlotConfig(slotId, true, false).refreshInterval;
		// Shutting down the previous executor first means only one FetchTask schedule exists at a
		// time. The destroyed check comes after it so a destroyed view ends with no refresh timer.
		cancelRefresh();
		if(destroyed){
			return;
		}
		refreshExecutor = Executors.newScheduledThreadPool(1);
		// The first fetch runs after 3 s, and each later one runs refresh_interval ms after the
		// previous run ends. For example, with 10000 runs happen at about 3 s, 13 s, 23 s and so
		// on.
		refreshExecutor.scheduleWithFixedDelay(new FetchTask(), 3000, refresh_interval, TimeUnit.MILLISECONDS);
	}

	/** 不要调用，用onDestroy方法代替 */
	@Deprecated
	public void onDestory() {
		onDestroy();
	}

	/**
	 * Locks the view so it cannot race with FetchTask's locked block that creates retryExecutor.
	 * shutdown lets a running task finish but starts no new runs.
	 */
	public void onDestroy(){
		synchronized (this) {
			destroyed = true;
			cancelRefresh();
			cancelSwitch();
			if(retryExecutor!=null){
				retryExecutor.shutdown();
				retryExecutor = null;
			}
		}
	}

	/** 取消自动刷新 */
	private void cancelRefresh(){
		if(refreshExecutor!=null){
			refreshExecutor.shutdown();
			refreshExecutor = null;
		}
	}

	/** 取消自动切换 */
	private void cancelSwitch(){
		// Setting switchPaused tells message 2 to replace the switch executor on its next tick
		// with several lines.
		switchPaused = true;
		if(switchExecutor!=null){
			switchExecutor.shutdown();
			switchExecutor = null;
		}
	}

	/**
	 * Created while the view is being built, so it handles messages on the looper of the thread
	 * that builds the view. All UI changes from background tasks go through it.
	 */
	Handler handler = new Handler() {

		/** 处理来自子线程的消息 **/
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Clears the previous ad's description lines so message 2 measures them again from the
			// new page.
			if (msg.what == 1) {
				if (descList != null && descList.size() > 0 ) {
					descList.clear();
					descList = null;
					descSwitcher.setText("");
					descTextView.setText("");
					switcherCount = 0;
				}
				// getItemPosition returns POSITION_NONE, so this rebuilds every page, and
				// currentItemView ends up as whichever page instantiateItem inflated last.
				adList.add((DuNativeAd) msg.obj);
				pagerAdapter.notifyDataSetChanged();
				if(adList!=null && adList.size()>0){
					// Registers the newest ad on that page's banner_rl so touches there count as
					// ad clicks.
					if (currentItemView != null) {
						if (clickCallback != null) {
							DuNativeAd duAd = adList.get(adList.size() - 1);
							if(duAd != null){
								duAd.registerViewForInteraction(currentItemView.findViewById(R.id.banner_rl));
								duAd.setProcessClickCallback(clickCallback);
							}
						}
					}
				}
				viewPager.setCurrentItem(adList.size() - 1);
				// Restarts description switching for the new ad, with the first SwitchTask at
				// once. cancelSwitch leaves switchPaused true for message 2.
				cancelSwitch();
				if (switchExecutor != null) {
					switchExecutor.shutdown();
					switchExecutor = null;
				}
				if(!destroyed){
					switchExecutor = Executors.newScheduledThreadPool(1);
					switchExecutor.scheduleWithFixedDelay(new SwitchTask(), 0, 3000,
							TimeUnit.MILLISECONDS);
				}
				// Shows the view 3 s after a new ad arrives, unless a close or give-up has cleared
				// visible.
				Message message = Message.obtain();
				message.what = 5;
				handler.sendMessageDelayed(message, 3000);
			} else if (msg.what == 2) {
				// Splits the rendered description into its wrapped lines using the layout's start
				// and end offsets. If the TextView has no layout yet, the list stays empty and
				// this tick does nothing.
				if (descList == null || descList.size() <= 0) {
					List<String> lines = new ArrayList<String>();
					if (descTextView != null) {
						Layout layout = descTextView.getLayout();
						int lineNumber = descTextView.getLineCount();
						StringBuilder builder = new StringBuilder(descTextView.getText().toString());
						if (layout != null) {
							for (int i = 0; i < lineNumber; i++) {
								int lineStart = layout.getLineStart(i);
								int lineEnd = layout.getLineEnd(i);
								String lineString = builder.subSequence(lineStart, lineEnd).toString();
								lines.add(lineString);
							}
						}
					}
					descList = (ArrayList<String>) lines;
				}
				if (descList != null && descList.size() > 0) {
					switcherCount++;
					// A description that fits on one line needs no switching, so the timer stops.
					if (descList.size() <= 1) {
						cancelSwitch();
						return;
					}
					if (descSwitcher != null) {
						String desc = descList.get(switcherCount % descList.size());
						if (!TextUtils.isEmpty(desc))
							descSwitcher.setText(desc);
					}
					// switchPaused is true right after message 1, so the first tick with several
					// lines replaces the switch executor once and clears the flag. Later ticks
					// skip this block.
					if (switchPaused) {
						switchPaused = false;
						if (switchExecutor != null) {
							switchExecutor.shutdown();
							switchExecutor = null;
						}
						if(destroyed){
							return;
						}
						switchExecutor = Executors.newScheduledThreadPool(1);
						switchExecutor.scheduleWithFixedDelay(new SwitchTask(), 0, 3000, TimeUnit.MILLISECONDS);
					}
					return;
				}
			}else if (msg.what == 3){
				// Sent by LoadTask to begin the fetch cycle again after the 30-minute wait.
				startRefresh();
			}else if(msg.what == 4){
				// Clearing visible keeps a pending message 5 from showing the view again until
				// startRefresh sets it.
				visible = false;
				setVisibility(GONE);
			} else if (msg.what == 5) {
				if (visible) {
					setVisibility(VISIBLE);
				}
			}
		}
	};

	/**
	 * Reports a close event only when NetworkUtils gives a type of 2 or more. A JSON error skips
	 * the report, and the view still hides and is destroyed, which also stops the 30-minute retry.
	 */
	private OnClickListener mOnCloseClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int sid = slotId;
			if (context != null && 2 <= NetworkUtils.getNetworkType(context)) {
				ToolStatsCore statsCore = ToolStatsCore.getInstance(context);
				try {
					JSONStringer stringer = new JSONStringer().object().key("key").value("close").key("sid").value(sid)
							.key("ts").value(System.currentTimeMillis());
					stringer.endObject();
					statsCore.reportEvent("behavior", stringer.toString(), 1);
				} catch (JSONException e) {
					// 统计失败不影响关闭
				}
			}
			Message msg = Message.obtain();
			msg.what = 4;
			handler.sendMessage(msg);
			onDestroy();
		}
	};

	/**
	 * Runs on the refresh executor's thread, so listener callbacks made here come on that thread
	 * and not on the handler's.
	 */
	private class FetchTask implements Runnable {

		@Override
		public void run() {
			// 某些异常情况下，nativeAd为空
			if(nativeAd == null && listener != null && !callbackFired){
				listener.onError("nativead is null");
				callbackFired = true;
			}
			// A cached ad resets the retry count and reaches the handler 500 ms later as message
			// 1.
			if (nativeAd != null && nativeAd.isHasCached()) {
				retryCount = 0;
				DuNativeAd viewNative = nativeAd.getCacheAd();
				if (viewNative != null) {

					//回调onLoaded
					if(listener != null && !callbackFired){
						listener.onAdLoaded();
						callbackFired = true;
					}
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = viewNative;
					// 拿到native ad之后延时500ms执行
					handler.sendMessageDelayed(msg, 500);
				}else{
					//回调onError
					if (listener != null && !callbackFired){
						listener.onError("no ad");
						callbackFired = true;
					}
				}
			} else {
				// The first miss triggers one fill. The next miss before any success gives up. For
				// example, a run at 3 s finds nothing, fills and sets retryCount to 1, then the
				// next run still finds nothing and reports an error.
				if(retryCount<=0 && nativeAd != null){
					retryCount++;
					nativeAd.fill();
				}else{
					if(nativeAd!=null){
						//回调error
						if(listener != null && !callbackFired){
							listener.onError("no ad");	
							callbackFired = true;
						}
						cancelRefresh();
						cancelSwitch();
						// The lock matches onDestroy, so a retry executor is never created after
						// destruction has cleared it.
						synchronized (BannerAdView.this) {
							if(destroyed){
								return;
							}
							// The null check keeps repeated give-ups from stacking up retry
							// executors. The first LoadTask runs after 30 minutes and then every
							// 30 minutes until onDestroy.
							if(retryExecutor==null){
								retryExecutor = Executors.newScheduledThreadPool(1);
								retryExecutor.scheduleWithFixedDelay(new LoadTask(), 1800*1000, 1800*1000, TimeUnit.MILLISECONDS);
							}
						}
						Message message = Message.obtain();
						message.what = 4;
						handler.sendMessage(message);
					}
				}
			}
		}
	}

	private class LoadTask implements Runnable {

		@Override
		public void run() {
			// Posts message 3 two seconds later so startRefresh runs on the handler's thread.
			handler.sendEmptyMessageDelayed(3, 2000);
		}
	}

	private class SwitchTask implements Runnable {

		@Override
		public void run() {
			// The task returns at once and the fixed delay is 3000 ms, so a message 2 arrives
			// about every 3 s, each offset by 2 s.
			handler.sendEmptyMessageDelayed(2, 2000);
		}
	}

	// ViewPager的适配器
	class BannerPagerAdapter extends PagerAdapter implements OnClickListener {

		// 需要展示的广告
		List<DuNativeAd> adList = null;
		ViewPager viewPager = null;

		// 返回需要展示的广告数量
		@Override
		public int getCount() {
			// Reads the shared list directly, so the count follows the handler's additions.
			return adList.size();
		}

		public BannerPagerAdapter(List<DuNativeAd> adList, ViewPager viewPager) {
			this.adList = adList;
			this.viewPager = viewPager;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			View v = (View) object;
			container.removeView(v);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every existing page be destroyed and rebuilt on each
			// notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A null entry gets no page, and null is returned as the page object.
			DuNativeAd adContent = adList.get(position);
			if (null == adContent) {
				return null;
			}
			// Overwrites the outer currentItemView, descView and descTextView, so message 1
			// registers the ad on this page and message 2 measures this page's description.
			currentItemView = LayoutInflater.from(context).inflate(R.layout.duapps_ad_banner_item, null);
			RelativeLayout bannerRl = (RelativeLayout) currentItemView.findViewById(R.id.banner_rl);
			if (bgStyle == BannerStyle.STYLE_GREEN) {
				bannerRl.setBackgroundResource(R.drawable.banner_ad_green_bg_selector);
			} else {
				bannerRl.setBackgroundResource(R.drawable.banner_ad_bg_selector);
			}
			// Shows one of the two close icons and hides the other. The chosen icon gets the close
			// listener.
			if (closeStyle == BannerCloseStyle.STYLE_TOP) {
				bannerClose = (ImageView) currentItemView.findViewById(R.id.banner_close_top_iv);
				bannerClose.setVisibility(View.VISIBLE);
				currentItemView.findViewById(R.id.banner_close_bottom_iv).setVisibility(View.GONE);
			} else {
				bannerClose = (ImageView) currentItemView.findViewById(R.id.banner_close_bottom_iv);
				bannerClose.setVisibility(View.VISIBLE);
				currentItemView.findViewById(R.id.banner_close_top_iv).setVisibility(View.GONE);
			}
			bannerClose.setOnClickListener(mOnCloseClickListener);
			final ImageView iconView = (ImageView) currentItemView.findViewById(R.id.banner_icon);
			TextView titleTextView = (TextView) currentItemView.findViewById(R.id.banner_title);
			descView = (TextView) currentItemView.findViewById(R.id.banner_desc);
			descTextView = descView;
			TextView btn  = (TextView) currentItemView.findViewById(R.id.banner_btn);
			final View blurView = currentItemView.findViewById(R.id.banner_blur);
			descView.setMovementMethod(ScrollingMovementMethod.getInstance());
			TextSwitcher descSwitcher = (TextSwitcher) currentItemView.findViewById(R.id.banner_desc_ts);
			ShimmerLJYFrameLayout shimmerFrameLayout = (ShimmerLJYFrameLayout) currentItemView.findViewById(R.id.banner_shimmer);
			shimmerFrameLayout.setDuration(2000);
			shimmerFrameLayout.setRepeatMode(ValueAnimator.RESTART);
			// If the icon fails to load, it is hidden. If it loads, it shows and the blur view is
			// hidden.
			ImageLoader.getInstance().displayImage(adContent.getIconUrl(), iconView, new ImageLoadListener() {

				@Override
				public void onLoadFailed() {
					iconView.setVisibility(View.GONE);
				}

				@Override
				public void onLoadComplete(Bitmap bitmap) {
					iconView.setVisibility(View.VISIBLE);
					blurView.setVisibility(View.GONE);
				}

			});
			String title = adContent.getTitle();
			if (!TextUtils.isEmpty(title)) {
				titleTextView.setText(title);
			}
			String desc = adContent.getShortDesc();
			if(!TextUtils.isEmpty(desc)){
				descView.setText(desc);
			}
			String btnText = adContent.getCallToAction();
			if(!TextUtils.isEmpty(btnText)){
				btn.setText(btnText);
			}
			// The outer descSwitcher is only replaced when this ad has a description, so otherwise
			// message 2 keeps using the previous page's switcher.
			String desc2 = adContent.getShortDesc();
			if(!TextUtils.isEmpty(desc2) && descSwitcher!=null){
				BannerAdView.this.descSwitcher = descSwitcher;
				descSwitcher.setFactory(new ViewFactory() {

					@Override
					public View makeView() {
						TextView tv = new TextView(context);
						return tv;
					}
				});
				descSwitcher.setInAnimation(context, R.anim.banner_enter_bottom);
				descSwitcher.setOutAnimation(context, R.anim.banner_leave_top);
			}
			shimmerFrameLayout.startShimmerAnimation();
			shimmerFrameLayout.setOnClickListener(this);
			// Uses the page position as the view id, so each page's id matches its index in
			// adList.
			currentItemView.setId(position);
			container.addView(currentItemView);
			return currentItemView;
		}

		@Override
		public void onClick(View view) {

		}
	}
}
