/*
 * Adapter for a list of PeccancyInfo records. The caller sets the list and the car id. getView
 * fills a row's three text views through a ViewHolder, and each row's click listener opens the
 * detail screen for that record.
 */
package com.dranoro.mavs.app.cqjt.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.PeccancyInfo;
import com.dranoro.mavs.app.cqjt.personal.PeccancyInfoActivity;

import java.util.List;

/**
 * Rows of the violation list: date, place and offence. A row opens PeccancyInfoActivity with the
 * "peccancy" and "cartId" extras it reads.
 */
public class PeccancyAdapter extends BaseAdapter{

	private LayoutInflater inflater =null;
	private Context mContext=null;
	private List<PeccancyInfo> ls;
	private String cartId;

	public PeccancyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Only stores the reference; the list shows the new records after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setLs(List<PeccancyInfo> ls) {
		this.ls = ls;
	}

	/**
	 * Read when a row is clicked, not when it is bound, so a later call changes what rows already
	 * on screen pass on.
	 */
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	@Override
	public int getCount() {
		// A list not yet set counts as empty, so the list asks for no rows before setLs.
		return ls!=null?ls.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return ls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
		// A new row is inflated and its views looked up once, then kept in the tag so that
		// recycled rows skip findViewById.
		if ( convertView == null )
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.personal_peccancy_item, null);
			viewHolder.txt_date=(TextView) convertView.findViewById(R.id.txt_pecc_date);
			viewHolder.txt_address=(TextView) convertView.findViewById(R.id.txt_pecc_address);
			viewHolder.txt_info=(TextView) convertView.findViewById(R.id.txt_pecc_info);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final PeccancyInfo info = ls.get(position);
		viewHolder.txt_date.setText(info.getCaseDate());
		viewHolder.txt_address.setText(info.getCaseAddr());
		viewHolder.txt_info.setText(info.getCaseInfo());
		// The listener is replaced on every bind because recycled views move between positions;
		// each listener captures the info for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PeccancyInfoActivity.class);
				// putExtra accepts info only because PeccancyInfo is Serializable or Parcelable.
				intent.putExtra("peccancy", info);
				intent.putExtra("cartId", cartId);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder
	{
		TextView txt_date;
		TextView txt_address;
		TextView txt_info;
	}
}
