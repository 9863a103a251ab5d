/*
 * Updates a user's profile fields through WebService2 and reports whether the server accepted
 * them. Callers go through the static exec helper because the constructor is protected. exec packs
 * seven strings in a fixed order into the array that doTaskInBackground reads back by index. The
 * server's Response is passed straight to onTaskPostExecute, where a code of 0 means success.
 */
package com.dranoro.mavs.app.cqjt.user.task;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

public class UpdateUserInfoAsyncTask extends
		SimpleAsyncTask<Void, Response> {

	public static void exec(Context ctx,IUpdateUserInfoAsyncTask callback,String token,String nickName,String email,
	String phone,String carNumber,String etcNumber,String idNumber) {
		UpdateUserInfoAsyncTask obj = new UpdateUserInfoAsyncTask(callback);
		obj.execute(ctx,null,new Object[]{token, nickName, email, phone, carNumber, etcNumber, idNumber});
	}
	public static interface IUpdateUserInfoAsyncTask {
		void onUpdateUserInfoAsyncTaskResult(boolean isSucceed, String msg);
	}
	
	IUpdateUserInfoAsyncTask callback;
	
	protected UpdateUserInfoAsyncTask(IUpdateUserInfoAsyncTask callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Response doTaskInBackground(Object... params) {
		String token = (String) params[0];
		String nickName = (String) params[1];
		String email = (String) params[2];
		String phone = (String) params[3];
		String carNumber = (String) params[4];
		String etcNumber = (String) params[5];
		String idNumber = (String) params[6];

		// updateUserInfo receives phone before email, the reverse of their positions in the array,
		// so reordering either side changes which value lands in which field.
		Response res = WebService2.getInstance().updateUserInfo(token, nickName,
				phone, email, carNumber, etcNumber, idNumber);
		return res;
	}

	@Override
	protected void onTaskPostExecute(Response result) {
		// Any nonzero code counts as failure, and the server message is forwarded in both cases.
		boolean isSucceed = result.getCode() == 0;
		callback.onUpdateUserInfoAsyncTaskResult(isSucceed, result.getMessage());
	}

}
