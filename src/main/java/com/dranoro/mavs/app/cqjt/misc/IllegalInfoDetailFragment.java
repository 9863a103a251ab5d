/*
 * Shows one violation record in detail. The record arrives as the fragment parameter from
 * IllegalListFragment's item click, which copies the queried plate into carNum before switching
 * here.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.model.IllegalInfo;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

public class IllegalInfoDetailFragment extends BaseSherlockFragment {

  public IllegalInfoDetailFragment() {
    config.titleTextId = R.string.ILIllegal;
    config.contentViewId = R.layout.illegal_info_detail;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    
    // A null parameter fails on the next line, and one of another type fails at the cast, so
    // callers must pass the tapped IllegalInfo.
    IllegalInfo o = (IllegalInfo)getParameter();
    
    setViewText(R.id.txt_pecc_info_num, o.carNum);
    setViewText(R.id.txt_pecc_info_data, DateUtil.toDateTimeString(o.getTime()));
    setViewText(R.id.txt_pecc_info_type, o.getVehicleType());
    setViewText(R.id.txt_pecc_info_bumen, o.getDepartment());
    setViewText(R.id.ls_pecc_info, o.getDescription());
  }
}
