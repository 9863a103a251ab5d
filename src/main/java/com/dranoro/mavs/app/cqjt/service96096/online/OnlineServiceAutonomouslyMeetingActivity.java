/*
 * Builds a new meeting request or edits an existing one from a form with a type (instant or
 * scheduled), a topic, start and end times, and up to ten participants. The participants come from
 * the contacts whose type flag is 1 in MobileList.ls, and the back, cancel and home exits reset
 * those flags to 0. On send, the form is checked and then posted to the web service on a worker
 * thread. The worker reports back through the Handler, using message codes 0 to 3 for create or
 * edit success or failure. On success, the local meeting cache cqjt.txt is rewritten as a JSON
 * array that mirrors MobileList.list. A HuiYiInfo passed as the "hyxg" extra prefills the form and
 * relabels the send button, and onClick checks that label to choose between edit and create.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.entity.HuiYiInfo;
import com.dranoro.mavs.app.cqjt.service96096.entity.MobileInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.FileUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.JSONTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自主会议
 *
 */
public class OnlineServiceAutonomouslyMeetingActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, OnLineServiceMettingPersonnel.Update, Handler.Callback {

	// 取消、发送会议按钮
	private TextView cancel_btn, send_meeting;
	// 添加参会人员按钮
	private TextView add_meeting_personnel;
	// 展开会议类型列表
	private ImageView type_btn;
	// 开始时间添加
	private ImageView time_start_btn;
	// 结束时间添加
	private ImageView time_end_btn;
	// 会议类型选择列表(即时、预约)
	private LinearLayout metting_linear;
	// 即时会议
	private RelativeLayout metting_jishi;
	// 预约会议
	private RelativeLayout metting_yuyue;
	// 选中会议类型
	private TextView type_content;
	// 会议主题
	private EditText meeting_topic;
	// 会议开始时间
	private EditText time_start;
	// 会议结束时间
	private EditText time_end;
	// 参会人员
	private EditText meeting_personnel;
	// 会议类型列表是否显示
	private boolean isShow = false;

	/**
	 * Visible only while a new meeting is being created: it is hidden here in initView and hidden
	 * again by handler codes 0 and 1. The edit path never shows it.
	 */
	private ProgressBar progress_p3;

	/**
	 * Holds the meeting being edited when one arrives as the "hyxg" extra. After a successful
	 * create, getMettingInfo replaces it with a record for the new meeting built from the form.
	 */
	private HuiYiInfo info;

	/**
	 * Created in initView with this activity as its callback, so messages that worker threads post
	 * are handled by handleMessage on the thread that built it.
	 */
	private Handler handler;

	/**
	 * Filled only by setPersonnel, with at most ten selected contacts. getPhone reads it when
	 * creating, so updateUI must have run before a new meeting is sent.
	 */
	private List<MobileInfo> li;


