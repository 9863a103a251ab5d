/*
 * Chat list adapter. mappingData fills one row from an InteractInfo and wires its picture, voice
 * and push views to a single click listener. That listener reports to ChatListItemListener
 * together with the row's item.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.model.InteractInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 对话消息：binds InteractInfo items to chat rows and passes image, voice and push taps to the
 * listener.
 */
public class ChatListAdapter extends SimpleObjectAdapter<InteractInfo> {

	public interface ChatListItemListener {
		public void onBtnPushClick(View v, InteractInfo item);
		public void onBtnImageClick(View v, InteractInfo item);
		public void onBtnVoiceClick(View v, InteractInfo item);
	}

	/**
	 * May be null, in which case taps are ignored when they happen.
	 */
	ChatListItemListener listener;

	public ChatListAdapter(Context context, List<InteractInfo> list, ChatListItemListener listener) {
		super(context, list, R.layout.traffic_chat_list_item);
		this.listener = listener;
	}

	@Override
	public void mappingData(View v, final InteractInfo item, int position, ViewGroup parent, Object preparedObject) {
		setText(v, R.id.txt_chat_nickname, item.nickname);
		setText(v, R.id.txt_chat_date, item.publishDate);
		setText(v, R.id.txt_chat_content, item.content);
		// Hidden first and shown only for a non-null, non-empty picture URL, so the image view's
		// state depends only on this item.
		setVisibility(v, R.id.img_chat_picture, View.GONE);
		if (item.picture != null && item.picture.length() > 0) {
			ImageLoader.getInstance().displayImage(item.picture, (ImageView) v.findViewById(R.id.img_chat_picture));
			setVisibility(v, R.id.img_chat_picture, View.VISIBLE);
		}
		// The voice button shows only for items with at least one audio.
		setViewVisible(v, R.id.btn_chat_voice, item.audioCount > 0);
		// One listener per row tells the three views apart by id. item is final, so each row
		// reports its own item.
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener == null) return;
				if (view.getId() == R.id.img_chat_picture) {
					listener.onBtnImageClick(view, item);
				} else if (view.getId() == R.id.btn_chat_voice) {
					listener.onBtnVoiceClick(view, item);
				} else if (view.getId() == R.id.btn_chat_push) {
					listener.onBtnPushClick(view, item);
				}
			}
		};
		setOnClickListener(v, R.id.img_chat_picture, l);
		setOnClickListener(v, R.id.btn_chat_voice, l);
		setOnClickListener(v, R.id.btn_chat_push, l);
	}
}
