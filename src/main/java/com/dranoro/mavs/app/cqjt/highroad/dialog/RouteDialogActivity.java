/*
 * Dialog-style activity that lets the user pick a route start and end point and returns both to
 * the caller. Tapping either text field opens a location-pick screen, and its result comes back
 * through onActivityResult to replace the matching point. Tapping a history row copies that saved
 * pair into both points. Location updates run between onStart and onStop through a
 * RouteLocationListener and fill a point only while no start point has coordinates. Confirming
 * with both points set puts the pair at the head of a history capped at ten on read, which is
 * loaded from preferences as JSON when the content view is built and written back on every pause.
 */
package com.dranoro.mavs.app.cqjt.highroad.dialog;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.common.CommonLocationPickFragment;
import com.dranoro.mavs.app.cqjt.common.CommonMapLocationPickFragment;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.StartEndLocation;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.StartEndLocationListAdapter;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class RouteDialogActivity extends
        BaseSherlockFragmentActivity implements View.OnClickListener {
    public enum PARAMS {
        NONE
    }

    /**
     * Selects the layout resource through the inherited config before the base activity builds its
     * content.
     */
    public RouteDialogActivity() {
        this.config.contentViewId = R.layout.highroad_searchroad_popwindow;
    }

    private InputMethodManager inputMethodManager;
    private TextView start_location;
    private TextView end_location;
    private ImageView search_btn;
    private ListView search_list;
    private RelativeLayout rl_search_btn;
    private LinearLayout ll_search_view;

    @Override
    public void onContentFragmentViewCreated(ContentFragment contentFragment,
            View rootView, Bundle savedInstanceState) {
        super.onContentFragmentViewCreated(contentFragment, rootView,
                savedInstanceState);

        // Views can only be looked up once the content fragment's view exists, so setup happens
        // here rather than in the constructor; initView must run first because initListView uses
        // search_list.
        initView();
        initListView();
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) this.getSystemService(
                this.INPUT_METHOD_SERVICE);
        this.start_location = (TextView) this.findViewById(R.id.start_location);
        this.end_location = (TextView) this.findViewById(R.id.end_location);
        this.search_btn = (ImageView) this.findViewById(R.id.search_btn);
        this.search_list = (ListView) this.findViewById(R.id.search_list);
        this.rl_search_btn = (RelativeLayout) this
                .findViewById(R.id.ll_search_btn);
        this.ll_search_view = (LinearLayout) this
                .findViewById(R.id.ll_search_view);
        this.start_location.setOnClickListener(this);
        this.end_location.setOnClickListener(this);
        this.rl_search_btn.setOnClickListener(this);

        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Copies the chosen pair into the existing point objects via copyWithoutId instead
                // of replacing them, then refreshes both labels.
                StartEndLocation item = (StartEndLocation) ((Adapter) parent.getAdapter())
                        .getItem(position);
                startPoint.copyWithoutId(item.getStart());
                endPoint.copyWithoutId(item.getEnd());
                updateStartPointTextView();
                updateEndPointTextView();
            }
        });
    }

    /**
     * Set in onStart and cleared in onStop; null means no updates are registered.
     */
    RouteLocationListener listener;

    /**
     * Fills a point from a fix only while the start point has no coordinates. Once a fix fills the
     * start, later fixes are ignored. If only the end is filled, the start stays empty, so each
     * new fix updates the end again.
     */
    protected void onLocationUpdate(Location location) {
        if (location != null) {
            if (!this.hasStartPoint()) {
                // MapPoint takes longitude first, then latitude.
                MapPoint locationPoint = new MapPoint(location
                        .getLongitude(), location.getLatitude());
                // Checked in order: a start typed as personal location, then an end of that type,
                // then a start still typed StartPoint, which is filled and retyped as personal
                // location.
                if (startPoint.getType() == MapPointInfo.InfoType.PersonalLocation) {
                    startPoint.setPoint(locationPoint);
                    updateStartPointTextView();
                } else if (endPoint.getType() == MapPointInfo.InfoType.PersonalLocation) {
                    endPoint.setPoint(locationPoint);
                    updateEndPointTextView();
                } else if (startPoint.getType() == MapPointInfo.InfoType.StartPoint) {
                    startPoint.setPoint(locationPoint);
                    startPoint.setType(MapPointInfo.InfoType.PersonalLocation);
                    updateStartPointTextView();
                }
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes reach here and close the dialog.
        this.finish();
        return super.onTouchEvent(event);
    }

    private void closeKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh listener on each start pairs with onStop, which unregisters it and clears the
        // field.
        listener = new RouteLocationListener(this);
        TheLocationListener.startLocationUpdate(this, listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != listener) {
            TheLocationListener.stopLocationUpdate(this, listener);
            listener = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is written on every pause, so it is stored before the activity can be stopped or
        // destroyed.
        saveHistorylist();
    }

    /**
     * Both start without coordinates. Pick results replace them outright, while history clicks and
     * location fixes change them in place.
     */
    MapPointInfo startPoint = new MapPointInfo(MapPointInfo.InfoType.StartPoint);
    MapPointInfo endPoint = new MapPointInfo(MapPointInfo.InfoType.EndPoint);

    private boolean checkStartEndPointValid() {
        return startPoint.getPoint() != null && endPoint.getPoint() != null;
    }

    private boolean hasStartPoint() {
        return startPoint.getPoint() != null;
    }

    private void initListView() {
        loadHistorylist();
        search_list.setAdapter(new StartEndLocationListAdapter(this));
        updateHistoryLocationListView();
    }

    private void updateHistoryLocationListView() {
        List<StartEndLocation> historylist = this.getHistoryLocationList();
        // Shows R.id.layout1 only when there is at least one history entry.
        this.setViewVisible(R.id.layout1, historylist.size() > 0);
        StartEndLocationListAdapter adp = ((StartEndLocationListAdapter) search_list.getAdapter());
        adp.updateList(historylist);
    }

    private void updateStartPointTextView() {
        setViewText(R.id.start_location, startPoint.getDisplayText().trim());
    }

    private void updateEndPointTextView() {
        setViewText(R.id.end_location, endPoint.getDisplayText().trim());
    }

    private void toLocationPickMapPage() {
        CommonMapLocationPickFragment.switchTo(this);
    }

    /**
     * Remembers which field opened the picker, 1 for start and 2 for end, because switchTo
     * receives no request code.
     */
    int locationPickRequestCode = 0;

    private void toLocationPickPage(int requestCode) {
        locationPickRequestCode = requestCode;
        CommonLocationPickFragment.switchTo(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result delivered with no Intent leaves fname null and falls through to the last branch.
        String fname = data != null ? data.getStringExtra("RETURN_FRAGMENT_CLASS") : null;
        // The extra names the fragment class that produced the result and so selects which reader
        // to use; the map picker may return either or both points, and each non-null one replaces
        // its field.
        if (CommonMapLocationPickFragment.class.getName().equals(fname)) {
            MapPointInfo start = CommonMapLocationPickFragment.getReturnStartPoint(data);
            MapPointInfo end = CommonMapLocationPickFragment.getReturnEndPoint(data);
            if (start != null) {
                startPoint = start;
                updateStartPointTextView();
            }
            if (end != null) {
                endPoint = end;
                updateEndPointTextView();
            }
        } else if (CommonLocationPickFragment.class.getName().equals(fname)) {
            MapPointInfo location = CommonLocationPickFragment.getLocationResult(data);
            if (location != null) {
                // Any other value, including the initial 0, treats the result as the end point.
                if (locationPickRequestCode == 1) {
                    location.setType(MapPointInfo.InfoType.StartPoint);
                    if (endPoint != null) {
                        // Refreshes the other label only when its display text is non-blank and
                        // does not contain the marker text.
                        if (!isEmpty(endPoint.getDisplayText())
                                && !endPoint.getDisplayText().contains("不知名"))
                            updateEndPointTextView();
                    }
                    startPoint = location;
                    updateStartPointTextView();
                } else {
                    location.setType(MapPointInfo.InfoType.EndPoint);
                    if (startPoint != null) {
                        if (!isEmpty(startPoint.getDisplayText())
                                && !startPoint.getDisplayText().contains("不知名"))
                            updateStartPointTextView();
                    }
                    endPoint = location;
                    updateEndPointTextView();
                }
            }
        } else {
            // Covers any other result, such as one with no Intent: points stay unchanged and both
            // labels are refreshed under the same text check.
            if (startPoint != null) {
                if (!isEmpty(startPoint.getDisplayText())
                        && !startPoint.getDisplayText().contains("不知名"))
                    updateStartPointTextView();
            }
            if (endPoint != null) {
                if (!isEmpty(endPoint.getDisplayText())
                        && !endPoint.getDisplayText().contains("不知名"))
                    updateEndPointTextView();
            }
        }
    }

    /**
     * Null counts as empty; a String when blank after trimming; a List or Map when it has no
     * elements; any other object never. For example "  " gives true, while Integer 0 gives false.
     */
    public boolean isEmpty(Object obj) {
        boolean isEmpty = (null == obj);
        if (null != obj) {
            if (obj instanceof String) {
                isEmpty = String.valueOf(obj).trim().length() == 0;
            } else if (obj instanceof List<?>) {
                isEmpty = ((List<?>) obj).isEmpty();
            } else if (obj instanceof Map<?, ?>) {
                isEmpty = ((Map<?, ?>) obj).isEmpty();
            }
        }
        return isEmpty;
    }

    /**
     * Newest pair first: index 0 is the most recent.
     */
    List<StartEndLocation> historyLocationList = new ArrayList<StartEndLocation>();
    private static final int MAX_HISTORY_LOCATION_SIZE = 10;

    protected String getHistoryLocationPreferencesKey() {
        // The simple class name keys the preference, e.g. RouteDialogActivity_HistoryLocation, so
        // subclasses keep separate histories.
        return this.getClass().getSimpleName() + "_HistoryLocation";
    }

    protected List<StartEndLocation> getHistoryLocationList() {
        // Drop entries beyond the maximum history size
        for (int i = historyLocationList.size() - 1; i >= MAX_HISTORY_LOCATION_SIZE; i--) {
            historyLocationList.remove(i);
        }
        return historyLocationList;
    }

    protected void addHistoryLocation(MapPointInfo start, MapPointInfo end) {
        addHistoryLocation(getHistoryLocationList(), new StartEndLocation(start, end));
    }

    protected void loadHistorylist() {
        List<StartEndLocation> historyList = loadHistorylist(this, getHistoryLocationPreferencesKey());
        // Clears and refills the same list object rather than reassigning it, so anything already
        // holding that reference sees the loaded entries.
        getHistoryLocationList().clear();
        getHistoryLocationList().addAll(historyList);
    }

    protected void saveHistorylist() {
        saveHistorylist(this, getHistoryLocationPreferencesKey(), getHistoryLocationList());
    }

    protected static void addHistoryLocation(List<StartEndLocation> historyLocationList, StartEndLocation location) {
        // Ignores a null pair and any pair whose start or end has neither a name nor an address
        // value.
        if (location == null)
            return;
        MapPointInfo start = location.getStart();
        MapPointInfo end = location.getEnd();
        if (!(start.hasNameValue() || start.hasAddressValue()))
            return;
        if (!(end.hasNameValue() || end.hasAddressValue()))
            return;
        // indexOf relies on StartEndLocation.equals; a matching stored instance is removed and
        // moved to the front in place of the new one, so repeats never duplicate.
        int index = historyLocationList.indexOf(location);
        if (index != -1)
            location = historyLocationList.remove(index);
        historyLocationList.add(0, location);
    }

    protected List<StartEndLocation> loadHistorylist(Activity act, String preferencesKey) {
        List<StartEndLocation> historyList = null;
        try {
            // A missing key yields the empty default, which skips parsing and gives an empty list.
            String jsonStr = getPreferencesValue(act, preferencesKey, "");
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON properties are ignored, so stored entries with extra fields still load.
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            if (jsonStr.trim().length() > 0)
                historyList = mapper.readValue(jsonStr, new TypeReference<List<StartEndLocation>>() {
                });
        } catch (Exception e) {
            // Any read or parse failure is logged and the history falls back to an empty list
            // below.
            e.printStackTrace();
        }
        if (historyList == null)
            historyList = new ArrayList<StartEndLocation>();
        return historyList;
    }

    protected void saveHistorylist(Activity act, String preferencesKey, List<StartEndLocation> historyList) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // If serialization throws, putPreferencesValue is not reached and the stored value
            // stays as it was.
            String jsonStr = mapper.writeValueAsString(historyList);
            putPreferencesValue(act, preferencesKey, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_location:
                toLocationPickPage(1);
                break;
            case R.id.end_location:
                toLocationPickPage(2);
                break;
            case R.id.ll_search_btn:
                // Both points need coordinates; a name or address alone is not enough.
                if (checkStartEndPointValid()) {
                    addHistoryLocation(startPoint, endPoint);
                    updateHistoryLocationListView();
                    Object[] params = new Object[]{startPoint, endPoint};
                    Intent intentData=new Intent();
                    intentData.putExtra("StartPoint", startPoint);
                    intentData.putExtra("endPoint", endPoint);

                    // The caller gets result code 2211 with the points under the keys StartPoint
                    // and endPoint, with that exact casing.
                    setResult(2211, intentData);
                    this.finish();
                } else {
                    AlertUtil.getInstance().showInfo("", "请选择起点和终点");
                }
                break;

            default:
                break;
        }
    }
}
