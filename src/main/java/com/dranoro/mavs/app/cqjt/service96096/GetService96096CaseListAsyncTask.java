/*
 * Loads the service case list for a telephone number and passes it to the host query fragment's
 * onService96096CaseListUpdate. executeWithToken and executeWithVerifyCode fill the unused
 * credential slot with null. doTaskInBackground then picks the web service call by which slot is
 * set.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.misc.Test;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;

class GetService96096CaseListAsyncTask extends
		SimpleAsyncTask<Service96096QueryFragment, List<Service96096Case>> {

	@Override
	protected List<Service96096Case> doTaskInBackground(Object... params) {

		List<Service96096Case> list;
		// When Test.USE_TEST_DATA is set, fixed test data is returned and the parameters are never
		// read.
		if (Test.USE_TEST_DATA) {
			list = Test.getTestServiceCase();
		} else {

			// 约定，params中第一个参数(params[0])为查询的电话号码
			// 第二个参数(params[1])为令牌，第三个参数(params[2])为校验码

			String telephone = (String) params[0];
			String token = (String) params[1];
			String verifyCode = (String) params[2];

			// A token wins over a verify code when both are non-null. When neither is set, the
			// result is an empty list rather than null.
			if (token != null) {
				// 获取与该电话号码关联的服务请求案件列表
				list = WebService2.getInstance()
						.getService96096CaseListWithToken(telephone, token);
			} else if (verifyCode != null) {
				list = WebService2.getInstance()
						.getService96096CaseListWithVerifyCode(telephone,
								verifyCode);
			} else {
				list = new ArrayList<Service96096Case>();
			}
		}
		return list;
	}

	@Override
	protected void onTaskPostExecute(List<Service96096Case> result) {

		// 将服务请求案件的列表信息显示到服务请求列表中
		((Service96096QueryFragment) getHost())
				.onService96096CaseListUpdate(result);
	}

	/**
	 * Arguments go in the order telephone, token, verify code, matching the reads in
	 * doTaskInBackground.
	 */
	public void executeWithToken(Context ctx, Service96096QueryFragment host,
			String telphone, String token) {
		super.execute(ctx, host, telphone, token, null);
	}

	public void executeWithVerifyCode(Context ctx,
			Service96096QueryFragment host, String telphone, String verifyCode) {
		super.execute(ctx, host, telphone, null, verifyCode);
	}
}
