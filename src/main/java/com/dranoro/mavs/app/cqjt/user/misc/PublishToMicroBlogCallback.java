/*
 * Turns the per-auth publish results into one message and then forwards the results unchanged to
 * an optional outer callback.
 */
package com.dranoro.mavs.app.cqjt.user.misc;

import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth.Result;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.IPublishToMicroBlogCallback;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.PublishMicroBlogData;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.List;

class PublishToMicroBlogCallback implements IPublishToMicroBlogCallback {
	
	IPublishToMicroBlogCallback outerCallback;
	public PublishToMicroBlogCallback(IPublishToMicroBlogCallback outerCallback) {
		this.outerCallback = outerCallback;
	}
	
	@Override
	public void onPublishToMicroBlogResult(
			List<CompoundData3<AbstractAuth, Result, String>> resultList,PublishMicroBlogData data) {
		// An empty result list shows nothing, but the outer callback is still called.
		if(resultList.size() > 0){
			boolean  hsaFailed = false;
			StringBuilder sb = new StringBuilder();
			for(CompoundData3<AbstractAuth, Result, String> d : resultList){
				AbstractAuth auth = d.getP1();
				Result result = d.getP2();
				String msg = d.getP3();
				
				// Entries are separated by a blank line. A Failed entry also gets "\n\t" followed
				// by its message.
				if(sb.length() > 0){ sb.append("\n\n");}
				sb.append(AuthHelper.getAuthTypeName(auth) + " (" + result.getDisplayText() + ")");
				if(result == Result.Failed){
					hsaFailed = true;
					sb.append(("\n\t" + msg));
				}
			}
			// A single failure is enough to turn the short toast into an alert dialog.
			if(hsaFailed){
				AlertUtil.getInstance().showAlert("微博发布结果", sb.toString());
			}else{
				AlertUtil.getInstance().showToast2("微博发布结果\n\n" + sb);
			}
		}
		if(outerCallback != null){
			outerCallback.onPublishToMicroBlogResult(resultList, data);
		}
	}
}
