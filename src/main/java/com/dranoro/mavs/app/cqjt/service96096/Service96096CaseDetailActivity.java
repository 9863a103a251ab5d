/*
 * Shows the details of one service case together with the user identity that follow-up actions
 * need. onCreate reads both from getParameter and calls initContentUI. initContentUI fills the
 * text fields, decides from call reason, deal result, finish state and comment which buttons and
 * sections are visible, and refills the attachment grid. onService96096CaseUpdate reruns the same
 * fill when a case with the same id arrives. The comment and recomplaint buttons open dialog
 * fragments with the current case and identity.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseFragmentActivity;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Comment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.ServiceUserIdentify;
import com.dranoro.mavs.app.cqjt.service96096.online.MyGridView;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.listener.OnClickListenerEx;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 服务详情
 * </p>
 * <p>
 * 描述 : 展示服务请求案件的详细信息
 * </p>
 */
public class Service96096CaseDetailActivity extends BaseFragmentActivity {

	/**
	 * Points at the most recently constructed instance. It is set in the constructor and never
	 * cleared here, so other code can reach the open detail screen through it.
	 */
	public static Service96096CaseDetailActivity instance = null;
	private MyGridView gridView;

	public Service96096CaseDetailActivity() {
		super();

		// 设置内容视图
		config.contentViewId = R.layout.service96096_case_detail;

		// 显示标题栏的BTN_HOME和BTN_BACK按钮
		config.BTN_HOME = true;
		config.BTN_BACK = true;

		// 让基类自动绑定按钮事件
		config.autoBindListener = true;

		instance = this;
	}

	/**
	 * Both come from getParameter in onCreate. sCase can be replaced by onService96096CaseUpdate,
	 * and uid is only passed on to the dialogs.
	 */
	Service96096Case sCase;
	ServiceUserIdentify uid;

