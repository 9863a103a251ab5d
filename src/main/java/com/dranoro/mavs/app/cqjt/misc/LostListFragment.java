/*
 * Lists lost-and-found objects and lets the user filter them by plate, date or description. Each
 * search dialog callback writes its value into the search text view and calls updateLostObject
 * with a type code: 1 for plate, 2 for date, 3 for description, and 0 with no text for all.
 * updateLostObject starts UpdateLostObjectListAsyncTask. onLostObjectListUpdate refills resultList
 * in place, and pull-to-refresh repeats the last type with the current search text.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.annotation.OnItemClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.model.LostObject;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LostListFragment extends BaseSherlockFragment implements eu.erikw.PullToRefreshListView.OnRefreshListener,LostObjectSearchDialog.LostObjectSearchDialogListener {
  public LostListFragment() {
    config.titleTextId = R.string.MMLost;
    config.contentViewId = R.layout.lost;
    config.BTN_HOME = true;
    config.BTN_BACK = true;
    config.autoBindListener = true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    
    ListAdapter adapter = new LostObjectListAdapter(getActivity(),resultList);
    PullToRefreshListView listView = getListView();
    listView.setAdapter(adapter);
    listView.setOnRefreshListener(this);

    if (resultList.size() == 0) {
      updateLostObject(0,null);
    }
    
  }

  
  /**
   * Last query type sent, reused by onRefresh; 0 means no filter.
   */
  int type = 0;
  /**
   * A fragment field, so its contents outlive a recreated view; onViewCreated queries only while
   * it is still empty.
   */
  List<LostObject> resultList = new ArrayList<LostObject>();
  
  protected void updateLostObject(int _type,String searchText) {
    type = _type;
    new UpdateLostObjectListAsyncTask().execute(getActivity(), this, new Object[] { type,searchText });
  }

  protected void onLostObjectListUpdate(List<LostObject> list) {
    // Cleared and refilled rather than reassigned, so the field keeps the same list object that
    // was handed to the adapter constructor.
    resultList.clear();
    resultList.addAll(list);
    
    PullToRefreshListView listView = getListView();
    // The view may be gone when the task finishes; the data is still kept here for the next
    // onViewCreated.
    if (listView != null) {
      LostObjectListAdapter adapter = (LostObjectListAdapter) listView.getWrappedAdapter();
      adapter.notifyDataSetChanged();
      listView.onRefreshComplete();
    }
  }

  @Override
  public void onRefresh() {
    updateLostObject(type,getSearchText());
  }

  @OnItemClick(R.id.listView1)
  public void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    Class<LostObjectDetailFragment> detailClass = LostObjectDetailFragment.class;
    LostObjectListAdapter adapter = (LostObjectListAdapter) ((PullToRefreshListView) parent).getWrappedAdapter();
    LostObject o = adapter.getListItem(position);
    switchToFragment(detailClass, o);
  }

  @OnClick(R.id.btn_clear)
  public void onBtnClearClick(View v) {
    // Text made only of spaces counts as empty, so nothing is cleared or reloaded in that case.
    if (getSearchText().trim().length() > 0) {
      setSearchText("");
      updateLostObject(0,null);
    }
  }

  @OnClick(R.id.btn_search)
  public void onEditTextClick(View v) {
    showLostObjectSearchDialog();
  }
  
  private void showLostObjectSearchDialog(){
    LostObjectSearchDialog dlg = new LostObjectSearchDialog(getActivity(), this);
    dlg.show();
  }

  private void setSearchText(String txt) {
    setViewText(R.id.text1, txt);
  }

  private String getSearchText() {
    return getViewText(R.id.text1);
  }

  private PullToRefreshListView getListView() {
    return (PullToRefreshListView) findViewById(R.id.listView1);
  }

  @Override
  public void onCarNoInput(LostObjectSearchDialog dialog, String carNo) {
    setSearchText(carNo);
    updateLostObject(1, getSearchText());
  }

  @Override
  public void onDateSelected(LostObjectSearchDialog dialog, Calendar dateTime) {
    // The query receives the formatted date string shown in the search view, not the Calendar
    // itself.
    setSearchText(DateUtil.toDateString(dateTime));
    updateLostObject(2, getSearchText());
  }

  @Override
  public void onObjectDescriptInput(LostObjectSearchDialog dialog, String desc) {
    setSearchText(desc);
    updateLostObject(3, getSearchText());
  }
}
