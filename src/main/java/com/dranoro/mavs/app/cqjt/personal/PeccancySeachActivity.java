/*
 * Form where the user types a plate number. The OK button opens PeccancyActivity with that number
 * under "cartNum", and the clear button empties the field. onActivityResult can also fill the
 * field from a plate returned by another screen, such as PeccancySeachNumActivity with its result
 * code 1001.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

public class PeccancySeachActivity extends BaseActivity implements
		View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_peccancy_cx);
		initView();
		edit_pecc_num = (EditText) findViewById(R.id.edit_pecc_num);
		
		btn_pecc_clear = (Button) findViewById(R.id.btn_pecc_clear);
		btn_pecc_ok = (Button) findViewById(R.id.btn_pecc_ok);
		btn_pecc_ok.setOnClickListener(this);
		btn_pecc_clear.setOnClickListener(this);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 2 with result code 1001 is handled, and the plate is read from the
		// "data" extra; every other result is ignored.
		if (requestCode == 2) {
			if (resultCode == 1001) {
				String cartNum = data.getStringExtra("data");
				edit_pecc_num.setText(cartNum);
			}
		}
	}

	private EditText edit_pecc_num;
	private Button btn_pecc_ok, btn_pecc_clear;

	
	@Override
	public void initView() {
		super.initView();
		setTitle(this.getResources().getString(R.string.peccancy_title));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pecc_ok:
			String cartNum = edit_pecc_num.getText().toString();
			// Only a zero-length string is rejected; text made only of spaces still opens the
			// results screen.
			if (cartNum.length() == 0) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				Intent pecc = new Intent();
				// "cartNum" is the key PeccancyActivity reads its plate number from.
				pecc.putExtra("cartNum", cartNum);
				pecc.setClass(PeccancySeachActivity.this,
						PeccancyActivity.class);
				startActivity(pecc);// 打开车牌照信息
			}

			break;
		case R.id.btn_pecc_clear:
			edit_pecc_num.setText("");
			break;
		default:
			break;
		}
	}

}
