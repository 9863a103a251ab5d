/*
 * Sandbox activity wiring test buttons to assorted features: launching another app, opening a web
 * page, posting to a micro blog, playing audio and video, and flipping two view switchers. The
 * constructor fills the inherited config before the base onCreate runs, enabling autoBindListener
 * alongside the @OnClick annotations on the handlers. An image chosen under request code 1 stores
 * its file path, which a later publish click attaches as the post's image. A shake sensor is set
 * up in onCreate and is resumed and paused with the activity.
 */
package com.dranoro.mavs.app.cqjt.test;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.AudioPlayerActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.VideoPlayerActivity;
import com.dranoro.mavs.app.cqjt.base.ContentFragment;
import com.dranoro.mavs.app.cqjt.base.activity.BaseSherlockFragmentActivity;
import com.dranoro.mavs.app.cqjt.service96096.misc.AttachmentView;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.sensor.ShakeSensor;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Date;

public class TestFragmentActivity extends BaseSherlockFragmentActivity
{
	/**
	 * Counter shown on flipped views; each FlipTask run increments it, shared across both
	 * switchers.
	 */
	int count;

	/**
	 * Path of the last image returned under request code 1; null until then.
	 */
	String	filePath; 

	ShakeSensor shakeSensor = new ShakeSensor();
	
	public TestFragmentActivity()
	{
		config.contentViewId = R.layout.test_layout;
		config.titleTextId = R.string.text;
		config.BTN_HOME = true;
		config.BTN_BACK = false;

		config.autoBindListener = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ShakeSensor.ShakeSensorListener listener = new ShakeSensor.ShakeSensorListener(){

			@Override
			public void onShake() {
				AlertUtil.getInstance().showInfo("", "  onShake ()");
			}
			
		};
		
		// The sensor is initialized with this activity before its listener is attached; each shake
		// shows an info alert.
		shakeSensor.init(this);
		shakeSensor.setListener(listener);
		
	}

	ViewSwitcher vs1;
	ViewSwitcher vs2;
	
