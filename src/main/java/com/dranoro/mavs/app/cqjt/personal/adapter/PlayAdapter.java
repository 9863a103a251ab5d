package com.dranoro.mavs.app.cqjt.personal.adapter;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.HuoDong;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlayAdapter extends BaseAdapter{

	private LayoutInflater inflater =null;
	private Context mContext=null;
	private List<HuoDong> mHuoDongs;
	
	/**
	 * Leaves the list null, so getCount returns 0 and no rows are shown.
	 */
	public PlayAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public PlayAdapter(Context context,List<HuoDong> list) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		mHuoDongs=list;
	}

	@Override
	public int getCount() {
		return mHuoDongs!=null?mHuoDongs.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		// Unlike getCount, this reads the list without a null check.
		return mHuoDongs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =null;
        if ( convertView == null )
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.play_item, null);
            viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_start_time=(TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.img_play_picture=(ImageView) convertView.findViewById(R.id.img_play_picture);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Every field is set on each call, so a recycled row does not keep a previous entry's text
        // or image.
        viewHolder.tv_title.setText(""+mHuoDongs.get(position).getTitle());
        viewHolder.tv_content.setText(""+mHuoDongs.get(position).getContent());
        viewHolder.tv_start_time.setText(""+getDate(mHuoDongs.get(position).getCreateTime()));
        // Assumes a non-null picture; the list built by PlayActivity already leaves out entries
        // whose picture is null or blank.
        if(mHuoDongs.get(position).getPicture().contains("http://")){
        	 ImageLoader.getInstance().displayImage(mHuoDongs.get(position).getPicture(), viewHolder.img_play_picture);
        }else{
        	 ImageLoader.getInstance().displayImage(AppConfig.serverUrl("http://203.0.113.51/image/")+mHuoDongs.get(position).getPicture(), viewHolder.img_play_picture);
        }
		return convertView;
	}
	
	class ViewHolder
    {
        TextView tv_title;
        TextView tv_content;
        TextView tv_start_time;
        ImageView img_play_picture;
    }
	
	/**
	 * Same conversion as in PlayByInActivity: a string the Date constructor accepts is reformatted
	 * to the yyyy年MM月dd HH:mm pattern, and one it rejects is returned as given.
	 */
	private String getDate(String mDate){
		String str="";
		try {
			Date mDate2=new Date(mDate);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd HH:mm");
			str=sdf.format(mDate2);
		} catch (Exception e) {
			str=mDate;
		}
		return str;
	}
}
