/*
 * Fills one list row per Service96096Case: a category label derived from the call reason, the
 * content and handling texts, the formatted call time, and an action button. The button's label,
 * colour and the item's state_ come from the case's deal result and comment status, and a separate
 * pass decides whether the button and its divider are visible. The click listener reads state_ at
 * click time and calls back into the query screen: 1 opens feedback, 2 opens reupload, and 3 does
 * nothing.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.listener.OnClickListenerEx;

import java.text.SimpleDateFormat;
import java.util.List;

class ServiceCaseListAdapter extends SimpleObjectAdapter<Service96096Case> {
	Service96096QueryFragment f;

	public ServiceCaseListAdapter(Context context,
			List<Service96096Case> list,Service96096QueryFragment f) {
		super(context, list, R.layout.history_verify_unregistered_item);
		this.f=f;
	}

	@Override
	public void mappingData(final View v, final Service96096Case item, final int position, ViewGroup parent, Object preparedObject) {
		
		// getCallReason must not be null, since equals is called on it. Codes "1" to "3" map to
		// fixed labels; "4" or a reason containing one of the three phrases share one label; any
		// other reason is shown as it is.
		if (item.getCallReason().equals("1")) {
			setText(v, R.id.txt_eventCategory, "投诉");
		} else if (item.getCallReason().equals("2")) {
			setText(v, R.id.txt_eventCategory, "报警");
		} else if (item.getCallReason().equals("3")) {
			setText(v, R.id.txt_eventCategory, "问事");
		} else if (item.getCallReason().equals("4")
				|| item.getCallReason().contains("路况上报")
				|| item.getCallReason().contains("手机充值")
				|| item.getCallReason().contains("路况分享")) {
			setText(v, R.id.txt_eventCategory, "路况分享");
		} else {
			setText(v, R.id.txt_eventCategory, item.getCallReason());
		}
		
		setText(v, R.id.txt_eventContent, item.getContent());
		setText(v, R.id.image_eventStatus, item.getDealResult());
		setText(v, R.id.txt_eventDealContent, item.getDealContent());
		
		 // The pattern renders year, month and day followed by 24-hour hour and minute; a row with
		 // an empty result hides the time view.
		 SimpleDateFormat format = new SimpleDateFormat( "yyyy年MM月dd日 HH:mm" );
		 String CallTime=format.format(item.getCallTime());
		 if (hasValue(CallTime)) {
			 setText(v, R.id.time,CallTime);
		} else {
			setVisibility(v, R.id.time,View.GONE);
		}
		 // The handling text is hidden when it is null, the literal "null" or blank.
		 int visiblity = hasValue(item.getDealContent()) ? View.VISIBLE : View.GONE;
		 setVisibility(v, R.id.txt_eventDealContent, visiblity);
		 
		 // The top_ view is shown only on the first row; the else branch is needed because row
		 // views are reused.
		 if (position==0) {
			setVisibility(v, R.id.top_, View.VISIBLE);
		}else {
			setVisibility(v, R.id.top_, View.GONE);
		}

		// Finished cases, or a deal result containing any of the three closing phrases, get state
		// 1 (feedback); everything else gets state 2 (reupload).
		if (item != null && item.getDealResult() != null
				&& (item.isFinished()
					|| (item.getDealResult().contains("直接完单"))
					|| (item.getDealResult().contains("完结"))
					|| (item.getDealResult().contains("超时完单")))) {
			setTextColor(v, R.id.event_, R.color.text_color9);
			item.setState_(1);
			setText(v, R.id.event_, "服务评价");
		} else {
			setTextColor(v, R.id.event_, R.color.text_color9);
			item.setState_(2);
			setText(v, R.id.event_, "补录资料");
		}

		// Overrides the choice above: a finished case that already has a comment gets state 3,
		// which the click listener ignores.
		if (item.isFinished() && item.hasComment()) {
			setTextColor(v, R.id.event_, R.color.onLine_bottom_text_color_1);
			item.setState_(3);
			setText(v, R.id.event_, "已有评价");
		}
		
		// Road-share style reasons hide the button and its divider whatever state was set above.
		if (item.getCallReason().equals("4")
				|| item.getCallReason().contains("路况上报")
				|| item.getCallReason().contains("手机充值")
				|| item.getCallReason().contains("路况分享")) {
			setVisibility(v, R.id.event_, View.GONE);
			setVisibility(v, R.id.textline, View.GONE);
		} else {
			// Closed complaint, alarm and enquiry cases show the action button; other closed
			// cases hide it once they have a comment.
			if (item.getDealResult() != null && (item.getDealResult().contains("直接完单")
					|| (item.getDealResult().contains("完结"))
					|| (item.getDealResult().contains("超时完单")))) {
				
				if (!item.getCallReason().equals("1")
						&& !item.getCallReason().equals("2")
						&& !item.getCallReason().equals("3")
						&& !item.getCallReason().equals("投诉")
						&& !item.getCallReason().equals("报警")
						&& !item.getCallReason().equals("问事")) {
					if (item.hasComment()) {
						setVisibility(v, R.id.event_, View.GONE);
						setVisibility(v, R.id.textline, View.GONE);
					}else {
						setVisibility(v, R.id.textline, View.VISIBLE);
						setVisibility(v, R.id.event_, View.VISIBLE);
					}
				} else {
					setVisibility(v, R.id.event_, View.VISIBLE);
					setVisibility(v, R.id.textline, View.VISIBLE);
				}

			} else if (item.getDealResult() != null && item.getDealResult().contains("未通过")) {
				// For a deal result containing this phrase the rule is reversed: complaint, alarm
				// and enquiry cases hide the button and the others show it.
				if (item.getCallReason().equals("1")
						|| item.getCallReason().equals("2")
						|| item.getCallReason().equals("3")
						|| item.getCallReason().equals("投诉")
						|| item.getCallReason().equals("报警")
						|| item.getCallReason().equals("问事")) {
					setVisibility(v, R.id.event_, View.GONE);
					setVisibility(v, R.id.textline, View.GONE);
				} else {
					setVisibility(v, R.id.event_, View.VISIBLE);
					setVisibility(v, R.id.textline, View.VISIBLE);
				}
			} else {
				// Open cases always show the button, which in this path carries state 2 unless
				// they are finished.
				setVisibility(v, R.id.event_, View.VISIBLE);
				setVisibility(v, R.id.textline, View.VISIBLE);
			}
		}

		// The item travels as the listener's parameter p and comes back unchanged in onClickEx.
		OnClickListenerEx l1 = new OnClickListenerEx(item) {
			@Override
			public void onClickEx(View v, Context ctx, Object p) {
				f.onListItemRowClick((Service96096Case) p);
			}
		};

		OnClickListenerEx l4 = new OnClickListenerEx(item) {
			@Override
			public void onClickEx(View v, Context ctx, Object p) {
				// state_ is read when the click happens, so the value set by the latest bind of
				// this item decides which dialog opens.
				if (item.getState_()==1) {
					f.onListItemBtn1Click((Service96096Case) p);
				}else if(item.getState_()==2) {
					f.onListItemBtn2Click((Service96096Case) p);
				}
			}
		};

		this.setOnClickListener(v, R.id.list_row, l1);
		this.setOnClickListener(v, R.id.event_, l4);
	}

	/**
	 * color is a colour resource id, resolved through the adapter's context.
	 */
	protected void setTextColor(View parentView, int resTextViewId, int color) {
		TextView t = (TextView) parentView.findViewById(resTextViewId);

		t.setTextColor(context.getResources().getColor(color));
	}

	@Override
	protected void setText(View parentView, int resTextViewId, String text) {
		// The literal string "null" is shown as an empty text; a real null is passed on unchanged.
		super.setText(parentView, resTextViewId, "null".equals(text) ? "" : text);
	}

	/**
	 * True only for non-null text that is not the literal "null" and not blank; for example "  "
	 * gives false and " x " gives true.
	 */
	private boolean hasValue(String sz) {
		return sz != null && !"null".equals(sz) && sz.trim().length() > 0;
	}

}
