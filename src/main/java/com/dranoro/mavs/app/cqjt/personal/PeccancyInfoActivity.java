/*
 * Shows the details of one violation record. The record arrives as a Serializable under "peccancy"
 * and the plate number as a String under "cartId". onCreate inflates the layout, binds the text
 * views through loadID and copies the record's fields into them.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.model.PeccancyInfo;

public class PeccancyInfoActivity extends BaseActivity implements
		View.OnClickListener {
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_peccancy_info);
		// Must run after setContentView, because findViewById searches the inflated layout.
		loadID();

		Intent intent = getIntent();
		// The record extra must be present; a null info throws at the first getter below.
		PeccancyInfo info = (PeccancyInfo) intent.getSerializableExtra("peccancy");
		String cartId=intent.getStringExtra("cartId");
		txt_pecc_info_num.setText(cartId);
		txt_pecc_info_type.setText(info.getVehicle());
		txt_pecc_info_data.setText(info.getCaseDate());
		txt_pecc_info_bumen.setText(info.getDeptName());

		ls_pecc_info.setText(info.getCaseInfo());
		
		
		initView();
	}

	private TextView ls_pecc_info, txt_pecc_info_num, txt_pecc_info_type,
			txt_pecc_info_data, txt_pecc_info_bumen;

	private void loadID() {
		ls_pecc_info = (TextView) findViewById(R.id.ls_pecc_info);
		txt_pecc_info_num = (TextView) findViewById(R.id.txt_pecc_info_num);
		txt_pecc_info_type = (TextView) findViewById(R.id.txt_pecc_info_type);
		txt_pecc_info_data = (TextView) findViewById(R.id.txt_pecc_info_data);
		txt_pecc_info_bumen = (TextView) findViewById(R.id.txt_pecc_info_bumen);

	}
	@Override
	public void initView() {
		super.initView();
		setTitle(this.getResources().getString(R.string.peccancy_title));		
	}

	
}
