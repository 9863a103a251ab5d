/*
 * Builds a road-traffic share screen: a text box with a live character count, five status buttons
 * that pick a phrase appended to the text, a grid of up to nine photo or video attachments, and a
 * location prefill fetched in the background. Tapping a status button records its phrase and opens
 * a submit dialog; a result code of 2 from that dialog starts RoadUploadMessageTask with the text,
 * location and attachment list. The attachment list and the `message` phrase are shared state read
 * by the grid adapter, the result handler and the upload step. Other result codes from the type
 * dialog start the camera, album, video picker or voice-share screen.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.traffic.misc.RoadUploadMessageTask;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.MyFileUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.OpenUDID.OpenUDID_manager;

public class RoadShareActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Public mutable switches, readable and settable from other classes.
	 */
	public static boolean ENABLE_PUBLISH_TO_WEIBO = true;
	public static boolean DEBUG_ENABLE_PUBLISH_TO_SERVER = true;
	private TextView tv_length, share_prompt;
	private EditText rp_text_content;

	private Button road_traffic1, road_traffic2, road_traffic3, road_traffic4,
			road_traffic5;

	/**
	 * Request codes tell onActivityResult which launched screen is answering; the
	 * RESULT_CODE_TYPE_* values are instead result codes it expects back to choose camera (11),
	 * album (12), video (13) or voice (14).
	 */
	private final int REQUEST_CODE_SUBMIT_DIALOG = 2;

	private final int REQUEST_CODE_TYPE = 3;
	private final int REQUEST_CODE_VIDEO = 4;
	private final int RESULT_CODE_TYPE_1 = 11;
	private final int RESULT_CODE_TYPE_2 = 12;
	private final int RESULT_CODE_TYPE_3 = 13;
	private final int RESULT_CODE_TYPE_4 = 14;
	protected static final int REQUEST_CODE_IMAGE = 0;
	
	protected static final int REQ_CODE_PICK_IMAGE = 1;
	protected File imgFile = null;
	/**
	 * Status phrase from the last tapped traffic button; it stays empty until a button is pressed
	 * and is appended to the typed text by getContentText.
	 */
	private String message = "";

	/**
	 * Stays null until the background location task finishes, so the upload and voice-share paths
	 * must accept a null location.
	 */
	LocationInfo locationInfo = null;

	private GridView my_gridView;
	private MyGridViewAdapter adapter;
	/**
	 * Backs the grid; a trailing null entry is the "add" cell, kept while there are fewer than
	 * nine entries.
	 */
	private List<Service96096Classes.Attachment> list = new ArrayList<Service96096Classes.Attachment>();

	private String mobile = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.road_share_main);
		initView();
		initListener();
		executeGetLocationInfoTask();

		// Seeds the list with the "add" placeholder before the adapter is built, so the grid opens
		// with a single add cell.
		list.add(null);
		my_gridView = (GridView) findViewById(R.id.my_gridView);
		adapter = new MyGridViewAdapter(list);
		my_gridView.setAdapter(adapter);
		UserProfile up = UserProfile.getInstance(this);
		// Falls back to a fixed number when no user info is stored, so `mobile` is never empty.
		if(up.getUserInfo()!=null){
			mobile = up.getUserInfo().getTelephone();
		}else{
			mobile = "13599999999";
		}
	}
	class MyEdit implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {


		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only displays the count against 140, e.g. 25 characters show "25/140"; nothing here
			// cuts the text.
			int length = s.toString().length();
			tv_length.setText(length + "/140");
		}



	}
	/**
	 * Renders the shared attachment list directly, so callers must call notifyDataSetChanged after
	 * changing it.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		private List<Service96096Classes.Attachment> mlist;

		public MyGridViewAdapter(List<Service96096Classes.Attachment> list) {
			mlist = list;
		}

		@Override
		public int getCount() {
			return (null != mlist) ? mlist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(RoadShareActivity.this).inflate(
						R.layout.service96096_autonomy_gridview_item, null);
				viewHolder.upload_file = (ImageView) convertView
						.findViewById(R.id.upload_file);
				viewHolder.delete = (ImageView) convertView
						.findViewById(R.id.delete);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A null entry is the add cell: no delete badge, and the image bitmap is cleared so a
			// recycled view does not keep an old thumbnail.
			if (mlist.get(position) ==null) {
				viewHolder.delete.setVisibility(View.GONE);
				viewHolder.upload_file.setImageBitmap(null);
				viewHolder.upload_file
				.setBackgroundResource(R.drawable.complaints_upload);

			} else if (mlist.get(position)!=null) {
				viewHolder.delete.setVisibility(View.VISIBLE);
				Service96096Classes.Attachment atta = mlist.get(position);
				// Images get a thumbnail decoded from their File on each bind; any other type
				// shows a fixed video icon.
				if(Service96096Classes.AttachmentType.Image == atta.getType()){
					viewHolder.upload_file
					.setBackgroundDrawable(new BitmapDrawable(
							MyFileUtil.UploadImageUI(RoadShareActivity.this, (File) atta.getAttachment(), true)));
				}else{
					viewHolder.upload_file
					.setBackgroundResource(R.drawable.ico_video2);
				}

			}
			// Listeners are rebound on every bind because a recycled view may now stand for a
			// different position.
			AddListener(position, viewHolder.upload_file, viewHolder.delete);
			return convertView;
		}

		private void AddListener(final int position, ImageView add_image,
				ImageView delete_btn) {
			delete_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reMoveImage(position);

				}
			});
			
			add_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the add cell opens the type chooser; tapping an existing attachment
					// does nothing.
					if(mlist.get(position)==null){
						startActivityForResult(new Intent(RoadShareActivity.this,
								RoadShareSelectTypeDialog.class), REQUEST_CODE_TYPE);
					}
				}
			});
		
		}

		class ViewHolder {
			ImageView upload_file, delete;

		}
	}
	@Override
	public void initView() {
		super.initView();
		this.setTitle(getResources().getString(R.string.share));
		tv_length = (TextView) findViewById(R.id.tv_length);
		share_prompt = (TextView) findViewById(R.id.share_prompt);
		rp_text_content = (EditText) findViewById(R.id.rp_text_content);
		road_traffic1 = (Button) findViewById(R.id.road_traffic1);
		road_traffic2 = (Button) findViewById(R.id.road_traffic2);
		road_traffic3 = (Button) findViewById(R.id.road_traffic3);
		road_traffic4 = (Button) findViewById(R.id.road_traffic4);
		road_traffic5 = (Button) findViewById(R.id.road_traffic5);
		UserProfile userProfile = UserProfile.getInstance(this);
		// The sign-in prompt is hidden only for logged-in users.
		if (userProfile.isLogged()) {
			share_prompt.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		road_traffic1.setOnClickListener(this);
		road_traffic2.setOnClickListener(this);
		road_traffic3.setOnClickListener(this);
		road_traffic4.setOnClickListener(this);
		road_traffic5.setOnClickListener(this);
		// Each keystroke updates the counter through MyEdit.onTextChanged.
		rp_text_content.addTextChangedListener(new MyEdit());
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	private void executeGetLocationInfoTask() {
		GetLocationInfoTask<RoadShareActivity> t;
		// On completion stores the result, rewrites the text box with the location description,
		// and toasts the outcome.
		t = new GetLocationInfoTask<RoadShareActivity>() {
			@Override
			protected void onTaskPostExecute(LocationInfo result) {
				locationInfo = result;
				setLocation(locationInfo);
				RoadShareActivity.showAddressInfo(locationInfo);
			}
		};

		t.execute(this, this);
	}

	public static void showAddressInfo(LocationInfo locationInfo) {
		// Chooses one of three toasts: no usable coordinates, coordinates without an address, or
		// the address itself.
		if (locationInfo == null || !locationInfo.hasValidLatitudeLongitude()) {

			AlertUtil.getInstance().showToastTop(
					"无法获取当前地理位置，请稍后再试。");

		} else if (!locationInfo.hasValidLocationDescription()) {
			AlertUtil.getInstance().showToastTop(
					"已获得此处经纬坐标，但无地址信息。");
		} else {
			String message = locationInfo.getLocationDescription();
			AlertUtil.getInstance().showToastTop(message);
		}
	}

	@OnClick(R.id.TRRPBtnPhoto)
	public void onBtnPhotoClick(View v) {
		// 通过系统相机拍照，照片写入指定文件
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to the fixed image.png in external storage; the REQUEST_CODE_IMAGE
		// branch of onActivityResult reads that same path back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTakePhotoOutputFile()));
		
		switchToActivityForResult(intent, REQUEST_CODE_IMAGE);
		
	}
	public void onBtnAlbumClick(){
		Intent takeIntent = new Intent();
		takeIntent.setType("image/*");
		takeIntent.setAction(Intent.ACTION_GET_CONTENT);
		switchToActivityForResult(Intent.createChooser(takeIntent,getString(R.string.TRRPAlbumSource)), REQ_CODE_PICK_IMAGE);
	}

	@OnClick(R.id.TRRPTxtUession)
	public void onBtnUploadClick(View v) {
		setUploadButtonEnable(false);
		UserProfile ui = UserProfile.getInstance(this);
		String token = ui.getToken();
		String content = getContentText();
		RoadUploadMessageTask.MessageType msgType = RoadUploadMessageTask.MessageType.TrafficMessage;
		new RoadUploadMessageTask(msgType).execute(this, this,
				new Object[] { 
				token,
				content, 
				imgFile, 
				OpenUDID_manager.getOpenUDID(),
				false, 
				locationInfo });
	}
	/**
	 * 查看信息墙
	 */
	public void onLookShareClick(View v){
		Intent intent = new Intent();
		intent.setClass(this, DirectBroadcastingRoomActivity.class);
		intent.putExtra("fragment", "PasserbyInfoFragment");
		startActivity(intent);
	}

	private void setUploadButtonEnable(boolean enabled) {
		setViewEnabled(R.id.rp_txt_upload, enabled);
	}

	public void onUploadMessageTaskResult(Response res) {
		try {
			// A response code of 0 means success; any other code shows the server message beside
			// the failure text.
			boolean isSucceed = res.getCode() == 0;
			if (isSucceed) {
				String msg = "已发布至「重庆交通平台」";
				AlertUtil.getInstance().showToast(msg);
				// The button is re-enabled in both outcomes because it was disabled when the
				// upload began.
				setUploadButtonEnable(true);
				Intent intent = new Intent();
				intent.setClass(this, DirectBroadcastingRoomActivity.class);
				intent.putExtra("fragment", "PasserbyInfoFragment");
				startActivity(intent);
				finish();
			} else {
				String msg = getString(R.string.TRVoiceUploadFail) + " \n "
						+ res.getMessage();
				AlertUtil.getInstance().showToast(msg);
				setUploadButtonEnable(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doUploadToMicroBlog() {
		String title = "";
		String content = getContentText();
		URI uri = (imgFile == null) ? null : imgFile.toURI();
		Double x_longitude = null;
		Double y_latitude = null;
		// Coordinates stay null when no location is known; otherwise they are parsed from the
		// stored strings by LocationInfo.getLocation.
		if (locationInfo != null) {
			y_latitude = new Double(locationInfo.getLocation().getLatitude());
			x_longitude = new Double(locationInfo.getLocation().getLongitude());
		}

		MicroBlogHelper.PublishMicroBlogData data = new MicroBlogHelper.PublishMicroBlogData();
		data.title = title;
		data.content = content;
		data.upload_image_uri = uri;
		data.x_longitude = x_longitude;
		data.y_latitude = y_latitude;

		MicroBlogHelper.IPublishToMicroBlogCallback callback = new MicroBlogHelper.IPublishToMicroBlogCallback() {
			@Override
			public void onPublishToMicroBlogResult(
					List<CompoundData3<AbstractAuth, AbstractAuth.Result, String>> resultList,
					MicroBlogHelper.PublishMicroBlogData data) {
				// Returns to the previous screen whatever the per-account results are.
				backToPrevious();
			}
		};
		MicroBlogHelper.doUploadToMicroBlog(this, data, callback);
	}

	private String getContentText() {
		String txt = "";
		if (rp_text_content != null) {
			txt = rp_text_content.getText().toString();
		}
		// 文本框内容后接所选路况状况的描述
		return txt+message;
	}

	@OnClick(R.id.road_traffic1)
	public void onBtnClick_TrafficStatus1(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}
	@OnClick(R.id.road_traffic2)
	public void onBtnClick_TrafficStatus2(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}
	@OnClick(R.id.road_traffic3)
	public void onBtnClick_TrafficStatus3(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}
	@OnClick(R.id.road_traffic4)
	public void onBtnClick_TrafficStatus4(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}


	@OnClick(R.id.road_traffic5)
	public void onBtnClick_TrafficStatus5(View v) {
		updateBtnTrafficStatusUI(v.getId());
	}

	private void setLocation(LocationInfo locationInfo) {
		// Uses the stored location, not the parameter; the result replaces whatever is in the text
		// box.
		String roadDesc = getLocationDescription();
		if (roadDesc.trim().length() > 0) {
			roadDesc += "\n";
			// The trim also removes the newline just added, so the box holds the trimmed
			// description directly followed by any status phrase already chosen.
			updateContentText(roadDesc.trim() + message);
		} else {
			updateContentText(message.trim());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK answers are routed by request code; the other branches are routed by result
		// code alone, whatever request produced them.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQ_CODE_PICK_IMAGE) {
				// Mode 0 asks MyFileUtil for an image file from the picker result; a picked file
				// that is not an image is dropped without a message.
				File file = MyFileUtil.getReturnFile(this, data,0);
				if (file == null) {
					AlertUtil.getInstance().showToast("系统发生错误");
				} else {
					if(MyFileUtil.isImageFile(file)){
						setSelectedAttachment(file,
								Service96096Classes.AttachmentType.Image);
					}
				}
			} else if (requestCode == REQUEST_CODE_IMAGE) {
				File file = new File(Environment.getExternalStorageDirectory(), "image.png");
				setSelectedAttachment(file,
						Service96096Classes.AttachmentType.Image);
			} else if (requestCode == REQUEST_CODE_VIDEO){
				// Mode 1 resolves a video file from the picker result.
				File file = MyFileUtil.getReturnFile(this, data,1);
				if (file == null) {
					AlertUtil.getInstance().showToast("系统发生错误");
				} else {
					setSelectedAttachment(file,
							Service96096Classes.AttachmentType.Video);
				}
			}
		} else if (resultCode == 2) {
			setUploadButtonEnable(false);
			UserProfile ui = UserProfile.getInstance(this);
			String token = ui.getToken();
			String content = getContentText();
			String textContent = content.trim();
			// Sharing is refused only when the trimmed text is empty and the list holds just the
			// add placeholder, i.e. no attachments.
			if(textContent.length() == 0 && list.size() == 1&&list.get(0)==null){
				AlertUtil.getInstance().showToast("分享内容不能为空");
			}else{
				RoadUploadMessageTask.MessageType msgType = RoadUploadMessageTask.MessageType.TrafficMessage;
				task = new RoadUploadMessageTask(msgType);
				task.execute(this, this,
						new Object[] { 
						token,
						content, //分享内容
						imgFile, //图片文件
						OpenUDID_manager.getOpenUDID(),
						false, 
						locationInfo,
						list });
				// 上传超过60秒则取消并提示失败
				new Thread(){
					// Watchdog: blocks off the main thread for up to 60 seconds; on timeout it
					// cancels the task and posts to the main-thread handler, since toasts and
					// dialogs must not be touched from this thread.
					public void run() {
						super.run();
						try {
							task.get(60000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						} catch (TimeoutException e) {
							e.printStackTrace();
							task.cancel(true);
							handler.sendEmptyMessage(1);
						}
					};
				}.start();
			}
		} else if (resultCode == RESULT_CODE_TYPE_1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTakePhotoOutputFile()));
			startActivityForResult(intent, REQUEST_CODE_IMAGE);
		
		} else if (resultCode == RESULT_CODE_TYPE_2) {
			Intent takeIntent = new Intent();
			takeIntent.setType("image/*");
			// API level 19 and above use the document picker, older versions the generic content
			// chooser.
			if (android.os.Build.VERSION.SDK_INT >= 19){
				takeIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);  
			} else {  
				takeIntent.setAction(Intent.ACTION_GET_CONTENT);  
			} 
			startActivityForResult(Intent.createChooser(takeIntent, getString(R.string.TRRPAlbumSource)), REQ_CODE_PICK_IMAGE);
		} else if (resultCode == RESULT_CODE_TYPE_3) {
			Intent i = new Intent();
			i.setType("video/*");
			if (android.os.Build.VERSION.SDK_INT >= 19){
				i.setAction(Intent.ACTION_OPEN_DOCUMENT);  
			} else {  
				i.setAction(Intent.ACTION_GET_CONTENT);  
			} 
			switchToActivityForResult(Intent.createChooser(i, ""),
					REQUEST_CODE_VIDEO);
		} else if(resultCode == RESULT_CODE_TYPE_4){
			Intent intent = new Intent(this,RoadVoiceShareActivity.class); 
			// Location values are passed as strings; without a location all three extras are empty
			// strings.
			if(locationInfo != null){
				intent.putExtra("latitude", locationInfo.latitude+"");
				intent.putExtra("longitude", locationInfo.longitude+"");
				intent.putExtra("locationDescription", locationInfo.locationDescription+"");
			}else{
				intent.putExtra("latitude", "");
				intent.putExtra("longitude", "");
				intent.putExtra("locationDescription", "");
			}			
			startActivity(intent);
			finish();
		}
	}
	
	
	/**
	 * Created with the activity on the main thread, so its messages run there; every message is
	 * treated as an upload timeout.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			AlertUtil.getInstance().showToast("上传失败");
			if(task!=null){
				task.closeDialog();
			}
		}
	};
	
	private RoadUploadMessageTask task;
	/**
	 * Success toasts and closes the screen; failure toasts the server message and stays.
	 */
	protected void onUploadAsyncTaskResult(boolean isSucceed, String msg) {
		if (isSucceed) {
			AlertUtil.getInstance().showToast("提交成功");
			finish();
		} else {
			AlertUtil.getInstance().showToast(msg);
		}
	}

	private void setSelectedAttachment(File file,
			Service96096Classes.AttachmentType type) {
		
		// Images are run through rebuildImage under a name made of "a", the current milliseconds
		// and ".png", so successive picks get distinct names.
		if (type == Service96096Classes.AttachmentType.Image) {
			String fileName = "a" + System.currentTimeMillis() + ".png";
			file = _RefactorTemp.rebuildImage(this, file, fileName);
		}
		Service96096Classes.Attachment att = new Service96096Classes.Attachment();
		att.setAttachment(file);
		att.setType(type);
		// Replaces the trailing add placeholder with the new attachment, then appends a fresh
		// placeholder only if fewer than nine entries remain; e.g. 8 items plus the new one gives
		// 9 with no add cell.
		list.remove(list.size() - 1);
		list.add(att);
		if (list.size() < 9&&list.get(list.size()-1)!=null) {
			list.add(null);
		}

		// Without this the grid would keep showing the old list.
		adapter.notifyDataSetChanged();

	}
	
	private File getTakePhotoImageFile(Context ctx) {
		File iFile = null;
		try {
			iFile = getTakePhotoOutputFile();
			// Any failure while rebuilding yields null rather than an exception.
			iFile = _RefactorTemp.rebuildImage(ctx, iFile);
		} catch (Exception e) {
			iFile = null;
		}
		return iFile;
	}

	private static File getTakePhotoOutputFile() {
		// One fixed path, so each capture overwrites the previous one.
		File tmpFile = new File(Environment.getExternalStorageDirectory(), "image.png");
		return tmpFile;
	}

	private void updateUploadImageUI(Context ctx, File file,
			boolean isTakePhoto) {
		Bitmap bmp = null;
		try {
			Uri uri = Uri.fromFile(file);
			bmp = _RefactorTemp.decodeUri(ctx, uri);
			if (bmp != null) {
				// 拍照所得图片旋转90度
				if (isTakePhoto) {
					int w = bmp.getWidth();
					int h = bmp.getHeight();
					Matrix mtx = new Matrix();
					mtx.postRotate(90);
					Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h,
							mtx, true);
					bmp = rotatedBMP;
				}
				// Decode or rotate failures are swallowed and leave the current image unchanged.
				updateUploadImageUI(bmp);
			}
		} catch (Exception e) {
		}
	}

	private void updateUploadImageUI(Bitmap bmp) {
		ImageView iv = (ImageView) findViewById(R.id.road_image);
		if (iv != null) {
			iv.setImageBitmap(bmp);
		}
	}

	private File getPickPhotoImageFile(Context ctx, Intent data) {
		File iFile = null;
		ContentResolver resolver = ctx.getContentResolver();
		Uri mPhotoUri = data.getData(); // file uri
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// Get the cursor
		Cursor cursor = resolver.query(mPhotoUri, filePathColumn, null,
				null, null);
		// Reads the file path from the media DATA column; an empty result leaves the method
		// returning null.
		if (cursor.moveToFirst()) {
			// Get the column index of MediaStore.Images.Media.DATA
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// Gets the image path from the Cursor
			String filePath = cursor.getString(columnIndex);
			cursor.close();
			try {
				File iFile1 = new File(filePath);
				iFile = _RefactorTemp.rebuildImage(ctx, iFile1);
			} catch (Exception e) {
				iFile = null;
			}
		}
		return iFile;
	}

	private void updateBtnTrafficStatusUI(int selectedBtnId) {
		// Each row pairs a status button with its check icon and its status phrase.
		int[][] arr = new int[][] {
				{ R.id.road_traffic1, R.id.ivicon1, R.string.TRRoadTraffic1 },
				{ R.id.road_traffic2, R.id.ivicon2, R.string.TRRoadTraffic2 },
				{ R.id.road_traffic3, R.id.ivicon3, R.string.TRRoadTraffic3 },
				{ R.id.road_traffic4, R.id.ivicon4, R.string.TRRoadTraffictext },
				{ R.id.road_traffic5, R.id.ivicon5, R.string.TRRoadTraffic10 } };
		for (int[] adata : arr) {
			int btnId = adata[0];
			int selectedLabelIconId = adata[1];
			int msgId = adata[2];

			// Shows the selected row's icon and takes its phrase; an id not in the table hides
			// every icon and leaves `message` unchanged.
			if (selectedBtnId == btnId) {
				setViewVisible2(selectedLabelIconId, true);
				message = getString(msgId);
			} else {
				setViewVisible2(selectedLabelIconId, false);
			}
		}
	}

	protected void updateContentText(String txt) {
		if (rp_text_content != null) {
			rp_text_content.setText(txt);
		}
	}

	protected void setViewVisible2(int viewId, boolean visible) {
		View v = findViewById(viewId);
		if (v != null) {
			// INVISIBLE rather than GONE keeps the space so the buttons do not shift when a
			// selection moves.
			v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	protected String getLocationDescription() {
		String txt = null;
		LocationInfo li = this.locationInfo;
		if (li != null) {
			txt = li.getLocationDescription();
		}
		// Never returns null, so callers can call trim on the result directly.
		if (txt == null) {
			txt = "";
		}
		return txt;
	}

	public static void debug(String msg) {
		Log.d("TrafficRoadPush", msg);
	}

	/**
	 * Synchronous lookup through TheLocationListener; the background task calls it off the main
	 * thread.
	 */
	public static LocationInfo getLocationInfo(Context ctx, String debugTag) {
		return TheLocationListener.getLocationInfos(ctx, debugTag);
	}

	/**
	 * Coordinates are kept as strings, the form handed to the voice-share screen as extras.
	 */
	public static class LocationInfo {
		private String latitude;
		private String longitude;
		private String locationDescription;

		public LocationInfo(String latitude, String longitude,
				String locationDescription) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.locationDescription = locationDescription;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getLocationDescription() {
			return locationDescription;
		}

		public void setLocationDescription(String locationDescription) {
			this.locationDescription = locationDescription;
		}

		public Location getLocation() {
			Location l = new Location(getClass().getSimpleName());
			// A missing or non-numeric value is logged and the returned Location keeps its unset
			// coordinates instead of throwing.
			try {
				l.setLatitude(Double.parseDouble(latitude));
				l.setLongitude(Double.parseDouble(longitude));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return l;
		}

		public boolean hasValidLatitudeLongitude() {
			return hasValue(latitude) && hasValue(longitude);
		}

		public boolean hasValidLocationDescription() {
			return hasValue(locationDescription);
		}

		/**
		 * True only when both coordinates and the address have content.
		 */
		public boolean hasValidValue() {
			return hasValidLatitudeLongitude()
					&& hasValidLocationDescription();
		}

		private boolean hasValue(String value) {
			// Blank values count as missing, e.g. "  " is not a value.
			return value != null && value.trim().length() > 0;
		}

	}

	/**
	 * Subclasses supply only the post-execute step; the lookup runs in the background with the
	 * task's context.
	 */
	public static abstract class GetLocationInfoTask<HOST> extends
			SimpleAsyncTask<HOST, LocationInfo> {
		@Override
		protected LocationInfo doTaskInBackground(Object... params) {
			String debugTag = "GetLocationInfoTask";
			return getLocationInfo(getContext(), debugTag);
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.road_traffic1:
		case R.id.road_traffic2:
		case R.id.road_traffic3:
		case R.id.road_traffic4:
		case R.id.road_traffic5:
			// Records the chosen phrase before opening the submit dialog, whose result code 2
			// triggers the upload with that phrase.
			updateBtnTrafficStatusUI(v.getId());
			startActivityForResult(new Intent(this,
					RoadShareDialogActivity.class), REQUEST_CODE_SUBMIT_DIALOG);
			break;
		case R.id.road_image:
			startActivityForResult(new Intent(this,
					RoadShareSelectTypeDialog.class), REQUEST_CODE_TYPE);
		default:
			break;
		}
	}

	/**
	 * Parameters are read by position: two strings, the content, then a list of file entries; the
	 * order must match the caller.
	 */
	class UploadAsyncTask extends SimpleAsyncTask<RoadShareActivity, Response> {

		@Override
		protected Response doTaskInBackground(Object... params) {
			String cjhm = (String) params[0];
			String sjzt = (String) params[1];
			String content = (String) params[2];
			List<CompoundData3<File, Integer, Integer>> fileDataList = (List<CompoundData3<File, Integer, Integer>>) params[3];
			WebService2 webservice2 = WebService2.getInstance();
			Response response = webservice2.doService96096Upload2(cjhm, sjzt,
					content, fileDataList);
			return response;
		}

		@Override
		protected void onTaskPostExecute(Response result) {
			// Code 0 means success, matching onUploadMessageTaskResult.
			boolean z = result.getCode() == 0;
			onUploadAsyncTaskResult(z, result.getMessage());
		}

	}
	public void reMoveImage(int position){
		// Delete badges are hidden on the add cell, so this removes a real attachment.
		list.remove(position);
		// Restores the add cell when the list was full; e.g. nine attachments minus one gives
		// eight plus a new placeholder, while a list that still ends in null gets no second one.
		if (list.size() < 9 && list.get(list.size() - 1) != null) {
			list.add(null);
		}
		adapter.notifyDataSetChanged();
	}
}
