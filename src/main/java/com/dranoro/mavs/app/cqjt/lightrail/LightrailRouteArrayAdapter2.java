/*
 * Binds LightrailRoute objects to list rows. Each row shows a direction-filtered name, a
 * "start--end" pair, an icon chosen by row position, and a marker when the route counts as
 * closest. The closest list is held apart from the row data. updateClosestRouteList replaces it
 * and triggers a redraw, so the markers change while the rows stay the same.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.LightrailHelper;
import com.dranoro.mavs.app.cqjt.model.LightrailRoute;

import java.util.ArrayList;
import java.util.List;

class LightrailRouteArrayAdapter2 extends SimpleObjectAdapter<LightrailRoute> {

	/**
	 * The adapter owns this list, and its contents are copied in, so later changes to the caller's
	 * list do not affect the markers until the next update.
	 */
	List<LightrailRoute> closestRouteList = new ArrayList<LightrailRoute>();

	public LightrailRouteArrayAdapter2(Context context,
			List<LightrailRoute> list) {
		super(context, list, R.layout.lightrail_route_list_item);
	}

	/**
	 * The argument must be non-null, since ArrayList.addAll throws NullPointerException on null;
	 * an empty list clears every marker.
	 */
	public void updateClosestRouteList(List<LightrailRoute> list) {
		closestRouteList.clear();
		closestRouteList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public void mappingData(View v, LightrailRoute item, int position,
			ViewGroup parent, Object preparedObject) {
		ImageView image_logo = (ImageView) v.findViewById(R.id.image_logo);

		TextView txt_name = (TextView) v.findViewById(R.id.txt_name);
		TextView txt_od = (TextView) v.findViewById(R.id.txt_od);

		LightrailRoute lightrailRoute = list.get(position);

		// The filtered name is shown and is also the key that setClosestIcon matches against the
		// closest list.
		String name = LightrailHelper.getInstance(context).getRouteFilterDirection(
				lightrailRoute.getName());
		txt_name.setText(name);

		String startName = lightrailRoute.getStart();
		String endName = lightrailRoute.getEnd();

		txt_od.setText(startName + "--" + endName);

		// Rows 0 to 2 get the car1 to car3 icons, and every row from position 3 on shares car5.
		switch (position) {
		case 0:
			image_logo.setImageResource(R.drawable.orbital_carlist_ico_car1);
			break;
		case 1:
			image_logo.setImageResource(R.drawable.orbital_carlist_ico_car2);
			break;
		case 2:
			image_logo.setImageResource(R.drawable.orbital_carlist_ico_car3);
			break;
		default:
			image_logo.setImageResource(R.drawable.orbital_carlist_ico_car5);
			break;
		}
				
		//最近的线路显示标记图标
		setClosestIcon(v, name);
	}

	private void setClosestIcon(View v, String name) {
		setVisibility(v, R.id.image1, isClosestRoute(name) ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * The test is a substring match against each closest route's full name, so a filtered name
	 * "L3" matches a closest entry "L3[north]". An empty closest list returns false.
	 */
	public boolean isClosestRoute(String routeName) {
		for (LightrailRoute r : closestRouteList) {
			if (r.getName().contains(routeName)) {
				return true;
			}
		}
		return false;
	}
}
