/*
 * Publishes one post to each chosen auth that can publish microblogs. The entry point gathers the
 * capable auths from AuthHelper and returns quietly if there are none. It may then let the user
 * pick auths in a multi-choice dialog, where logged-in ones are checked in advance. The caller's
 * callback is wrapped in PublishToMicroBlogCallback, which shows a summary. Publishing then goes
 * through SequencePublishToMicroBlog, one auth after another.
 */
package com.dranoro.mavs.app.cqjt.user.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth.Result;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AlertUtil.OnClickListenerEx;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class MicroBlogHelper {
	
	public static void doUploadToMicroBlog(Context ctx, PublishMicroBlogData data, IPublishToMicroBlogCallback callback){
		doUploadToMicroBlog(ctx, data, callback, false);
	}
	
	public static void doUploadToMicroBlog(final Context ctx,
		final PublishMicroBlogData data, final IPublishToMicroBlogCallback callback, boolean showListChoiceDialog){
		final List<AbstractAuth> list = AuthHelper.getMicroBlogPublishEnableAuth(ctx);
		// With no capable auth, nothing is shown and the callback is never called.
		if(list.size() == 0){
			return;
		}
		final IPublishToMicroBlogCallback innerCallback = new PublishToMicroBlogCallback(callback);
		
		if(showListChoiceDialog){
			final OnClickListener cancelListener = new OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AlertUtil.getInstance().showToast("微博发布已取消");
				}
			};
			OnClickListenerEx okListener = new OnClickListenerEx(){
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// This reads the list that the dialog's own OK handler set just before it
					// called this listener.
					List<AbstractAuth> selectedList = (List<AbstractAuth>) getReturnObjectWithTypeCast();
					if(selectedList.size() > 0){
						publishToMicroBlog(selectedList, data, innerCallback);
					}else{
						// An empty selection opens the dialog again with the same listeners, so
						// the user has to pick at least one auth or cancel.
						showMicroBlogChoiceDialog(ctx, "请选择要发布的微博", list, this, cancelListener);
					}
				}
			};
			showMicroBlogChoiceDialog(ctx, "请选择要发布的微博", list, okListener, cancelListener);
		}else{
			publishToMicroBlog(list, data, innerCallback);
		}
	}
	
	private static void publishToMicroBlog(List<AbstractAuth> list, PublishMicroBlogData data, IPublishToMicroBlogCallback callback){
		SequencePublishToMicroBlog sequenceTask = new SequencePublishToMicroBlog(list,data,callback);
		sequenceTask.start();
	}
	
	public static void showMicroBlogChoiceDialog(
			Context context, String title, List<AbstractAuth> list, final OnClickListenerEx okListener, OnClickListener cancelListener){
		OnItemClickListener itemClickListener = new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckedTextView ct = (CheckedTextView) view.findViewById(R.id.checkText1);
				// In multiple-choice mode the ListView flips the item's checked state itself. This
				// only flips the visible check mark to match it.
				ct.setChecked(!ct.isChecked());
			}
		};
		final ListView lv;
		AbstractAuthAdapter adapter = new AbstractAuthAdapter(context, list);
		lv = new ListView(context);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(itemClickListener);
		int size = list.size();
		for(int i=0; i<size; i++){
			AbstractAuth a = list.get(i);
			// Auths that are already logged in start out checked.
			lv.setItemChecked(i, a.isLogged());
		}
		
		DialogInterface.OnClickListener _okListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				List<AbstractAuth> selectedList = new ArrayList<AbstractAuth>();
				// The selection comes from the ListView's checked state, not from the row views,
				// so rows that are not showing are still counted.
				int size = lv.getAdapter().getCount();
				for(int i=0; i<size; i++){
					if(lv.isItemChecked(i)){
						AbstractAuth a = (AbstractAuth) lv.getAdapter().getItem(i);
						selectedList.add(a);
					}
				}
				// The selection is handed over through setReturnObject before onClick runs, which
				// is how okListener gets it back.
				okListener.setReturnObject(selectedList);
				okListener.onClick(dialog, which);
			}
		};
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle(title);
	    builder.setPositiveButton(android.R.string.ok, _okListener);
	    builder.setNegativeButton(android.R.string.cancel, cancelListener);
	    builder.setView(lv);
	    
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Plain data for a single post. The coordinates are boxed Doubles, so they can be null.
	 */
	public static class PublishMicroBlogData{
		public String title;
		public String content;
		public URI upload_image_uri;
		public Double x_longitude;
		public Double y_latitude;
	}
	
	public static interface IPublishToMicroBlogCallback{
		public void onPublishToMicroBlogResult(List<CompoundData3<AbstractAuth, Result, String>> resultList, PublishMicroBlogData data);
	}
	
	/**
	 * Per-auth callback that an IMicroBlog calls while and after it publishes.
	 */
	public static interface IPublishToMicroBlog{
		void showProgress(AbstractAuth auth);
		void onPublishToMicroBlogResult(Result result, String msg, AbstractAuth auth);
		void hideProgress();
	}
	
	/**
	 * SequencePublishToMicroBlog casts each auth to this type, so every auth it is given must
	 * implement it.
	 */
	public static interface IMicroBlog{
		boolean isAppInstalled();
		void doPublishToMicroBlog(PublishMicroBlogData data, IPublishToMicroBlog callback);
	}
	
}
