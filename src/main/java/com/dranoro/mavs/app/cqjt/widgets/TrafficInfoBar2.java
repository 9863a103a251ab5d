/*
 * A RelativeLayout bar that shows news, traffic information and events in a TextSwitcher, with an
 * optional title TextView the caller supplies. The data comes from the web service into static
 * lists that all instances share. initTrafficInfoFlipView refetches only when the shared traffic
 * list has passed its time-to-live. The fetch runs as a chain of background tasks: news, then
 * traffic, then events, each started from the previous task's completion callback. doCutNews picks
 * the slot that doTrafficInfoPageFlip shows, and doCutView shows slots 1 to 4, loading an image
 * into a caller-supplied view.
 */
package com.dranoro.mavs.app.cqjt.widgets;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.HuoDong;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.ArrayListWithTime;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrafficInfoBar2 extends RelativeLayout implements Runnable, ViewSwitcher.ViewFactory,
		ITrafficInfoBar {
	/**
	 * Fetches events in the background and hands the result to onHuoDongInfoUpdate, which each
	 * anonymous subclass supplies.
	 */
	abstract class GetHuoDongAsyncTask extends SimpleAsyncTask<Void, List<HuoDong>> {

		public GetHuoDongAsyncTask() {
			showProgressDialog = false;
		}

		@Override
		protected List<HuoDong> doTaskInBackground(Object... p) {
			return WebService2.getInstance().getHuoDongs();
		}

		@Override
		protected void onTaskPostExecute(List<HuoDong> result) {
			onHuoDongInfoUpdate(result);
		}

		protected abstract void onHuoDongInfoUpdate(List<HuoDong> result);

	}

	abstract class GetNewsAsyncTask extends SimpleAsyncTask<Void, List<News>> {

		public GetNewsAsyncTask() {
			showProgressDialog = false;
		}

		@Override
		protected List<News> doTaskInBackground(Object... p) {
			return WebService2.getInstance().getNewsList(2);
		}

		@Override
		protected void onTaskPostExecute(List<News> result) {
			onNewsInfoUpdate(result);
		}

		protected abstract void onNewsInfoUpdate(List<News> result);

	}

	/**
	 * 6 * 1000 = 6000 ms between flips when run() reposts itself. TIME_TO_LIVE is 3 * 60 * 1000 =
	 * 180000 ms, the age after which the shared traffic list counts as timed out.
	 */
	static final int TRAFFIC_UPDATE_PERIOD = 6 * 1000;
	static final long TIME_TO_LIVE = 3 * 60 * 1000;
	/**
	 * Static, so one refresh serves every bar. Its timestamp is set only in the traffic task's
	 * callback.
	 */
	static public ArrayListWithTime<TrafficInfo> trafficInfoList = new ArrayListWithTime<TrafficInfo>()
			.init(TIME_TO_LIVE);
	/**
	 * Slot shown by the last flip, copied from pageCount before it advances. onItemClick reacts
	 * only when this is 2.
	 */
	int currentPage;

	public static List<News> newsList = new ArrayList<News>();

	public static List<HuoDong> hdList = new ArrayList<HuoDong>();

	TrafficInfoItemClickListener itemListener;
	int pageCount;
	private TextView mTextView;
	/**
	 * Slot chosen by doCutNews: 0 and 1 are news entries, 2 is traffic and 3 is the first event.
	 * Any other value leaves the text unchanged.
	 */
	private int current = 0;

	public TextView getmTextView() {
		return mTextView;
	}

	public void setmTextView(TextView textView) {
		mTextView = textView;
	}

	public TrafficInfoBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public TrafficInfoBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TrafficInfoBar2(Context context) {
		super(context);
		init(context);
	}

	protected TextSwitcher getTextSwitcher() {
		TextSwitcher ts = (TextSwitcher) findViewById(R.id.textSwitcher1);
		return ts;
	}

	/**
	 * Inflates the item layout into this view, so textSwitcher1 can only be found after this call.
	 * The bar starts hidden until doCutView slot 3 shows it.
	 */
	protected void init(Context context) {
		Log.i("TrafficInfoBar2", "[init]");
		inflate(context, R.layout.traffic_info_item_2, this);
		setVisibility(View.GONE);
		TextSwitcher ts = getTextSwitcher();
		ts.setFactory(this);// 加这个它才会显示
	}

	@Override
	public void setOnTrafficInfoItemClickListener(
			TrafficInfoItemClickListener itemClickListener) {
		itemListener = itemClickListener;
	}

	/**
	 * Passes the whole traffic list and its first entry to the listener. Nothing happens without a
	 * listener, outside slot 2, or when the list is empty.
	 */
	private void onItemClick() {
		if (itemListener != null && currentPage == 2
				&& trafficInfoList.size() != 0) {
			TrafficInfo item = trafficInfoList.get(0);
			itemListener.onTrafficInfoItemClick(trafficInfoList, item,
					currentPage);
		}
	}

	@Override
	public void initTrafficInfoFlipView() {
		initTrafficInfoFlipView(trafficInfoList);
	}

	protected void initTrafficInfoFlipView(
			final ArrayListWithTime<TrafficInfo> infoList) {
		final Context ctx = getContext();

		// While the list is still fresh, no network work is done and the cached data is simply
		// shown again.
		boolean needUpdate = infoList.isTimeout();
		if (needUpdate) {
			// Events load only after traffic completes, and traffic only after news completes,
			// because each task is started inside the previous task's callback.
			final GetHuoDongAsyncTask huoDongAsyncTask = new GetHuoDongAsyncTask() {

				@Override
				protected void onHuoDongInfoUpdate(List<HuoDong> result) {
					// The list is rebuilt on every call. Entries whose title equals the fixed
					// literal are dropped, and so are entries whose picture isEmpty reports as
					// empty.
					hdList.clear();
					for (int i = 0; i < result.size(); i++) {
						if (!(result.get(i).getTitle().equals("测试"))
								&& !isEmpty((result.get(i).getPicture()))) {
							hdList.add(result.get(i));
						}
					}
				}
			};

			final GetTrafficAsyncTask task = new GetTrafficAsyncTask() {
				@Override
				protected void onTrafficInfoUpdate(List<TrafficInfo> result) {
					// Stamping the time first makes isTimeout false for the next TIME_TO_LIVE, so
					// calls within three minutes reuse the cache.
					infoList.setTime(System.currentTimeMillis());
					infoList.clear();
					infoList.addAll(result);

					setTrafficInfoList(infoList);

					huoDongAsyncTask.execute(ctx, null);
				}
			};

			GetNewsAsyncTask newsTask = new GetNewsAsyncTask() {

				@Override
				protected void onNewsInfoUpdate(List<News> result) {
					newsList.clear();
					newsList.addAll(result);
					task.execute(ctx, null);
					// startFlip runs right after the traffic task is launched, before its result
					// arrives.
					startFlip();
				}

			};
			newsTask.execute(ctx, null);
		} else {
			setTrafficInfoList(infoList);
			startFlip();
		}
	}

	/**
	 * Null counts as empty, as does a String that is blank after trim, or an empty List or Map.
	 * Any other object counts as not empty.
	 */
	public boolean isEmpty(Object o) {
		boolean bEmpty = false;
		if (null == o) {
			bEmpty = true;
		} else if (o instanceof String) {
			if (0 == String.valueOf(o).trim().length()) {
				bEmpty = true;
			}
		} else if (o instanceof List<?>) {
			bEmpty = ((List<?>) o).isEmpty();
		} else if (o instanceof Map<?, ?>) {
			bEmpty = ((Map<?, ?>) o).isEmpty();
		}

		return bEmpty;
	}

	/**
	 * Resets both page counters, so the next flip starts from 0. An empty list gets a placeholder
	 * whose subject and content are both the TRTrafficSmooth string. The list passed in is usually
	 * the shared trafficInfoList, so the placeholder stays cached until that list times out.
	 */
	protected void setTrafficInfoList(List<TrafficInfo> newList) {
		Context ctx = getContext();
		currentPage = 0;
		pageCount = 0;
		if (newList.size() == 0) {
			TrafficInfo trafficInfo = new TrafficInfo();
			trafficInfo.subject = ctx.getString(R.string.TRTrafficSmooth);
			trafficInfo.content = ctx.getString(R.string.TRTrafficSmooth);
			newList.add(trafficInfo);
		}
		doTrafficInfoPageFlip();
	}

	public void startFlip() {
	}

	public void stopFlip() {
	}

	@Override
	public void onPause() {
		stopFlip();

	}

	@Override
	public void onResume() {
		startFlip();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopFlip();
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		doTrafficInfoPageFlip();
		postDelayed(this, TRAFFIC_UPDATE_PERIOD);
	}

	public void doTrafficInfoPageFlip() {

		TrafficInfo info;
		currentPage = pageCount;

		TextSwitcher ts = getTextSwitcher();
		Log.i("", "current:" + current);
		// News slots use current directly as the list index. The size check skips the update when
		// fewer entries were fetched.
		if (current == 0 || current == 1) {
			if (newsList != null && current < newsList.size())
				setTextVaule(ts, mTextView, newsList.get(current).getContent(),
						newsList.get(current).getTitle());

		} else if (current == 2) {
			if (trafficInfoList != null && trafficInfoList.size() > 0) {
				info = trafficInfoList.get(0);// it's only one traffic news...
				setTextVaule(ts, mTextView, info.content, info.subject);
			}
		} else if (current == 3) {
			if (hdList != null && hdList.size() > 0) {
				HuoDong hd = hdList.get(0);
				setTextVaule(ts, mTextView, hd.getContent(), "重庆高速公路交通路况");
			}

		}
		// Advances pageCount modulo 4: from 3, ++ gives 4 and 4 % 4 is 0. The cycle is 0, 1, 2, 3,
		// independent of current.
		pageCount = ++pageCount % 4;
		Log.e("", "pageCount:" + pageCount);

	}

	/**
	 * Slots are 1-based here: cur 1 and 2 show news entries 0 and 1, 3 shows traffic and 4 shows
	 * the last event. Only slot 3 makes the bar and switcher visible. The other slots hide them
	 * and load a picture into view.
	 */
	@SuppressLint("NewApi")
	public void doCutView(int cur, View view) {

		TextSwitcher ts = getTextSwitcher();

		if (cur == 1 || cur == 2) {
			setVisibility(View.GONE);
			ts.setVisibility(View.GONE);
			if (newsList != null && cur - 1 < newsList.size()) {
				setTextVaule(ts, mTextView, newsList.get(cur - 1).getContent(),
						newsList.get(cur - 1).getTitle());

				if (!isEmpty(newsList.get(cur - 1).getPictureUrl())) {
					try {
						ImageView imageView;

						imageView = (ImageView) view
								.findViewById(R.id.img_title_show);

						// This local hides the mTextView field: the image listener gets the view's
						// loading_text, while setTextVaule above used the title field.
						TextView mTextView = (TextView) view
								.findViewById(R.id.loading_text);

						ImageLoader.getInstance().displayImage(
								newsList.get(cur - 1).getPictureUrl(),
								imageView, new MyImageLoad(mTextView));

					} catch (Exception e) {
						Log.e("TrafficInfoBar2", "[doCutView] error:"
								+ e.getMessage());
					}

				}

			} else {
				setTextVaule(ts, mTextView, "暂无", "暂无");
			}
		} else if (cur == 3) {
			setVisibility(View.VISIBLE);
			ts.setVisibility(View.VISIBLE);
			if (trafficInfoList != null && trafficInfoList.size() > 0) {
				TrafficInfo info = trafficInfoList.get(0);// it's only one
															// traffic
															// news...

				TextView te = (TextView) view.findViewById(R.id.loading_text);
				te.setVisibility(View.GONE);
				if (te != null) {
					te.setVisibility(View.GONE);
				}

				setTextVaule(ts, mTextView, info.content, "重庆高速公路交通路况");
			} else {
				setTextVaule(ts, mTextView, "暂无", "暂无");
			}
		} else if (cur == 4) {
			setVisibility(View.GONE);
			ts.setVisibility(View.GONE);
			if (hdList != null && hdList.size() > 0) {
				// Uses the last event, whereas doTrafficInfoPageFlip shows the first.
				HuoDong hd = hdList.get(hdList.size() - 1);
				setTextVaule(ts, mTextView, hd.getContent(), hd.getTitle());
				// The literal text "null" is also treated as no picture.
				if (!isEmpty(hd.getPicture()) && !(hd.getPicture().equals("null"))) {
					ImageView imageView;

					try {
						imageView = (ImageView) view
								.findViewById(R.id.img_title_show);

						TextView mTextView = (TextView) view
								.findViewById(R.id.loading_text);
						if (hd.getPicture().contains("http://")) {
							ImageLoader.getInstance().displayImage(
									hd.getPicture(), imageView,
									new MyImageLoad(mTextView));
						} else {
							ImageLoader.getInstance()
									.displayImage(
											AppConfig.serverUrl("http://203.0.113.10/image/")
													+ hd.getPicture(),
											imageView,
											new MyImageLoad(mTextView));
						}
					} catch (Exception e) {
						Log.e("TrafficInfoBar2",
								"[doCutView] error:" + e.getMessage());
					}
				}
			} else {
				setTextVaule(ts, mTextView, "暂无", "暂无");
			}
		}
	}

	/**
	 * The content goes to the switcher, which sets it on its next child and shows that child. The
	 * title is concatenated with an empty string, so a null title appears as the text "null".
	 */
	public void setTextVaule(TextSwitcher ts, TextView tx, String content,
			String title) {
		ts.setText(content); // 设置显示内容
		if (tx != null) {
			tx.setText("" + title); // 设置标题
		}

	}

	/**
	 * Stores the slot and redraws at once. pageCount still advances by one during the redraw.
	 */
	public void doCutNews(int current) {
		this.current = current;
		doTrafficInfoPageFlip();
	}

	/**
	 * The TextSwitcher calls this through setFactory to build each child. Inflating with a null
	 * parent leaves attaching the child to the switcher.
	 */
	@Override
	public View makeView() { // 当调用时为TextSwitcher加入显示对象
		/** 创建一个用于在TextSwitcher中显示文本的TextView对象 **/
		TextView v = (TextView) inflate(getContext(),
				R.layout.traffic_info_item_text, null);
		v.setText("");
		return v;
	}

	/**
	 * Shows the loading label when a load starts and hides it on completion, failure or
	 * cancellation.
	 */
	class MyImageLoad implements ImageLoadingListener {

		TextView mTextView;

		public MyImageLoad(TextView textView) {
			mTextView = textView;
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			mTextView.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
			mTextView.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			mTextView.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
			mTextView.setVisibility(View.VISIBLE);
		}

	}

}
