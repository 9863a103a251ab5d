/*
 * Lets the user pick a location, either from a saved history or from search results for the text
 * being typed. History is kept as JSON in preferences under a key per host activity and is capped
 * at ten entries. Typing queues keywords and runs at most one query task at a time. On completion
 * that task reports back, which shows the results and starts the newest pending keyword. The
 * chosen location goes back to the caller through an Intent extra.
 */
package com.dranoro.mavs.app.cqjt.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.LocationListAdapter;
import com.dranoro.mavs.app.cqjt.util.StringUtil;
import com.dranoro.mavs.debug.Debug;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 选择地点
 * 
 */
public class CommonLocationPickFragment extends BaseSherlockFragment implements TextWatcher {

	/** 历史地址列表,最大数量*/
	private static final int MAX_HISTORY_LOCATION_SIZE = 10;

	/** 地址*/
	MapPointInfo location = null;

	/** 是否历史搜索列表*/
	boolean isHistory;

	/** 历史地址列表*/
	List<MapPointInfo> historyLocationList = new ArrayList<MapPointInfo>();

	/** 搜索关键字集合*/
	List<String> searchTextList = new ArrayList<String>();
	
	/** 当前执行的查询地址任务*/
	QueryLocationTask currentQueryTask; 
	
	
	public CommonLocationPickFragment() {
		config.titleTextId = R.string.location_search;
		config.contentViewId = R.layout.common_location_pick;
		config.BTN_HOME = false;
		config.BTN_BACK = true;
		config.autoBindListener = true;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter must be set in initListView before history is shown, because
		// updateLocationList does nothing without one.
		super.onViewCreated(view, savedInstanceState);
		initbar();
		initListView();
		LinearLayout title_bar = (LinearLayout) findViewById(R.id.title_bar);
		title_bar.setVisibility(View.GONE);
		EditText editText =  (EditText)findViewById(R.id.text1);
		editText.addTextChangedListener(this); 
	}
	
	private void initbar() {
		TextView title_right = (TextView) findViewById(R.id.title_bar_right_button);
		TextView title_txt = (TextView) findViewById(R.id.title_bar_image_or_text);
		title_right.setVisibility(View.INVISIBLE);
		title_txt.setText(getResources().getString(R.string.location_search));
	}

	private void initListView() {
		ListView lv = (ListView)findViewById(R.id.listView1);
		LocationListAdapter adapter = new LocationListAdapter(getActivity());
		lv.setAdapter(adapter);
		// 加载历史纪录
		loadHistorylist();
		toHistoryLocationListMode();
	}
	
	/**
	 * 更新历史地址查询列表
	 */
	private void toHistoryLocationListMode() {
		updateLocationList(getHistoryLocationList());
		setHistoryMode(true);
	}

	private void toQueryResultLocationListMode(List<MapPointInfo> list) {
		updateLocationList(list);
		setHistoryMode(false);
	}
	
	private void setHistoryMode(boolean flag) {
		isHistory = flag;
		setListViewTitle(isHistory);
	}
	/**
	 * 显示"历史纪录"/"比对结果"
	 * @param mode
	 */
	private void setListViewTitle(boolean mode) {
		setViewText(R.id.text2, mode?"历史纪录":"比对结果");
	}

	/**
	 * @return 地址列表的adapter 
	 */
	private LocationListAdapter getListViewAdapter() {
		LocationListAdapter adapter = null;
		ListView lv = (ListView)findViewById(R.id.listView1);
		if (lv != null) {
			adapter = (LocationListAdapter) lv.getAdapter();
		}
		return adapter;
	}
	
	/**
	 * @return 地址SharedPreferences key
	 */
	protected String getHistoryLocationPreferencesKey() {
		// Including the activity's simple name gives each host screen its own history.
		return this.getActivity().getClass().getSimpleName() + "_" + this.getClass().getSimpleName() + "_HistoryLocation";
	}

	/**
	 * 得到历史地址列表<br>
	 * 已自动控制缓存最大数量
	 * @return
	 */
	protected List<MapPointInfo> getHistoryLocationList() {
		// Removes from the end down to index 10, e.g. 12 entries lose indexes 11 and 10. Every
		// add, save and load goes through here, so the list is trimmed whenever it is read.
		int size = historyLocationList.size();
		for (int i = size - 1; i >= MAX_HISTORY_LOCATION_SIZE; i--) {
			historyLocationList.remove(i);
		}
		return historyLocationList;
	}

	/**
	 * 添加历史地址 
	 * @param location
	 */
	protected void addHistoryLocation(MapPointInfo location) {
		// The list is trimmed before the insert, so it can briefly hold 11 entries until
		// saveHistorylist reads it again and cuts it back to 10.
		addHistoryLocation(getHistoryLocationList(), location);
	}
	
	/**
	 * 保存历史地址
	 */
	protected void saveHistorylist() {
		saveHistorylist(this.getActivity(), this.getHistoryLocationPreferencesKey(), this.getHistoryLocationList());
	}
	
	/**
	 * 加载历史地址
	 */
	protected void loadHistorylist() {
		List<MapPointInfo> list = loadHistorylist(this.getActivity(), this.getHistoryLocationPreferencesKey());
		// Appends to the current list, so loading twice would duplicate the entries.
		this.getHistoryLocationList().addAll(list);
	}

