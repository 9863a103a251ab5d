/*
 * Collects a rating and free text for one case and submits them. show stores the case and identity
 * in the arguments bundle under their class names, and onViewCreated reads them back. Confirm
 * reads the checked radio and the text, starts an asynchronous task with an ordered argument
 * array, and dismisses. The task's result callback asks the query fragment to refresh the case on
 * success and shows the returned message.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment2;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.ServiceUserIdentify;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

/**
 * 评论
 *
 */
public class Service96096FeedbackDialogFragment extends BaseSherlockDialogFragment2{

	Service96096Case sCase;
	ServiceUserIdentify uid;
	
	/**
	 * Keeping the values in the arguments bundle lets them survive fragment recreation; the dialog
	 * is shown with an empty tag.
	 */
	public static Service96096FeedbackDialogFragment show(FragmentManager fm, Service96096Case sCase, ServiceUserIdentify uid){
		Service96096FeedbackDialogFragment f = new Service96096FeedbackDialogFragment();
		
		Bundle args = new Bundle();
		args.putSerializable(Service96096Case.class.getName(), sCase);
		args.putSerializable(ServiceUserIdentify.class.getName(), uid);
		f.setArguments(args);
		
		f.show(fm, "");
		
		return f;
	}
	
	public Service96096FeedbackDialogFragment() {
		config.contentViewId = R.layout.service96096_feedback_dialog;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Bundle args = getArguments();
		// These keys must match the ones used in show.
		sCase = (Service96096Case) args.getSerializable(Service96096Case.class.getName());
		uid = (ServiceUserIdentify) args.getSerializable(ServiceUserIdentify.class.getName());
		
		// Makes the lowest-score option visible whatever its state in the layout.
		setViewVisible(R.id.radio_eventRecomplain, true);
	}
	
	
	@OnClick(R.id.btn_close)
	public void onBtnCloseClick(View v){
		dismiss();
	}
	
	@OnClick(R.id.btn_confirm)
	public void onBtnConfirmClick(View v){
		doService96096Comment();
		// The dialog closes as soon as the task starts, without waiting for the result, which
		// calls dismiss again.
		dismiss();
	}
	
	
	
	private String getCommentText(){
		EditText tv = (EditText) getView().findViewById(R.id.textContent);
		return tv.getText().toString();
	}
	
	private String getCheckedCommentScoreValue(){
		// 评价分值
		String value = null;
		
		// Pairs each radio id with its score; checking radio_eventSatisfied yields "4", and no
		// option maps to 3.
		int[][] arrIdValue = new int[][]{
			new int[]{R.id.radio_eventGood,5},
			new int[]{R.id.radio_eventSatisfied,4},
			new int[]{R.id.radio_eventUnsatisfied,2},
			new int[]{R.id.radio_eventRecomplain,1}
		};
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup1);
		int checkId = rg.getCheckedRadioButtonId();
		// -1 means nothing is checked, so null is returned and sent as the score.
		if(checkId == -1)
			return value;
		
		for(int[] pair: arrIdValue){
			if(pair[0] == checkId){
				value = String.valueOf(pair[1]);
				break;
			}
		}
		
		return value;
	}
	
	
	
	
	
	protected void doService96096Comment(){
		String myid = sCase.getMyid();
		String scoreValue = getCheckedCommentScoreValue();
		String content = getCommentText();
		String telephone = uid.getPhone();
		
		String token = uid.getToken();
		String verifyCode = uid.getVerifyCode();
		
		// The array order is id, score, text, phone, token, verification code, and the task reads
		// the values in that order.
		new DoService96096CommentAsyncTask().execute(
				getActivity(),this,
				new Object[]{
						myid,//办件号码
						scoreValue,//评价分数
						content,//意见内容
						telephone,//手机
						token,//Token
						verifyCode,//验证码
				});
	}
	
	
	/**
	 * On success, the query fragment reloads this case with the same identity before the message
	 * is shown.
	 */
	protected void onService96096CommentAsyncTaskResult(boolean isSucceed,String msg){
		
		if(isSucceed){
			Service96096QueryFragment.updateService96096Case(sCase, uid);
		}
		
		AlertUtil.getInstance().showAlert(msg);
		
		dismiss();
	}

}
