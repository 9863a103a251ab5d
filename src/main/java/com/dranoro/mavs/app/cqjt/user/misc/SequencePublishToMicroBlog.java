/*
 * Publishes to a list of auths one after another rather than all at once. It copies the list and
 * starts the first auth's doPublishToMicroBlog with itself as the per-auth callback. Each reported
 * result is added to resultList, and the next auth is started. When the copy is empty, the
 * callback gets every result in list order, and an empty list gives an immediate call with no
 * results.
 */
package com.dranoro.mavs.app.cqjt.user.misc;

import android.app.ProgressDialog;

import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth.Result;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.IMicroBlog;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.IPublishToMicroBlog;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.IPublishToMicroBlogCallback;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.PublishMicroBlogData;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;

class SequencePublishToMicroBlog implements IPublishToMicroBlog{
	List<AbstractAuth> tempList = new ArrayList<AbstractAuth>();
	List<CompoundData3<AbstractAuth, Result, String>> resultList = new ArrayList<CompoundData3<AbstractAuth, Result, String>>();
	PublishMicroBlogData data;
	IPublishToMicroBlogCallback callback;
	
	ProgressDialog progress;
	public SequencePublishToMicroBlog(List<AbstractAuth> list, PublishMicroBlogData data, IPublishToMicroBlogCallback callback) {
		// Working on a copy means the removals in nextPublish leave the caller's list as it was.
		this.tempList.addAll(list);
		this.data = data;
		this.callback = callback;
	}
	public void start(){
		nextPublish();
	}
	private void nextPublish(){
		if(tempList.size() == 0){
			callback.onPublishToMicroBlogResult(resultList, data);
		}else{
			// The sequence moves on only when an auth reports its result. An auth that never
			// reports leaves the rest unpublished.
			AbstractAuth auth = tempList.remove(0);
			IMicroBlog m = (IMicroBlog) auth;
			m.doPublishToMicroBlog(data, this);
		}
	}
	@Override
	public void onPublishToMicroBlogResult(Result result,
			String msg, AbstractAuth auth) {
		CompoundData3<AbstractAuth, Result, String> resultData =
				new CompoundData3<AbstractAuth, Result, String>(auth, result, msg);
		resultList.add(resultData);
		
		nextPublish();
	}
	@Override
	public void showProgress(AbstractAuth auth) {
		String name = AuthHelper.getAuthTypeName(auth);
    	// Only the latest dialog is kept, so hideProgress dismisses that one.
    	progress = AlertUtil.getInstance().showProgressDialog("正在发布 [" + name + "]，\n请稍后..");
	}
	@Override
	public void hideProgress() {
		if(progress != null){
			progress.dismiss();
		}
	}
}
