/*
 * Lets the user pick a departure station, a destination and a date, then opens
 * IntercityStationActivity with those as extras. The two station fields accept no typing; a tap
 * opens a selection activity, and onActivityResult reads the choice back by request code 10041 or
 * 10042. The result is written into whichever field mCurrentTxt points at, so that field must be
 * set before the selector is launched. A start choice can be one station or a group; the group's
 * list and size are forwarded. Two AsyncTask helpers fetch station lists from the web service and
 * merge them into the local database.
 */
package com.dranoro.mavs.app.cqjt.intercitybus;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockActivity;
import com.dranoro.mavs.app.cqjt.helpers.DialogHelper;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.IntercityEndStation;
import com.dranoro.mavs.app.cqjt.model.IntercityStartStation;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 长途汽车查询页面<br/>
 */
public class LongBusActivity extends BaseSherlockActivity {
	private Button mBtnQuery;
	private Button mBtnClear;

	private EditText mTxtStartStation;
	private EditText mTxtEndStation;

	private LinearLayout mServiceTelBar;
	private EditText mTxtSchDate;

	/**
	 * The station field that the pending selection result will be written into; it is set just
	 * before each selector launch and reset to null by the clear button.
	 */
	private EditText mCurrentTxt;
	/**
	 * Non-null once a departure has been chosen, either as a single built record or as the last
	 * station of a group.
	 */
	private IntercityStartStation mStartStation = null;
	private IntercityEndStation mEndStation = null;
	/**
	 * Holds the group of start stations when more than one was chosen. It is refilled on each
	 * group selection and forwarded whole to the results screen.
	 */
	private ArrayList<IntercityStartStation> mListStartStations;
	private Calendar mCalendar;
	/**
	 * Year, month and day that the date picker opens on; the month is 0-based as Calendar gives
	 * it, so January is 0.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Count reported by the start selector: 1 means a single station, above 1 means a group, and 0
	 * (the default) makes the query button do nothing.
	 */
	private int listStationSizeStart;
	private int listStationSizeEnd;

