/*
 * Lists the direction-0 light rail routes from the local database, sorted by name. Tapping a row
 * opens LightrailStationActivity with the route id and the name cut at its first bracket. The
 * closest-route markers come from the host LightrailActivity. The list is pulled once at creation,
 * and an observer registered on the activity pulls it again on each change. The observer is
 * replaced with null in onDestroy. The host must be a LightrailActivity, or the casts throw.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.ModelHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;
import com.dranoro.mavs.app.cqjt.model.LightrailRouteDao;

import java.util.List;

public class LightrailRouteFragment extends BaseSherlockFragment {

	private LightrailRouteArrayAdapter2 adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lightrail_route_support, container,
				false);
		final ListView listview = (ListView) v
				.findViewById(R.id.list_line_info);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LightrailRoute lightrailRoute = (LightrailRoute) parent
						.getAdapter().getItem(position);

				Long routeId = lightrailRoute.getP_id();
				String name = lightrailRoute.getName();
				// Cuts the name at its first "[", so "X[a-b]" becomes "X". A name without a
				// bracket is passed through unchanged.
				int endIndex = name.indexOf("[");
				if (endIndex != -1) {
					name = name.substring(0, endIndex);
				}

				Intent intent = new Intent();
				intent.putExtra("routeId", routeId);
				intent.putExtra("routeName", name);
				switchToActivity(LightrailStationActivity.class, intent);
			}
		});

		List<LightrailRoute> list = loadLightrailRoutes();

		adapter = new LightrailRouteArrayAdapter2(getActivity(), list);
		// Runs after the adapter exists, because updateClosestRouteList does nothing while adapter
		// is null. It runs before setAdapter, so the first drawing already carries the markers.
		updateClosestRouteList();
		listview.setAdapter(adapter);

		// Registration comes after the adapter is set, so every callback finds an adapter to
		// update.
		setClosestRouteDataSetObserver(closestRouteDataSetObserver);

		return v;
	}

	/**
	 * Created with the fragment itself, so it exists before onCreateView registers it.
	 */
	DataSetObserver closestRouteDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateClosestRouteList();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Deregistration happens in onDestroy, not onDestroyView, so a change between the two
		// still updates the retained adapter.
		setClosestRouteDataSetObserver(null);
	}

	private List<LightrailRoute> loadLightrailRoutes() {
		ModelHelper modelHelper = ModelHelper.getInstance(getActivity());

		LightrailRouteDao lightrailRouteDao = modelHelper.getDaoSession()
				.getLightrailRouteDao();

		// The query runs synchronously on the calling thread, here the UI thread during
		// onCreateView.
		List<LightrailRoute> list = lightrailRouteDao
				.queryBuilder()
				.where(LightrailRouteDao.Properties.Direction.eq(0))
				.orderAsc(LightrailRouteDao.Properties.Name).list();

		return list;
	}

	private LightrailActivity getLightrailActivity() {
		return (LightrailActivity) getActivity();
	}

	private void setClosestRouteDataSetObserver(DataSetObserver observer) {
		LightrailActivity act = getLightrailActivity();
		act.setClosestRouteStationDataSetObserver(observer);
	}

	// ClosestList
	private void updateClosestRouteList() {
		// The adapter copies this list, so the activity may keep changing its own instance
		// afterwards.
		List<LightrailRoute> list = getLightrailActivity()
				.getClosestRouteList();

		if (adapter != null) {
			adapter.updateClosestRouteList(list);
		}
	}
}
