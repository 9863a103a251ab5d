/*
 * Adapter for highway section rows: each row shows trunk and section, start and end, and a line of
 * five event counts. Sections come through the base adapter, while statuses arrive separately
 * through updateHighwayStatusList, which redraws the list. A row with no matching status shows an
 * empty status line.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of highway sections, each with the event counts of its HighwayStatus (matched by
 * sectionId) once they arrive.
 */
class HighwaySectionListAdapter extends SimpleObjectAdapter<HighwayInfo> {
	/**
	 * Starts empty, so rows drawn before the statuses arrive find no match instead of failing.
	 */
	List<HighwayStatus> statusList = new ArrayList<HighwayStatus>();

	public HighwaySectionListAdapter(FragmentActivity act) {
		super(act, R.layout.traffic_highway_section_list_item);
	}

	public void updateHighwayStatusList(List<HighwayStatus> list) {
		// The list is kept by reference, not copied.
		statusList = list;
		notifyDataSetChanged();
	}

	private HighwayStatus getStatus(int sectionId) {
		// Linear scan for each row drawn; if sectionIds repeat, the first match wins.
		for (HighwayStatus s : statusList) {
			if (s.sectionId == sectionId) return s;
		}
		return null;
	}

	@Override
	public void mappingData(View v, HighwayInfo item, int position, ViewGroup parent, Object preparedObject) {
		setText(v, R.id.txt_section_name, item.trunk + " " + item.section);
		setText(v, R.id.txt_section_between, item.start + " - " + item.end);
		HighwayStatus s = getStatus(item.sectionId);
		// An empty string clears text left over from a recycled row.
		String text = "";
		if (s != null) {
			// The five counts fill the TRHighwayStatusCount format in this order.
			text = context.getString(R.string.TRHighwayStatusCount, s.accCount, s.conCount,
					s.inciCount, s.disaCount, s.otherCount);
		}
		setText(v, R.id.txt_section_status, text);
	}
}
