/*
 * Serves one fragment per list item: each page gets a new instance of the given fragment class
 * with the item, its position and the list size as arguments. A listener from
 * getCommonOnPageChangeListener keeps an "n/total" label and previous/next arrows in a parent view
 * in step with the selected page. A placeholder fragment stands in when a page cannot be built.
 */
package com.dranoro.mavs.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.BaseHelper;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonFragmentPagerAdapter<T> extends FragmentPagerAdapter {
	List<T> list;
	Class<? extends Fragment> fragment_class;
	public CommonFragmentPagerAdapter(FragmentManager fm,Class<? extends Fragment> clazz,List<T> list) {
		super(fm);
		// Keeping a private copy means later changes to the caller's list do not change the page
		// count.
		this.list=new ArrayList<T>();
		this.fragment_class=clazz;
		this.list.addAll(list);
	}
	
	class CommonOnPageChangeListener implements ViewPager.OnPageChangeListener{
		View parentView;

		protected CommonOnPageChangeListener(View parentView){
			this.parentView=parentView;
			// Drawing the first page's indicator here shows it before any swipe happens.
			this.onPageSelected(0);
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			final int count = list.size(); 
			// With 5 items, position 4 shows "5/5", keeps the previous arrow and hides the next
			// one.
			String text=String.valueOf(position+1)+"/"+count;
			AndroidUtil.setText(parentView, R.id.textPageIndicator,text);
			AndroidUtil.setViewVisible2(parentView, R.id.imgPageIndicatorPrev, position>0);
			AndroidUtil.setViewVisible2(parentView, R.id.imgPageIndicatorNext, position<count-1);
		}
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		try {
			T t=list.get(position);
			// newInstance needs an accessible no-argument constructor; if it fails, or the
			// Serializable cast throws, the error is logged and a DummyFragment is returned.
			fragment=fragment_class.newInstance();
			Bundle bundle=new Bundle();
			bundle.putSerializable(BaseHelper.Constant.SerializableParameterKey.name(), (Serializable) t);
			bundle.putInt("position", position);
			bundle.putInt("size", list.size());
			fragment.setArguments(bundle);
		} catch (Exception e) {
			e.printStackTrace();
			fragment=new DummyFragment();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	public ViewPager.OnPageChangeListener getCommonOnPageChangeListener(View parentView){
		return new CommonOnPageChangeListener(parentView);
	}

	public static class DummyFragment extends Fragment{

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v=inflater.inflate(R.layout.dummy_layout, container, false);
			TextView tv=(TextView) v.findViewById(R.id.text);
			tv.setText(this.getClass().getSimpleName()+"\n\n"+this);
			return v;
		}
		
	}
}
