/*
 * Binds each AbstractAuth to an auth_list_item row showing its type name, a logged-in or
 * not-logged-in label, its icon and a check mark taken from the list's checked state.
 */
package com.dranoro.mavs.app.cqjt.user.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.dranoro.mavs.adapter.SimpleObjectAdapter;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.misc.AuthHelper.AuthType;

import java.util.List;

class AbstractAuthAdapter extends SimpleObjectAdapter<AbstractAuth>{

	public AbstractAuthAdapter(Context context, List<AbstractAuth> data) {
		super(context, data, R.layout.auth_list_item);
	}

	@Override
	public void mappingData(View v, AbstractAuth a, int position, ViewGroup parent, Object preparedObject) {
		AuthType type = AuthHelper.getAuthType(a);
		String name = type.getName();
		boolean isLogged = a.isLogged();
		String s = isLogged ? "[已登录]" : "[尚未登录]";
		setText(v, R.id.text1, name);
		setText(v, R.id.text2, s);
		setImage(v, R.id.icon2, type.getIconId());
		
		// The cast only works when the adapter sits in a ListView, as in the microblog choice
		// dialog.
		ListView lv = (ListView) parent;
		CheckedTextView ct = (CheckedTextView) v.findViewById(R.id.checkText1);
		// Rows can be reused, so the check mark is set again from the list's state each time a row
		// is bound.
		ct.setChecked(lv.isItemChecked(position));
	}
	
}
