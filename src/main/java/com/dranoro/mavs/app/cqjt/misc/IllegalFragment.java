/*
 * Lets the user enter a plate number, either typed or built in a dialog, and opens the violation
 * list for it. The query button passes the field's text to IllegalListFragment as its parameter,
 * and the clear button empties the field. The dialog callback writes the composed plate back into
 * that same field, so the query button always reads whatever was entered last by either route.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.view.View;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;

public class IllegalFragment extends BaseSherlockFragment implements PlateNumberInputDialog.PlateNumberInputDialogListener {
  public IllegalFragment() {
    config.titleTextId = R.string.highwayIllegalQuery;
    config.contentViewId = R.layout.illegal;
    config.BTN_HOME = true;
    config.BTN_BACK = true;
    config.autoBindListener = true;
  }

  private String getPlateNo() {
    String plateNo = getViewText(R.id.editText1);
    return plateNo;
  }

  private void setPlateNo(String plateNo) {
    setViewText(R.id.editText1, plateNo);
  }

  @OnClick(R.id.button2)
  public void onBtnQueryClick(View v) {
    switchToFragment(IllegalListFragment.class, getPlateNo());
  }

  @OnClick(R.id.button5)
  public void onBtnClearClick(View v) {
    setPlateNo("");
  }

  @OnClick(R.id.btn_illegal_plate_number)
  public void onTextFieldClick(View v) {
    showPlateNumberInputDialog();
  }

  private void showPlateNumberInputDialog() {
    // This fragment is passed as the listener, so onCarNoInput receives the dialog's result when
    // OK is pressed.
    PlateNumberInputDialog dlg = new PlateNumberInputDialog(getActivity(), this);
    dlg.show();
  }

  @Override
  public void onCarNoInput(PlateNumberInputDialog dialog, String carNo) {
    setViewText(R.id.editText1, carNo);
  }

}
