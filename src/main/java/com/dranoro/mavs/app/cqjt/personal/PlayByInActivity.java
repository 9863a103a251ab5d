package com.dranoro.mavs.app.cqjt.personal;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.model.HuoDong;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayByInActivity extends BaseActivity implements View.OnClickListener
{
	private HuoDong mDong;
	private ImageView img_activity_photo;
	private TextView tv_start_time;
	private TextView tv_activity_title;
	private TextView tv_activity_content;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_item_in);

        initView();
        initListener();
        if(getIntent()!=null){
        	mDong=(HuoDong) getIntent().getSerializableExtra("huodong");
        }
        // If the extra is missing, nothing is filled in and the layout keeps its defaults.
        if(mDong!=null){
        	// Prefixing "" turns a null value into the text "null" instead of passing null to
        	// setText.
        	tv_start_time.setText(""+getDate(mDong.getCreateTime()));
        	tv_activity_title.setText(""+mDong.getTitle());
        	tv_activity_content.setText(""+mDong.getContent());
        	if(mDong.getPicture().contains("http://")){
        		 ImageLoader.getInstance().displayImage(mDong.getPicture(), img_activity_photo);
        	}else{
        		 ImageLoader.getInstance().displayImage(AppConfig.serverUrl("http://203.0.113.51/image/")+mDong.getPicture(), img_activity_photo);
        	}
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("活动详情");
        setTitleRightBackground(R.drawable.set_top_btn_home_pressed);
		setTitleBarBackground(R.color.white);
		
		img_activity_photo=(ImageView)findViewById(R.id.img_activity_photo);
		tv_start_time=(TextView)findViewById(R.id.tv_start_time);
		tv_activity_title=(TextView)findViewById(R.id.tv_activity_title);
		tv_activity_content=(TextView)findViewById(R.id.tv_activity_content);
		// Lets long content scroll inside its own TextView.
		tv_activity_content.setMovementMethod(ScrollingMovementMethod.getInstance());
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
     * Parses the string with the Date(String) constructor and reformats it with the yyyy年MM月dd
     * HH:mm pattern. If parsing or formatting throws, the original string is returned unchanged,
     * so a value the constructor rejects is shown as is.
     */
    private String getDate(String mDate){
		String str="";
		try {
			Date mDate2=new Date(mDate);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd HH:mm");
			str=sdf.format(mDate2);
		} catch (Exception e) {
			str=mDate;
		}
		return str;
	}
}
