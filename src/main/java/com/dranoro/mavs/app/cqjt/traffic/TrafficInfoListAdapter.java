/*
 * Binds TrafficInfo rows to highway_info_list_item views and also keeps NormalStatus entries by
 * section id. mappingData writes the subject, date and content into a row for a non-null item. For
 * a null item it hides those views and shows the "nothing" text instead. updateMormalStatusList
 * adds statuses to the map and refreshes the list.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.NormalStatus;
import com.dranoro.mavs.app.cqjt.model.TrafficInfo;

import java.util.List;

class TrafficInfoListAdapter extends SimpleObjectAdapter<TrafficInfo>
{
	/**
	 * Maps sectionId to its NormalStatus; entries are only added or replaced and never cleared, so
	 * they accumulate across calls.
	 */
	SparseArray<NormalStatus> statusMap;

	public TrafficInfoListAdapter(Context context)
	{
		super(context, R.layout.highway_info_list_item);
		statusMap = new SparseArray<NormalStatus>();
	}

	public void updateMormalStatusList(List<NormalStatus> list)
	{
		for(NormalStatus status : list)
		{
			// A repeated sectionId replaces the earlier status, and SparseArray.append behaves
			// like put when the key is not above the current largest key.
			statusMap.append(status.sectionId, status);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void mappingData(View v, TrafficInfo obj, int position, ViewGroup parent, Object preparedObject)
	{
		if (obj != null)
		{
			setText(v, R.id.txt_highway_info_road, TrafficHelper.getExtractedHighwayName(obj.subject));
		}
		
		// For a non-null item, this later write leaves the raw subject in the road field.
		if (obj != null)
		{
			setText(v, R.id.txt_highway_info_road, obj.subject);
			setText(v, R.id.txt_highway_info_date, obj.created_time);
			setText(v, R.id.txt_highway_info_msg, obj.content);
			setViewModeVisibility(v, true);
		}
		else
		{
			setViewModeVisibility(v, false);
		}
	}

	private void setViewModeVisibility(View v, boolean hasData)
	{
		// INVISIBLE rather than GONE keeps each view's space, so a row keeps the same height
		// whether or not it has data.
		int dataVisibility = hasData ? View.VISIBLE : View.INVISIBLE;
		int nothingVisibility = hasData ? View.INVISIBLE : View.VISIBLE;
		setVisibility(v, R.id.txt_highway_info_road, dataVisibility);
		setVisibility(v, R.id.txt_highway_info_date, dataVisibility);
		setVisibility(v, R.id.txt_highway_info_msg, dataVisibility);
		setVisibility(v, R.id.img_highway_info_icon, dataVisibility);
		setVisibility(v, R.id.txt_highway_info_nothing, nothingVisibility);
	}

}
