/*
 * Hosts four tabs, for road, tips, service and toll, that swap fragments inside
 * R.id.rl_fragment_cut. A click on a tab goes to changeUI, which highlights that tab and calls
 * updateContent. updateContent hides the fragment shown now, finds or creates the chosen one by
 * its simple class name, and shows or adds it. The shown tab id and fragment tag are kept in
 * currentId and currentContentFragmentTag and saved in onSaveInstanceState. After recreation,
 * onCreate removes the restored fragments, and onResume builds the saved tab again through
 * changeUI.
 */
package com.dranoro.mavs.app.cqjt.highroad;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.highroad.adapter.HighRoadNearyApater;
import com.dranoro.mavs.app.cqjt.highroad.fragment.HighRoadNearTipFragment;
import com.dranoro.mavs.app.cqjt.highroad.fragment.HighRoadNearyChangeFragment;
import com.dranoro.mavs.app.cqjt.highroad.fragment.HighRoadNearySeriverFragment;
import com.dranoro.mavs.app.cqjt.highroad.fragment.RoadFragment;

public class HighRoadNearyActivity extends BaseFragmentActivity implements View.OnClickListener{
	private TextView title_left;
	private LinearLayout title_layout;
	private TextView title_right;
	private TextView title_content;
	HighRoadNearyApater adapter;
	ListView nearby_listview;
	private LinearLayout ll_road,ll_news,ll_service,ll_toll;
	private TextView textroad,texttip,textseriver,textcharge;
	private Resources resources;
	
