/*
 * Gives FragmentActivity screens the same base behaviour: each navigation, parameter and view
 * helper forwards to a BaseHelper static call with this instance as the context. onCreate passes
 * the instance's config to BaseHelper.onCreate after the framework setup, and onStart forwards the
 * same way. It has no title bar fields and no request result callbacks.
 */
package com.dranoro.mavs.app.cqjt.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dranoro.mavs.app.cqjt.base.BaseConfig;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.base.IBase;

import java.io.Serializable;

public class BaseFragmentActivity extends FragmentActivity implements IBase {

	/**
	 * Set at construction from this instance by BaseHelper.
	 */
	protected String TAG=BaseHelper.getTag(this);
	/**
	 * Changes made before super.onCreate reach BaseHelper.onCreate, which receives this object.
	 */
	protected BaseConfig config=new BaseConfig();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so the FragmentActivity state is restored before BaseHelper
		// runs.
		BaseHelper.onCreate(this, config, savedInstanceState);
	}

	protected void onStart(){
		super.onStart();
		BaseHelper.onStart(this);
	};

	/**
	 * Public with a single View argument, so a layout can name it in an android:onClick attribute.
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
	 * Each switchToFragment overload throws a RuntimeException on every call, so no fragment
	 * switching happens through these methods.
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

	public <P> P getParameter() {
		// The cast to P is unchecked, so a mismatched type only fails with a ClassCastException
		// where the caller uses the value.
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
		// Passes this activity itself as the listener.
		BaseHelper.bindClickListener(this, viewId, this);
	}
	public void bindItemClickListener(int viewId) {
		BaseHelper.bindItemClickListener(this, viewId, this);
	}
}
