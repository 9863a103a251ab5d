/*
 * Lists traffic violation records for the plate number received under the key "cartNum".
 * getPeccancyInfo fetches JSON on a background thread and turns each record in "data" into a
 * PeccancyInfo in ls. It then sends message 1 to a Handler built on the main thread. handleMessage
 * gives the list and the plate number to PeccancyAdapter and attaches the adapter to the ListView.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.model.PeccancyInfo;
import com.dranoro.mavs.app.cqjt.personal.adapter.PeccancyAdapter;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.JSONTools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PeccancyActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener{
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_peccancy);
		adapter = new PeccancyAdapter(this);
		listView = (ListView) findViewById(R.id.pecc_list);
		
		initView();

		// Must be read before getPeccancyInfo, which encodes it. A missing extra makes
		// URLEncoder.encode throw, and the catch only prints it, so the list stays empty.
		cartNum = this.getIntent().getStringExtra("cartNum");

		// Created in onCreate so handleMessage runs on the UI thread; it must exist before the
		// worker thread sends its message.
		handler = new Handler(this);
		getPeccancyInfo();
		
	}

	private void getPeccancyInfo() {

		// A fresh list is created before the thread starts; only the worker fills it, and
		// handleMessage reads it after the message arrives.
		this.ls = new ArrayList<PeccancyInfo>();
		new Thread() {
			public void run() {
				try {
					// The plate is URL-encoded as UTF-8 so non-ASCII characters survive in the
					// query string.
					str = URLEncoder.encode(cartNum, "utf-8");
					String url = WebService2.getBaseUrl()
							+ "violations?api_key=apiKey1&plate_no=" + str;

					JSONObject jsonObject = JSONTools.getJSONObject(url, 5000,
							"GET", null);

					int status = jsonObject.getInt("status");
					// Only status 0 is handled; any other status, or an exception, sends no
					// message, and the screen keeps an empty list.
					if (status == 0) {

						JSONArray jsonArray = jsonObject.getJSONArray("data");

						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							// Every field is read with getString, so a record missing any key
							// throws and stops the whole parse before the message is sent.
							JSONObject ob = jsonArray.getJSONObject(i);
							String date = ob.getString("caseDate");
							String address = ob.getString("caseAddr");
							String peccancy = ob.getString("caseInfo");
							String department = ob.getString("deptName");
							String type = ob.getString("vehicleType");
							PeccancyInfo info = new PeccancyInfo(date, address,
									peccancy, department, type);

							ls.add(info);

						}

						handler.obtainMessage(1).sendToTarget();

					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			};
		}.start();
	}

	private PeccancyAdapter adapter;

	private ListView listView;
	private String str, cartNum;
	private List<PeccancyInfo> ls;
	private Handler handler;

	/**
	 * Ignores the message's what value and only binds the list that was already filled.
	 */
	public boolean handleMessage(Message arg0) {

		adapter.setLs(ls);
		adapter.setCartId(cartNum);
		listView.setAdapter(adapter);

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(this.getResources().getString(R.string.peccancy_title));
	}

	
}
