/*
 * Click listener holding an object given at construction, passed with the clicked view and its
 * Context to the subclass's onClickEx.
 */
package com.dranoro.mavs.listener;

import android.content.Context;
import android.view.View;

public abstract class OnClickListenerEx implements View.OnClickListener {

	Object param;

	public OnClickListenerEx(Object param) {
		this.param = param;
	}

	@Override
	public void onClick(View v) {
		onClickEx(v, v.getContext(), param);
	}

	public abstract void onClickEx(View v, Context ctx, Object param);
}
