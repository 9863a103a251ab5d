/*
 * Lists bus routes, letting the user switch between the full route list, a favourites list and a
 * live filter on the route name. On view creation, routes come from DBHelper and favourites are
 * read back from SharedPreferences as JSON. When show_busy_info is set, per-hour busy records are
 * also parsed from a raw JSON resource. Every display change goes through adapter.updateList, with
 * isFavorite recording whether favourites are on screen. Tapping a route moves it to the front of
 * the favourites, saves them and opens ShortBusLineActivity with the route name.
 */
package com.dranoro.mavs.app.cqjt.bus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.BusRoute;
import com.dranoro.mavs.app.cqjt.model.BusyType;
import com.dranoro.mavs.app.cqjt.model.RouteBusy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.MappingJsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class BusInfoFragment2 extends BaseSherlockFragment {
	BusRouteListAdapter adapter;
	public static final String PREFS_NAME = "Pref_BusRouteFavoriteRoutes";
	protected List<BusRoute> routeList = new ArrayList<BusRoute>();
	protected List<BusRoute> favoriteRouteList = new ArrayList<BusRoute>();
	protected List<RouteBusy> routeBusyList = new ArrayList<RouteBusy>();
	/**
	 * True while the favourites list is displayed; onResume only redisplays favourites when this
	 * is set, and typing or quick search clears it.
	 */
	boolean isFavorite = false;

	/**
	 * Display busyness info for each bus route.
	 */
	public static boolean show_busy_info = false;

	/**
	 * Settings read by the base fragment: title, layout and the home/back buttons;
	 * autoBindListener is set here alongside the annotated click handlers below.
	 */
	public BusInfoFragment2() {
		config.titleTextId = R.string.BusInfo;
		config.contentViewId = R.layout.bus_info_support;
		config.BTN_HOME = true;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}

	private EditText txt_route;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		txt_route = (EditText) view.findViewById(R.id.txt_route);

		txt_route.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				isFavorite = false;
				// String.contains is case-sensitive, so the keyword is upper-cased and only
				// matches the upper-case letters of route names; "k1" becomes "K1".
				String searchString = s.toString().toUpperCase();
				doFilter(searchString);
			}
		});
		// onViewCreated can run again on the same instance when the view is recreated; clearing
		// first stops the lists from collecting duplicates.
		routeList.clear();
		favoriteRouteList.clear();
		routeBusyList.clear();

		// With busy info off, routeBusyList stays empty, so every adapter lookup finds no record
		// and the busy image is hidden.
		if (show_busy_info)
			loadBusBusy(routeBusyList);
		else
			setViewVisible(R.id.imageView1, false);

		List<BusRoute> list = DBHelper.getInstance().getBusRouteList(1);

		routeList.addAll(list);

		favoriteRouteList.addAll(loadFavoriteList());

		// The adapter copies routeBusyList when it is built, so loadBusBusy has to run before this
		// line for the records to show.
		adapter = new BusRouteListAdapter(getActivity(), routeBusyList);
		ListView listView = (ListView) view.findViewById(R.id.list_bus_info);
		listView.setAdapter(adapter);

		adapter.updateList(favoriteRouteList);
		isFavorite = true;
	}

	@OnClick(R.id.txt_quick_search)
	public void onBtnQuickSearchClick(View v) {
		setViewText(R.id.txt_route, "");
		adapter.updateList(routeList);
		isFavorite = false;
	}

	@OnClick(R.id.btn_favorite)
	public void onBtnFavoriteClick(View v) {
		setViewText(R.id.txt_route, "");
		adapter.updateList(favoriteRouteList);
		isFavorite = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onItemClick reorders favouriteRouteList before leaving, so redisplaying it here shows
		// the tapped route first on return.
		if (isFavorite) {
			adapter.updateList(favoriteRouteList);
		}
	}

	@OnItemClick(R.id.list_bus_info)
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		BusRoute r = (BusRoute) parent.getAdapter().getItem(position);
		// The favourites are updated and saved before the next screen starts, so the new order
		// survives even if this fragment is not resumed.
		addFavoriteRoute(r);
		Intent intent = new Intent();
		intent.putExtra("RouteName", r.getName());
		switchToActivity(ShortBusLineActivity.class, intent);
	}

	protected void doFilter(String keyword) {
		List<BusRoute> filterList = new ArrayList<BusRoute>();
		// A blank keyword yields an empty list rather than all routes; "  " shows nothing.
		if (keyword != null && keyword.trim().length() > 0) {
			for (BusRoute r : routeList) {
				boolean isMatch = String.valueOf(r.getName()).contains(keyword);
				if (isMatch)
					filterList.add(r);
			}
		}
		adapter.updateList(filterList);
	}

	/**
	 * Reads the saved JSON array of routes; a parse failure, including on an empty stored string,
	 * is printed and an empty list is returned instead.
	 */
	private List<BusRoute> loadFavoriteList() {
		SharedPreferences settings = getActivity().getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		String prefString = settings.getString(PREFS_NAME, "");

		ObjectMapper mapper = new ObjectMapper();

		ArrayList<BusRoute> list = new ArrayList<BusRoute>();

		try {

			list = mapper.readValue(prefString,
					new TypeReference<ArrayList<BusRoute>>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<BusRoute>();
		}
		return list;
	}

	/**
	 * Builds the new favourites with the chosen route first, then the old ones minus any with the
	 * same server-side id. For example, [A,B,C] with B tapped becomes [B,A,C].
	 */
	private void addFavoriteRoute(BusRoute busRoute) {
		List<BusRoute> list = new ArrayList<BusRoute>();
		list.add(busRoute);
		long sId = busRoute.getServerSideId();
		
		for (BusRoute r : favoriteRouteList) {
			if (sId != r.getServerSideId())
				list.add(r);
			// The size check runs after each add, which caps the list at ten. With ten favourites
			// and a new route, the oldest one drops off.
			if (list.size() == 10)
				break;
		}

		favoriteRouteList.clear();
		favoriteRouteList.addAll(list);

		ObjectMapper mapper = new ObjectMapper();

		// If serialisation fails, an empty string is stored, and loadFavoriteList then yields an
		// empty list.
		String prefString = "";
		try {
			prefString = mapper.writeValueAsString(list);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences prefs = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(PREFS_NAME, prefString);
		editor.commit();
	}

	/**
	 * Parses the raw resource with Jackson's streaming parser. The root must be an object, and
	 * only the array under its "Data" field is read. Each element's RouteName, Hour and Count text
	 * values become one RouteBusy. Exceptions are printed, leaving whatever records were already
	 * added.
	 */
	private void loadBusBusy(List<RouteBusy> list) {
		InputStream is = getResources().openRawResource(
				R.raw.resource_route_busy);

		JsonFactory factory = new MappingJsonFactory();
		try {
			JsonParser parser = factory.createJsonParser(is);

			JsonToken current = parser.nextToken();
			if (current != JsonToken.START_OBJECT) {
				Log.i(TAG, "Error: root should be object: quitting");
				return;
			}
			while (parser.nextToken() != JsonToken.END_OBJECT) {
				String fieldName = parser.getCurrentName();
				// Moves from the field name onto its value, so valueToken tells whether "Data"
				// holds an array.
				JsonToken valueToken = parser.nextToken();

				if ("Data".equals(fieldName)) {
					if (valueToken == JsonToken.START_ARRAY) {
						while (parser.nextToken() != JsonToken.END_ARRAY) {
							RouteBusy routeBusy = new RouteBusy();

							// Reading the element as a tree consumes it completely, leaving the
							// parser at its end before the next nextToken.
							JsonNode node = parser.readValueAsTree();

							routeBusy.routeName = node.get("RouteName")
									.getTextValue();
							routeBusy.hour = node.get("Hour").getTextValue();
							routeBusy.count = node.get("Count").getTextValue();
							list.add(routeBusy);
						}
						// Sorting by route name happens only after the whole array is read; the
						// comparator needs non-null names.
						Collections.sort(list, mRouteBusyComparator);

					} else {
						Log.e(TAG,
								"Error: records should be an array: skipping");
						parser.skipChildren();
					}
				}
			}
			parser.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Comparator<RouteBusy> mRouteBusyComparator = new Comparator<RouteBusy>() {
		public int compare(RouteBusy route1, RouteBusy route2) {
			String str1 = route1.routeName;
			String str2 = route2.routeName;
			return str1.compareTo(str2);
		}
	};

	/**
	 * A missing record is passed on as count -1; otherwise count has to be an integer string, or
	 * Integer.valueOf throws.
	 */
	public static BusyType getBusyType(RouteBusy routeBusy) {
		BusyType busy = BusyType.getBusyTypeByCount(routeBusy == null ? -1
				: Integer.valueOf(routeBusy.count));
		return busy;
	}

}
