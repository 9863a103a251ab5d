/*
 * Binds each UrbanInfo to a list row. A row shows either placeholder text or the report's message
 * and time, plus map, voice and picture icons.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.UrbanInfo;

class UrbanInfoListAdapter extends SimpleObjectAdapter<UrbanInfo> {
	public UrbanInfoListAdapter(Context context) {
		super(context, R.layout.traffic_urban_list_item);
	}

	@Override
	public void mappingData(View view, UrbanInfo item, int position, ViewGroup parent, Object preparedObject) {

		// Rows are recycled, so every optional view is hidden first and only the ones this item
		// needs are shown again.
		setVisibility(view, R.id.txt_traffic_nothing, View.INVISIBLE);
		setVisibility(view, R.id.title_traffic_date_time, View.INVISIBLE);
		setVisibility(view, R.id.txt_traffic_date_time, View.INVISIBLE);
		setVisibility(view, R.id.txt_traffic_msg, View.INVISIBLE);
		setVisibility(view, R.id.icon_bg, View.INVISIBLE);
		setVisibility(view, R.id.img_traffic_map, View.INVISIBLE);
		setVisibility(view, R.id.img_traffic_voice, View.INVISIBLE);
		setVisibility(view, R.id.img_traffic_pic, View.INVISIBLE);

		// A null item or type 9999 is the empty-list placeholder.
		if (item == null || item.type.equals("9999")) {
			setVisibility(view, R.id.txt_traffic_nothing, View.VISIBLE);

		} else {
			setText(view, R.id.txt_traffic_msg, getMessage(item));
			setText(view, R.id.txt_traffic_date_time, item.publishDate);

			setVisibility(view, R.id.txt_traffic_msg, View.VISIBLE);
			setVisibility(view, R.id.txt_traffic_date_time, View.VISIBLE);
			setVisibility(view, R.id.title_traffic_date_time, View.VISIBLE);

			setVisibility(view, R.id.icon_bg, View.VISIBLE);

			setVisibility(view, R.id.img_traffic_map, getMapButtonVisibility(item));
			setVisibility(view, R.id.img_traffic_voice, getVoiceButtonVisibility(item));
			setVisibility(view, R.id.img_traffic_pic, getPictureButtonVisibility(item));
		}

	}

	private int getVoiceButtonVisibility(UrbanInfo item) {
		// flag is a decimal bit set, with bit 2 for voice and bit 1 for picture. So "3" shows both
		// icons and "2" shows voice only.
		return hasFlag(item.flag, 2) ? View.VISIBLE : View.INVISIBLE;
	}

	private int getPictureButtonVisibility(UrbanInfo item) {
		return hasFlag(item.flag, 1) ? View.VISIBLE : View.INVISIBLE;
	}

	private int getMapButtonVisibility(UrbanInfo item) {
		// The map icon needs both coordinates non-empty and above zero, for example "29.5" and
		// "106.5"; "0" in either hides it.
		return (item.latitude.length() == 0 || item.longitude.length() == 0 || Float.valueOf(item.latitude) <= 0 || Float.valueOf(item.longitude) <= 0) ? View.INVISIBLE : View.VISIBLE;
	}

	private String getMessage(UrbanInfo item) {
		String msg = "";

		// An empty subject falls back to the location description followed by a fixed traffic-info
		// suffix.
		if (item.subject.length() > 0) {
			msg = item.subject;
		} else {
			msg = item.locationDes + "路况信息";
		}
		return msg;
	}

	private boolean hasFlag(String flag, int bitMask) {
		boolean hasFlag = false;
		try {
			Integer i = Integer.parseInt(flag);
			hasFlag = (i & bitMask) == bitMask;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasFlag;
	}

}
