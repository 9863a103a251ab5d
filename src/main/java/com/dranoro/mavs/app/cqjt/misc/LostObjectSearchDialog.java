/*
 * Dialog that collects one lost-object search criterion: a plate built from a spinner item plus
 * typed text, a date from a picker, or a free-text description. Radio buttons switch the mode,
 * which shows the matching input and hides the others; onCreate starts in CanNo. OK calls the
 * listener method for the current mode, if any, and dismisses, while Cancel only dismisses.
 */
package com.dranoro.mavs.app.cqjt.misc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;

import java.util.Calendar;

public class LostObjectSearchDialog extends Dialog {
  /**
   * Decides which input is visible and which callback OK fires.
   */
  enum InputMode {
    CanNo, Date, ObjectDesc
  }
  public interface LostObjectSearchDialogListener {
    void onCarNoInput(LostObjectSearchDialog dialog, String carNo);

    void onDateSelected(LostObjectSearchDialog dialog, Calendar dateTime);

    void onObjectDescriptInput(LostObjectSearchDialog dialog, String desc);
  }

  /**
   * May be null; OK then just closes the dialog.
   */
  LostObjectSearchDialogListener listener;

  public LostObjectSearchDialog(Context context, LostObjectSearchDialogListener listener) {
    super(context);
    this.listener = listener;
  }

  /**
   * Changed only through setInputMode; it becomes null after a click on an unchecked radio, and OK
   * then reports nothing.
   */
  InputMode mode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View v = createView(getContext());
    setTitle("输入物品查询条件");
    setContentView(v);
    // Must follow setContentView, since setInputMode finds the inputs by id within the dialog's
    // content.
    setInputMode(InputMode.CanNo);
  }

  /**
   * Inflates the layout and wires OK, Cancel and the three radios to one shared handler, then
   * fills the spinner from a string array resource.
   */
  private View createView(Context ctx) {
    View v = View.inflate(ctx, R.layout.lost_object_search_dialog, null);
    View btn1 = v.findViewById(R.id.btn1);
    View btn2 = v.findViewById(R.id.btn2);
    View rd0 = v.findViewById(R.id.radio0);
    View rd1 = v.findViewById(R.id.radio1);
    View rd2 = v.findViewById(R.id.radio2);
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

    View.OnClickListener radioClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRadioButtonClicked(v);
      }
    };
    rd0.setOnClickListener(radioClickListener);
    rd1.setOnClickListener(radioClickListener);
    rd2.setOnClickListener(radioClickListener);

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
      // Modes are tested in turn; a null mode matches none, so no callback runs but the dialog
      // still closes.
      if (mode == InputMode.CanNo) {
        listener.onCarNoInput(this, getCarNoInput());
      } else if (mode == InputMode.ObjectDesc) {
        listener.onObjectDescriptInput(this, getObjectDescInput());
      } else if (mode == InputMode.Date) {
        listener.onDateSelected(this, getDateInput());
      }
    }
    dismiss();
  }

  private void onBtnCancelClick() {
    dismiss();
  }

  /**
   * Maps the clicked radio to a mode. A click on an unchecked button or an unknown view sets mode
   * to null, which leaves visibility as it was.
   */
  public void onRadioButtonClicked(View view) {
    // Is the button now checked?
    boolean checked = ((RadioButton) view).isChecked();

    // Check which radio button was clicked
    InputMode mode = null;
    switch (view.getId()) {
      case R.id.radio0:
        if (checked) {
          mode = InputMode.CanNo;
        }
        break;
      case R.id.radio1:
        if (checked) {
          mode = InputMode.Date;
        }
        break;
      case R.id.radio2:
        if (checked) {
          mode = InputMode.ObjectDesc;
        }
        break;
      default: {
        // ignore
      }
        break;
    }
    setInputMode(mode);
  }

  /**
   * Each mode shows one input and hides the other two: text1 for ObjectDesc, datePicker1 for Date,
   * and layout3 for CanNo.
   */
  private void setInputMode(InputMode inputMode) {
    mode = inputMode;
    if (inputMode == InputMode.CanNo) {
      setViewVisible(R.id.text1, false);
      setViewVisible(R.id.datePicker1, false);
      setViewVisible(R.id.layout3, true);
    } else if (inputMode == InputMode.ObjectDesc) {
      setViewVisible(R.id.text1, true);
      setViewVisible(R.id.datePicker1, false);
      setViewVisible(R.id.layout3, false);
    } else if (inputMode == InputMode.Date) {
      setViewVisible(R.id.text1, false);
      setViewVisible(R.id.datePicker1, true);
      setViewVisible(R.id.layout3, false);
    }

  }

  /**
   * Only year, month and day come from the picker, so the time of day stays at the moment of the
   * call. For example, picking a date at 14:05 yields that date at 14:05.
   */
  private Calendar getDateInput() {
    DatePicker picker = (DatePicker) findViewById(R.id.datePicker1);
    Calendar c = Calendar.getInstance();
    c.set(Calendar.YEAR, picker.getYear());
    c.set(Calendar.MONTH, picker.getMonth());
    c.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
    return c;
  }

  private String getObjectDescInput() {
    return getViewText(R.id.text1);
  }

  /**
   * Joins the selected spinner item and the typed text with no separator; an empty text field
   * yields just the spinner item.
   */
  private String getCarNoInput() {
    Spinner spinner = (Spinner) findViewById(R.id.spinner1);
    String prefix = String.valueOf(spinner.getSelectedItem());
    String no = getViewText(R.id.text2);
    return (prefix + no);
  }

  /**
   * A missing view is skipped rather than causing a failure.
   */
  private void setViewVisible(int viewId, boolean visible) {
    View v = findViewById(viewId);
    if (v != null) {
      v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Returns an empty string when the view is absent.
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
