/*
 * Declares an InteractInfo adapter on SimpleObjectAdapter whose overrides report zero rows, a null
 * item, id 0 and a null view, and whose mappingData does nothing. As a result, a list bound to it
 * shows no entries.
 */
package com.dranoro.mavs.app.cqjt.highroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;

import java.util.List;

public class OfficialRoadToShareAdater extends SimpleObjectAdapter<InteractInfo>{

	ListView list;
	
	
	public OfficialRoadToShareAdater(Context context, int resourceItemLayout) {
		super(context, resourceItemLayout);
	}
	
	
	public OfficialRoadToShareAdater(Context context, List<InteractInfo> list, int resourceItemLayout) {
		// The layout handed to the superclass is always R.layout.traffic_broadcast_list_item,
		// whatever resourceItemLayout holds.
		super(context, list, R.layout.traffic_broadcast_list_item);
	}

	

	@Override
	public int getCount() {
		return 0;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}


	@Override
	public void mappingData(View v, InteractInfo item, int position,
			ViewGroup parent, Object preparedObject) {
		
	}

  
}
