/*
 * Adapter that shows ETC trip records as table rows in a list. The list must be supplied through
 * setLs before the view asks for a count, since getCount reads it without a null check. Row 0 is
 * always drawn as a header with fixed column titles in 12sp text. Every other position shows the
 * record at that same index, with the position as its sequence number, in 9sp text. Because
 * position 0 is the header, the element at index 0 of the list is not displayed.
 */
package com.dranoro.mavs.app.cqjt.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.EtcInfo;

import java.util.List;

public class ETCAdpater extends BaseAdapter{

	private LayoutInflater inflater =null;
	private Context mContext=null;
	/**
	 * Backing records: index i feeds row i, and the header takes the place of index 0.
	 */
	private List<EtcInfo> ls;
	
	public ETCAdpater(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Stores the caller's list reference; this method does not call notifyDataSetChanged.
	 */
	public void setLs(List<EtcInfo> ls) {
		this.ls = ls;
	}

	@Override
	public int getCount() {
		return ls.size();
	}

	@Override
	public Object getItem(int arg0) {
		return ls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder  = null;
        if ( convertView == null )
        {
            viewHolder  = new ViewHolder();
            // Inflated with a null parent, so the layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.mycenter_ico_myetc_item, null);

            viewHolder.txt_number=(TextView)convertView.findViewById(R.id.txt_number);
            viewHolder.txt_entrytime=(TextView)convertView.findViewById(R.id.txt_entrytime);
            viewHolder.txt_entrystation=(TextView)convertView.findViewById(R.id.txt_entrystation);
            viewHolder.txt_exportstime=(TextView)convertView.findViewById(R.id.txt_exportstime);
            viewHolder.txt_exportstation=(TextView)convertView.findViewById(R.id.txt_exportstation);
            viewHolder.txt_sum=(TextView)convertView.findViewById(R.id.txt_sum);
            
            // The holder is kept in the tag so that recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
            
        }
        // Both branches set every text and size, because a recycled view may come from either a
        // header or a data row and would otherwise keep that row's values.
        if(position==0){
        	viewHolder.txt_number.setText("序号");
        	viewHolder.txt_entrytime.setText("入口时间");
        	viewHolder.txt_entrystation.setText("入口站");
        	viewHolder.txt_exportstime.setText("出口时间");
        	viewHolder.txt_exportstation.setText("出口站");
        	viewHolder.txt_sum.setText("折后消费金额");
        	viewHolder.txt_number.setTextSize(12f);
        	viewHolder.txt_entrytime.setTextSize(12f);
        	viewHolder.txt_entrystation.setTextSize(12f);
        	viewHolder.txt_exportstime.setTextSize(12f);
        	viewHolder.txt_exportstation.setTextSize(12f);
        	viewHolder.txt_sum.setTextSize(12f);
        }else{
        	// The sequence number equals the position; for example, position 3 shows "3" with the
        	// fields of ls.get(3).
        	viewHolder.txt_number.setText(""+position);
        	viewHolder.txt_entrytime.setText(ls.get(position).getEndateTime());
        	viewHolder.txt_entrystation.setText(ls.get(position).getEnsfz());
        	viewHolder.txt_exportstime.setText(ls.get(position).getExdateTime());
        	viewHolder.txt_exportstation.setText(ls.get(position).getExsfz());
        	viewHolder.txt_sum.setText(ls.get(position).getFee());
        	
        	viewHolder.txt_number.setTextSize(9f);
        	viewHolder.txt_entrytime.setTextSize(9f);
        	viewHolder.txt_entrystation.setTextSize(9f);
        	viewHolder.txt_exportstime.setTextSize(9f);
        	viewHolder.txt_exportstation.setTextSize(9f);
        	viewHolder.txt_sum.setTextSize(9f);
        }
        
        
		return convertView;
	}
	
	 class ViewHolder{
		 TextView txt_number;
		 TextView txt_entrytime;
		 TextView txt_entrystation;
		 TextView txt_exportstime;
		 TextView txt_exportstation;
		 TextView txt_sum;
	    }

}