	public LongBusActivity() {
		config.titleTextId = R.string.IntercityInfo;
		config.contentViewId = R.layout.long_bus;
		config.BTN_BACK = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCalendar = Calendar.getInstance();
		mYear = mCalendar.get(Calendar.YEAR);
		mMonth = mCalendar.get(Calendar.MONTH);
		mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

		mTxtStartStation = (EditText) findViewById(R.id.txt_start_station);
		mTxtStartStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCurrentTxt = mTxtStartStation;
					// Request code 10041 marks a departure choice in onActivityResult; the click
					// listener below repeats this for taps when the field already has focus and no
					// focus change occurs.
					switchToActivityForResult(
							IntercityStartStationSelectActivity.class, 10041);
				}
			}
		});

		mTxtStartStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurrentTxt = mTxtStartStation;
				switchToActivityForResult(
						IntercityStartStationSelectActivity.class, 10041);

			}
		});

		mTxtEndStation = (EditText) findViewById(R.id.txt_end_station);
		mTxtEndStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCurrentTxt = mTxtEndStation;
					// Request code 10042 marks a destination choice in onActivityResult.
					switchToActivityForResult(
							IntercityEndStationSelectActivity.class, 10042);
				}
			}
		});

		mTxtEndStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurrentTxt = mTxtEndStation;
				switchToActivityForResult(
						IntercityEndStationSelectActivity.class, 10042);

			}
		});


		// 使edittext的输入失效，只能通过弹出的选择页面选择，以便提供数据
		mTxtStartStation.setInputType(InputType.TYPE_NULL);
		mTxtEndStation.setInputType(InputType.TYPE_NULL);

		mServiceTelBar = (LinearLayout) findViewById(R.id.service_tel_bar);
		mServiceTelBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhoneCallDialog();
			}
		});

		mTxtSchDate = (EditText) findViewById(R.id.txt_sch_date);

		// 修改日期显示格式使当前日期进行相应的显示
		Date now = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// The starting text is zero-padded as yyyy-MM-dd, while dates picked later are written by
		// updateTxtSchDate without padding.
		mTxtSchDate.setText(df.format(now));
		mTxtSchDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					new DatePickerDialog(LongBusActivity.this,
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									updateTxtSchDate(year, monthOfYear,
											dayOfMonth);
								}
							}, mYear, mMonth, mDay).show();
				}

			}
		});

		mTxtSchDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(LongBusActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								updateTxtSchDate(year, monthOfYear, dayOfMonth);
							}
						}, mYear, mMonth, mDay).show();
			}
		});

		mBtnQuery = (Button) findViewById(R.id.btn_query);
		mBtnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both stations must be chosen and carry non-empty values; the || order checks for
				// null before the getters are called.
				if (mStartStation==null||	mEndStation==null|| mStartStation.getStartStationCode().equals("")
						|| mEndStation.getEndStationName().equals("")) {
					DialogHelper.getInstance(LongBusActivity.this).alert(
							R.string.LightrailInputStartEndStations);

				} else {
					// 出发日期不能为空
					if (Global.isEmpty(mTxtSchDate.getText().toString())) {
						DialogHelper.getInstance(LongBusActivity.this).alert(
								R.string.IntercityInputDepartureDate);
					} else {
						Log.d("schDate-LongBusActivity", mTxtSchDate.getText()
								.toString());
						Intent intent = new Intent();
						// For a group, the whole list is sent instead of one code. The distinction
						// comes from mStartStation, which holds the last station of the group.
						if (listStationSizeStart > 1) {

							// 保存参数,跳转至intercityStationActivity

							intent.putExtra("mListStartStations",
									mListStartStations);
							intent.putExtra("listStationSizeStart",
									listStationSizeStart);
							intent.putExtra("schDate", mTxtSchDate.getText()
									.toString());
							intent.putExtra("dstNode",
									mEndStation.getEndStationName());
							// Both branches send the same fixed "00:00" schTime, the destination
							// name and the date text as typed in the field.
							intent.putExtra("schTime", "00:00");
							intent.putExtra("distinctionName",
									mStartStation.getDistinction());
							switchToActivity(IntercityStationActivity.class,
									intent);
						} else if (listStationSizeStart == 1) {
							// 保存参数,跳转至intercityStationActivity
							intent.putExtra("listStationSizeStart", 1);
							intent.putExtra("startStation",
									mStartStation.getStartStationCode());
							intent.putExtra("schDate", mTxtSchDate.getText()
									.toString());
							intent.putExtra("dstNode",
									mEndStation.getEndStationName());
							intent.putExtra("schTime", "00:00");
							intent.putExtra("distinctionName",
									mStartStation.getDistinction());
							switchToActivity(IntercityStationActivity.class,
									intent);
						}
					}
				}

			}
		});

		// 清除按钮，一次性清除控件中的值，恢复到初始状态
		mBtnClear = (Button) findViewById(R.id.btn_clear);
		mBtnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the station fields and selections are reset. The date text, the group list
				// and listStationSizeStart keep their values until the next start selection
				// overwrites them.
				mTxtStartStation.setText("");
				mTxtEndStation.setText("");

				mStartStation = null;
				mEndStation = null;
				mCurrentTxt = null;

			}
		});

		ModelHelper mh = ModelHelper.getInstance(this);
		// The session object is fetched but not kept; only the ModelHelper singleton is touched
		// here.
		mh.getDaoSession();

		// Created after the listeners, but the list is only used in onActivityResult, which runs
		// after the selector returns.
		mListStartStations = new ArrayList<IntercityStartStation>();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据请求码区分出发站和目的站的选择结果
		if (requestCode == 10041 && resultCode == RESULT_OK) {
			ArrayList<IntercityStartStation> mFilteredStations = (ArrayList<IntercityStartStation>) data
					.getSerializableExtra("mFilteredStations");
			// A missing extra gives 0, which matches neither branch, so the field and the previous
			// selection stay as they were.
			listStationSizeStart = data
					.getIntExtra("listStationSizeStart", 0);
			if (listStationSizeStart > 1) {
				// 清空上次选定的出发站，防止重复记录
				mListStartStations.clear();
				mStartStation = new IntercityStartStation();
				// The loop reads exactly listStationSizeStart items, so the returned list must
				// hold at least that many. After it, mStartStation is the last item, for example
				// index 2 when the size is 3.
				for (int i = 0; i < listStationSizeStart; i++) {
					IntercityStartStation listStation = mFilteredStations
							.get(i);
					mStartStation = mFilteredStations.get(i);
					mListStartStations.add(listStation);

				}
				String distinctions = data.getStringExtra("distinctions");
				String stationNameStart = getString(R.string.IntercitySchAllStation);
				// The field shows the group label, such as a distinction followed by "-" and the
				// all-stations string, rather than any single station name.
				mCurrentTxt.setText(distinctions + "-" + stationNameStart);
			} else if (listStationSizeStart == 1) {
				// 直接获取到所选车站的站名信息
				String stationNameStart = data.getStringExtra("stationNameStart");
				mCurrentTxt.setText(stationNameStart);
				// A station record is built only when the start field was the target. Its code and
				// distinction are what the query button later sends.
				if (mCurrentTxt == mTxtStartStation) {
					// 生成出发站实例，用于发送请求
					String stationCode = data.getStringExtra("stationCode");
					String distinctions=data.getStringExtra("distinctions");
					mStartStation = new IntercityStartStation();
					mStartStation.setStartStationName(stationNameStart);
					mStartStation.setStartStationCode(stationCode);
					mStartStation.setDistinction(distinctions);
				}
				/***
				 * 这里不需要为目的站实例化，因为目的站只通过endStationName即可进行查询而不用设置其他的
				 */
			}

		}

		// Only the destination name is kept, because the query uses just getEndStationName;
		// listStationSizeEnd is stored but not read in this class.
		if (requestCode == 10042 && resultCode == RESULT_OK) {
			listStationSizeEnd = data.getIntExtra("listStationSizeEnd", 0);
			String stationNameEnd = data.getStringExtra("stationNameEnd");
			mCurrentTxt.setText(stationNameEnd);

			mEndStation = new IntercityEndStation();
			mEndStation.setEndStationName(stationNameEnd);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The month argument is 0-based, so 1 is added for display: monthOfYear 2 and dayOfMonth 5
	 * give "...-3-5", with no zero padding. The picker's next opening also starts from these
	 * stored values.
	 */
	private void updateTxtSchDate(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;

		String date = new StringBuilder().append(String.valueOf(mYear))
				.append("-").append(String.valueOf(mMonth + 1)).append("-")
				.append(String.valueOf(mDay)).toString();
		mTxtSchDate.setText(date);
	}

	/**
	 * Fetches start stations changed since lastUpdateTime on a background thread and merges them
	 * into the database on the UI thread.
	 */
	private void updateIntercityStartStation(final Context context,
			final String lastUpdateTime) {
		AsyncTask<Void, Void, ArrayList<IntercityStartStation>> task = new AsyncTask<Void, Void, ArrayList<IntercityStartStation>>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected ArrayList<IntercityStartStation> doInBackground(
					Void... params) {
				// get webservice object
				ArrayList<IntercityStartStation> stations = null;
				WebService webService = new WebService();

				// get start station info from webservice
				JSONArray jsonArray = webService
						.intercityGetStartStation(lastUpdateTime);
				// A null array from the web service makes the task return null, so nothing is
				// merged; an empty array gives an empty list that is still merged.
				if (jsonArray != null) {
					stations = new ArrayList<IntercityStartStation>();
					if (jsonArray != null) {
						try {
							if (jsonArray.length() > 0) {
								int count = jsonArray.length();
								for (int i = 0; i < count; i++) {
									JSONObject jsonObj = jsonArray
											.getJSONObject(i);
									IntercityStartStation item = new IntercityStartStation();
									item.setP_id(jsonObj
											.getLong("longStartStationId")); // p_id
									item.setDistinction(jsonObj
											.getString("distinction").trim());
									item.setStartStationName(jsonObj.getString(
											"startStationName").trim());
									item.setStartStationCode(jsonObj.getString(
											"startStationCode").trim());
									item.setPinyin(jsonObj.getString("pinyin")
											.trim());
									item.setFocus(Integer.valueOf(jsonObj
											.getString("focus")));
									item.setUpdateTime(DateUtil
											.parseDate(jsonObj.getString(
													"updateTime").trim()));
									stations.add(item);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}

				return stations;
			}

			@Override
			protected void onCancelled() {
			}

			@Override
			protected void onPostExecute(ArrayList<IntercityStartStation> result) {
				// Merging happens in onPostExecute, so database writes run on the UI thread after
				// the network work has finished.
				if (result != null) {
					ModelHelper dh = ModelHelper.getInstance(context);
					dh.mergeIntercityStartStationObjects(result);
				}
			}
		};

		task.execute();
	}

	/**
	 * Same flow as updateIntercityStartStation, but for destinations: the record id comes from
	 * "id", and province, city, code and name are read instead.
	 */
	private void updateIntercityEndStation(final Context context,
			final String lastUpdateTime) {
		AsyncTask<Void, Void, ArrayList<IntercityEndStation>> task = new AsyncTask<Void, Void, ArrayList<IntercityEndStation>>() {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected ArrayList<IntercityEndStation> doInBackground(
					Void... params) {
				// get webservice object
				ArrayList<IntercityEndStation> stations = null;
				WebService webService = new WebService();

				// get end station info from webservice
				JSONArray jsonArray = webService
						.intercityGetEndStation(lastUpdateTime);
				if (jsonArray != null) {
					stations = new ArrayList<IntercityEndStation>();
					if (jsonArray != null) {
						try {
							if (jsonArray.length() > 0) {
								int count = jsonArray.length();
								for (int i = 0; i < count; i++) {
									JSONObject jsonObj = jsonArray
											.getJSONObject(i);
									IntercityEndStation item = new IntercityEndStation();
									item.setP_id(jsonObj
											.getLong("id")); // p_id
									item.setProvince(jsonObj
											.getString("province").trim());
									item.setCity(jsonObj.getString(
											"city").trim());
									item.setEndStationCode(jsonObj.getString(
											"endStationCode").trim());
									item.setEndStationName(jsonObj
											.getString("endStationName")
											.trim());
									item.setUpdateTime(DateUtil
											.parseDate(jsonObj.getString(
													"updateTime").trim()));
									item.setFocus(Integer.valueOf(jsonObj
											.getString("focus")));
									stations.add(item);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}

				return stations;
			}

			@Override
			protected void onCancelled() {
			}

			@Override
			protected void onPostExecute(ArrayList<IntercityEndStation> result) {
				if (result != null) {
					ModelHelper dh = ModelHelper.getInstance(context);
					dh.mergeIntercityEndStationObjects(result);
				}
			}
		};

		task.execute();

	}

	private void showPhoneCallDialog() {
		// 确认后拨打电话
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String phoneNumber = "02396096";
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phoneNumber));
				switchToActivity(callIntent);
			}
		};
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};

		String title = "交通服务";
		String content = "拨打咨询专线 : 023-96096";
		// The dialog text shows the number with a dash, while the number dialled is the same
		// digits without it.
		AlertUtil.getInstance().showConfirm(title, content, okListener,
				cancelListener);

	}

}
