/*
 * Renders each LostObject as a list row with the description as the title, a labelled plate, a
 * labelled date without time, and the same tag icon on every row.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.LostObject;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.List;

class LostObjectListAdapter extends SimpleObjectAdapter<LostObject> {
  public LostObjectListAdapter(Context context, List<LostObject> list) {
    super(context, list, R.layout.common_list_item1);
  }

  @Override
  public void mappingData(View v, LostObject item, int position, ViewGroup parent, Object preparedObject) {
    // Labels come from the adapter's context and are looked up again on every bind.
    String text1 = context.getString(R.string.LostObjectCarPlateNo);
    String text2 = context.getString(R.string.LostObjectFoundTime);
    setText(v, R.id.text1, item.getGoodsDescription());
    setText(v, R.id.text2, text1 + ": " + item.getVehicleNo());
    setText(v, R.id.text3, text2 + ": " + toDateString(item));
    setImage(v, R.id.icon1, R.drawable.bg_littletag_lost);
  }

  /**
   * A null lose time leaves only the label and colon in that row.
   */
  private String toDateString(LostObject item) {
    return item.getLoseTime() == null ? "" : DateUtil.toDateString(item.getLoseTime());
  }
}
