/*
 * Binds InteractInfo items to R.layout.direct_seefing_item rows through SimpleObjectAdapter's
 * mappingData hook. Each row shows the date and content, hides the title, and shows the picture
 * only when one is set. Each bind creates a TheClickListener holding the row's current item and
 * attaches it to the image view, so a tap reports the item now shown rather than one from before
 * recycling. Clicks reach the caller through OfficialListItemListener.
 */
package com.dranoro.mavs.app.cqjt.highroad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OfficialBroadcastAdater extends SimpleObjectAdapter<InteractInfo>{
	
	OfficialListItemListener listener;
	public interface OfficialListItemListener{
		public void onBtnPushClick(View v,InteractInfo item);
		public void onBtnImageClick(View v,InteractInfo item);
		public void onBtnVoiceClick(View v,InteractInfo item);
	}

	public OfficialBroadcastAdater(Context context, List<InteractInfo> list,OfficialListItemListener listener) {
		super(context, list, R.layout.direct_seefing_item);
		this.listener = listener;
	}

	@Override
	public void mappingData(View v, InteractInfo item, int position,ViewGroup parent, Object preparedObject) {
		TheClickListener clcckListener = new TheClickListener(item,listener);
		mappingData(v,item,R.id.textView3,R.id.txt2,R.id.txt1,R.id.imageView1,clcckListener);
	}
	
	private void mappingData(View v,InteractInfo item,int dateViewId,int msgViewId,int titleID,int imgViewId,TheClickListener l){
		// The image is hidden first and made visible below only when a picture exists, so a reused
		// row does not keep an earlier item's image showing.
		setVisibility(v, imgViewId, View.GONE);
		setText(v, dateViewId, item.publishDate);
		setText(v, msgViewId, item.content);
		setText(v, titleID, item.title);
		
		setVisibility(v, titleID, View.GONE);
		setOnClickListener(v, imgViewId, l);
		
		// An empty picture string leaves the image GONE. picture must be non-null here because
		// length() is called on it.
		if( item.picture.length() > 0 ){
			displayImage(v, imgViewId, item.picture);
			setVisibility(v, imgViewId, View.VISIBLE);
		}
		
		// In develop mode the date view's text is overwritten with the date, picture, video and
		// title concatenated together.
		if( DevelopeConfig.isDevelopMode ){
			setText(v, dateViewId, item.publishDate + item.picture + item.video + item.title);
		}
	}
	
	private void displayImage(View v, int imgViewId,String uri){
		ImageView imgView = (ImageView) v.findViewById(imgViewId);
		ImageLoader.getInstance().displayImage(uri, imgView);
	}
	
	static class TheClickListener implements View.OnClickListener{
		InteractInfo 	item;
		OfficialListItemListener listener;
		
		public TheClickListener(InteractInfo item,OfficialListItemListener listener){
			this.item 	 = item;
			this.listener = listener;
		}
		
		@Override
		public void onClick(View v) {
			// Only clicks on R.id.imageView1 are forwarded, to onBtnImageClick. With a null
			// listener a tap does nothing.
			if( listener != null ){
				if( v.getId() == R.id.imageView1 ){
					listener.onBtnImageClick(v,item);
				}
			}
		}
	}
}
