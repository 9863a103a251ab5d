/*
 * Shows a grid of emoticon images, one cell per drawable resource name in the img array, and
 * forwards a tapped name to the hosting OnLineServiceActivity. onCreateView inflates the grid
 * layout, and init attaches the adapter and the click listener. The adapter resolves each name to
 * a drawable in the app package each time a cell is bound. A tap is posted as message 1001, with
 * the name as obj, on the activity's handler.
 */
package com.dranoro.mavs.app.cqjt.service96096;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceActivity;

import java.util.List;

public class EmoticonsFragment extends Fragment
{
	
	private GridView mGridView;
	private List<String> mEmoticonsList;
	private String[] img;
	private EmoticonsGridAdapter adapter;
	
	public EmoticonsFragment getInstance()
	{
		return null;
	}
	
	/**
	 * Only the list is stored here, and the adapter reads img alone, so a fragment built this way
	 * shows an empty grid (getCount returns 0). A null list throws on the size() call in the log
	 * line.
	 */
	public EmoticonsFragment(List<String> mEmoticonsList)
	{
		this.mEmoticonsList = mEmoticonsList;
		Log.i("", "mEmoticonsList:"+mEmoticonsList.size());
		
	}
	
	public EmoticonsFragment(String[] img)
	{
		this.img = img;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.emoticons_grid,container,false);
		init(view);
		return view;
	}

	private void init(View view)
	{
		mGridView =(GridView)view.findViewById(R.id.emoticons_grid);
		adapter= new EmoticonsGridAdapter();
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new EmoticonsItemClick());
	}
	
	
	/**
	 * Looks up a public static field named pVariableName on R.drawable by reflection and parses
	 * its value as the resource id. Any failure, such as an unknown name, yields 0.
	 */
	public int getResourceId(String pVariableName)  
    {
        try
        {  
            return Integer.parseInt(R.drawable.class.getField(pVariableName).get(null).toString());  
        }  
        catch (Exception e) 
        {
        	return 0;
        }  
    }  
	
	
	
	class EmoticonsGridAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return img != null ? img.length : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return img[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHodler hodler;
			if(convertView == null)
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.emoticons_item, null);
				hodler = new ViewHodler();
				hodler.imageView = (ImageView)convertView.findViewById(R.id.img_emoticons_item);
				convertView.setTag(hodler);
			}else
			{
				hodler = (ViewHodler)convertView.getTag();
			}
			
			// A null name leaves the cell's image unset. getIdentifier resolves the name as a
			// drawable in the app package.
			if(img[position] != null)
			{
				
				hodler.imageView.setImageResource(getActivity().getResources().getIdentifier(img[position], "drawable",  
						getActivity().getPackageName())) ; 
				
			}
			return convertView;
		}
		
	}
	
	class ViewHodler
	{
		ImageView imageView;
	}
	
	class EmoticonsItemClick implements android.widget.AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3)
		{
			// 将选中的表情名称发送给在线服务界面（消息类型1001）
			if (img != null && arg2 < img.length && img[arg2] != null) {
	    		// The cast requires the host activity to be an OnLineServiceActivity. The guard
	    		// above skips null names and out-of-range positions.
	    		Handler handler = ((OnLineServiceActivity) getActivity()).handler;
	    		Message mess = handler.obtainMessage(1001);
	    		mess.obj = img[arg2];
	    		mess.sendToTarget();
			}
	    	
		}
		
	}
	
}