	/**
	 * The type list starts hidden. Registering with OnLineServiceMettingPersonnel lets contact
	 * selections arrive through updateUI.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service96096_autonomously_meeting);
		initView();
		metting_linear.setVisibility(View.GONE);
		initListener();
		OnLineServiceMettingPersonnel.setUpdate(this);
		Intent intent=getIntent();
		if(intent!=null && !"".equals(intent)){
			// When this extra is present the form is prefilled, and send_meeting gets the update
			// label that onClick later compares to pick the edit path.
			info = (HuiYiInfo) intent.getSerializableExtra("hyxg");
			if(null!= info && !"".equals(info)){
				type_content.setText(info.getHy_type());
				meeting_topic.setText(info.getHy_zhuti());
				time_start.setText(info.getHy_starttime());
				time_end.setText(info.getHy_endtime());
				meeting_personnel.setText(info.getHy_personnel());
				cancel_btn.setText(getResources().getString(R.string.fanhui));
				send_meeting.setText(getResources().getString(R.string.Online_update_Meeting_lable));
			}
		}

	}



	/**
	 * Clears every contact's selection flag, so setPersonnel counts no one as chosen the next time
	 * a form is built.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		for(int i=0;i<MobileList.ls.size();i++){
			MobileList.ls.get(i).setType(0);
		}
	}

	/**
	 * Whenever this screen becomes visible, it finishes the contact picker through the picker's
	 * static activity reference, if one is set.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if(null!=MeetingChooseLinkmanActivity.activity){
			MeetingChooseLinkmanActivity.activity.finish();
		}

	}

	/**
	 * Walks MobileList.ls in order and keeps contacts with type 1, up to ten. It then lays them
	 * out two per line. For A, B and C it builds "A(a)," then "B(b)\n", then "C(c)", giving
	 * "A(a),B(b)\nC(c)", which is the format splitPhone parses back.
	 */
	public String setPersonnel() {
		String neirong = "";
		li = new ArrayList<MobileInfo>();

		for (int i = 0; i < MobileList.ls.size(); i++) {
			if (MobileList.ls.get(i).getType() == 1) {
				
				// The toast appears only when an eleventh selected contact is reached. The break
				// drops that contact and all later ones.
				if (li.size() >= 10) {
					Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, "参会人员不能超过十个", 2000).show();
					break;
				}else{
					li.add(MobileList.ls.get(i));
				}				
			}

		}

