/*
 * Shows the title and body of one home-screen item passed in the "HomeInfo" extra, which may be a
 * TrafficInfo, News or HuoDong. onCreate binds the views through initView and initListener, then
 * reads the extra as a Parcelable and falls back to Serializable. It stores the extra in whichever
 * of the three fields matches its type. The first non-null field picks the header text and fills
 * both text views; a missing or other-typed extra leaves the views as the layout set them. The
 * left title button closes the screen and the right one returns home.
 */
package com.dranoro.mavs.app.cqjt;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.model.HuoDong;
import com.dranoro.mavs.app.cqjt.model.News;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

public class HomeTitleInfoActivity extends BaseActivity implements android.view.View.OnClickListener{
	private TrafficInfo trafficInfo;
	private News news;
	private HuoDong huoDong;
	
	private TextView tv_info_title;
	private TextView tv_info_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_title_info_show);
		
		 // initView must run first because it assigns title_content and both text views, which the
		 // branches below write to.
		 initView();
		 initListener();
		 
		Intent intent = getIntent();

		// The same key is tried both ways; MainActivity.onClicks sends it as a Serializable, and a
		// null item from there ends with all three fields null.
		Object pi = intent.getParcelableExtra("HomeInfo");
		if (pi == null) {
			pi = intent.getSerializableExtra("HomeInfo");
		}

		if (pi != null) {
			if (pi instanceof TrafficInfo) {
				this.trafficInfo = (TrafficInfo) pi;
			}
			else if (pi instanceof News) {
				this.news = (News) pi;
			}
			else if (pi instanceof HuoDong) {
				this.huoDong = (HuoDong) pi;
			}
		}
		
		if (trafficInfo != null) {
			title_content.setText("路况详细");
			tv_info_title.setText(trafficInfo.subject);
			tv_info_content.setText(trafficInfo.content);
		}
		else if (news != null) {
			title_content.setText("详细内容");
			tv_info_title.setText(news.getTitle());
			tv_info_content.setText(news.getContent());
		}
		else if (huoDong != null) {
			title_content.setText("详细内容");
			tv_info_title.setText(huoDong.getTitle());
			tv_info_content.setText(huoDong.getContent());
		}
	}
	
	public void initView() {
		super.initView();
		
		title_layout = (LinearLayout) findViewById(R.id.title_layout);
		title_content = (TextView) findViewById(R.id.title_bar_image_or_text);
		title_left = (TextView) findViewById(R.id.title_bar_left_button);
		title_right = (TextView) findViewById(R.id.title_bar_right_button);
		
		tv_info_title = (TextView)findViewById(R.id.tv_info_title);
		tv_info_content = (TextView)findViewById(R.id.tv_info_content);
		
		// The body view scrolls by itself, so long content is readable without a surrounding
		// ScrollView.
		tv_info_content.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public void initListener() {
		super.initListener();

		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ----------------标题栏的标题的按钮-----------------------
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		}
	}

}
