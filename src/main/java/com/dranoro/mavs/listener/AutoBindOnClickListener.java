/*
 * Click listener that finds, by reflection, the handler method whose OnClick value equals the view
 * id and calls it with the clicked View.
 */
package com.dranoro.mavs.listener;

import android.view.View;

import com.dranoro.mavs.annotation.OnClick;

public class AutoBindOnClickListener extends AutoBindListenerBase<OnClick> implements View.OnClickListener {

	public AutoBindOnClickListener(int viewId, Object handler) {
		super(viewId, handler, OnClick.class);
	}

	@Override
	protected int getViewId(OnClick anno) {
		return anno.value();
	}

	@Override
	public void onClick(View v) {
		invoke(v);
	}
}
