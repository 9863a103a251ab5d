/*
 * Picker that builds a plate number from a prefix chosen in a dropdown plus a typed remainder. A
 * button toggles a ListView of prefixes from car_no_provinces_array, and picking one sets the
 * button text and hides the list. Confirm joins the button text and the typed text, returns the
 * result with code 1001 under "data" and finishes. Cancel finishes without setting a result.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

public class PeccancySeachNumActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button buttonSpinner;
	private ListView lvSpinner;
	private RelativeLayout quXiao;
	private RelativeLayout queding;
	private ArrayAdapter<String> array;
	/**
	 * Tracks whether the prefix list is visible; it must change together with every setVisibility
	 * call so the button toggle stays in step.
	 */
	private boolean isShowSpinner = false;

	private EditText edit_cx_num;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.personal_peccancy_cx_xml);
		buttonSpinner = (Button) findViewById(R.id.btn_spinner);
		lvSpinner = (ListView) findViewById(R.id.lv_spinner);
		quXiao = (RelativeLayout) findViewById(R.id.quxiao);
		queding = (RelativeLayout) findViewById(R.id.queding);

		edit_cx_num=(EditText)findViewById(R.id.edit_cx_num);
		array = new ArrayAdapter<String>(this, R.layout.spinner_layout,
				getResources().getStringArray(R.array.car_no_provinces_array));
		lvSpinner.setAdapter(array);
		loadClickListener();
		// The button starts with the first prefix when the array has entries; otherwise it keeps
		// its layout text.
		if (array.getCount() > 0) {
			buttonSpinner.setText(array.getItem(0));
		}
	}

	private void loadClickListener() {
		lvSpinner.setOnItemClickListener(this);
		buttonSpinner.setOnClickListener(this);
		quXiao.setOnClickListener(this);
		queding.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.queding:
			// For example, prefix "A" plus "12345" gives "A12345". The empty case is reached only
			// when both the button text and the field are empty.
			String cartNum =buttonSpinner.getText().toString()+edit_cx_num.getText().toString();
			if("".equals(cartNum)||cartNum==null){
				Toast.makeText(this, "...", 0).show();
			}else{
				System.out.println(cartNum);
				Intent intent = new Intent();
				intent.putExtra("data", cartNum);
				intent.setClass(PeccancySeachNumActivity.this,
						PeccancySeachActivity.class);
				
					// The caller checks result code 1001. The activity that started this screen
					// receives the result; the class set on the intent does not choose it.
					setResult(1001, intent);
				
				this.finish();
			}
			break;
		case R.id.quxiao:
			// Without setResult the caller gets the default canceled result, so its field is left
			// unchanged.
			this.finish();
			break;
		case R.id.btn_spinner:
			if (isShowSpinner) {
				lvSpinner.setVisibility(View.GONE);
				isShowSpinner = false;
			} else {
				lvSpinner.setVisibility(View.VISIBLE);
				isShowSpinner = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting a prefix also closes the list and resets the flag so the next button tap opens
		// it again.
		buttonSpinner.setText(array.getItem(position));
		lvSpinner.setVisibility(View.GONE);
		isShowSpinner = false;
	}

}
