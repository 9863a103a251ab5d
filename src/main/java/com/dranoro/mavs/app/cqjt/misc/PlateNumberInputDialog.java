/*
 * Dialog that builds a plate number from a spinner item and typed text and hands it to its
 * listener. createView wires OK and Cancel and fills the spinner from a string array resource. OK
 * passes the joined string through onCarNoInput and then dismisses, while Cancel only dismisses.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;

public class PlateNumberInputDialog extends Dialog {
  public interface PlateNumberInputDialogListener {
    void onCarNoInput(PlateNumberInputDialog dialog, String carNo);
  }

  /**
   * May be null, in which case OK just closes the dialog without reporting anything.
   */
  PlateNumberInputDialogListener listener;

  public PlateNumberInputDialog(Context context, PlateNumberInputDialogListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The content view is set here, and the OK handler later reads the spinner and text field by
    // id from that content.
    super.onCreate(savedInstanceState);
    View v = createView(getContext());
    setTitle("输入车牌号");
    setContentView(v);
  }

  private View createView(Context ctx) {
    View v = View.inflate(ctx, R.layout.illegal_plate_number_dialog, null);
    View btn1 = v.findViewById(R.id.btn1);
    View btn2 = v.findViewById(R.id.btn2);
    btn1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBtnOkClick();
      }
    });
    btn2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBtnCancelClick();
      }
    });

    Spinner spinner = (Spinner) v.findViewById(R.id.spinner1);
    // Create an ArrayAdapter using the string array and a default spinner layout
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.car_no_provinces_array,
        android.R.layout.simple_spinner_item);
    // Specify the layout to use when the list of choices appears
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // Apply the adapter to the spinner
    spinner.setAdapter(adapter);
    return v;
  }

  private void onBtnOkClick() {
    if (listener != null) {
      listener.onCarNoInput(this, getCarNoInput());
    }
    dismiss();
  }

  private void onBtnCancelClick() {
    dismiss();
  }

  /**
   * Concatenates with no separator or validation, so an empty text field yields only the selected
   * spinner item.
   */
  private String getCarNoInput() {
    Spinner spinner = (Spinner) findViewById(R.id.spinner1);
    String prefix = String.valueOf(spinner.getSelectedItem());
    String no = getViewText(R.id.text2);
    return (prefix + no);
  }

  /**
   * An absent view yields an empty string instead of failing.
   */
  private String getViewText(int viewId) {
    String text = "";
    TextView v = (TextView) findViewById(viewId);
    if (v != null) {
      text = String.valueOf(v.getText());
    }
    return text;
  }
}
