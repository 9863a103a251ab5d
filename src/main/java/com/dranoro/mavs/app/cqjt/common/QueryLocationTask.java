/*
 * Runs a keyword place search for a CommonLocationPickFragment, with the host's own progress bar
 * in place of a dialog. A blank keyword skips the map service and yields an empty list. The result
 * goes back with the keyword, so the host knows which search it answers.
 */
package com.dranoro.mavs.app.cqjt.common;

import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.util.StringUtil;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.ArrayList;
import java.util.List;

class QueryLocationTask extends SimpleAsyncTask<CommonLocationPickFragment, List<MapPointInfo>>{
	
	String keyword;
	public QueryLocationTask(String keyword){
		super();
		this.showProgressDialog=false;
		this.keyword=keyword;
	}
	
	@Override
	protected List<MapPointInfo> doTaskInBackground(Object... params) {
		List<MapPointInfo> address;
		// An empty or missing keyword returns an empty list without calling the service, so
		// clearing the search box still produces a result.
		if (StringUtil.hasValue(keyword)) {
			BaseMapService service = MapFactory.getInstance()
					.createMapService();
			address = service.getAddress(keyword);
		} else {
			address = new  ArrayList<MapPointInfo>();
		}
		return address;
	}

	@Override
	protected void onTaskPostExecute(List<MapPointInfo> result) {
		// The progress bar is only touched if the fragment still has a view, since it may have
		// been torn down while the query ran.
		if(getHost().getView()!=null)getHost().setProgressBarVisible(false);
		((CommonLocationPickFragment)getHost()).onQueryLocationResult(result,keyword);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The bar is shown only when a real query will run, matching the skipped service call in
		// doTaskInBackground.
		if(StringUtil.hasValue(keyword))getHost().setProgressBarVisible(true);
		
	}

}
