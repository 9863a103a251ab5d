/*
 * Shows a dialog for picking a date and time: previous and next buttons move the date one day at a
 * time, a TimePicker sets hour and minute, and OK hands a copy of the result to the listener and
 * closes. All edits go to one Calendar, the caller's own instance, which createView reads to fill
 * the views and which each button or picker handler changes in place.
 */
package com.dranoro.mavs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.Calendar;

public class DateTimePickerDialog extends Dialog {

	Calendar dateTime = Calendar.getInstance();
	TextView tv;
	TimePicker tp;

	OnDateTimeSetListener listener;

	public DateTimePickerDialog(Context context, Calendar dateTime, OnDateTimeSetListener listener) {
		super(context);
		this.listener = listener;
		// The caller's Calendar replaces the default one without a copy, so the dialog's edits
		// also change the object the caller passed in.
		setDateTime(dateTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = createView(getContext(), getDateTime());
		setTitle("Date Time Picker");
		setContentView(v);
	}

	private View createView(Context ctx, Calendar c) {
		View v = View.inflate(ctx, R.layout.date_time_picker, null);

		tp = (TimePicker) v.findViewById(R.id.time_picker);
		tv = (TextView) v.findViewById(R.id.text1);
		View btn1 = v.findViewById(R.id.btn1);
		View btn2 = v.findViewById(R.id.btn2);
		View btn3 = v.findViewById(R.id.btn3);

		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnPreviousClick();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnNextClick();
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnOkClick();
			}
		});
		tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				setTime(hourOfDay, minute);
			}
		});

		// The date label and picker are filled from c before the view is returned; onCreate passes
		// the current dateTime.
		setDateViewText(c);

		tp.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		tp.setCurrentMinute(c.get(Calendar.MINUTE));
		return v;
	}

	private void setDateViewText(Calendar c) {
		String date = DateUtil.getDateText(getContext(), c);
		tv.setText(date);
	}

	private void onBtnPreviousClick() {
		// Calendar.add carries over month and year boundaries, e.g. 1 March minus one day becomes
		// the last day of February.
		getDateTime().add(Calendar.DAY_OF_MONTH, -1);
		setDateViewText(getDateTime());
	}

	private void onBtnNextClick() {
		getDateTime().add(Calendar.DAY_OF_MONTH, 1);
		setDateViewText(getDateTime());
	}

	private void onBtnOkClick() {
		if (listener != null) {
			// A clone is handed over so later edits in this dialog do not alter the listener's
			// copy.
			listener.onDateTimeSet(this, (Calendar) getDateTime().clone());
		}
		dismiss();
	}

	/**
	 * Only hour and minute change; the date part and the seconds stay as they were.
	 */
	private void setTime(int hourOfDay, int minute) {
		Calendar c = getDateTime();
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
	}

	private Calendar getDateTime() {
		return dateTime;
	}

	private void setDateTime(Calendar dateTime) {
		this.dateTime = dateTime;
	}

	public interface OnDateTimeSetListener {
		/**
		 * @param dialog
		 * @param dateTime
		 *            指向默认时区的Calendar对象
		 */
		void onDateTimeSet(DateTimePickerDialog dialog, Calendar dateTime);
	}
}
