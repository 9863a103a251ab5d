/*
 * Map detail screen for either a traffic report passed in the intent or an urban report fetched by
 * its "UrbanId". A traffic report is only stored in onCreate and drawn when the handler receives
 * message 123. It then fills the text and either places a landmark marker at its coordinates or
 * starts a lookup for them. An urban report comes back through onUrbanDetailInfoUpdate, which
 * shows its text, audio button and picture and adds its marker. The audio and picture click
 * handlers act only after that urban data has arrived.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseMapActivity;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapServiceAsyncTask;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;
import com.dranoro.mavs.app.cqjt.model.UrbanInfo;
import com.dranoro.mavs.app.cqjt.widgets.ImagePreviewDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TrafficUrbanDetailInfoActivity 
	extends BaseMapActivity
	{
	/**
	 * Set only by onUrbanDetailInfoUpdate; while null, the audio and picture clicks do nothing.
	 */
	UrbanInfo info;
	TrafficInfo mTrafficInfo;
	boolean topPaneFlag = true;	
	public TrafficUrbanDetailInfoActivity() {
		config.contentViewId = R.layout.traffic_urban_detail;
		config.autoBindListener = true;
		config.BTN_HOME = false;
		// Leaves the map where the report's marker puts it instead of moving it to the user's own
		// position.
		onMapInitMoveToPersonalLocation = false;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both stay hidden until urban data shows they have content.
		setViewVisible(R.id.img_picture, false);
		setViewVisible(R.id.btn_audio, false);
		
		
		mHandler =new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Skipped when the intent carried no TrafficInfo. When one is present,
					// isLocation is set before the report is drawn.
					case 123:
						if(TrafficUrbanDetailInfoActivity.this.mTrafficInfo!=null){
							
							isLocation=true;
							
							TrafficUrbanDetailInfoActivity.this.updateTrafficInfo(TrafficUrbanDetailInfoActivity.this.mTrafficInfo);
							
						}
						
						break;
				default:
					break;
				}
			}
		};
		
		Intent intent = getIntent();
		// The parcel is read under the TrafficInfo class name as key. Its presence decides between
		// the traffic path and the urban path.
		if (intent.hasExtra(TrafficInfo.class.getName())) {			
			this.mTrafficInfo = intent.getParcelableExtra(TrafficInfo.class.getName());

		}
		else {
			String urbanId = intent.getStringExtra("UrbanId");
			updateUrbanDetailInfo(urbanId);
		}
	
	}

	private void updateTrafficInfo(TrafficInfo info){
	
		//设置路况信息显示
		updateTrafficInfoUI(info);

		// With usable coordinates the marker is placed at once; otherwise
		// GetTrafficInfoLocationTask is left to find a position.
		if(hasLocation(info)){
			MapPoint p = new MapPoint();
			p.setLatitude(info.latitude);
			p.setLongitude(info.longitude);
			MapPointInfo pi = new MapPointInfo(MapPointInfo.InfoType.LandMarks);
			pi.setPoint(p);							
			if(pi !=null){
				map.addMarker(pi);
				map.moveTo(p);
			}
			
		}
		else{
			/*加载路况信息定位图标*/
			GetTrafficInfoLocationTask.execute(this,info);

		}
		
	}
	
	/**
	 * Only NaN counts as missing, so a coordinate of 0.0 is treated as a real location.
	 */
	private boolean hasLocation(TrafficInfo info){
		Log.e(TAG, "[hasLocation] -----> latitude:"+info.latitude+" longitude:"+info.longitude+" ");
		return !Double.isNaN(info.latitude) && !Double.isNaN(info.longitude);
	}
		
	private void updateTrafficInfoUI(TrafficInfo info){

		setViewText(R.id.textView1, "高速路况:");
		setViewText(R.id.textView2, info.subject);

		setViewText(R.id.txt_context, info.content);
		
	}
	
	
	
	@SuppressWarnings("unused")
	protected void updateTrafficInfoMapUI(TrafficInfo info , MapPointInfo pInfo) {

		if(pInfo!=null){
			map.addMarker(pInfo);
			map.moveTo(pInfo.getPoint());
		}
	}
	
	protected void updateUrbanDetailInfo(String urbanId) {
		new GetUrbanDetailInfoTask().execute(this, this, new Object[]{urbanId});
	}
	
	@SuppressWarnings("unused")
	protected void onUrbanDetailInfoUpdate(UrbanInfo urbanInfo,
			MapPointInfo pInfo) {
		info = urbanInfo;
		updateUrbanInfoUI(urbanInfo);
		if(pInfo!=null){
			map.addMarker(pInfo);
			map.moveTo(pInfo.getPoint());
		}
	}
	
	@OnClick(R.id.panel_detail_view)
	public void onPanelDetailViewClick(View v) {
		topPaneFlag = !topPaneFlag;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
		// Flips between a 32-pixel strip and full content height. A panel at WRAP_CONTENT becomes
		// 32, and any other height, including 32, becomes WRAP_CONTENT.
		lp.height = lp.height==RelativeLayout.LayoutParams.WRAP_CONTENT ? 32 : RelativeLayout.LayoutParams.WRAP_CONTENT;
		v.setLayoutParams(lp);
	}
	
	@OnClick(R.id.btn_audio)
	public void onBtnAudioClick(View v) {
		if(info!=null){
			CheckBox c = (CheckBox) v;
			// Playback starts only when the click leaves the box checked; unchecking starts
			// nothing here.
			if(c.isChecked())
				TrafficHelper.playMessage(this,info.voice, c);
		}
	}
	@OnClick(R.id.img_picture)
	public void onImageViewClick(View v) {
		if(info!=null)
			ImagePreviewDialogFragment.showDialog(this, info.picture);
	}
	private void updateUrbanInfoUI(UrbanInfo urbanInfo) {
		// With a voice clip present, the text shows the location description followed by a
		// nearby-voice label instead of the report content.
		boolean hasAudio = hasValue(urbanInfo.voice);
		setViewVisible(R.id.btn_audio, hasAudio);
		setViewText(R.id.txt_context, 
				!hasAudio ? urbanInfo.content : urbanInfo.locationDes+"附近的语音" );
		
		boolean hasPicture = hasValue(urbanInfo.picture);
		setViewVisible(R.id.img_picture, hasPicture);
		
		if(hasPicture) {
			ImageView imgView = (ImageView)findViewById(R.id.img_picture);
			ImageLoader.getInstance().displayImage(
					urbanInfo.picture, imgView);
		}
	}
	/**
	 * Same blank rule as LocationInfo: null or whitespace-only means no value.
	 */
	protected static boolean hasValue(String sz) {
		return sz!=null && sz.trim().length()>0;
	}
	
	/**
	 * Background lookup of the address for a map point that shows no progress dialog. The source
	 * point is kept so the host receives it alongside the result.
	 */
	public static class GetAddressTask
			extends MapServiceAsyncTask<BaseMapActivity,MapPointInfo, MapPointInfo> {
		MapPointInfo sourceInfo;
		public GetAddressTask() {
			setShowProgressDialog(false);
		}
		@Override
		protected MapPointInfo doTask(MapPointInfo sourceInfo) {
			// Saved so onTaskPostExecute can pass the original point together with the looked-up
			// address.
			this.sourceInfo = sourceInfo;
			return getMapService().getAddress(sourceInfo.getPoint());
		}
		
		@Override
		protected void onTaskPostExecute( MapPointInfo result) {
			getHost().onGetAddressResult(sourceInfo,result);
		}
	}
}
