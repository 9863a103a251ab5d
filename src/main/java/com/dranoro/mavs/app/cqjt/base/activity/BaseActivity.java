/*
 * Serves as a base screen that sends lifecycle hooks, navigation, parameter reads and view helpers
 * to BaseHelper static calls, passing itself as the context. onCreate hands the per-instance
 * config to BaseHelper after the framework setup, and onStart forwards the same way. It also
 * carries a title bar whose four view fields are filled only by initView, and default HTTP request
 * callbacks that only log. The fragment switch methods throw, since this class extends a plain
 * Activity.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.dranoro.mavs.app.cqjt.MainActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.TitleIBase;
import com.dranoro.mavs.app.cqjt.iface.IDirectBroadcastingRoom;

import java.io.Serializable;

public class BaseActivity extends Activity implements IBase, TitleIBase,IDirectBroadcastingRoom {
	/**
	 * Computed once at construction by BaseHelper from this instance; the request callbacks below
	 * use it as the log tag.
	 */
	protected String TAG=BaseHelper.getTag(this);
	/**
	 * Created with the object, so a subclass can adjust it in its own onCreate before calling
	 * super.onCreate, which passes it to BaseHelper.onCreate.
	 */
	protected BaseConfig config=new BaseConfig();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the base Activity setup is done before BaseHelper sees the
		// saved state.
		BaseHelper.onCreate(this,config,savedInstanceState);
	}

	protected void onStart(){
		super.onStart();
		BaseHelper.onStart(this);
	};

	/**
	 * Public with a single View argument, which is the signature an android:onClick attribute in a
	 * layout requires.
	 */
	public void onBtnHomeClick(View v) {
		backToHome();
	}
	public void onBtnBackClick(View v) {
		backToPrevious();
	}

	public void setActionBarTitleText(String txt){
		BaseHelper.setActionBarTitleText(this,txt);
	}
	public void backToPrevious(){
		BaseHelper.backToPrevious(this);
	}
	public void backToHome(){
		BaseHelper.backToHome(this);
	}
	public void switchToActivity(Class<? extends Activity> cls){
		BaseHelper.switchToActivity(this,cls);
	}
	public void switchToActivity(Class<? extends Activity> cls,Serializable parameter){
		BaseHelper.switchToActivity(this, cls, parameter);
	}
	public void switchToActivity(Class<? extends Activity> cls,Intent intent){
		BaseHelper.switchToActivity(this, cls, intent);
	}
	public void switchToActivity(Intent intent){
		BaseHelper.switchToActivity(this, intent);
	}
	public void switchToActivityForResult(Class<? extends Activity> cls, int requestCode){
		BaseHelper.switchToActivityForResult(this, cls, requestCode);
	}
	public void switchToActivityForResult(Class<? extends Activity> cls,Intent intent, int requestCode){
		BaseHelper.switchToActivityForResult(this, cls, intent, requestCode);
	}
	public void switchToActivityForResult(Intent intent, int requestCode){
		BaseHelper.switchToActivityForResult(this, intent, requestCode);
	}

	/**
	 * Every switchToFragment overload here throws a RuntimeException, so a screen that needs
	 * fragment switching must be built on a FragmentActivity.
	 */
	public void switchToFragment(Class<? extends Fragment> cls,String mode,Serializable parameter) {
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}
	public void switchToFragment(Class<? extends Fragment> cls,Serializable parameter){
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}
	public void switchToFragment(Class<? extends Fragment> cls,Bundle args){
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}
	public void switchToFragment(Class<? extends Fragment> cls){
		throw new RuntimeException("Activity not supported. must be FragmentActivity");
	}

	/**
	 * The cast to P is unchecked, so a wrong type argument fails with a ClassCastException where
	 * the caller assigns the result, not inside this method.
	 */
	public <P> P getParameter() {
		return (P) BaseHelper.getParameter(this);
	}
	public String getModeParameter() {
		return BaseHelper.getModeParameter(this);
	}

	public void setViewText(int viewId,int stringId){
		BaseHelper.setViewText(this, viewId, stringId);
	}
	public void setViewText(int viewId,String sz){
		BaseHelper.setViewText(this, viewId, sz);
	}
	public String getViewText(int viewId){
		return BaseHelper.getViewText(this, viewId);
	}
	public String getViewText(int viewId,String defaultValue){
		return BaseHelper.getViewText(this,viewId,defaultValue);
	}
	public void setViewVisible(int viewId,boolean visible){
		BaseHelper.setViewVisible(this, viewId, visible);
	}
	public void setViewEnabled(int viewId,boolean enabled){
		BaseHelper.setViewEnabled(this, viewId, enabled);
	}
	public void setCompoundButtonChecked(int viewId,boolean checked){
		BaseHelper.setCompoundButtonChecked(this, viewId, checked);
	}
	public void   setViewAlpha(int viewId,float alpha){
		BaseHelper.setViewAlpha(this,viewId,alpha);
	}
	public void setViewImage(int viewId,int resImageId){
		BaseHelper.setViewImage(this, viewId, resImageId);
	}
	public void setClickListener(int viewId,View.OnClickListener listener){
		BaseHelper.setClickListener(this, viewId, listener);
	}
	public void bindClickListener(int viewId){
		// Passes this activity itself as the listener for the view.
		BaseHelper.bindClickListener(this, viewId, this);
	}
	public void bindItemClickListener(int viewId) {
		BaseHelper.bindItemClickListener(this, viewId, this);
	}


	/*************************************  TitleBar Functions *************************************/

	public LinearLayout title_layout;		/** 包含所有子布局的大布局 **/
	public TextView title_content;			/** 中间的内容 **/
	public TextView title_left;				/** 左边的图片或文字 **/
	public TextView title_right;			/** 右边的图片或文字 **/

	/**
	 * Must run after the content view is set to a layout that holds these ids. findViewById
	 * returns null for a missing id, and the title setters below would then throw
	 * NullPointerException.
	 */
	public void initView(){
		title_layout =(	LinearLayout) findViewById(R.id.title_layout);
		title_content=(TextView) findViewById(R.id.title_bar_image_or_text);
		title_left   =(TextView) findViewById(R.id.title_bar_left_button);
		title_right  =(TextView) findViewById(R.id.title_bar_right_button);

	}

	/**
	 * Empty hook for subclasses to attach their listeners.
	 */
	public void initListener(){	}
	public void setTitleBarBackground(int id){
		title_layout.setBackgroundResource(id);
	}
	public void setTitleLeftBackground(int id){
		title_left.setBackgroundResource(id);
	}
	public void setTitleRightBackground(int id){
		title_right.setBackgroundResource(id);
	}
	public void setTitleCentetBackground(int id){
		title_content.setBackgroundResource(id);
	}
	public void setTitle(String title){
		// Writes only the centre text view, and fails with NullPointerException if initView has
		// not run.
		title_content.setText(title);
	}
	/**
	 * Starts MainActivity from the given activity. FLAG_ACTIVITY_CLEAR_TOP finishes any activities
	 * above an existing MainActivity in the task instead of stacking a new one on top.
	 */
	public void backToHome_(Activity activety){
		Intent intent = new Intent(activety, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activety.startActivity(intent);
	}



	/**
	 * The default handler only logs the response body; subclasses override it to act on the result
	 * for the given requestCode.
	 */
	@Override
	public void successData(int requestCode, ResponseInfo<String> responseInfo) {
		Log.i(TAG,"[successData] responseInfo:"+ responseInfo.result);
	}

	/**
	 * The default failure handler logs only the message and drops the exception.
	 */
	@Override
	public void requestFailure(int requestCode, String msg, HttpException error) {
		Log.i(TAG,"[requestFailure] msg:"+msg);
	}

}
