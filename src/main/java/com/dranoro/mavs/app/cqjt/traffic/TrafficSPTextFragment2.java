/*
 * Text tab for the share screen: it binds this layout's photo, album and upload buttons to the
 * base upload logic and tags uploads as ComunicationMessage. The three overrides add nothing but
 * the @OnClick bindings to this layout's button ids.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.traffic.misc.UploadMessageTask.MessageType;

public class TrafficSPTextFragment2 extends BaseTrafficTextMessageUploadFragment {
	
	
	public TrafficSPTextFragment2() {
		config.contentViewId=R.layout.traffic_sptext_support;
	}

	@Override
	protected MessageType getUploadMessageType() {
		return MessageType.ComunicationMessage;
	}

	@Override
	@OnClick(R.id.traffic_btnTFPhotoCapture)
	public void onBtnPhotoClick(View v){
		super.onBtnPhotoClick(v);
	}
	@Override
	@OnClick(R.id.traffic_btnTFAlbulmSelect)
	public void onBtnAlbumClick(View v){
		super.onBtnAlbumClick(v);
	}
	@Override
	@OnClick(R.id.btn_traffic_upload)
	public void onBtnUploadClick(View v){
		super.onBtnUploadClick(v);
	}
	

}
