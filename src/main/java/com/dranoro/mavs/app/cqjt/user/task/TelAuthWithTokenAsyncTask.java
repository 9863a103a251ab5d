/*
 * Sends a phone-verification request for a telephone number under a token, then reports success
 * and an optional message to an ITelAuthWithTokenAsyncTask. The result travels as a two-element
 * array: index 0 holds the Boolean success flag and index 1 holds the message.
 */
package com.dranoro.mavs.app.cqjt.user.task;

import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.util.SimpleAsyncTask;

import org.json.JSONObject;

public class TelAuthWithTokenAsyncTask extends SimpleAsyncTask<Void,Object[]>{

	public static interface ITelAuthWithTokenAsyncTask{
		void onTelephoneAuthResult(boolean isSucceed,String msg);
	}
	
	ITelAuthWithTokenAsyncTask callback;
	
	public TelAuthWithTokenAsyncTask(ITelAuthWithTokenAsyncTask callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object[] doTaskInBackground(Object... params) {
		// params order is token then telephone, while requestVerify takes them in the reverse
		// order.
		String token = (String) params[0];
		String tel = (String) params[1];
		
		// result
		boolean isSucceed =false;
		String msg = null;
		
		WebService webService = new WebService();
		JSONObject jsonObj = webService.requestVerify(
				tel, token);
		// A null reply leaves success false and msg null.
		if(jsonObj!=null){
			try {
				// A missing status defaults to 1 and so counts as failure, and a missing error_msg
				// gives an empty string.
				int status= jsonObj.optInt("status",1);
				if(status==0){
					isSucceed=true;
				}else{
					isSucceed=false;
				}
				if(!isSucceed){
					msg=jsonObj.optString("error_msg","");
				}
			} catch (Exception e) {
				msg=e.getMessage();
				e.printStackTrace();
			}
		}
		
		return new Object[]{isSucceed,msg};
	}

	@Override
	protected void onTaskPostExecute(Object[] result) {
		boolean isSucceed=(Boolean) result[0];
		String msg=(String) result[1];
		callback.onTelephoneAuthResult(isSucceed, msg);
	}

}
