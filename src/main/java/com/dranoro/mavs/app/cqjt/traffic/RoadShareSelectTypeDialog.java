/*
 * Every tap finishes the dialog, and the caller reads the chosen source from resultCode in
 * onActivityResult.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;

/**
 * Translucent chooser of the attachment source for a road share: camera, album, video or voice.
 * The choice goes back as the result code (11 to 14); cancel returns nothing.
 */
public class RoadShareSelectTypeDialog extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_share_select_type);
		findViewById(R.id.ll_camera).setOnClickListener(this);
		findViewById(R.id.ll_image).setOnClickListener(this);
		findViewById(R.id.ll_video).setOnClickListener(this);
		findViewById(R.id.ll_mic).setOnClickListener(this);
		findViewById(R.id.tv_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_camera:// 拍照
			setResult(11);
			break;
		case R.id.ll_image:// 相册
			setResult(12);
			break;
		case R.id.ll_video:// 视频
			setResult(13);
			break;
		case R.id.ll_mic:// 语音
			setResult(14);
			break;
		// Cancel lands here with no result set, so the caller gets the default canceled code.
		default:
			break;
		}
		// finish runs for every click, whether or not a source was chosen.
		finish();
	}
}