	@Override
	public void onContentFragmentViewCreated(ContentFragment fragment, View view, Bundle savedInstanceState)
	{
		Debug.d("@@ Fragment onContentFragmentViewCreated :///" + this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 1 matches the one pickImage passes, so only that result updates filePath.
		if( requestCode == 1 )
		{
			filePath = getReturnFilePath(this, data);
		}
	}

	
	/**
	 * Resolves the returned content URI to a file path by querying its media DATA column and
	 * reading the first row. The file URL built from that path is only logged; the raw path is
	 * what gets returned.
	 */
	private static String getReturnFilePath(Context ctx, Intent data)
	{
		ContentResolver resolver = ctx.getContentResolver();
		Uri outputFileUri = data.getData();
		
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
     
		Cursor cursor = resolver.query(outputFileUri, filePathColumn, null, null, null);
     	// The cursor must be on the first row before any column value can be read.
     	cursor.moveToFirst();
     	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
     	String filePath = cursor.getString(columnIndex);
     	cursor.close();
     	
     	String url = "";
     	
     	// Building the URL can fail, for example on a null path; the error is printed and the
     	// empty url is logged instead.
     	try {
     		File file = new File(filePath);
     		url = file.toURI().toURL().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
     	
     	Debug.d("getReturnFilePath #1 : " + outputFileUri);
     	Debug.d("getReturnFilePath #2: " + filePath);
     	Debug.d("getReturnFilePath #3: " + url);
	
		return filePath;
	}
	
	private void pickImage()
	{
		Intent takeIntent = new Intent();
		takeIntent.setType("image/*");	
		
		takeIntent.setAction( Intent.ACTION_GET_CONTENT );
		// Wraps the get-content intent in a chooser and asks for a result under request code 1.
		switchToActivityForResult(Intent.createChooser(takeIntent, "Pick Image"), 1);
	}
	
	@OnClick(R.id.btn99)
	public void onBtnStartThirdPartyActivity(View v)
	{
		Intent LaunchIntent = getPackageManager()
				.getLaunchIntentForPackage("com.example.thirdpartyaddinexample");
		// The launch intent is null when no such package is installed, in which case the click
		// does nothing.
		if( LaunchIntent != null )
		{
			startActivity(LaunchIntent);
		}
	}
	
	
	@OnClick(R.id.btn101)
	public void onBtnPickImage(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
		// Opens the page in a new task and keeps it out of the history stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
			               Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
	
	@OnClick(R.id.btn100)
	public void onBtnPublishToMicroBlog(View v)
	{
		String content = "test content " + DateUtil.toDateTimeString(new Date());
		String title = "test title";
		
		URI imageUri = null;
		
		// Attaches the last picked image if any; otherwise the post goes out without one.
		if( filePath != null )
		{
			File file = new File(filePath);
			imageUri = file.toURI();
		}
		
		Double x_longitude = null;
		Double y_latitude = null;
		
		MicroBlogHelper.PublishMicroBlogData data = new MicroBlogHelper.PublishMicroBlogData();
		data.title = title;
		data.content = content;
		data.upload_image_uri = imageUri;
		data.x_longitude = x_longitude;
		data.y_latitude = y_latitude;
		MicroBlogHelper.IPublishToMicroBlogCallback callback = null;
		
		
		// Coordinates and callback are both null here, so the post carries no position and no
		// callback is supplied.
		MicroBlogHelper.doUploadToMicroBlog(this, data, callback, true);
	}
	
	@OnClick(R.id.btn102)
	public void onBtnAudioClick(View v)
	{
		// The media address passes through AppConfig.serverUrl before the player activity is
		// opened.
		String url = AppConfig.serverUrl("http://203.0.113.10/image/0650fc9497996e0e232b75650b26f30c.m4a");
		
		AudioPlayerActivity.switchTo(this, url);
		
	}
	
	@OnClick(R.id.btn103)
	public void onBtnVideoClick(View v)
	{
		String url = AppConfig.serverUrl("http://203.0.113.10/image/13ec12f1b2b3885cb070a347a4bb5f23.mp4");
		
		VideoPlayerActivity.switchTo(this, url);
	}
	
	@OnClick(R.id.btn104)
	public void onBtnWebViewClick(View v)
	{
		String uri = "http://www.google.com";
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
	@OnClick(R.id.btn98)
	public void onBtnFlipView(View v)
	{
		// The switchers are looked up once on the first click and reused afterwards.
		if(vs1 == null){
			vs1 = (ViewSwitcher) findViewById(R.id.flipView1);
			vs2 = (ViewSwitcher) findViewById(R.id.flipView2);
		}
		
		// The two flips are staggered: the second starts 500 ms after the first (600 minus 100).
		vs1.postDelayed(new FlipTask(vs1, R.drawable.bg_air_dark), 100);
		vs2.postDelayed(new FlipTask(vs2, R.drawable.bg_air_light), 600);
	}
	

	public void onBtn1Click(View v)
	{
		AlertUtil.getInstance().showProgressDialog2();
	}
	
	private void testVideoPlay(View view)
	{
		// Finds the player inside the given view, attaches playback controls, and starts streaming
		// the resolved server address.
		VideoView videoView = (VideoView)view.findViewById(R.id.videoView1); 
		
		MediaController mc = new MediaController(this);
		videoView.setMediaController(mc);
		
		String path = AppConfig.serverUrl("http://203.0.113.10/image/13ec12f1b2b3885cb070a347a4bb5f23.mp4");
		
		videoView.setVideoURI(Uri.parse(path)); 
		videoView.requestFocus(); 
		videoView.start(); 
	}
	
	private void test(View view)
	{
		// Builds one verified attachment from a remote URL and one unverified attachment from the
		// default app icon bitmap, showing each in its own AttachmentView; any failure, such as a
		// malformed URL or a wrong view type, is printed and the rest skipped.
		try
		{
			String url = "http://img.example/folder_icon.png";
			
			Service96096Classes.Attachment att = new Service96096Classes.Attachment();
			
			att.setVerifyState(Service96096Classes.AttachmentVerifyState.Verified);
			att.setAttachment(new URL(url));
			
			AttachmentView attView = (AttachmentView)view.findViewById(R.id.layout1);
			
			attView.setAttachment(att);
			
			BitmapDrawable d = (BitmapDrawable)getResources().getDrawable(android.R.drawable.sym_def_app_icon);
			Bitmap bmp = d.getBitmap();
			
			Service96096Classes.Attachment att1 = new Service96096Classes.Attachment();
			
			att1.setVerifyState(Service96096Classes.AttachmentVerifyState.Unverified);
			att1.setAttachment(bmp);
			
			AttachmentView attView1 = (AttachmentView)view.findViewById(R.id.layout2);
			
			attView1.setAttachment(att1);
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Mirrors the activity lifecycle so the sensor is resumed and paused together with the
		// screen.
		shakeSensor.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		shakeSensor.onPause();
	}
	
	
	/**
	 * Runnable posted to a switcher: it prepares the hidden next view and then shows it.
	 */
	class FlipTask implements Runnable
	{
		ViewSwitcher vs;
		int bkgResId;
		
		public FlipTask(ViewSwitcher vs, int bkgResId)
		{
			this.vs = vs;
			this.bkgResId = bkgResId;
		}
		
		@Override
		public void run()
		{
			// The next view is filled before showNext, so it appears already updated.
			View itemView1 = vs.getNextView();
			
			initFlightInfoItemView(itemView1, bkgResId);
			
			vs.showNext();
		}
		

		protected void initFlightInfoItemView(View itemView, int bkgResId)
		{
			itemView.setBackgroundResource(bkgResId);
			// Post-increment: the first flip shows 0, the next 1, continuing across both
			// switchers.
			AndroidUtil.setText(itemView, R.id.txt_flight_num, Integer.toString(TestFragmentActivity.this.count++));
		}
	}
	
}
