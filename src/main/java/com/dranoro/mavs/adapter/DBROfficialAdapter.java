/*
 * Binds a list of InteractInfo records to rows of the official_info_item layout, filling in title,
 * content and publish date and loading the picture through the shared ImageLoader. Each bind
 * attaches two fresh click handlers. A tap on the picture sends its URL to
 * onAttachmentItemViewClick, which picks a preview, audio or video activity and launches it
 * through toActivity. A tap on the forward area opens ShareSelectTypeDialog for a result. A null
 * list counts as zero rows, and isEmpty is the blank test used for the picture field.
 */
package com.dranoro.mavs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.AudioPlayerActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.VideoPlayerActivity;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.dranoro.mavs.app.cqjt.traffic.ShareSelectTypeDialog;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.widgets.ImagePreviewDialogActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class DBROfficialAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list is held by reference and getCount reads its size on every call, so a caller that
	 * changes the list must call notifyDataSetChanged.
	 */
	private List<InteractInfo> interactInfos;

	public DBROfficialAdapter(Context mContext,List<InteractInfo> interactInfos) {
		super();
		this.mContext = mContext;
		this.interactInfos = interactInfos;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
    public int getCount() {
	    return interactInfos!=null?interactInfos.size():0;
    }

	@Override
    public Object getItem(int position) {
	    return interactInfos.get(position);
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up only when a new row is inflated; a recycled convertView reuses
		// the holder stored in its tag, so findViewById runs once per row view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.official_info_item, null);
			viewHolder.im_official_show = (ImageView) convertView.findViewById(R.id.im_official_show);
			viewHolder.tv_official_title = (TextView) convertView.findViewById(R.id.tv_official_title);
			viewHolder.tv_official_content = (TextView) convertView.findViewById(R.id.tv_official_content);
			viewHolder.tv_official_time = (TextView) convertView.findViewById(R.id.tv_official_time);
			viewHolder.lv_official_forward = (LinearLayout) convertView.findViewById(R.id.lv_official_forward);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with the empty string turns a null field into the text "null" instead of
		// throwing.
		viewHolder.tv_official_title.setText(""+interactInfos.get(position).title);
		viewHolder.tv_official_content.setText(""+interactInfos.get(position).content);
		viewHolder.tv_official_time.setText(""+interactInfos.get(position).publishDate);
		
		// Both branches set the image and the listener because rows are recycled: without the
		// else, a row reused from an item with a picture would keep that picture and its click
		// target.
		if(!isEmpty(interactInfos.get(position).picture)){
			ImageLoader.getInstance().displayImage(interactInfos.get(position).picture, viewHolder.im_official_show);
			viewHolder.im_official_show.setOnClickListener(new onAttachmentItemClick(interactInfos.get(position).picture));
		}else{
			viewHolder.im_official_show.setImageResource(R.drawable.dbr_default);
			viewHolder.im_official_show.setOnClickListener(null);
		}
		// The listener captures this position's InteractInfo at bind time, so a recycled row
		// always shares the item it currently shows.
		viewHolder.lv_official_forward.setOnClickListener(new ShareOnClick(interactInfos.get(position)));
		return convertView;
    }
	
	class ShareOnClick implements View.OnClickListener {
		InteractInfo mInteractInfo;
		public ShareOnClick(InteractInfo interactInfo) {
			this.mInteractInfo = interactInfo;
		}
		
		@Override
		public void onClick(View v) {
			// The share dialog gets share_url only when the picture is not blank, and it is
			// started with request code 222, so its result comes back to the hosting Activity.
			Intent mIntent = new Intent(mContext, ShareSelectTypeDialog.class);
			mIntent.putExtra("share_title", mInteractInfo.title);
			mIntent.putExtra("share_content", mInteractInfo.content);
			if(!isEmpty(mInteractInfo.picture)){
				mIntent.putExtra("share_url", mInteractInfo.picture);
			}
			((Activity)mContext).startActivityForResult(mIntent, 222);
		}
	}
	
	/**
	 * The target activity receives the URL under the "url" extra.
	 */
	public void toActivity(String url,Class cla) {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, cla);
		mIntent.putExtra("url", url);
		mContext.startActivity(mIntent);
	}

	class onAttachmentItemClick implements View.OnClickListener {
		String mUrl;
		public onAttachmentItemClick(String url) {
			this.mUrl = url;
		}
		
		@Override
		public void onClick(View v) {
			onAttachmentItemViewClick(mUrl);
		}
	}
	
	public void onAttachmentItemViewClick(String url) {
		// Matching is by substring and in this order, so a name such as a.jpg.mp4 opens the image
		// preview; a URL matching none of the three shows an alert instead.
		if(url.contains(".jpg")){
			toActivity(url, ImagePreviewDialogActivity.class); // 图片
		}else if(url.contains(".m4a")){
			toActivity(url, AudioPlayerActivity.class); // 音频
		}else if(url.contains(".mp4")){
			toActivity(url, VideoPlayerActivity.class); // 视频
		}else {
			AlertUtil.getInstance().showAlert("不支援此附件类型的预览");
		}

	}
	
	/**
	 * Returns true for null, a String that is blank after trimming (e.g. "  "), or an empty List
	 * or Map; any other object, such as an empty Set or an empty array, counts as not empty.
	 */
	public static boolean isEmpty(final Object value) {
		if (value == null) {
			return true;
		}
		if ((value instanceof String)
				&& (String.valueOf(value).trim().length() == 0)) {
			return true;
		}

		if ((value instanceof List)
				&& ((List<?>) value).isEmpty()) {
			return true;
		}

		if ((value instanceof Map)
				&& ((Map<?, ?>) value).isEmpty()) {
			return true;
		}

		return false;
	}
	
	class ViewHolder {
		ImageView im_official_show;
		TextView tv_official_title;
		TextView tv_official_content;
		TextView tv_official_time;
		LinearLayout lv_official_forward;
	}
}
