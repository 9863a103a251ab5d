/*
 * Shows a frameless dialog that pages through user-guide pictures in a ViewPager, one child
 * fragment per UserGuidePage. Whether it appears at start is a boolean in shared preferences named
 * after this class, defaulting to true, and a static flag lets checkAndShow act once per process.
 * The close button on the last page turns the start-up display off; a confirmed single tap through
 * the touch listener instead asks whether to show it next time and stores the answer. Pages reach
 * the dialog as a serializable list in its arguments.
 */
package com.dranoro.mavs.app.cqjt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.CommonFragmentPagerAdapter;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseFragment;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserGuideDialogFragment extends DialogFragment {

	/**
	 * Carries what one guide page needs; it is serialized into the dialog's arguments bundle along
	 * with the rest of the list.
	 */
	public static class UserGuidePage implements Serializable {
		private static final long serialVersionUID = 1L;

		int totalPage;
		int pageIndex;
		int pictureId;

		public UserGuidePage(int totalPage, int pageIndex, int pictureId) {
			super();
			this.totalPage = totalPage;
			this.pageIndex = pageIndex;
			this.pictureId = pictureId;
		}

		public int getPictureId() {
			return pictureId;
		}

		public void setPictureId(int pictureId) {
			this.pictureId = pictureId;
		}

		public int getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(int totalPage) {
			this.totalPage = totalPage;
		}

		public int getPageIndex() {
			return pageIndex;
		}

		public void setPageIndex(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		public boolean isLastPage() {
			// A total of zero counts as last, so such a page still shows the close button; with 3
			// pages only index 2 is last.
			return totalPage == 0 || ((pageIndex + 1) == totalPage);
		}

	}

	public static class UserGuideFragment extends BaseFragment {
		public UserGuideFragment() {
			config.contentViewId = R.layout.user_guide_page;
			config.initFragmentActionBar = false;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			// The fragment's parameter must be a UserGuidePage, or this cast fails.
			UserGuidePage page = (UserGuidePage) getParameter();

			AndroidUtil.setViewImage(view, R.id.picture1, page.getPictureId());
			AndroidUtil.setViewVisible(view, R.id.btn1, page.isLastPage());

			View.OnClickListener l = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The page lives under the dialog's child fragment manager, so its parent
					// fragment is the dialog itself.
					final DialogFragment df = (DialogFragment) getParentFragment();
					// Closing from the last page stores false, so the guide is not shown on later
					// starts.
					setShowOnStart(getActivity(), false);
					df.dismiss();
				}
			};

			View v = view.findViewById(R.id.btn1);
			v.setOnClickListener(l);
		}

	}

	public static class UserGuideDialogFragmentTouchListener implements
			View.OnTouchListener {

		GestureDetector.SimpleOnGestureListener gl = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				showNextShowOnStartDialog(df);
				return true;
			}
		};

		GestureDetector gd;
		DialogFragment df;

		public UserGuideDialogFragmentTouchListener(Context ctx,
				DialogFragment df) {
			this.df = df;
			gd = new GestureDetector(ctx, gl);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return gd.onTouchEvent(event);
		}
	};

	private static String KEY_SHOW_ON_START = "KEY_SHOW_ON_START";
	public static boolean isShown = false;

	public static boolean isShowOnStart(Context ctx) {
		Context context = ctx.getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences(
				UserGuideDialogFragment.class.getName(), 0);
		// Before any setShowOnStart call the key is missing and the guide shows.
		boolean isShowOnStart = sp.getBoolean(KEY_SHOW_ON_START, true);
		return isShowOnStart;
	}

	public static void setShowOnStart(Context ctx, boolean isShowOnStart) {
		Context context = ctx.getApplicationContext();
		SharedPreferences sp = context.getSharedPreferences(
				UserGuideDialogFragment.class.getName(), 0);
		// commit writes synchronously, so the value is stored before the caller goes on to
		// dismiss.
		sp.edit().putBoolean(KEY_SHOW_ON_START, isShowOnStart).commit();
	}

	public static void checkAndShow(Context ctx, FragmentManager fm) {
		if (!isShown) {
			// Set before the preference is read, so checkAndShow does nothing after its first call
			// in this process, whether the guide was shown or not.
			isShown = true;

			if (isShowOnStart(ctx)) {
				show(fm);
			}
		}
	}

	public static UserGuideDialogFragment show(FragmentManager fm) {
		int[] arr = { R.drawable.user_guide_page1,
				R.drawable.user_guide_page2, R.drawable.user_guide_page3 };

		List<UserGuidePage> list = new ArrayList<UserGuidePage>();
		for (int i = 0; i < arr.length; i++) {
			// Every page gets the full count so isLastPage can tell the final one, index 2 of 3.
			list.add(new UserGuidePage(arr.length, i, arr[i]));
		}

		return show(fm, list, 0);
	}

	public static UserGuideDialogFragment show(FragmentManager fm,
			List<UserGuidePage> list, int index) {
		UserGuideDialogFragment f = new UserGuideDialogFragment();

		Bundle args = new Bundle();
		args.putInt("index", index);
		// The list must be Serializable to go into the bundle; the ArrayList built by the
		// one-argument show is.
		args.putSerializable("list", (Serializable) list);
		f.setArguments(args);

		f.show(fm, null);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No frame and a translucent theme let the pictures show without dialog decoration over a
		// see-through background.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();

		int index = args.getInt("index");
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) args.getSerializable("list");

		View v = inflater.inflate(R.layout.user_guide_view_pager, container,
				false);
		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);

		CommonFragmentPagerAdapter<Object> adapter = new CommonFragmentPagerAdapter<Object>(
				getChildFragmentManager(), UserGuideFragment.class, list);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(adapter.getCommonOnPageChangeListener(v));
		// An index out of range leaves the pager on its first page instead of failing.
		if (index >= 0 && index < list.size()) {
			pager.setCurrentItem(index);
		}

		getDialog().setCanceledOnTouchOutside(true);

		return v;
	}

	final static void showNextShowOnStartDialog(final DialogFragment df) {
		// Either choice stores the answer and closes the guide dialog; this button keeps the guide
		// for the next start, the other turns it off.
		AlertUtil.OnClickListenerEx okListener = new AlertUtil.OnClickListenerEx() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UserGuideDialogFragment.setShowOnStart(df.getActivity(), true);
				df.dismiss();
			}

			@Override
			public String getButtonText() {
				return "好";
			}
		};

		AlertUtil.OnClickListenerEx cancelListener = new AlertUtil.OnClickListenerEx() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				UserGuideDialogFragment.setShowOnStart(df.getActivity(), false);
				df.dismiss();
			}

			@Override
			public String getButtonText() {
				return "不显示";
			}
		};

		AlertUtil.getInstance().showConfirm("「重庆交通」导引页", "下次启动时显示?",
				okListener, cancelListener);
	}
}
