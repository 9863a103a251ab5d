/*
 * Shows one or more traffic or urban notices as pages of a ViewPager, one
 * TrafficDetailInfoFragment per item. The activity reads the "TrafficInfo" extra, either
 * Parcelable or Serializable, turns it into a list and opens on the "index" extra. Each page
 * copies its item into a TrafficInfo to fill the text views. For an UrbanInfo it also starts
 * GetUrbanDetailInfoTask2. onUrbanDetailInfoUpdate stores an UrbanInfo and reveals the picture and
 * audio controls, and both click handlers do nothing until that field is set.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dranoro.mavs.adapter.CommonFragmentPagerAdapter;
import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.model.UrbanInfo;
import com.dranoro.mavs.app.cqjt.widgets.ImagePreviewDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TrafficDetailInfoActivity extends BaseSherlockFragmentActivity {

	public TrafficDetailInfoActivity() {
		super();
		config.titleTextId = R.string.TRDetailInfo;
		config.contentViewId = R.layout.common_view_pager_1;
		config.BTN_HOME = false;
	}

	/**
	 * The Parcelable lookup is tried first and the Serializable lookup only when it yields null,
	 * so either way of sending the extra works.
	 */
	@Override
	public void onContentFragmentViewCreated(ContentFragment fragment,
			View view, Bundle savedInstanceState) {
		Intent intent = getIntent();
		Object param = intent.getParcelableExtra("TrafficInfo");
		// A missing index defaults to 0, the first page.
		int index = intent.getIntExtra("index", 0);

		if(param == null) {
			param = intent.getSerializableExtra("TrafficInfo");
		}

		List<Object> paramList = new ArrayList<Object>();

		// A single TrafficInfo or UrbanInfo becomes a one-item list and a List is copied whole.
		// Any other type, or no extra at all, leaves the list empty and the pager has no pages.
		if(param != null) {
			if(param instanceof TrafficInfo) {
				paramList.add((TrafficInfo)param);
			} else if(param instanceof UrbanInfo) {
				paramList.add((UrbanInfo)param);
			} else if(param instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<Object> listObj = (List<Object>)param;
				paramList.addAll(listObj);
			}
		}

		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		CommonFragmentPagerAdapter<Object> adapter=new CommonFragmentPagerAdapter<Object>(this.getSupportFragmentManager()
				, TrafficDetailInfoFragment.class, paramList);
		pager.setAdapter(adapter);
		// The page-change listener comes from the adapter and is bound to the content fragment's
		// view.
		pager.setOnPageChangeListener(adapter.getCommonOnPageChangeListener(view));
		// An out-of-range index is ignored and the pager stays on its first page; for example,
		// index 3 with two items shows item 0.
		if(index >= 0 && index < paramList.size()) {
			pager.setCurrentItem(index);
		}
	}

	/**
	 * One pager page. Its parameter decides whether only the basic fields are shown or the urban
	 * detail lookup is also started.
	 */
	public static class TrafficDetailInfoFragment extends BaseSherlockFragment {

		public TrafficDetailInfoFragment() {
			super();
			config.contentViewId = R.layout.traffic_detail_info;
			config.initFragmentActionBar = false;
			config.autoBindListener = true;
		}

		/* (non-Javadoc)
		 * @see com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment#onViewCreated(android.view.View, android.os.Bundle)
		 */
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// The picture, the audio button and their container start hidden; only showUrbanInfo
			// makes them visible again.
			setViewVisible(R.id.layout1, false);
			setViewVisible(R.id.btn_audio, false);
			setViewVisible(R.id.img_picture, false);
			Object param = getParameter();
			TrafficInfo info;
			// A parameter of any other type leaves every view unfilled.
			if(param instanceof TrafficInfo) {
				info = (TrafficInfo)param;
				onViewCreatedForTrafficInfo(view, savedInstanceState, info);
			} else if(param instanceof UrbanInfo) {
				UrbanInfo urbanInfo = (UrbanInfo)param;
				// The urban fields are copied into a TrafficInfo so that the same display method
				// fills both kinds; issued_org is not copied and keeps its default.
				info = new TrafficInfo();
				info.content = urbanInfo.content;
				info.created_time = urbanInfo.publishDate;
				info.trafficId = urbanInfo.urbanId;
				info.subject = urbanInfo.subject;
				info.type = urbanInfo.type;
				info.location = urbanInfo.locationDes;
				onViewCreatedForTrafficInfo(view, savedInstanceState, info);
				onViewCreatedForUrbanInfoInfo(view, savedInstanceState, (UrbanInfo)param);
			}
		}

		public void onViewCreatedForUrbanInfoInfo(View view,
				Bundle savedInstanceState, UrbanInfo urbanInfo) {
			// The task gets the activity, this fragment and the urban id as its only argument.
			new GetUrbanDetailInfoTask2().execute(getActivity(), this, new Object[]{
				urbanInfo.urbanId
			});
		}

		public void onViewCreatedForTrafficInfo(View view,
				Bundle savedInstanceState, TrafficInfo trafficInfo) {
			// These two arrays are parallel, and the type code is matched by string equality. For
			// example, "8" matches index 2 and shows TRShipping. An unmatched or null type leaves
			// txt_type as it was.
			String[] type1List = new String[]
					{"6", "7", "8", "212"};
			int[] type2List = new int[]
					{R.string.TRHighway, R.string.TRNormal, R.string.TRShipping, R.string.TRCity};
			for(int i=0;i<type1List.length;i++) {
				if(type1List[i].equals(trafficInfo.type)) {
					setViewText(R.id.txt_type, type2List[i]);
				}
			}

			setViewText(R.id.txt_subject, trafficInfo.subject);
			setViewText(R.id.txt_created_time, trafficInfo.created_time);
			setViewText(R.id.txt_issued_org, trafficInfo.issued_org);

			// Text from "==" onward is dropped. A "==" at position 0 leaves the shown content empty.
			int index = trafficInfo.content.indexOf("==");
			if(index != -1) {
				String substring = trafficInfo.content.substring(0, index); 

				setViewText(R.id.txt_content, substring);
			} else {
				setViewText(R.id.txt_content, trafficInfo.content);
			}
			
			// Only content that is empty after the split check above leads to the remote lookup,
			// whose body is empty.
			if(trafficInfo.content.length() <= 0) {
				getUrbanDetailInfoFromRemote();
			}
		}

		private void getUrbanDetailInfoFromRemote() {
		}

		/**
		 * The stored info is what the audio and picture click handlers read.
		 */
		protected void onUrbanDetailInfoUpdate(UrbanInfo urbanInfo,
				MapPointInfo currentMapPoint) {
			this.info = urbanInfo;
			showUrbanInfo(urbanInfo);
		}
		
		UrbanInfo info;

		/**
		 * Each control is shown only when its field has a non-blank value. The container is
		 * revealed if either one is; for example, a picture with no voice shows the container and
		 * the image but keeps the audio button hidden.
		 */
		private void showUrbanInfo(final UrbanInfo urbanInfo) {
			boolean hasAudio = hasValue(urbanInfo.voice);
			setViewVisible(R.id.btn_audio, hasAudio);
			if(hasAudio) {
				String message = new StringBuilder(String.valueOf(urbanInfo.locationDes)).append("附近的语音").toString();
			} else {
				String message = urbanInfo.content;
			}

			boolean hasPicture = hasValue(urbanInfo.picture);
			setViewVisible(R.id.img_picture, hasPicture);

			if(hasPicture) {
				ImageView imgView = (ImageView)findViewById(R.id.img_picture);
				ImageLoader.getInstance().displayImage(urbanInfo.picture, imgView);
			}

			if(hasPicture || hasAudio) {
				setViewVisible(R.id.layout1, true);
			}
		}

		/**
		 * Null, empty and whitespace-only strings all count as having no value; for example, "  "
		 * returns false.
		 */
		protected static boolean hasValue(final String str1) {
			return str1 != null && str1.trim().length() > 0;
		}

		/**
		 * Playback starts only when the click leaves the checkbox checked, and unchecking does
		 * nothing here. VoicePlayListener locks the box while audio plays and unchecks it at the
		 * end.
		 */
		@OnClick(R.id.btn_audio)
		public void onBtnAudioClick(final View v) {
			if(info == null) return;
			CheckBox btn = (CheckBox)v;
			if(btn.isChecked()) {
				TrafficHelper.playMessage(getActivity(), info.voice, btn);
			}
		}

		/**
		 * Opens the preview dialog on the stored picture path.
		 */
		@OnClick(R.id.img_picture)
		public void onImageViewClick(View v) {
			if(info == null) return;
			ImagePreviewDialogFragment.showDialog(getActivity(), info.picture);
		}
	}
}
