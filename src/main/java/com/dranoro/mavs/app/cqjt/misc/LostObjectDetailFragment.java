/*
 * Shows one lost object's time, plate and description, taking the LostObject from the fragment
 * parameter set by LostListFragment.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.os.Bundle;
import android.view.View;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.model.LostObject;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class LostObjectDetailFragment extends BaseSherlockFragment {

  public LostObjectDetailFragment() {
    config.titleTextId = R.string.MMLost;
    config.contentViewId = R.layout.lost_object_detail;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LostObject o = (LostObject) getParameter();

    setViewText(R.id.text1, toDateTimeString(o.getLoseTime()));
    setViewText(R.id.text2, o.getVehicleNo());
    setViewText(R.id.text3, o.getGoodsDescription());
  }

  /**
   * Formats the lose time as a date alone when it falls exactly on 00:00:00.000, and as date and
   * time otherwise; null gives an empty string. For example, 08:30:00.000 shows date and time.
   */
  private String toDateTimeString(Date date) {
    String text = "";
    if (date == null) {
      text = "";
    } else {
      // Uses the default calendar and time zone, so midnight is judged in local time.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // midnight exactly means no time part was given
      if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0
          && calendar.get(Calendar.MILLISECOND) == 0) {
        text = DateUtil.toDateString(date);
      } else {
        text = DateUtil.toDateTimeString(date);
      }
    }
    return text;
  }
}
