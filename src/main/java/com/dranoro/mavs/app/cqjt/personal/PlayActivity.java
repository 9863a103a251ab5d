/*
 * Lists activities fetched from the server and opens one in a detail screen when it is tapped.
 * onCreate builds the views and listeners, then starts an anonymous GetHuoDongAsyncTask that loads
 * the list in the background. Its result callback drops entries titled "测试" or with a blank
 * picture, copies the rest into mList and sets a new PlayAdapter on the list. The item click
 * listener reads from the same mList, so a list position maps straight to a filtered entry.
 */
package com.dranoro.mavs.app.cqjt.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.model.HuoDong;
import com.dranoro.mavs.app.cqjt.personal.adapter.PlayAdapter;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listview;
	/**
	 * Holds the filtered result; the adapter is given this same list, and item clicks index into
	 * it by position.
	 */
	private List<HuoDong > mList = new ArrayList<HuoDong >();
	private PlayAdapter adapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play);

        initView();
        initListener();
        init();
        
        GetHuoDongAsyncTask task=new GetHuoDongAsyncTask(){

			@Override
			protected void onHuoDongInfoUpdate(List<HuoDong> result)
			{
				// Cleared before refilling so the list holds only this result's entries.
				mList.clear();
				for(int i=0;i<result.size();i++){
					// An entry is kept only if its title is not exactly "测试" and its picture is
					// not null or whitespace, so a picture of "  " is dropped. Each entry is
					// assumed to have a non-null title, since equals is called on it.
					if(!result.get(i).getTitle().equals("测试")&&!isEmpty(result.get(i).getPicture())){
						mList.add(result.get(i));
					}
				}
				// A fresh adapter is built on each result rather than notifying an existing one.
				adapter=new PlayAdapter(PlayActivity.this, mList);
				listview.setAdapter(adapter);
			}
		};
		// The activity and null are passed as task parameters; doTaskInBackground ignores them.
		task.execute(PlayActivity.this, null);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.play_my));
        setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		
		listview=(ListView) findViewById(R.id.listplay);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3)
			{
				Intent intent=new Intent();
				// pos indexes mList directly, which matches the rows because the adapter shows
				// that same list in order. putExtra needs a Serializable, so the cast succeeds
				// only if HuoDong implements it.
				intent.putExtra("huodong", (Serializable)mList.get(pos));
				
				intent.setClass(PlayActivity.this, PlayByInActivity.class);
				PlayActivity.this.startActivity(intent);
			}
		});
		
    }

    private void init() {
    }

    @Override
    public void initListener() {
        super.initListener();
        
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId())
        {
            case R.id.title_bar_left_button: //back
                this.finish();
                break;
                
            case R.id.title_bar_right_button: //父类已提供跳转，修改在父类
            	backToHome_(this);
                break;
    	}
    }
    
    /**
     * Base task that fetches the activity list in doTaskInBackground and hands the result to
     * onHuoDongInfoUpdate, which each subclass implements to update the screen.
     */
    abstract class GetHuoDongAsyncTask extends
	SimpleAsyncTask<Void, List<HuoDong>> {
	public GetHuoDongAsyncTask() {
			super();
	// Sets the base task's showProgressDialog flag for every task built from this class.
	showProgressDialog = true;
	}
	
	protected abstract void onHuoDongInfoUpdate(List<HuoDong> result);
	
	@Override
	protected List<HuoDong> doTaskInBackground(Object... params) {
		return WebService2.getInstance().getHuoDongs();
	}
	
	@Override
	protected void onTaskPostExecute(List<HuoDong> result) {
		onHuoDongInfoUpdate(result);
	}
	}
    
    
    /**
     * Treats null, a whitespace-only String, an empty List and an empty Map as empty; any other
     * type, such as an Integer, counts as non-empty. For example " " gives true and "a" gives
     * false.
     */
    public boolean isEmpty(Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj instanceof String) {
				String helper = String.valueOf(obj);
				if (helper.trim().length() == 0)
					result = true;
			} else if (obj instanceof List<?>) {
				List<?> helper = (List<?>) obj;
				if (helper.isEmpty())
					result = true;
			} else if (obj instanceof Map<?, ?>) {
				Map<?, ?> helper = (Map<?, ?>) obj;
				if (helper.isEmpty())
					result = true;
			}
		} else {
			result = true;
		}
		return result;
	}
}
