/*
 * A fragment that inflates a layout id set before it is attached and passes three callbacks (view
 * creation, view created and activity result) to an optional listener. BaseHelper.onCreateImpl
 * creates it and fills in the layout, listener and auto-bind flag from a BaseConfig. The remaining
 * overrides only log each lifecycle step through Debug and then call super.
 */
package com.dranoro.mavs.app.cqjt.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.debug.Debug;

public class ContentFragment extends Fragment {

	public interface ContentFragmentListener {
		public void onContentFragmentCreateView(ContentFragment f, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View v);

		public void onContentFragmentViewCreated(ContentFragment f, View view, Bundle savedInstanceState);

		public void onContentFragmentActivityResult(ContentFragment f, int requestCode, int resultCode, Intent data);
	}

	/**
	 * These fields are not kept in arguments or saved state, so an instance the framework rebuilds
	 * through the no-argument constructor gets the dummy layout, no listener and auto-bind off.
	 */
	int layoutId = R.layout.dummy_layout;
	ContentFragmentListener listener;
	boolean eventListenerAutoBind = false;

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public void setListener(ContentFragmentListener l) {
		this.listener = l;
	}

	public boolean isEventListenerAutoBind() {
		return eventListenerAutoBind;
	}

	public void setEventListenerAutoBind(boolean eventListenerAutoBind) {
		this.eventListenerAutoBind = eventListenerAutoBind;
	}

	public ContentFragment() {
		Debug.d("ContentFragment   constructor");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Debug.d("ContentFragment   onCreateView");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(layoutId, container, false);
		if (listener != null) {
			// The listener gets the freshly inflated view here, before onViewCreated runs.
			listener.onContentFragmentCreateView(this, inflater, container, savedInstanceState, v);
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Debug.d("ContentFragment   onViewCreated");
		super.onViewCreated(view, savedInstanceState);

		if (this.isEventListenerAutoBind()) {
			// Binding uses the host activity as both the lookup scope and the handler, so
			// annotated methods must be declared on the activity's class, not on this fragment.
			Activity a = this.getActivity();
			BaseHelper.bindEventListener(a, a);
		}

		if (listener != null) {
			listener.onContentFragmentViewCreated(this, view, savedInstanceState);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.d("ContentFragment   onActivityResult " + Integer.toHexString(requestCode));
		super.onActivityResult(requestCode, resultCode, data);
		if (listener != null) {
			// The listener is called after super, with the request code the fragment received.
			listener.onContentFragmentActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Debug.d("ContentFragment   onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		Debug.d("ContentFragment   onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Debug.d("ContentFragment   onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		Debug.d("ContentFragment   onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Debug.d("ContentFragment   onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		Debug.d("ContentFragment   onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Debug.d("ContentFragment   onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Debug.d("ContentFragment   onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Debug.d("ContentFragment   onStop");
		super.onStop();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		Debug.d("ContentFragment   startActivityForResult");
		super.startActivityForResult(intent, requestCode);
	}

}