	/**
	 * 添加历史地址 <br>
	 * 已存在的地址移到最前面
	 * @param location
	 */
	protected static void addHistoryLocation(List<MapPointInfo> list, MapPointInfo location) {
		// Points with neither a name nor an address are ignored. A match by equals is moved to the
		// front as the stored instance, e.g. [A,B,C] plus B gives [B,A,C]; a new point is inserted
		// at index 0.
		if (location != null && (location.hasNameValue() || location.hasAddressValue())) {
			int index = list.indexOf(location);
			list.add(0, index != -1 ? list.remove(index) : location);
		}
	}
	
	/**
	 * 得到历史地址列表
	 */
	protected static List<MapPointInfo> loadHistorylist(Activity act, String preferencesKey) {
		List<MapPointInfo> list = null;
		try {
			// Blank or unreadable JSON yields an empty list. Unknown properties are skipped, so
			// older saved entries still load.
			String json = getPreferencesValue(act, preferencesKey, "");
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (json.trim().length() > 0) {
				list = mapper.readValue(json, new TypeReference<List<MapPointInfo>>() {
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<MapPointInfo>();
		}
		return list;
	}

	
	/**
	 * 保存历史地址
	 */
	protected static  void saveHistorylist(Activity act, String preferencesKey, List<MapPointInfo> list) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writeValueAsString(list);
			putPreferencesValue(act, preferencesKey, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新历史/比对地址列表
	 * @param list
	 */
	protected void updateLocationList(List<MapPointInfo> list) {
		LocationListAdapter adapter = this.getListViewAdapter();
		if (adapter != null) {
			adapter.updateList(list);
		}
	}
	/**
	 * 选择地址
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@OnItemClick(R.id.listView1) 
	public void onListViewItemClick(AdapterView<?> parent, View view,
            int position, long id) {
		// Only picks from search results are added to history; choosing a history entry leaves its
		// order unchanged.
		location = (MapPointInfo) ((Adapter)parent.getAdapter()).getItem(position);
		if (!isHistory) {
			addHistoryLocation(location);
			saveHistorylist();
		}
		backToPrevious();
	}
	
	/*
	 * 清空里面的文字
	 * @param v
	 */
	@OnClick(R.id.btnClearSearchText)
	public void onBtnClearSearchTextClick(View v) {
		setViewText(R.id.text1, "");
		toHistoryLocationListMode();
	}

	@Override
	protected void prepareReturnData(Intent data) {
		if (location != null) {
			data.putExtra(PARAMS.LOCATION.name(), location);
		}
	}

	static public void switchTo(IBase caller) {
		caller.switchToFragment(CommonLocationPickFragment.class);
	}
	
	static public MapPointInfo getLocationResult(Intent data) {
		MapPointInfo location = (MapPointInfo)data.getSerializableExtra(PARAMS.LOCATION.name()) ;
		return location;
	}

	/**
	 * Returns true whenever the result came from this fragment, even if there is no callback or no
	 * location.
	 */
	public static boolean handleOnActivityResult(int requestCode, int resultCode, Intent data, ICommonLocationPickFragment callback) {
		boolean isHandle = false;
		// A cancelled result may carry no Intent, so there is nothing to read.
		if (data == null) return isHandle;

		String fname = data.getStringExtra("RETURN_FRAGMENT_CLASS");
		if (CommonLocationPickFragment.class.getName().equals(fname)) {
			isHandle = true;
			if (callback != null) {
				MapPointInfo location = getLocationResult(data);
				if (location != null) {
					callback.onLocationSelected(location);

				}
			}
		}
		return isHandle;
	}
	
	public enum PARAMS {
		/** 返回的地址*/
		LOCATION, 
	}
	
	public interface ICommonLocationPickFragment {
		void onLocationSelected(MapPointInfo location);
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Debug.d("@@@@@ onTextChanged : " + s);
		String text = String.valueOf(s).trim();
		// Every change is queued, but only the last queued keyword is searched. For example, "a",
		// "ab", "abc" typed during one query lead to a single next query for "abc".
		searchTextList.add(text);
		if (currentQueryTask == null) {
			checkAndStartSearchTask();
		}
	}

	protected void checkAndStartSearchTask() {
		if (searchTextList.size() > 0) {
			String keyword = searchTextList.get(searchTextList.size() - 1);
			searchTextList.clear();
			currentQueryTask = new QueryLocationTask(keyword);
			currentQueryTask.execute(getActivity(), this);
		}
	}

	protected void onQueryLocationResult(List<MapPointInfo> list, String keyword) {
		// With the view gone, nothing is shown and no further query starts. An empty keyword
		// restores the history list instead of showing results.
		if (getView() != null) {
			if (StringUtil.hasValue(keyword)) {
				toQueryResultLocationListMode(list);
			} else {
				toHistoryLocationListMode();
			}
			// Clearing the task first lets checkAndStartSearchTask start the keyword typed while
			// this query ran.
			currentQueryTask = null;
			checkAndStartSearchTask();
		}
	}

	protected void setProgressBarVisible(boolean visible) {
		if (getView() != null) {
			setViewVisible(R.id.progressBar1, visible);
		}
	}
}
