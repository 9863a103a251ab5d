/*
 * Shows one meeting, passed as a HuiYiInfo under the "hyinfo" extra, and lets the user cancel or
 * edit it. initInfo fills the fields and derives a status by comparing the current time with the
 * meeting's start and end. Cancelling asks for confirmation. delHuiyi then calls the server on a
 * worker thread, removes the meeting from the shared MobileList.list, rewrites the saved list file
 * and posts a result to handler. handleMessage runs on the main thread, shows a toast and, on
 * success, returns to the meeting list.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.service96096.entity.HuiYiInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.FileUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.JSONTools;

import java.text.SimpleDateFormat;
import java.util.Date;

//重庆交委网上办事 ->会议详情
public class OnLineServiceMeetingDetailsActivity extends BaseActivity implements
		View.OnClickListener,Handler.Callback {

	private TextView cancel_btn,modify_meeting;
	private EditText details_meeting_type, details_meeting_title,
			details_meeting_time, details_meeting_personnel,detailsmeeting_state;// 会议类型，会议主题，会议时间，会议人员，会议状态
	private Handler handler;
	private HuiYiInfo hyinfo;
	/**
	 * Status from equlseTime: 0 not yet held, 1 finished, 2 in progress.
	 */
	private int resultDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service96096_meeting_details);

		initView();
		initInfo();
		initListener();

	}

	@Override
	public void initView() {
		super.initView();
		// Created on the main thread, so messages posted from delHuiyi's worker thread are handled
		// by handleMessage on the UI thread.
		handler=new Handler(this);
		setTitle(getResources().getString(R.string.Online_meeting_details));
		cancel_btn = (TextView) findViewById(R.id.cancel_btn_info);
		modify_meeting= (TextView) findViewById(R.id.modify_meeting);
		details_meeting_type = (EditText) findViewById(R.id.details_meeting_type);
		details_meeting_title = (EditText) findViewById(R.id.details_meeting_title);
		details_meeting_time = (EditText) findViewById(R.id.details_meeting_time);
		details_meeting_personnel = (EditText) findViewById(R.id.details_meeting_personnel);
		detailsmeeting_state=(EditText)findViewById(R.id.detailsmeeting_state);
	}

	/**
	 * 获取信息
	 */
	private void initInfo() {
		hyinfo=(HuiYiInfo)getIntent().getSerializableExtra("hyinfo");
		details_meeting_type.setText(hyinfo.getHy_type());
		details_meeting_title.setText(hyinfo.getHy_zhuti());
		details_meeting_time.setText(hyinfo.getHy_starttime()+"-"+hyinfo.getHy_endtime());
		details_meeting_personnel.setText(hyinfo.getHy_personnel());
		// Formats the current time as text so that it goes through DateUtil.getHaoMiao in the same
		// way as the start and end strings.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time=sdf.format(new Date());
		String starttime=hyinfo.getHy_starttime();
		String endtime=hyinfo.getHy_endtime();
		resultDate=equlseTime(time,starttime,endtime);
		if(resultDate==0){
			detailsmeeting_state.setText("未召开");
		}
		if(resultDate==1){
			detailsmeeting_state.setText("已完成");
		}
		if(resultDate==2){
			detailsmeeting_state.setText("正在进行中");
		}
	}

	
	
	/**
	 * 0：未召开，1：已完成，2：正在进行中
	 */
	private int equlseTime(String time, String startTime, String endTime)
	{
		long currDate = DateUtil.getHaoMiao(time);//得到毫秒数
		long endDate = DateUtil.getHaoMiao(endTime);
		long startDate = DateUtil.getHaoMiao(startTime);
		// Both bounds are strict. With start 10:00 and end 12:00, 11:00 gives 2 and 13:00 gives 1,
		// but exactly 10:00 or exactly 12:00 falls through to 0.
		if(currDate > endDate)  //当前时间晚于结束时间
		{
			return 1;
		}
		else if(currDate>startDate&&currDate<endDate)
		{
			return 2;
		}else
		{
			return 0;
		}
	}
	
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		modify_meeting.setOnClickListener(this);
	}

	@Override
	public void backToHome_(Activity activity) {
		super.backToHome_(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(this);
			break;
		case R.id.cancel_btn_info:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("提示");
	        builder.setMessage("确定取消该会议吗？");
	        builder.setPositiveButton("确定",new DialogInterface.OnClickListener()
	        {
	        public void onClick(DialogInterface dialog, int which)
	            {
	                delHuiyi();
	                dialog.dismiss();
	            }

	        }).setNegativeButton("返回", new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog,int which)
	            {
	                dialog.dismiss();
	            }

	        }).create().show();
			
			break;
		case R.id.modify_meeting:
			Intent intent=new Intent();
			// The edit screen receives the same HuiYiInfo under the "hyxg" extra.
			intent.putExtra("hyxg", hyinfo);
			switchToActivity(OnlineServiceAutonomouslyMeetingActivity.class, intent);
		}
	}
	

	
	/**
	 * 删除会议
	 */
	public void delHuiyi(){
		new Thread(){
			public void run(){
				try{
					String modeetId=hyinfo.getHy_meetId();
					String URL=WebService2.getBaseUrl()+"delMeet?meetId="+modeetId;
					String ss=JSONTools.getNeiRong(URL);
					// If the reply contains a newline anywhere, only its final character is
					// dropped, which removes a trailing newline.
					if(ss.contains("\n")){
						ss=ss.substring(0,ss.length()-1);
					}
					// Any reply other than this exact failure text counts as success.
					if(!"会议删除失败".equals(ss))
					{
						StringBuffer sbf=new StringBuffer();
						sbf.append("[");
						// Removes every entry with this meetId while writing the rest as a JSON
						// array. After a removal, i-- stops the shifted next item from being
						// skipped. For [A,B,A] with A deleted, B is written followed by a comma
						// and the last A is removed, leaving "[{B}," before the trim.
						for(int i=0;i<MobileList.list.size();i++){
							if(modeetId.equals(MobileList.list.get(i).getHy_meetId())){
								MobileList.list.remove(i);
								//删除后下一项移到当前下标
								i--;
							}else{
								sbf.append("{");
								sbf.append("\"meetId\":\""+MobileList.list.get(i).getHy_meetId()+"\",");
								sbf.append("\"type\":\""+MobileList.list.get(i).getHy_type()+"\",");
								sbf.append("\"phone\":\""+MobileList.list.get(i).getHy_personnel()+"\",");
								sbf.append("\"start\":\""+MobileList.list.get(i).getHy_starttime()+"\",");
								sbf.append("\"end\":\""+MobileList.list.get(i).getHy_endtime()+"\",");
								sbf.append("\"zhuti\":\""+MobileList.list.get(i).getHy_zhuti()+"\"");
								sbf.append("}");
								//判断有分隔符没
								if(i+1<MobileList.list.size()){
									sbf.append(",");
								}
							}
						}
						// Strips the comma left behind when the deleted meeting was last in the
						// list; if nothing remains, the result is "[]".
						if(sbf.charAt(sbf.length()-1)==','){
							sbf.setLength(sbf.length()-1);
						}
						sbf.append("]");
						// Overwrites cqjt.txt with the remaining meetings, so the saved copy
						// matches MobileList.list.
						FileUtil.writeFileData("cqjt.txt", sbf.toString(), getApplicationContext());
						handler.obtainMessage(0,ss).sendToTarget();//会议取消成功
						
					}else{
						handler.obtainMessage(1,ss).sendToTarget();//会议取消失败
						
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0://会议删除成功
			Toast.makeText(this, "取消会议成功", 2000).show();
			switchToActivity(OnLineServiceMyMeetingActivity.class);
			break;
		case 1://会议删除失败
			Toast.makeText(this,""+msg.obj, 2000).show();
			break;
		default:
			break;
		}	
		// Returning false lets the Handler run its own handleMessage after this callback.
		return false;
	}

}
