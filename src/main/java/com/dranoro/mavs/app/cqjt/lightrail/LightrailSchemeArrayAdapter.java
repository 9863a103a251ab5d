/*
 * Binds LightrailScheme items to list rows. Each row shows a label numbered from 1, the price as a
 * whole number, the transfer count and the number of stations passed, with each number coloured
 * through Html.fromHtml. Any exception during binding is printed, and the row keeps whatever its
 * views already showed.
 */
package com.dranoro.mavs.app.cqjt.lightrail;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.LightrailScheme;

import java.text.DecimalFormat;

class LightrailSchemeArrayAdapter extends SimpleObjectAdapter<LightrailScheme> {

	/**
	 * The "#" pattern has no fraction digits and DecimalFormat rounds HALF_EVEN by default, so a
	 * price of 3.5 shows "4" and 2.5 shows "2".
	 */
	DecimalFormat formatter = new DecimalFormat("#");
	
	public LightrailSchemeArrayAdapter(Context context) {
		super(context, R.layout.lightrail_scheme_list_item);
	}

	@Override
	public void mappingData(View v, LightrailScheme item, int position,
			ViewGroup parent, Object preparedObject) {
		try {
			// The numbering is 1-based, so the row at position 0 shows the scheme label followed
			// by "1".
			setText(v, R.id.txt_scheme,
					getString(R.string.LightrailScheme) + (position + 1));
			
			TextView txt_price = (TextView) v.findViewById(R.id.txt_price);
			txt_price.setText(Html.fromHtml("票价<font color=\'#2189de\'>" + formatter.format(item.price).toString() + "</font>元"));
			
			TextView txt_exchange = (TextView) v.findViewById(R.id.txt_exchange);
			txt_exchange.setText(Html.fromHtml("换乘<font color=\'#2189de\'>" + item.exchange + "</font>次"));
			
			TextView txt_count = (TextView) v.findViewById(R.id.txt_count);
			txt_count.setText(Html.fromHtml("途经<font color=\'#2189de\'>" + item.count + "</font>站"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
