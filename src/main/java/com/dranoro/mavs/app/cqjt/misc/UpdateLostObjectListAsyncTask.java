/*
 * Fetches a lost-object list for a type code and a search text through WebService2.getInstance(),
 * then passes the result unchecked to the host fragment's onLostObjectListUpdate.
 */
package com.dranoro.mavs.app.cqjt.misc;

import com.dranoro.mavs.app.cqjt.model.LostObject;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.util.List;

class UpdateLostObjectListAsyncTask extends
		SimpleAsyncTask<LostListFragment, List<LostObject>> {

	public UpdateLostObjectListAsyncTask() {

	}

	@Override
	protected List<LostObject> doTaskInBackground(Object... params) {

		// Arguments are positional: an Integer, then a String. A null first argument fails on
		// unboxing, and any other type fails on the cast.
		int type = (Integer) params[0];
		String searchText = (String) params[1];

		List<LostObject> list = WebService2.getInstance().getLostObjectList(
				type, searchText);

		return list;
	}

	@Override
	protected void onTaskPostExecute(List<LostObject> result) {

		((LostListFragment) getHost()).onLostObjectListUpdate(result);

	}
}
