/*
 * Dialog for the traffic settings: a voice on/off toggle and four subscription checkboxes, all
 * read from and written straight back to the hosting TrafficActivity. The subscription is stored
 * as a string of digits, one per checked box, numbered 1 to 4 in idArr order. Any change is pushed
 * to the activity at once, and the activity's saveState() runs when the dialog is destroyed. The
 * dialog must be hosted by a TrafficActivity, since every callback casts getActivity() to it.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockDialogFragment;

public class TrafficSettingDialogFragment extends BaseSherlockDialogFragment {
	
	public static void show(FragmentManager fm){
		
		TrafficSettingDialogFragment f = new TrafficSettingDialogFragment();
		f.show(fm, null);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A DialogFragment style only takes effect if it is set before the dialog is built, which
		// is why it is set in onCreate.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
		
	}
	
	/**
	 * Array position i maps to subscription digit i+1, so checkBox3 stands for "3".
	 */
	int[] idArr = new int[]{
			R.id.checkBox1,
			R.id.checkBox2,
			R.id.checkBox3,
			R.id.checkBox4
	};
	
	/**
	 * Kept so getTypeString can read the checkboxes after onCreateView returns.
	 */
	View view = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = View.inflate(getActivity(), R.layout.traffic_setting,null);
		
		ToggleButton mToggleVoiceOnOff = (ToggleButton)view.findViewById(R.id.toggle_voice);
		TrafficActivity parent=(TrafficActivity) getActivity();
		mToggleVoiceOnOff.setChecked(parent.isVoiceEnable());
		mToggleVoiceOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				ToggleButton b = (ToggleButton) v;
				boolean isOn = b.isChecked();
				TrafficActivity parent=(TrafficActivity) getActivity();
				parent.updateVoiceEnable(isOn);				
			}
		});
		
		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				TrafficActivity parent=(TrafficActivity) getActivity();
				
				parent.setSubscription(getTypeString());
				
			}
		};
		
		// The subscription is turned into a string and each digit is tested with contains. For
		// example, "13" checks boxes 1 and 3.
		String type=String.valueOf(parent.getSubscription());
		
		for(int i=0;i<idArr.length;i++){
			
			CheckBox c=(CheckBox)view.findViewById(idArr[i]);
			// The listener is attached before setChecked, so restoring a box whose state changes
			// also fires it. Each time, setSubscription receives the string read from all four
			// boxes at that moment.
			c.setOnCheckedChangeListener(checkListener);
			
			String typeId=String.valueOf((i+1));
			boolean checked = type.contains(typeId);
			
			
			c.setChecked(checked);
			
		}
		
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		
		Button btn1 = (Button)view.findViewById(R.id.btn1);
		btn1.setOnClickListener(clickListener);
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		TrafficActivity parent=(TrafficActivity) getActivity();
		// Persists whatever the toggle and checkboxes wrote to the activity while the dialog was
		// open.
		parent.saveState();
	}
	
	/**
	 * Builds the digits in ascending box order. Boxes 2 and 4 checked gives "24", and no box
	 * checked gives an empty string.
	 */
	private String getTypeString(){
		
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<idArr.length;i++){
			
			CheckBox c=(CheckBox)view.findViewById(idArr[i]);
			if(c.isChecked()){
				int type=i+1;
				sb.append(type);
			}
			
		}
		return sb.toString();
		
	}
	
}
