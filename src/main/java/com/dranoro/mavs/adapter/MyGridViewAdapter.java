/*
 * Shows a grid of file URL strings in the service96096_autonomy_gridview_item layout, loading
 * image files through ImageLoader and showing a video icon for other names. Tapping a cell wraps
 * its URL in an Attachment whose type is guessed from the name. onAttachmentItemViewClick then
 * hands the URL to the image preview, audio player or video player through toActivity, in the
 * "url" extra. The Context given to the constructor is both the inflater source and the Activity
 * that starts those screens.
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

import com.dranoro.mavs.app.cqjt.AudioPlayerActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.VideoPlayerActivity;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.widgets.ImagePreviewDialogActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MyGridViewAdapter extends BaseAdapter {

	/**
	 * Held by reference; a null list gives zero cells.
	 */
	private List<String> mlist;
	Context mContext;
	public MyGridViewAdapter(List<String> list, Context mContext) {
		this.mlist = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mlist!=null?mlist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolders viewHolder;
		// A new cell inflates the layout and caches both image views in a ViewHolders tag, and a
		// recycled cell reads them back from that tag.
		if (convertView == null) {
			viewHolder = new ViewHolders();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.service96096_autonomy_gridview_item, null);
			viewHolder.upload_file = (ImageView) convertView.findViewById(R.id.upload_file);
			viewHolder.delete =  (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolders) convertView.getTag();
		}

		if(mlist.get(position)!=null){
			viewHolder.delete.setVisibility(View.GONE);
			// The image test is a case-sensitive suffix check, so photo.JPG or photo.gif gets the
			// video icon instead of a loaded image.
			if(mlist.get(position).endsWith(".jpg")||mlist.get(position).endsWith(".png")||mlist.get(position).endsWith(".jpeg")||mlist.get(position).endsWith(".bmp")){
				ImageLoader.getInstance().displayImage(mlist.get(position), viewHolder.upload_file);
			}else{
				viewHolder.upload_file.setImageResource(R.drawable.ico_video2);
			}
		}

		// The listener is set even for a null entry, whose click then does nothing.
		viewHolder.upload_file.setOnClickListener(new OneselfOnItemClick(mlist.get(position), mContext));

		return convertView;

	}

	class OneselfOnItemClick implements View.OnClickListener {
		Context mContext;
		String mUrl;
		public OneselfOnItemClick(String url,Context context) {
			this.mUrl = url;
			this.mContext= context;
		}
		
		@Override
		public void onClick(View v) {
			if (mUrl == null) {
				return;
			}
			Attachment mAttachment = new Attachment();
			mAttachment.setAttachment(mUrl);
			// The image test matches getView's; otherwise ".m4a" anywhere in the name means Audio,
			// and anything else, such as clip.avi or notes.txt, is typed Video, so this listener
			// never reaches the alert branch.
			if(mUrl.endsWith(".jpg")||mUrl.endsWith(".png")||mUrl.endsWith(".jpeg")||mUrl.endsWith(".bmp")){
				mAttachment.setType(AttachmentType.Image);
			}else{
				if(mUrl.contains(".m4a")){
					mAttachment.setType(AttachmentType.Audio);
				}else{
					mAttachment.setType(AttachmentType.Video);
				}
				
			}
			onAttachmentItemViewClick(mContext, mAttachment);
		}
	}
	
	/**
	 * Each branch passes attachment.getAttachment().toString() as the URL, and a type other than
	 * the three shows an alert.
	 */
	public void onAttachmentItemViewClick(Context context, Attachment attachment) {
		AttachmentType at = attachment.getType();
		if (at == AttachmentType.Image) {
			toActivity(attachment.getAttachment().toString(),context, ImagePreviewDialogActivity.class); // 图片
		} else if (at == AttachmentType.Audio) {
			toActivity(attachment.getAttachment().toString(),context, AudioPlayerActivity.class); // 音频
		} else if (at == AttachmentType.Video) {
			toActivity(attachment.getAttachment().toString(), context,VideoPlayerActivity.class); // 视频
		} else {
			AlertUtil.getInstance().showAlert("不支援此附件类型的预览");
		}
	}
	
	/**
	 * The start goes through the given context cast to Activity, so that context must be an
	 * Activity.
	 */
	public void toActivity(String url,Context context,Class cla) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, cla);
		mIntent.putExtra("url", url);
		((Activity)context).startActivity(mIntent);
	}

	/**
	 * Caches the cell's two image views so that getView finds them without repeated lookups.
	 */
	class ViewHolders {
		ImageView upload_file,delete;
	}
}
