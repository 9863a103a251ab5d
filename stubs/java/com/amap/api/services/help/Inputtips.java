// Stand-in for the AMap (Gaode) Android search SDK 7.x (it needs AMap servers): com.amap.api.services.help.Inputtips; requestInputtipsAsyn()
// answers the listener, on the main thread, with no tips and the success code.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
	private InputtipsListener listener;

	/**
	 * The query is dropped here; AMap sends its keyword and city to its servers for suggestions.
	 */
	public Inputtips(Context context, InputtipsQuery query) {
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtipsAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_SUCCESS);
				}
			}
		});
	}

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}
}
