/*
 * Queries violations for the plate passed in as the fragment parameter and lists them.
 * onViewCreated installs the adapter and starts QueryIllegalListAsyncTask with the plate.
 * onIllegalListUpdate swaps the result into the adapter, ends the refresh, and shows a notice when
 * nothing is found. carNum holds the queried plate: every row displays it, and a tapped item gets
 * it copied in before IllegalInfoDetailFragment opens.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.model.IllegalInfo;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.view.PullToRefreshListView;

import java.util.List;

public class IllegalListFragment extends BaseSherlockFragment {
  public IllegalListFragment() {
    config.titleTextId = R.string.ILIllegal;
    config.contentViewId = R.layout.illegal_list;
    config.autoBindListener = true;
  }

  /**
   * Assigned in onViewCreated; onIllegalListUpdate dereferences it unchecked, so results must
   * arrive after the view exists.
   */
  PullToRefreshListView listView;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ListAdapter adapter = new IllegalListAdapter(getActivity());
    listView = (PullToRefreshListView) findViewById(R.id.listView1);
    listView.setAdapter(adapter);

    updateIllegalList();
  }

  class IllegalListAdapter extends SimpleObjectAdapter<IllegalInfo> {

    public IllegalListAdapter(Context context) {
      super(context, R.layout.personal_peccancy_xml);
    }

    @Override
    public void mappingData(View v, IllegalInfo item, int position, ViewGroup parent, Object preparedObject) {
      String description = v.getContext().getString(R.string.ILOccurredAddr);
      String time = v.getContext().getString(R.string.ILOccurredTime);
      Log.i("","Department：" + item.getDepartment() + " Description："+item.getDescription() + " VehicleType："+item.getVehicleType() + " Location："+item.getId() + item.getLocation());
      setText(v, R.id.pecc_desc, item.getDescription());
      // Every row shows the queried plate from the enclosing fragment, not a value read from the
      // item.
      setText(v, R.id.pecc_num, carNum);
      setText(v, R.id.pecc_time, DateUtil.toDateTimeString(item.getTime()));
      
    }
  }

  /**
   * Set by updateIllegalList; a null parameter becomes the text "null" through the string
   * concatenation rather than staying null.
   */
  private String carNum;
  
  protected void updateIllegalList() {
    String plate_no = (String) getParameter();
    carNum = "" + plate_no;
    new QueryIllegalListAsyncTask().execute(getActivity(), this, new Object[] { carNum });
  }

  protected void onIllegalListUpdate(List<IllegalInfo> list) {
    IllegalListAdapter adapter = (IllegalListAdapter) listView.getWrappedAdapter();
    adapter.updateList(list);
    listView.onRefreshComplete();
    
    // An empty result still clears the list and ends the refresh before the notice appears.
    if(list.size() == 0)
        AlertUtil.getInstance().showInfo("", "该车牌号暂无违章信息");
  }
  
  @OnItemClick(R.id.listView1)
  public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    IllegalListAdapter adapter = (IllegalListAdapter) ((PullToRefreshListView) parent).getWrappedAdapter();
    IllegalInfo o = adapter.getListItem(position);
    // The plate is written into the adapter's own list item, so that object stays changed after
    // the detail screen closes.
    o.carNum = carNum;
    switchToFragment(IllegalInfoDetailFragment.class, o);
  }
}
