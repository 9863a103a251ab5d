/*
 * Lists passer-by posts through DirectBroadcastingRoomAPI, keyed by the user's phone or by a fixed
 * anonymous number when the user is not logged in. The fragment and the adapter share one
 * ArrayList, which successData refills in place. Any other successful request code triggers a
 * reload, so after a follow, comment or delete the list shows the server's current state.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranoro.mavs.adapter.PasserbyAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.api.DirectBroadcastingRoomAPI;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseFragment;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.pojo.PasserbyList;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 路人发布：列出路人发布的路况，行内可关注、追踪（评论）、转发与删除自己的发布。
 * Request codes: 1 list, 2 follow, 3 comment, 4 delete, 5 unfollow (the last four are sent by
 * PasserbyAdapter with this fragment as listener).
 */
public class PasserbyInfoFragment extends BaseFragment {
	static final int REQUEST_LIST = 1;
	/**
	 * 未登录时使用的路人号码
	 */
	static final String ANONYMOUS_PHONE = "13599999999";

	public DirectBroadcastingRoomAPI api = new DirectBroadcastingRoomAPI();
	/**
	 * The post the last follow, comment or delete request was made for.
	 */
	public PasserbyList passerby;

	/**
	 * The fragment owns this list and hands it to the adapter, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	List<PasserbyList> list = new ArrayList<PasserbyList>();
	PasserbyAdapter adapter;

	public PasserbyInfoFragment() {
		config.contentViewId = R.layout.dbr_passerby_fragment;
		config.initFragmentActionBar = false;
	}

	/**
	 * Any missing link falls back to the anonymous number: not logged in, no user info, or no
	 * telephone.
	 */
	private String getPhone() {
		UserProfile up = UserProfile.getInstance(getActivity());
		if (up.isLogged() && up.getUserInfo() != null && up.getUserInfo().getTelephone() != null) {
			return up.getUserInfo().getTelephone();
		}
		return ANONYMOUS_PHONE;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter receives the phone once, at creation, while loadList reads it again on every
		// call.
		adapter = new PasserbyAdapter(getActivity(), list, getPhone(), this);
		((ListView) findViewById(R.id.lv_passerby)).setAdapter(adapter);
		loadList();
	}

	public void loadList() {
		api.passerPublishList(getPhone(), REQUEST_LIST, getActivity(), true, null, null, this);
	}

	@Override
	public void successData(int requestCode, ResponseInfo<String> responseInfo) {
		super.successData(requestCode, responseInfo);
		JSONObject jo = JSON.parseObject(responseInfo.result);
		// The status is checked before the request code, so a failed follow, comment or delete
		// shows the toast and does not reload.
		if (jo == null || jo.getIntValue("status") != 0) {
			Toast.makeText(getActivity(), R.string.DBRLoadFail, Toast.LENGTH_SHORT).show();
			return;
		}
		if (requestCode == REQUEST_LIST) {
			list.clear();
			// A missing or null "data" leaves the list empty after the clear.
			List<PasserbyList> data = JSON.parseArray(jo.getString("data"), PasserbyList.class);
			if (data != null) list.addAll(data);
			adapter.notifyDataSetChanged();
		} else {
			// 关注、评论、删除之后重新读取列表
			loadList();
		}
	}

	@Override
	public void requestFailure(int requestCode, String msg, HttpException error) {
		super.requestFailure(requestCode, msg, error);
		// Every failed request, including a row action, gets the same load-failure toast and no
		// retry.
		Toast.makeText(getActivity(), R.string.DBRLoadFail, Toast.LENGTH_SHORT).show();
	}
}