	/**
	 * 当前显示的案件被更新时刷新视图
	 * 
	 * @param newCase
	 */
	protected void onService96096CaseUpdate(Service96096Case newCase) {
		// Only a case with the same id replaces the shown one. If no case is shown yet, its id is
		// null, or the ids differ (case A shown, update for case B), the call does nothing.
		boolean updateContentUI = false;
		if (sCase != null) {
			String caseId = sCase.getMyid();
			if (caseId != null && caseId.equals(newCase.getMyid())) {
				sCase = newCase;
				updateContentUI = true;
			}
		}
		if (updateContentUI) {
			initContentUI(sCase);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final TextView title = (TextView) this
				.findViewById(R.id.title_bar_image_or_text);
		title.setText(this.getResources().getString(R.string.history_details));

		// 参数中第一个参数为Service96096Case
		// 参数中第二个参数为标识用户的数据传输对象ServiceUserIdentify

		Object[] arr = (Object[]) getParameter();
		// getParameter must return an Object[] with the case at index 0 and the identity at index
		// 1. Anything else throws ClassCastException or ArrayIndexOutOfBoundsException.
		sCase = (Service96096Case) arr[0];
		uid = (ServiceUserIdentify) arr[1];

		// 根据服务请求案件初始化视图
		initContentUI(sCase);
	}

	/**
	 * 根据服务请求案件初始化视图
	 * 
	 * @param sCase
	 */
	private void initContentUI(Service96096Case sCase) {
		// 受理单位
		setViewText(R.id.txt_acceptUnitContent, sCase.getAcceptUnit());
		// 处理内容
		setViewText(R.id.txt_dealContent, getDealContent(sCase));

		// 服务评语内容
		setViewText(R.id.txt_eventComment, sCase.getPlnr());
		// 办理结果
		setViewText(R.id.image_eventStatus, sCase.getDealResult());
		// 内容
		setViewText(R.id.txt_eventContent, sCase.getContent());
		// 时间
		setViewText(R.id.txt_CallTimeContent,
				toDateTimeString(sCase.getCallTime()));
		// 附件描述
		setViewText(R.id.txt_attachmentDescription, sCase.getBlnr());

		// 呼叫事由
		// 呼叫原因为"4"、路况上报、手机充值或路况分享时，统一显示为"路况分享"
		if (sCase.getCallReason().equals("4")
				|| sCase.getCallReason().contains("路况上报")
				|| sCase.getCallReason().contains("手机充值")
				|| sCase.getCallReason().contains("路况分享")) {

			// Road-share cases offer no recomplaint or comment, so both buttons and the whole
			// comment section are hidden. getCallReason must not return null, because equals and
			// contains are called on it directly.
			setViewText(R.id.txt_eventCategory, "路况分享");
			setViewVisible(R.id.btn_eventRecomplain, false);
			setViewVisible(R.id.btn_eventComment, false);
			setViewVisible(R.id.txt_eventCommentTitle, false);
			setViewVisible(R.id.eventComment, false);
		} else {
			setViewText(R.id.txt_eventCategory, sCase.getCallReason());
			setViewText(R.id.txt_eventCategory, sCase.getCallReason());
			// A deal result containing any of the four listed phrases hides the recomplaint
			// button, even for an unfinished case. Otherwise the button shows only while the case
			// is not finished. getDealResult must not return null.
			if (sCase.getDealResult().contains("直接完单")
					|| sCase.getDealResult().contains("未通过")
					|| sCase.getDealResult().contains("完结")
					|| sCase.getDealResult().contains("超时完单")) {
				setViewVisible(R.id.btn_eventRecomplain, false);
			} else {
				setViewVisible(R.id.btn_eventRecomplain, sCase.isFinished()
						? false
						: true);
			}
			// When a comment exists, the section is shown and the comment button is always hidden,
			// because the ternary condition is true inside this branch.
			if (sCase.hasComment()) {
				setViewVisible(R.id.txt_eventCommentTitle, true);
				setViewVisible(R.id.eventComment, true);
				setViewVisible(R.id.btn_eventComment, sCase.hasComment()
						? false
						: true);
			} else {
				setViewVisible(R.id.txt_eventCommentTitle, false);
				setViewVisible(R.id.eventComment, false);
				// Without a comment, the button appears for a finished case, or for an unfinished
				// case whose deal result contains one of the listed phrases (for example an open
				// case marked "完结").
				if (sCase.isFinished()) {
					setViewVisible(R.id.btn_eventComment, true);
				} else {
					if (sCase.getDealResult().contains("直接完单")
							|| sCase.getDealResult().contains("未通过")
							|| sCase.getDealResult().contains("完结")
							|| sCase.getDealResult().contains("超时完单")) {
						setViewVisible(R.id.btn_eventComment, true);
					} else {
						setViewVisible(R.id.btn_eventComment, false);
					}
				}
			}

			// This runs after the branches above, so it overrides them: a result containing "未通过"
			// hides the comment button even when an earlier rule has just shown it.
			if (sCase.getDealResult().contains("未通过")) {
				setViewVisible(R.id.btn_eventComment, false);
			}
		}

		// 服务评语
		Comment c = sCase.getComment();
		boolean hasComment = sCase.hasComment();
		setViewVisible(R.id.txt_Recomplaints, false);
		setViewVisible(R.id.image_comment, hasComment);
		// getDisplayText is called even when there is no comment, so getComment must not return
		// null. The icon is set only when a comment exists.
		setViewText(R.id.txt_eventCommentValue, c.getDisplayText());
		if (hasComment) {
			setViewImage(R.id.image_comment, c.getIconId());
		}

		// The grid and adapter are built once, on the first fill. The adapter keeps a reference to
		// the mlist field, so later refreshes only change that list's contents and never replace
		// the list object.
		if (gridView == null) {
			gridView = (MyGridView) findViewById(R.id.gridView);
			adapter = new MyGridViewAdapter(mlist);
			gridView.setAdapter(adapter);
		}

		// Clearing before the refill keeps a repeated update from showing its attachments twice.
		mlist.clear();

		// 初始化附加图片信息界面
		initContentImageUI(sCase);

		// 没有附件时隐藏附件区域 (a refresh that brings attachments shows it again)
		setViewVisible(R.id.upload_data, mlist.size() > 0);
		setViewVisible(R.id.attachmentDescription, mlist.size() > 0);
	}

	/**
	 * 初始化附件部分的用户界面
	 * 
	 * @param sCase
	 */
	private void initContentImageUI(Service96096Case sCase) {
		List<Attachment> list = sCase.getAttachmentList();

		// getAttachmentList must not return null, because addAll throws NullPointerException on a
		// null argument.
		mlist.addAll(list);

		// 要放在mlist.addAll(list)后
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置附加图片信息界面的ImageView属性
	 * 
	 * @param imageViewId
	 * @param att
	 */
	private void setAttachmentItemPriviewImage(int imageViewId, Attachment att) {
		// 附件图片信息界面的ImageView
		ImageView iv = (ImageView) findViewById(imageViewId);
		AttachmentView.setAttachmentItemPriviewImage(iv, att);
	}

	/**
	 * 对附加图片信息的单击事件进行处理
	 * 
	 * @param pAttachment
	 */
	private void onAttachmentItemViewClick(Attachment pAttachment) {
		AttachmentView.onAttachmentItemViewClick(this,
				getSupportFragmentManager(), pAttachment);
	}

	/**
	 * 点击"评价"按钮后的事件处理函数
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_eventComment)
	public void onBtn1Click(View v) {

		// Passes the current sCase, so after an update the dialog receives the refreshed case.
		FragmentManager fm = getSupportFragmentManager();
		Service96096FeedbackDialogFragment.show(fm, sCase, uid);
	}

	/**
	 * 点击"重投诉"按钮后的事件处理函数
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_eventRecomplain)
	public void onBtn2Click(View v) {
		FragmentManager fm = getSupportFragmentManager();
		Service96096ReuploadDialogFragment.show(fm, sCase, uid);
	}

	/**
	 * Blank text counts as missing: null, "" and "   " all give false.
	 */
	private boolean hasValue(String value) {
		return value != null && value.trim().length() > 0;

	}

	private String toDateTimeString(Date date) {
		// 有时间部分时显示日期和时间，否则只显示日期
		String s = "";
		if (date == null) {
			s = "";
		} else {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Any non-zero time field counts as a time part. For example, 08:30:00 gives date and
			// time, while exactly 00:00:00.000 gives the date only, both read in the default time
			// zone.
			boolean hasTime = (c.get(Calendar.HOUR_OF_DAY) != 0
					|| c.get(Calendar.MINUTE) != 0
					|| c.get(Calendar.SECOND) != 0 || c
					.get(Calendar.MILLISECOND) != 0);
			s = hasTime
					? DateUtil.toDateTimeString(date)
					: DateUtil.toDateString(date);
		}
		return s;
	}

	private String getDealContent(Service96096Case sCase) {
		String dealContent = sCase.getDealContent();
		// A null or blank deal content is shown as "无".
		if (!hasValue(dealContent)) {
			dealContent = "无";
		}
		return dealContent;
	}

	private MyGridViewAdapter adapter;

	/**
	 * Shared by reference with MyGridViewAdapter. initContentUI clears and refills it before
	 * notifying the adapter.
	 */
	private List<Attachment> mlist = new ArrayList<Attachment>();

	/**
	 * Read-only attachment grid. Each cell shows the verify state text and either an image preview
	 * or a video icon, and opens its attachment on tap.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private List<Attachment> mlist;

		public MyGridViewAdapter(List<Attachment> mlist) {
			this.mlist = mlist;

		}

		@Override
		public int getCount() {

			return mlist != null ? mlist.size() : 0;
		}

		@Override
		public Object getItem(int position) {

			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater
						.from(Service96096CaseDetailActivity.this).inflate(
								R.layout.service96096_reupload_gridview_item,
								null);

				viewHolder.upload_file = (ImageView) convertView
						.findViewById(R.id.upload_file);
				viewHolder.delete = (ImageView) convertView
						.findViewById(R.id.delete);
				viewHolder.state_tv = (TextView) convertView
						.findViewById(R.id.state_tv);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The delete icon is hidden on every bind, so no cell, new or recycled, shows it.
			viewHolder.delete.setVisibility(View.GONE);
			final Attachment atta = mlist.get(position);

			viewHolder.state_tv.setText(atta.getVerifyState().getDisplayText());

			// Image attachments are loaded by ImageLoader from the attachment's string form. Every
			// other type gets the video icon as its background.
			if (AttachmentType.Image == atta.getType()) {
				ImageLoader.getInstance().displayImage(
						atta.getAttachment().toString(), viewHolder.upload_file);
			} else {
				viewHolder.upload_file
						.setBackgroundResource(R.drawable.ico_video2);
			}

			// A new listener is made on each bind and carries this item's attachment as p, so a
			// recycled cell opens the attachment it currently shows.
			OnClickListenerEx l = new OnClickListenerEx(atta) {

				@Override
				public void onClickEx(View v, Context ctx, Object p) {
					onAttachmentItemViewClick((Attachment) p);
				}
			};
			viewHolder.upload_file.setOnClickListener(l);

			return convertView;
		}

		class ViewHolder {

			ImageView delete;
			ImageView upload_file;
			TextView state_tv;
		}

	}
}
