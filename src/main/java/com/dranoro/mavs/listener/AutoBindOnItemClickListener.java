package com.dranoro.mavs.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dranoro.mavs.annotation.OnItemClick;

/**
 * The bound method must take (AdapterView, View, int, long), the arguments onItemClick passes.
 */
public class AutoBindOnItemClickListener extends AutoBindListenerBase<OnItemClick> implements OnItemClickListener {

	public AutoBindOnItemClickListener(int viewId, Object handler) {
		super(viewId, handler, OnItemClick.class);
	}

	@Override
	protected int getViewId(OnItemClick anno) {
		return anno.value();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		invoke(parent, view, position, id);
	}
}
