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
 * Binds the chat messages of the traffic broadcast to chat_list_item rows: nickname, text, date,
 * an optional picture, a voice check box (reads the message aloud) and a push button. Taps go to
 * the listener with the row's item.
 */
public class ChatListAdapter extends SimpleObjectAdapter<InteractInfo> {

	ChatListItemListener listener;

	public interface ChatListItemListener {
		public void onBtnPushClick(View v, InteractInfo item);

		public void onBtnImageClick(View v, InteractInfo item);

		public void onBtnVoiceClick(View v, InteractInfo item);
	}

	public ChatListAdapter(Context context, List<InteractInfo> list, ChatListItemListener listener) {
		super(context, list, R.layout.chat_list_item);
		this.listener = listener;
	}

	@Override
	public void mappingData(View v, InteractInfo item, int position, ViewGroup parent, Object preparedObject) {
		setText(v, R.id.txt1, item.nickname);
		setText(v, R.id.txt2, item.content);
		setText(v, R.id.textView3, item.publishDate);

		// The picture shows only when the message has one.
		setVisibility(v, R.id.imageView1, View.GONE);
		if (item.picture != null && item.picture.length() > 0) {
			ImageView imgView = (ImageView) v.findViewById(R.id.imageView1);
			ImageLoader.getInstance().displayImage(item.picture, imgView);
			setVisibility(v, R.id.imageView1, View.VISIBLE);
		}

		// A new listener on every bind, so a recycled row reports its current item.
		TheClickListener l = new TheClickListener(item, listener);
		setOnClickListener(v, R.id.imageView1, l);
		setOnClickListener(v, R.id.checkBox1, l);
		setOnClickListener(v, R.id.imageView2, l);
	}

	static class TheClickListener implements View.OnClickListener {
		InteractInfo item;
		ChatListItemListener listener;

		public TheClickListener(InteractInfo item, ChatListItemListener listener) {
			this.item = item;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			if (listener == null) {
				return;
			}
			if (v.getId() == R.id.imageView1) {
				listener.onBtnImageClick(v, item);
			} else if (v.getId() == R.id.checkBox1) {
				listener.onBtnVoiceClick(v, item);
			} else if (v.getId() == R.id.imageView2) {
				listener.onBtnPushClick(v, item);
			}
		}
	}
}
