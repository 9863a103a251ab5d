/*
 * Shows one case's fields, processing state, comment and up to three attachment previews, and
 * opens dialogs for commenting on or resubmitting the case. The case and the user identity arrive
 * as a two-element parameter array in onViewCreated. They are kept in fields that the click
 * handlers and the update hook both read. A static field holds the most recently constructed
 * instance, so outside code can push a newer copy of the case through onService96096CaseUpdate,
 * which redraws only when the ids match and a view exists.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Comment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.ServiceUserIdentify;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.util.ImageLoaderUtil;
import com.dranoro.mavs.listener.OnClickListenerEx;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Service96096CaseDetailFragment extends BaseSherlockFragment{
	
	/**
	 * Assigned in the constructor, so it points at the last instance created, not necessarily the
	 * one on screen.
	 */
	public static Service96096CaseDetailFragment instance;
	
	/**
	 * Replaces the held case only when the incoming case has the same id. For example, with held
	 * id "A", an incoming "A" is swapped in and redrawn, while an incoming "B" or having no held
	 * case is ignored. newCase is dereferenced, so it must not be null.
	 */
	protected void onService96096CaseUpdate(Service96096Case newCase){
		boolean updateContentUI = false;
		if(sCase != null){
			String caseId = sCase.getMyid();
			if(caseId != null)
				if(caseId.equals( newCase.getMyid())){
					sCase = newCase;
					updateContentUI = true;
				}
		}
		
		// Redrawing needs an existing view because initContentUI writes into it.
		if(updateContentUI)
			if(getView() != null)
				initContentUI(sCase);
	}
	
	public Service96096CaseDetailFragment(){
		
		config.titleTextId = R.string.MM96096;
		config.contentViewId = R.layout.service96096_case_detail;
		
		config.autoBindListener = true;
		
		instance = this;
	}
	
	Service96096Case sCase;
	ServiceUserIdentify uid;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The parameter must be an array whose first element is the case and whose second is the
		// user identity; any other shape fails at these casts.
		Object[] arr = (Object[]) getParameter();
		sCase = (Service96096Case) arr[0];
		uid = (ServiceUserIdentify) arr[1];
		
		initContentUI(sCase);
	}
	
	
	/**
	 * The comment area shows only for finished cases, the comment button only for finished cases
	 * without a comment, and the recomplain button only for unfinished cases.
	 */
	private void initContentUI(Service96096Case sCase){
		
		setViewText(R.id.txt_acceptUnitContent,sCase.getAcceptUnit());
		setViewText(R.id.txt_dealContent,getDealContent(sCase));
		setViewText(R.id.txt_eventComment, sCase.getPlnr());
		setViewText(R.id.txt_eventCategory, sCase.getCallReason());
		setViewText(R.id.image_eventStatus,sCase.getDealResult());
		setViewText(R.id.txt_eventContent, sCase.getContent());
		
		setViewText(R.id.txt_CallTimeContent, toDateTimeString(sCase.getCallTime()));
		
		setViewText(R.id.txt_attachmentDescription, sCase.getBlnr());
		setViewVisible(R.id.layout_comment, sCase.isFinished());
		setViewVisible(R.id.btn_eventComment, sCase.isFinished() && !sCase.hasComment());
		setViewVisible(R.id.btn_eventRecomplain, !sCase.isFinished());
		
		// The comment object is read for its display text even when hasComment is false, so the
		// case must supply a non-null one; the icon is set only when a comment exists.
		Comment c = sCase.getComment();
		boolean hasComment = sCase.hasComment();
		setViewVisible(R.id.txt_Recomplaints, sCase.isRecomplaints());
		setViewVisible(R.id.image_comment, hasComment);
		setViewText(R.id.txt_eventCommentValue, c.getDisplayText());
		if(hasComment) 
			setViewImage(R.id.image_comment, c.getIconId());
		
		
		
		
		initContentImageUI(sCase);
	}
	
	
	/**
	 * 加载图片
	 * @param sCase
	 */
	private void initContentImageUI(Service96096Case sCase){
		// Each row maps an attachment id from 1 to 3 to its image view and caption view.
		int[][] arr = new int[][]{
				{1, R.id.image1, R.id.text1},
				{2, R.id.image2, R.id.text2},
				{3, R.id.image3, R.id.text3},
			};
		
		List<Attachment> list =  sCase.getAttachmentList();
		
		// Attachments are keyed by id, so a duplicate id keeps the last one in list order, and ids
		// outside 1 to 3 are never shown.
		@SuppressLint("UseSparseArrays")
		Map<Integer,Attachment> map =new HashMap<Integer, Attachment>();
		for(Attachment att: list){
			map.put(att.getId(), att);
		}
		
		for(int i=0;i<arr.length;i++){
			int[] ids = arr[i];
			int itemId = ids[0];
			int viewId = ids[1];
			int textId = ids[2];
			
			// Resetting the caption and listener first keeps a slot that lost its attachment after
			// an update from showing stale text or a stale click handler.
			setViewText(textId, "");
			setClickListener(viewId,null);
			
			Attachment att = map.get(itemId);
			if(att == null){
				// A null source puts the view into its no-image state.
				ImageLoaderUtil.displayImage(null, this, viewId); // --> 无图片
			}else{
				// The attachment is given to the listener and handed back as p, so each slot's
				// click opens its own attachment.
				OnClickListenerEx listener = new OnClickListenerEx(att){
					@Override
					public void onClickEx(View v, Context ctx, Object p) {
						onAttachmentItemViewClick((Attachment) p);
					}
				};
				setViewText(textId, att.getVerifyState().getDisplayText() );
				setClickListener(viewId,listener);
				setAttachmentItemPriviewImage(viewId,att);
			}
		}
		
	}
	
	
	private void setAttachmentItemPriviewImage(int imageViewId, Attachment att) {
		ImageView iv = (ImageView) findViewById(imageViewId);
		AttachmentView.setAttachmentItemPriviewImage(iv, att);
	}
	
	private void onAttachmentItemViewClick(Attachment att) {
		AttachmentView.onAttachmentItemViewClick(this,getFragmentManager(),att);
	}
	
	
	
	@OnClick(R.id.btn_eventComment)
	public void onBtn1Click(View v){
		FragmentManager fm = getFragmentManager();
		Service96096FeedbackDialogFragment.show(fm, sCase, uid);
	}

	@OnClick(R.id.btn_eventRecomplain)
	public void onBtn2Click(View v){
		FragmentManager fm = getFragmentManager();
		Service96096ReuploadDialogFragment.show(fm, sCase, uid);
	}
	
	
	private boolean hasValue(String text){
		return text != null && text.trim().length()>0;
	}
	
	/**
	 * Drops the time part only at exact midnight in the default time zone. For example,
	 * 00:00:00.000 shows the date alone, while 00:00:01 shows the date and time.
	 */
	private String toDateTimeString(Date date){
		
		if(date == null) return "";
		
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		boolean hasTime = (c.get(Calendar.HOUR_OF_DAY) != 0 ) || 
				(c.get(Calendar.MINUTE) != 0 ) || 
				(c.get(Calendar.SECOND) != 0 ) || 
				(c.get(Calendar.MILLISECOND) != 0 );
		
		return hasTime?
				DateUtil.toDateTimeString(date):
					DateUtil.toDateString(date);
	}
	
	
	/**
	 * A null, empty or whitespace-only deal content is replaced by fixed placeholder text.
	 */
	private String getDealContent(Service96096Case sCase){
		String s = sCase.getDealContent();
		return hasValue(s)?s:"无";
	}
	
	

}