		// An even index that is also the last entry gets no trailing comma. Any other even index
		// ends with a comma, and an odd index ends the line with a newline.
		for (int i = 0; i < li.size(); i++) {
			if (i % 2 == 0) {
				if(i + 1 == li.size()){
					neirong += li.get(i).getName() + "(" + li.get(i).getMobile() + ")";
				}else{
					neirong += li.get(i).getName() + "(" + li.get(i).getMobile() + "),";
				}				
			} else {
				neirong += li.get(i).getName() + "(" + li.get(i).getMobile() + ")\n";
			}
		}
		return neirong;
	}

	@Override
	public void initView() {
		super.initView();

		// Must exist before any worker thread posts a result. Both senders run only after onCreate
		// has called initView.
		handler = new Handler(OnlineServiceAutonomouslyMeetingActivity.this);

		setTitle(getResources().getString(R.string.Online_zizhu_hint));
		cancel_btn = (TextView) findViewById(R.id.cancel_btn);
		send_meeting = (TextView) findViewById(R.id.send_meeting);
		add_meeting_personnel = (TextView) findViewById(R.id.add_meeting_personnel);
		type_btn = (ImageView) findViewById(R.id.type_btn);
		time_start_btn = (ImageView) findViewById(R.id.time_start_btn);

		time_end_btn = (ImageView) findViewById(R.id.time_end_btn);
		metting_linear = (LinearLayout) findViewById(R.id.metting_linear);
		metting_jishi = (RelativeLayout) findViewById(R.id.metting_jishi);
		metting_yuyue = (RelativeLayout) findViewById(R.id.metting_yuyue);
		type_content = (TextView) findViewById(R.id.type_content);
		meeting_topic = (EditText) findViewById(R.id.meeting_topic);
		time_start = (EditText) findViewById(R.id.time_start);
		time_end = (EditText) findViewById(R.id.time_end);

		meeting_personnel = (EditText) findViewById(R.id.meeting_personnel);
		progress_p3 = (ProgressBar) findViewById(R.id.progress_p3);
		progress_p3.setVisibility(View.GONE);
	}

	// 监听
	@Override
	public void initListener() {
		super.initListener();
		// Buttons and type rows all route to onClick. The two time fields use onTouch instead, so
		// a tap opens the date-time dialog.
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		send_meeting.setOnClickListener(this);
		add_meeting_personnel.setOnClickListener(this);

		type_btn.setOnClickListener(this);
		metting_jishi.setOnClickListener(this);
		metting_yuyue.setOnClickListener(this);

		time_start.setOnTouchListener(this);
		time_end.setOnTouchListener(this);

	}

	/**
	 * Performs the base home navigation, then clears every selection flag, as the other exits do.
	 */
	@Override
	public void backToHome_(Activity activity) {
		super.backToHome_(activity);

		for(int i=0;i<MobileList.ls.size();i++){
			MobileList.ls.get(i).setType(0);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 返回
		case R.id.title_bar_left_button:
			// Same as the cancel button: it clears the selections and closes without sending.
			for(int i=0;i<MobileList.ls.size();i++){
				MobileList.ls.get(i).setType(0);
			}
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(OnlineServiceAutonomouslyMeetingActivity.this);
			break;

		// 返回
		case R.id.cancel_btn:
			for(int i=0;i<MobileList.ls.size();i++){
				MobileList.ls.get(i).setType(0);
			}
			finish();

			break;

		// 发送会议
		case R.id.send_meeting:
			// Checks in this order, and the first failure shows its own toast and stops: a type
			// was chosen, the topic is set, the start time is set, the end time is set (only for a
			// scheduled meeting), and participants are listed.
			String start=time_start.getText().toString();
			String end=time_end.getText().toString();
			// The type label still holds the prompt string only when no instant or scheduled row
			// has been tapped.
			if(getResources().getString(R.string.Online_input_meeting_type_).equals(type_content.getText().toString())){
				Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_type_), 2000).show();
			}else if("".equals(meeting_topic.getText().toString())){
				Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_zhuti_), 2000).show();
			}else if("".equals(time_start.getText().toString())){
				Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_startDate_), 2000).show();
			}else if("".equals(time_end.getText().toString()) && getResources().getString(R.string.Online_input_meeting_type_yuyue).equals(type_content.getText().toString())){
				Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_endDate_), 2000).show();
			}else if("".equals(meeting_personnel.getText().toString())){
				Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_personnel_), 2000).show();
			}else{
				// Result 0 proceeds to send, 1 means the end is not after the start, and 2 means
				// the start has already passed.
				if(equlseTime(start, end)==0){
					// The button label set in onCreate marks edit mode. Any other label starts a
					// new meeting and shows the progress bar first.
					if(getResources().getString(R.string.Online_update_Meeting_lable).equals(send_meeting.getText().toString())){
						updateMettingInfo();
					}else{
						progress_p3.setVisibility(View.VISIBLE);
						getMettingInfo();
					}

				}else if(equlseTime(start, end)==1){
					Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_startAndend_), 2000).show();
				}else{
					Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.Online_input_meeting_startAndcurr_), 2000).show();
				}
			}


			break;
		// 会议类型展开点击
		case R.id.type_btn:
			// isShow mirrors the list's visibility, so each tap on type_btn flips it.
			if (isShow) {
				metting_linear.setVisibility(View.GONE);
				isShow = false;
			} else {
				metting_linear.setVisibility(View.VISIBLE);
				isShow = true;
			}
			break;
		// 即时会议
		case R.id.metting_jishi:
			// Picking an instant meeting clears the form and the selections. It then fills the
			// start with the current time plus five minutes, which gives room to pass the
			// start-after-now check on send.
			type_content.setText(getResources().getString(R.string.Online_input_meeting_type_jishi));

			metting_linear.setVisibility(View.GONE);

			setNull();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currTime = formatter.format(new Date());
			// The current time is formatted to whole seconds, parsed back to milliseconds and
			// advanced by 300000 ms, so 14:00:37 becomes 14:05:37.
			long curr = DateUtil.getHaoMiao(currTime)+5*60*1000;

			SimpleDateFormat formatter2  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = formatter2.format(curr);
			time_start.setText(time);

			// onTouch also ignores taps on the start field for this type, so the computed start
			// cannot be changed through the picker.
			time_start.setFocusable(false);
			time_end.setFocusable(false);
			break;
		// 预约会议
		case R.id.metting_yuyue:
			// A scheduled meeting clears the form the same way but leaves both times to the picker
			// dialog.
			type_content.setText(getResources().getString(R.string.Online_input_meeting_type_yuyue));
			metting_linear.setVisibility(View.GONE);

			setNull();

			break;
		// 添加参会人员
		case R.id.add_meeting_personnel:
			// Opens the contact picker with request code 1000. Chosen contacts come back here
			// through updateUI.
			switchToActivityForResult(MeetingChooseLinkmanActivity.class, 1000);
			break;

		}
	}

	/**
	 * 时间比较
	 * 
	 * @param start
	 * @param end
	 * @return 0,正确；1，结束时间必须大于开始时间,2、开始时间必须大于当前时间
	 */
	private int equlseTime(String start,String end){
		// The end check comes first and applies only to scheduled meetings. For example, a
		// scheduled start of 10:00 with an end of 09:30 gives 1. For an instant meeting only start
		// versus now counts, so a start of 14:05 checked at 14:06 gives 2.
		int index=0;

		
		long startDate=DateUtil.getHaoMiao(start);
		long endDate=DateUtil.getHaoMiao(end);
		Calendar cld=Calendar.getInstance();
		// The current time is read on each call, so the same start can pass one check and fail a
		// later one.
		long currDate=cld.getTimeInMillis();
		//预约会议的结束时间不晚于开始时间
		if(endDate<=startDate && getResources().getString(R.string.Online_input_meeting_type_yuyue).equals(type_content.getText().toString())){
			index=1;
		}else if(currDate>startDate){
			index=2;
		}

		return index;

	}

	/**
	 * 界面设置为空
	 */
	private void setNull() {
		// Leaves type_content alone, so the type just chosen survives the reset of the other
		// fields.
		meeting_topic.setText("");
		time_start.setText("");
		time_end.setText("");
		meeting_personnel.setText("");
		for(int i=0;i<MobileList.ls.size();i++){
			MobileList.ls.get(i).setType(0);
		}
	}

	public String getPhone(){
		// Joins the mobiles in li with commas and drops the final comma, so "a,b," becomes "a,b".
		// li must hold at least one entry for that last substring.
		String phone="";
		for(int i=0;i<li.size();i++){
			phone+=li.get(i).getMobile()+",";
		}

		String newPhone=phone.substring(0, phone.length()-1);
		return newPhone;
	}

	/**
	 * 截取电话号码
	 */
	public String splitPhone() {
		// Reverses setPersonnel's layout by splitting on lines, then commas, and taking the text
		// between the first "(" and the last character. "A(a),B(b)\nC(c)" yields "a,b,c". The edit
		// path uses this because a prefilled field may exist while li was never filled.
		String phone = "";
		String[] strArray = meeting_personnel.getText().toString().split("\n");
		for (int i = 0; i < strArray.length; i++) {
			String[] strLink = strArray[i].split(",");
			for (int j = 0; j < strLink.length; j++) {
				int weizhi = strLink[j].indexOf("(");
				String dianhua = strLink[j].substring(weizhi + 1, strLink[j].length() - 1);

				phone += dianhua + ",";
			}

		}
		String newPhone = phone.substring(0, phone.length() - 1);

		return newPhone;
	}
	
	
	/**
	 * 修改
	 */
	private void updateMettingInfo() {
		// Runs the editMeet request on a new thread. Only phoneNum, meetStartTime, meetSubject and
		// meetId are posted, while type and end time go only into the local record ins.
		new Thread(){
			public void run() {
				try{
					String zhuti=meeting_topic.getText().toString();
					String end=time_end.getText().toString();
					String start=time_start.getText().toString();
					String type=type_content.getText().toString();
					String p=meeting_personnel.getText().toString();
					String name=splitPhone();
					String meetId=info.getHy_meetId();

					HuiYiInfo ins=new HuiYiInfo();
					ins.setHy_zhuti(zhuti);
					ins.setHy_type(type);
					ins.setHy_starttime(start);
					ins.setHy_endtime(end);
					ins.setHy_personnel(p);
					ins.setHy_meetId(meetId);
					//	phoneNum:参会人员手机号码多个用逗号分隔
					String path=WebService2.getBaseUrl()+"editMeet";
					Map<String, String>  map=new HashMap<String, String>();
					map.put("phoneNum", name);
					map.put("meetStartTime", start);
					map.put("meetSubject", zhuti);
					map.put("meetId", meetId);

					//		webservice获取数据
					String result=JSONTools.sendPostMessage(map,"utf-8", path);
					// Removes the last character whenever a newline appears anywhere in the
					// response, so "0\n" becomes "0".
					if(result.contains("\n")){
						result=result.substring(0, result.length()-1);
					}
					// "0" means the edit succeeded. The cached list is then updated and rewritten,
					// and any other reply is passed to message 3 for display.
					if("0".equals(result)){
						StringBuffer sb=new StringBuffer();

						sb.append("[");
						for(int i=0;i<MobileList.list.size();i++){
							if(meetId.equals(MobileList.list.get(i).getHy_meetId())){
								// The first record with a matching meetId is found.
								// Collections.replaceAll then swaps every element equal to it for
								// ins, and the break ends the scan.
								Collections.replaceAll(MobileList.list, MobileList.list.get(i), ins);
								break;
							}
						}
						// Writes the same six keys that getMettingInfo reads back (meetId, type,
						// phone, start, end, zhuti), with commas only between objects.
						for(int j=0;j<MobileList.list.size();j++){
							sb.append("{");
							sb.append("\"meetId\":\""+MobileList.list.get(j).getHy_meetId()+"\",");
							sb.append("\"type\":\""+MobileList.list.get(j).getHy_type()+"\",");
							sb.append("\"phone\":\""+MobileList.list.get(j).getHy_personnel()+"\",");
							sb.append("\"start\":\""+MobileList.list.get(j).getHy_starttime()+"\",");
							sb.append("\"end\":\""+MobileList.list.get(j).getHy_endtime()+"\",");
							sb.append("\"zhuti\":\""+MobileList.list.get(j).getHy_zhuti()+"\"");

							sb.append("}");
							if((j+1)<MobileList.list.size()){
								sb.append(",");
							}
						}


						sb.append("]");
						//		写入文件数据
						FileUtil.writeFileData("cqjt.txt", sb.toString(), OnlineServiceAutonomouslyMeetingActivity.this.getApplicationContext());


						handler.obtainMessage(2, result).sendToTarget();
					}else{
						handler.obtainMessage(3, result).sendToTarget();
					}


				}catch(Exception e){
					// Exceptions are only printed here, and no handler message is posted for them.
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	
	
	/**
	 * 获取会议信息
	 */
	private void getMettingInfo() {
		// Posts startMeet with the numbers from li, the start time and the topic. A digits-only
		// reply is taken as the new meeting's id, and anything else goes to message 1 as an error
		// text.
		new Thread(){
			public void run() {
				try{
					//meeting_topic 会议主题
					//time_start  会议开始日期
					//getPhone()  参会电话
					String zhuti=meeting_topic.getText().toString();
					String start=time_start.getText().toString();
					String phone=getPhone();


					String path=WebService2.getBaseUrl()+"startMeet";
					Map<String, String>  map=new HashMap<String, String>();
					map.put("phoneNum", phone);
					map.put("meetStartTime", start);
					map.put("meetSubject", zhuti);
					String result=JSONTools.sendPostMessage(map,"utf-8", path);
					if(result.contains("\n")){
						result=result.substring(0, result.length()-1);
					}
				
					//判断返回结果是否为纯数字

					if (TextUtils.isDigitsOnly(result)) {
						
						// The new record takes the server's id and the current form values. It
						// becomes the first entry of the cached list.
						info = new HuiYiInfo();
						info.setHy_meetId(result);
						info.setHy_type(type_content.getText().toString());
						info.setHy_personnel(meeting_personnel.getText().toString());
						info.setHy_starttime(time_start.getText().toString());
						info.setHy_endtime(time_end.getText().toString());
						info.setHy_zhuti(meeting_topic.getText().toString());
						//获取文件数据
						String jsonString = FileUtil.readFileData("cqjt.txt", getApplicationContext());
						if(!"".equals(jsonString) && null!=jsonString){
							JSONArray jsonArr = new JSONArray(jsonString);
							
							// Clearing first means the in-memory list ends up exactly as the new
							// meeting plus the file contents, with nothing else carried over.
							MobileList.list.clear();
							
							MobileList.list.add(info);
							int count = jsonArr.length();
							
							for (int i = 0; i < count; i++) {
								JSONObject obj = jsonArr.getJSONObject(i);
								String meetId = obj.getString("meetId");
								String type = obj.getString("type");
								String phones = obj.getString("phone");
								String starts = obj.getString("start");
								String end = obj.getString("end");
								String zhutis = obj.getString("zhuti");
								HuiYiInfo huiyi = new HuiYiInfo(meetId, type, zhutis, starts,end, phones);
								
								MobileList.list.add(huiyi);
								
							}
							StringBuffer sb=new StringBuffer();

							sb.append("[");

							int counts=MobileList.list.size();
							for(int j=0;j<counts;j++){
								sb.append("{");
								sb.append("\"meetId\":\""+MobileList.list.get(j).getHy_meetId()+"\",");
								sb.append("\"type\":\""+MobileList.list.get(j).getHy_type()+"\",");
								sb.append("\"phone\":\""+MobileList.list.get(j).getHy_personnel()+"\",");
								sb.append("\"start\":\""+MobileList.list.get(j).getHy_starttime()+"\",");
								sb.append("\"end\":\""+MobileList.list.get(j).getHy_endtime()+"\",");
								sb.append("\"zhuti\":\""+MobileList.list.get(j).getHy_zhuti()+"\"");

								sb.append("}");
								if((j+1)<counts){
									sb.append(",");
								}
							}

							sb.append("]");

							//			写入文件数据
							FileUtil.writeFileData("cqjt.txt", sb.toString(), OnlineServiceAutonomouslyMeetingActivity.this.getApplicationContext());
						}else{
							StringBuffer sb=new StringBuffer();

							sb.append("[");
							sb.append("{");
							sb.append("\"meetId\":\""+info.getHy_meetId()+"\",");
							sb.append("\"type\":\""+info.getHy_type()+"\",");
							sb.append("\"phone\":\""+info.getHy_personnel()+"\",");
							sb.append("\"start\":\""+info.getHy_starttime()+"\",");
							sb.append("\"end\":\""+info.getHy_endtime()+"\",");
							sb.append("\"zhuti\":\""+info.getHy_zhuti()+"\"");

							sb.append("}");
							

							sb.append("]");

							//			写入文件数据
							FileUtil.writeFileData("cqjt.txt", sb.toString(), OnlineServiceAutonomouslyMeetingActivity.this.getApplicationContext());
						}
                        
                        //将选择好的联系人回复到未选中的状态
                        for(int i=0;i<MobileList.ls.size();i++){
                            // Selections are cleared before success is reported, so the next form
                            // starts with no contacts chosen.
                            MobileList.ls.get(i).setType(0);
                        }

						// The meeting id travels in obj and is appended to the success toast.
						handler.obtainMessage(0, result).sendToTarget();
					}else{
						handler.obtainMessage(1, result).sendToTarget();
					}

				}catch(Exception e){
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Has no body, so item clicks do nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * For an instant meeting, a tap on the start field returns false and shows no dialog.
	 * Otherwise, each ACTION_DOWN on a time field builds a date-time dialog, and true consumes
	 * every event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (getResources().getString(R.string.Online_input_meeting_type_jishi).equals(type_content.getText().toString())
				&& v.getId() == R.id.time_start) {
			return false;
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(OnlineServiceAutonomouslyMeetingActivity.this);
				View view = View.inflate(OnlineServiceAutonomouslyMeetingActivity.this, R.layout.time_dialog_layout,
						null);
				final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
				final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);

				builder.setView(view);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				// The date starts at today and the hour at the current hour, while the minute is
				// always preset to 12.
				datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
				timePicker.setIs24HourView(true);
				timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(12);
				if (v.getId() == R.id.time_start) {

					// With TYPE_NULL set, forwarding the touch moves focus and cursor without
					// opening the soft keyboard. The original type is restored afterwards.
					int inType = time_start.getInputType(); // backup the input type
					time_start.setInputType(InputType.TYPE_NULL); // disable soft input
					time_start.onTouchEvent(event); // call native handler
					time_start.setInputType(inType); // restore input type
					time_start.setSelection(time_start.getText().length()); // restore
																			// focus
					builder.setTitle(getResources().getString(R.string.Online_input_meeting_startDate_));
					builder.setPositiveButton(getResources().getString(R.string.Online_ok_lable),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									StringBuffer sb = new StringBuffer();
									// Builds "yyyy-MM-dd HH:mm:00", adding one to DatePicker's
									// zero-based month. For example, month index 2, hour 9 and
									// minute 5 give "-03-" and "09:05:00".
									sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
											datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
									sb.append(" ");
									sb.append(String.format("%02d", timePicker.getCurrentHour())).append(":")
											.append(String.format("%02d", timePicker.getCurrentMinute())).append(":")
											.append("00");
									time_start.setText(sb);
									// After a start time is chosen, focus moves to the end field.
									time_end.requestFocus();

									dialog.cancel();
								}
							});

				} else if (v.getId() == R.id.time_end) {

					int inType = time_end.getInputType(); // backup the input type
					time_end.setInputType(InputType.TYPE_NULL); // disable soft input
					time_end.onTouchEvent(event); // call native handler
					time_end.setInputType(inType); // restore input type
					time_end.setSelection(time_end.getText().length()); // restore
																		// focus
					builder.setTitle(getResources().getString(R.string.Online_input_meeting_endDate_));
					builder.setPositiveButton(getResources().getString(R.string.Online_ok_lable),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									StringBuffer sb = new StringBuffer();
									sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
											datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
									sb.append(" ");
									sb.append(String.format("%02d", timePicker.getCurrentHour())).append(":")
											.append(String.format("%02d", timePicker.getCurrentMinute())).append(":")
											.append("00");
									// Uses the same format as the start value, so equlseTime
									// compares both fields the same way.
									time_end.setText(sb);

									dialog.cancel();
								}
							});
				}
				// The dialog has only a positive button. Dismissing it any other way leaves the
				// field unchanged.
				Dialog dialog = builder.create();
				dialog.show();

			}
			return true;
		}

	}

	

	/**
	 * The passed contact is ignored, and the field is rebuilt from the full current selection each
	 * time.
	 */
	@Override
	public void updateUI(MobileInfo lists) {
		
		meeting_personnel.setText(setPersonnel());
	}



	/**
	 * Code 0 shows the id, opens OnLineServiceActivity and finishes. Code 2 opens
	 * OnLineServiceMyMeetingActivity but leaves this screen open. Codes 1 and 3 just show the
	 * server's reply.
	 */
	@Override
	public boolean handleMessage(Message mess) {
		switch (mess.what) {
		//发起会议成功
		case 0:
			progress_p3.setVisibility(View.GONE);
			Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, 
					getResources().getString(R.string.isok)+mess.obj.toString(), 2000).show();
			switchToActivity(OnLineServiceActivity.class);
			finish();
			break;
		//发起会议失败
		case 1:
			progress_p3.setVisibility(View.GONE);
			Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, ""+mess.obj.toString(), 2000).show();
			break;	
		//修改会议
		case 2:
			// No progress bar is hidden on this edit path, because updateMettingInfo never shows
			// it.
			Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, getResources().getString(R.string.updateOk), 2000).show();
			switchToActivity(OnLineServiceMyMeetingActivity.class);
			
			break;	
			//修改会议失败
		case 3:
			
			Toast.makeText(OnlineServiceAutonomouslyMeetingActivity.this, ""+mess.obj.toString(), 2000).show();
			break;	
		}
		return false;
	}

}
