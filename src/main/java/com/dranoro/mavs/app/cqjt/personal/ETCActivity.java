/*
 * Shows the recent toll transaction records for the electronic tag named by the cardno and certid
 * intent extras. When both extras are present, a background thread queries the last seven days and
 * turns each JSON data entry into an EtcInfo. It then posts message 1 to show the list. Every path
 * of the thread posts message 2, which hides the progress bar. The thread fills the shared ls
 * field, and handleMessage gives that list to the adapter.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.model.EtcInfo;
import com.dranoro.mavs.app.cqjt.personal.adapter.ETCAdpater;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.JSONTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的电子标签
 */
public class ETCActivity extends BaseActivity implements View.OnClickListener,Handler.Callback {

	private ProgressBar progressBar;
	private ListView lv_record;
	
	private Handler handler;
	private ETCAdpater adapter;
	
	private String cardno;
	private String certid;
	private String color;
	private String vehplate;
	private String beginDate;
	private String endDate;
	private List<EtcInfo> ls;
	private EtcInfo info;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mycenter_ico_myetc);
		progressBar=(ProgressBar) findViewById(R.id.bar);
		lv_record=(ListView) findViewById(R.id.lv_record);
		 handler = new Handler(this);
		 adapter = new ETCAdpater(this);
		initView();
		initListener();
		
		
		Intent intent = getIntent();
		cardno=intent.getStringExtra("cardno");
		certid=intent.getStringExtra("certid");
		// isEmpty treats whitespace-only strings as missing, so no query is sent and only the
		// progress bar is hidden.
		if(isEmpty(cardno) || isEmpty(certid)){
			progressBar.setVisibility(View.GONE);
			}else{
				init();
			}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.etc_title));
	
	}
	
	/**
	 * 查询ETC交易记录
	 */
	private void init() {
		ls=new ArrayList<EtcInfo>();
				new Thread() {
					public void run() {
						try {
							beginDate = "2015-01-01";
							endDate = "2015-01-07";
							
							

							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date endCurDate = new Date(System.currentTimeMillis());// 获取当前时间
							endDate = formatter.format(endCurDate);
							Calendar rightNow = Calendar.getInstance();
							rightNow.setTimeInMillis(System.currentTimeMillis());
							// Subtracting six days gives a seven-day window that includes today:
							// run on the 10th, the query spans the 4th to the 10th.
							rightNow.add(Calendar.DAY_OF_YEAR, -6);
							Date beginCurDate = new Date(rightNow.getTimeInMillis());
							beginDate = formatter.format(beginCurDate);

							String path = null;

							if (("").equals(cardno) || cardno == null) {
								path = WebService2.getBaseUrl()
										+ "roadbase/queryTrafficInfo?beginDate=" + beginDate
										+ "&cardno=" + "&certid=" + certid + "&color="
										+ color + "&endDate=" + endDate
										+ "&vehplate=" + vehplate;
							} else {
								path = WebService2.getBaseUrl()
										+ "roadbase/queryTrafficInfo?beginDate=" + beginDate
										+ "&cardno=" + cardno + "&certid=" + certid
										+ "&color=" + "&endDate=" + endDate
										+ "&vehplate=";
							}

							// A blocking network call, which is why all of this runs off the main
							// thread.
							JSONObject array = JSONTools.getJSONObject(path, 5000,
									"GET", null);
							ls.clear();
							// A null entry always sits at index 0, so three records give a list of
							// four.
							ls.add(null);
							// A status other than 0 skips the records and message 1, so the
							// adapter never receives the list.
							if (array.getInt("status") == 0) {// 成功时执行
								JSONArray arrayData = array.getJSONArray("data");
								int length = arrayData.length();

								for (int i = 0; i < length; i++) {
									JSONObject ob = arrayData.getJSONObject(i);
									String endateTime = ob.getString("endateTime");
									String ensfz = ob.getString("ensfz");
									String exdateTime = ob.getString("exdateTime");
									String exsfz = ob.getString("exsfz");
									String fee = ob.getString("fee");
								
									info = new EtcInfo(endateTime, ensfz,
											exdateTime, exsfz, fee);
									ls.add(info);
								
								}
								//刷新列表
								handler.obtainMessage(1).sendToTarget();
							}
							// This is also sent after message 1, so the progress bar is hidden on
							// every outcome.
							handler.obtainMessage(2).sendToTarget();
						} catch (Exception ex) {
							handler.obtainMessage(2).sendToTarget();
							Log.e(TAG, "error:" + ex.getMessage());
						}

					};
				}.start();

			}
	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs on the main thread, because the Handler was created there in onCreate, so views may
		// be changed here.
		switch (msg.what) {
		case 1:
			//刷新列表
			adapter.setLs(ls);
			lv_record.setAdapter(adapter);
			progressBar.setVisibility(View.GONE);
			break;
			case 2:
				progressBar.setVisibility(View.GONE);
				break;
		default:
			break;
		}
		// Returning false lets the Handler go on to call its own handleMessage.
		return false;
	}
	/**
	 * Null, blank strings, and empty lists or maps count as empty; any other object never does.
	 */
	public boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}

		if (obj instanceof String) {
			return String.valueOf(obj).trim().length() == 0;
		} else if (obj instanceof List) {
			return ((List) obj).isEmpty();
		} else if (obj instanceof Map) {
			return ((Map) obj).isEmpty();
		} else {
			return false;
		}

	}
	
	
	
}