	private RoadFragment roadFragment;
	private HighRoadNearTipFragment tipFragment;
	private HighRoadNearySeriverFragment seriverFragment;
	private HighRoadNearyChangeFragment changeFragment;
	/**
	 * Tag of the fragment shown now. It is the simple class name of the fragment and is used to
	 * hide that fragment before another is shown.
	 */
	private String currentContentFragmentTag = null;
	private String SAVE_TAG = "save_tag";
	private String SAVE_ID = "save_id";
	/**
	 * Tab id read back from the saved state. If the key is missing, Bundle.getInt gives 0.
	 */
	private int DestoryId=-1;
	/**
	 * Tab that onResume selects. It is R.id.ll_road on a fresh start, the saved id after
	 * recreation, and the last tab passed to updateContent after that.
	 */
	private int currentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_home);
		initView();
		initListener();
		init();	
		// Restored fragments are removed so that onResume can add or show the saved tab's fragment
		// again through the usual path.
		if(savedInstanceState!=null){
			DestoryId=savedInstanceState.getInt(SAVE_ID);
			currentContentFragmentTag = savedInstanceState.getString(SAVE_TAG);
			//记录需要在初始化时显示的fragment
			currentId=DestoryId;
			//删除之前也有的fragment
			removeAllFragment();
		}else {
			currentId = R.id.ll_road;			
		}	
	}
	public void initView() {
		title_layout = (LinearLayout) findViewById(R.id.title_layout);
		title_content = (TextView) findViewById(R.id.title_bar_image_or_text);
		title_left = (TextView) findViewById(R.id.title_bar_left_button);
		title_right = (TextView) findViewById(R.id.title_bar_right_button);
		title_content.setText(getResources().getString(R.string.nearby_text5));	
		title_layout.setBackgroundResource(R.color.white);
		ll_road = (LinearLayout) findViewById(R.id.ll_road);
		ll_news = (LinearLayout) findViewById(R.id.ll_news);
		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		ll_toll= (LinearLayout) findViewById(R.id.ll_toll);
		
	
		textroad= (TextView) findViewById(R.id.textroad);
		texttip= (TextView) findViewById(R.id.texttip);
		textseriver= (TextView) findViewById(R.id.textseriver);
		textcharge= (TextView) findViewById(R.id.textcharge);
		
	}
	private void init() {
		resources = getResources();
	}
	public void initListener() {
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		ll_road.setOnClickListener(this);
		ll_news.setOnClickListener(this);
		ll_service.setOnClickListener(this);
		ll_toll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The left title button closes this screen and the right one calls backToHome. Each tab
		// layout passes its own id to changeUI.
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome();
			break;
		
		case R.id.ll_road:
			changeUI(R.id.ll_road);			
			break;
		case R.id.ll_news:
			changeUI(R.id.ll_news);			
			break;
		case R.id.ll_service:
			changeUI(R.id.ll_service);			
			break;
		case R.id.ll_toll:
			changeUI(R.id.ll_toll);			
			break;			

		default:
			break;
		}
	}
	
	/**
	 * Hides and removes each of the four fragments that the manager finds attached under its
	 * class-name tag, all in one transaction. commitAllowingStateLoss lets this commit run during
	 * onCreate even after state has been restored.
	 */
	private void removeAllFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tr = fm.beginTransaction();

		Fragment fragment = fm.findFragmentByTag(RoadFragment.class.getSimpleName());
		if (fragment != null && fragment.isAdded()) {
			tr.hide(fragment);
			tr.remove(fragment);
		}
		fragment = fm.findFragmentByTag(HighRoadNearyChangeFragment.class.getSimpleName());
		if (fragment != null && fragment.isAdded()) {
			tr.hide(fragment);
			tr.remove(fragment);
		}
		fragment = fm.findFragmentByTag(HighRoadNearTipFragment.class.getSimpleName());
		if (fragment != null && fragment.isAdded()) {
			tr.hide(fragment);
			tr.remove(fragment);
		}
		fragment = fm.findFragmentByTag(HighRoadNearySeriverFragment.class.getSimpleName());
		if (fragment != null && fragment.isAdded()) {
			tr.hide(fragment);
			tr.remove(fragment);
		}
		tr.commitAllowingStateLoss();

	}

	
	/**
	 * Each case gives the chosen tab the nearby_time_output background and white text, and gives
	 * the other three tabs nearby_selected_bg and startend_textcolor. An id that matches none of
	 * the four cases changes nothing and does not call updateContent.
	 */
	private void changeUI(int checkid) {
		
		switch (checkid) {
		
		case R.id.ll_road:
			ll_road.setBackgroundResource(R.drawable.nearby_time_output);
			ll_news.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_service.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_toll.setBackgroundResource(R.drawable.nearby_selected_bg);

			textroad.setTextColor(resources.getColor(R.color.white));	
			texttip.setTextColor(resources.getColor(R.color.startend_textcolor));
			textseriver.setTextColor(resources.getColor(R.color.startend_textcolor));
			textcharge.setTextColor(resources.getColor(R.color.startend_textcolor));
            updateContent(checkid);			
			break;
		case R.id.ll_news:
			ll_road.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_news.setBackgroundResource(R.drawable.nearby_time_output);
			ll_service.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_toll.setBackgroundResource(R.drawable.nearby_selected_bg);

			textroad.setTextColor(resources.getColor(R.color.startend_textcolor));	
			texttip.setTextColor(resources.getColor(R.color.white));
			textseriver.setTextColor(resources.getColor(R.color.startend_textcolor));
			textcharge.setTextColor(resources.getColor(R.color.startend_textcolor));
            updateContent(checkid);		
			break;
		case R.id.ll_service:
			ll_road.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_news.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_service.setBackgroundResource(R.drawable.nearby_time_output);
			ll_toll.setBackgroundResource(R.drawable.nearby_selected_bg);

			textroad.setTextColor(resources.getColor(R.color.startend_textcolor));	
			texttip.setTextColor(resources.getColor(R.color.startend_textcolor));
			textseriver.setTextColor(resources.getColor(R.color.white));
			textcharge.setTextColor(resources.getColor(R.color.startend_textcolor));
            updateContent(checkid);		
			break;
		case R.id.ll_toll:
			ll_road.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_news.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_service.setBackgroundResource(R.drawable.nearby_selected_bg);
			ll_toll.setBackgroundResource(R.drawable.nearby_time_output);

			textroad.setTextColor(resources.getColor(R.color.startend_textcolor));	
			texttip.setTextColor(resources.getColor(R.color.startend_textcolor));
			textseriver.setTextColor(resources.getColor(R.color.startend_textcolor));
			textcharge.setTextColor(resources.getColor(R.color.white));
            updateContent(checkid);		
			break;

		default:
			break;
		}

	}
	/**
	 * Any exception is printed and swallowed. In that case currentContentFragmentTag and currentId
	 * keep their old values, and nothing is committed.
	 */
	public void updateContent(int id) {
		try {	
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			// The old fragment is only hidden, not removed, so its view and data stay in memory
			// for the next time its tab is chosen.
			if (currentContentFragmentTag != null) {
				Fragment currentFragment = fm.findFragmentByTag(currentContentFragmentTag);
				if (currentFragment != null) {
					tr.hide(currentFragment);
				}
			}
			Fragment fragment;
			String tag;
			// Reusing a fragment found by its tag keeps a single instance per tab. The tag is the
			// simple class name, for example "RoadFragment", which removeAllFragment also uses.
			// The default case falls back to the road tab.
			switch (id) {
			case R.id.ll_road:
				tag = RoadFragment.class.getSimpleName();
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new RoadFragment();
				}
				roadFragment=(RoadFragment)fragment;
				// The toast appears only when the fragment's isRun flag is set and its list exists
				// but has zero items. A fragment created just now does not show it unless those
				// fields are already set that way.
				if (roadFragment.isRun && roadFragment.mList != null
						&& roadFragment.mList.size() == 0) {
					Toast.makeText(this, "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.ll_news:
				tag = HighRoadNearTipFragment.class.getSimpleName();
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new HighRoadNearTipFragment();
				}
				tipFragment=(HighRoadNearTipFragment)fragment;
				if (tipFragment.isRun && tipFragment.mList != null
						&& tipFragment.mList.size() == 0) {
					Toast.makeText(this, "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				break;	
			case R.id.ll_service:
				tag = HighRoadNearySeriverFragment.class.getSimpleName();
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new HighRoadNearySeriverFragment();
				}
				seriverFragment=(HighRoadNearySeriverFragment)fragment;
				if (seriverFragment.isRun && seriverFragment.mInfos != null
						&& seriverFragment.mInfos.size() == 0) {
					Toast.makeText(this, "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				break;		
			case R.id.ll_toll:
				tag = HighRoadNearyChangeFragment.class.getSimpleName();
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new HighRoadNearyChangeFragment();
				}
				changeFragment=(HighRoadNearyChangeFragment)fragment;
				if (changeFragment.isRun && changeFragment.mInfos != null
						&& changeFragment.mInfos.size() == 0) {
					Toast.makeText(this, "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				break;			

			default:
				tag = RoadFragment.class.getSimpleName();
				fragment = fm.findFragmentByTag(tag);
				if (fragment == null) {
					fragment = new RoadFragment();
				}
				roadFragment=(RoadFragment)fragment;
				if (roadFragment.isRun && roadFragment.mList != null
						&& roadFragment.mList.size() == 0) {
					Toast.makeText(this, "暂未获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				break;
			}

			// A fragment that is already attached is shown again. A new fragment, or one that is
			// not attached, is added under its tag so that later lookups find it.
			if (fragment != null && fragment.isAdded()) {
				tr.show(fragment);
			} else {
				tr.add(R.id.rl_fragment_cut, fragment, tag);
			}

			tr.commitAllowingStateLoss();
			currentContentFragmentTag = tag;
			currentId=id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs changeUI on every resume, so it builds the first tab after onCreate and shows the
		// saved tab again after recreation.
		changeUI(currentId);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the tab id and tag before calling super, so onCreate can read them back from
		// savedInstanceState.
		outState.putInt(SAVE_ID, currentId);
		outState.putString(SAVE_TAG, currentContentFragmentTag);
		super.onSaveInstanceState(outState);
	}	
}
