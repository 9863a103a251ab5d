/*
 * Handles a traffic text message form whose photo, location and upload flow are shared by concrete
 * subclasses, which only supply the message type. Location comes from the host activity once it is
 * created. A photo comes from the camera or the gallery through onActivityResult; it is kept in
 * imgFile and previewed. The upload click disables the button and starts UploadMessageTask with
 * the token, text, image, device id, microblog flag and location, passing this fragment along.
 * onUploadMessageTaskResult takes the server Response: on success it either publishes to a
 * microblog and then goes back, or goes back at once.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranoro.mavs.annotation.OnClick;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.fragment.BaseSherlockFragment;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.traffic.TrafficRoadPushActivity.LocationInfo;
import com.dranoro.mavs.app.cqjt.traffic.misc.UploadMessageTask;
import com.dranoro.mavs.app.cqjt.traffic.misc.UploadMessageTask.MessageType;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth.Result;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.IPublishToMicroBlogCallback;
import com.dranoro.mavs.app.cqjt.user.misc.MicroBlogHelper.PublishMicroBlogData;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.OpenUDID.OpenUDID_manager;

public abstract class BaseTrafficTextMessageUploadFragment extends BaseSherlockFragment {

	/**
	 * The two request codes let onActivityResult tell a camera capture from a gallery pick.
	 */
	protected static final int REQUEST_CODE_IMAGE = 0;
	protected static final int REQ_CODE_PICK_IMAGE = 1;
	
	/**
	 * 是否激活发布微博
	 */
	public static boolean ENABLE_PUBLISH_TO_WEIBO=true;
	/**
	 * 选项，是否启用发送到服务器，默认为true
	 */
	public static boolean DEBUG_ENABLE_PUBLISH_TO_SERVER=true;
	
	/**
	 * Null until onActivityCreated, and stays null when the host is neither push activity.
	 */
	protected LocationInfo locationInfo=null;
	/**
	 * The image sent with the message; null means a text-only upload.
	 */
	protected File imgFile=null;
	
	public BaseTrafficTextMessageUploadFragment(){
		config.autoBindListener=true;
	}
	
	/**
	 * 选择获取位置
	 * @return
	 */
	private LocationInfo getInitLocationInfo() {
		// Only the two push activities provide a location; any other host yields null.
		LocationInfo li=null;
		Activity act=getActivity();
		if(act instanceof TrafficRoadPushActivity){
			TrafficRoadPushActivity a=(TrafficRoadPushActivity) act;
			li=a.getLocationInfo();
		}else if(act instanceof TrafficSharePushActivity){
			TrafficSharePushActivity a=(TrafficSharePushActivity) act;
			li=a.getLocationInfo();
		}
		return li;
	}
	
	/**
	 * 获取当前地址描述
	 * @return
	 */
	protected String getLocationDescription(){
		String txt=null;
		if(locationInfo!=null) txt=locationInfo.getLocationDescription();
		// Never returns null; no location or no description gives an empty string.
		if(txt==null) txt="";
		return txt;
	}
	
	//每次在显示的时候才动态改变取消微博按钮的代码
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		// Only hides the views; when the flag is true they keep the visibility the layout gives
		// them.
		if(!ENABLE_PUBLISH_TO_WEIBO){
			setViewVisible2(R.id.TRRPRoadOption,ENABLE_PUBLISH_TO_WEIBO);
			setViewVisible2(R.id.shareWeibo,ENABLE_PUBLISH_TO_WEIBO);
		}
	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read once here, so later location changes in the activity are not seen by this fragment.
		locationInfo=getInitLocationInfo();
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Context ctx=getActivity();
		// Cancelled or failed results leave imgFile and the preview unchanged.
		if (resultCode == Activity.RESULT_OK) {
			 if (requestCode == REQ_CODE_PICK_IMAGE) {//选取照片
				 // A pick that resolves to no path returns null, so the previous image is kept.
				 File pickedFile=getPickPhotoImageFile(ctx,data); 
				 if(pickedFile!=null){
					 imgFile=pickedFile;
					 updateUploadImageUI(ctx, imgFile, false);
				 }
		     } else if (requestCode == REQUEST_CODE_IMAGE) {//照相
		    	 // The camera wrote to the fixed file passed in onBtnPhotoClick, so the image is
		    	 // read back from that path and not from data.
		    	 imgFile=getTakePhotoImageFile(ctx);
		    	 updateUploadImageUI(ctx, imgFile, true);
		     } 
		}
	}
	
	private File getPickPhotoImageFile(Context ctx, Intent data) {
		ContentResolver resolver = ctx.getContentResolver(); 
		//获得图片的uri 
		Uri outputFileUri = data.getData(); 
		// 获取图片 
		String[] filePathColumn = { Images.Media.DATA };
		// Resolves the content URI to a file path through the DATA column. A missing cursor, row
		// or path gives null.
		String filePath = null;
		Cursor cursor = resolver.query(outputFileUri, filePathColumn, null,
				null, null); 
		if(cursor!=null){
			try{
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]); 
				// columnIndex >= 0 covers providers whose cursor lacks the DATA column, which
				// would otherwise make getString fail.
				if(cursor.moveToFirst() && columnIndex>=0){
					filePath = cursor.getString(columnIndex); 
				}
			}finally{
				cursor.close();
			}
		}
		if(filePath==null) return null;
		File iFile=new File(filePath); 
		// The file returned by _RefactorTemp.rebuildImage, not the original path, becomes the
		// upload image.
		iFile=_RefactorTemp.rebuildImage(ctx,iFile);
		return iFile;
	}
	
	/**
	 * Always the same path, so each capture overwrites the previous one.
	 */
	private static File getTakePhotoOutputFile(){
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
			"image.jpg");
		return tmpFile;
	}
	
	private File getTakePhotoImageFile(Context ctx) {
		File iFile=getTakePhotoOutputFile();
		iFile=_RefactorTemp.rebuildImage(ctx,iFile);
		return iFile;
	}
	
	private void updateUploadImageUI(Context ctx, File file, boolean isTakePhoto) {
		Bitmap bmp = _RefactorTemp.decodeUri(ctx, Uri.fromFile(file));//中型图
		if (bmp != null) {
			if(isTakePhoto){
				int w = bmp.getWidth();
				int h = bmp.getHeight(); 
				Matrix mtx = new Matrix(); 
				// Only camera previews are rotated 90 degrees clockwise; an 800x600 bitmap becomes
				// 600x800, and the file in imgFile is not changed.
				mtx.postRotate(90);
				Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true); 
				bmp= rotatedBMP;
			}
			updateUploadImageUI(bmp);
		}
	}

	//Camera Button
	@OnClick(R.id.TRRPUseCamera)
	public void onBtnPhotoClick(View v){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File tmpFile = getTakePhotoOutputFile();
		// With EXTRA_OUTPUT the camera saves the full image to this file instead of returning it
		// in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		switchToActivityForResult(intent,REQUEST_CODE_IMAGE);
	}
	
	//Album Button
	@OnClick(R.id.TRRPUseAlbum)
	public void onBtnAlbumClick(View v){
		Intent takeIntent = new Intent();
		takeIntent.setType("image/*");
		takeIntent.setAction(Intent.ACTION_GET_CONTENT);
		Intent pickIntent = Intent.createChooser(takeIntent, getString(R.string.TRRPAlbumSource));
		switchToActivityForResult(pickIntent,REQ_CODE_PICK_IMAGE);
	}
	

	@OnClick(R.id.rp_txt_upload)
	public void onBtnUploadClick(View v){
		// Disabled while the task runs so repeated taps do not start duplicate uploads;
		// onUploadMessageTaskResult enables it again.
		setUploadButtonEnable(false);
		Context ctx=getActivity();
		String token=UserProfile.getInstance(ctx).getToken();
		String content=getContentText();
		boolean isPublishToWeibo=isPublishToWeibo();
		MessageType msgType=getUploadMessageType();
		// This fragment is passed in so the task can report back; imgFile and locationInfo may
		// both be null.
		new UploadMessageTask(msgType).execute(getActivity(),this,
				token,content,imgFile
				,OpenUDID_manager.getOpenUDID(),isPublishToWeibo,locationInfo);
	}
	
	public void onUploadMessageTaskResult(Response res){
		try{
			// Code 0 counts as success; any other code shows the failure text followed by the
			// server's message on a new line.
			boolean isSucceed=res.getCode()==0;
			boolean isPublishToMicroBlog=isPublishToWeibo();
			if(isSucceed){
				String msg="已发布至「重庆交通平台」";
				AlertUtil.getInstance().showToast(msg);
				// With microblog publishing on, leaving the screen waits for the microblog
				// callback instead of happening here.
				if(isPublishToMicroBlog){
					doUploadToMicroBlog();
				}else{
					backToPrevious();
				}
			}else{
				String msg=getString(R.string.TRVoiceUploadFail)+" \n "+res.getMessage();
				AlertUtil.getInstance().showToast(msg);
			}
			setUploadButtonEnable(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void doUploadToMicroBlog() {
		Context ctx=getActivity();
		String title="";
		String content=getContentText();
		// A null URI makes the microblog post text-only.
		URI uri=imgFile==null?null:imgFile.toURI();
		Double x_longitude=null;
		Double y_latitude=null;
		// Coordinates stay null when no location was obtained, so no position is attached.
		if(locationInfo!=null){
			y_latitude=new Double(locationInfo.getLocation().getLatitude());
			x_longitude=new Double(locationInfo.getLocation().getLongitude());
		}
		PublishMicroBlogData data=new PublishMicroBlogData();
		data.title=title;
		data.content=content;
		data.upload_image_uri=uri;
		data.x_longitude=x_longitude;
		data.y_latitude=y_latitude;
		IPublishToMicroBlogCallback callback=new IPublishToMicroBlogCallback() {
			@Override
			public void onPublishToMicroBlogResult(
					List<CompoundData3<AbstractAuth, Result, String>> resultList, PublishMicroBlogData data) {
				// The per-account results are ignored; the screen is left however publishing
				// turned out.
				backToPrevious();
			}
		};
		MicroBlogHelper.doUploadToMicroBlog(ctx, data, callback);
	}
	
	protected abstract MessageType getUploadMessageType();

	private String getContentText() {
		String txt="";
		// Returns an empty string when the text field is not in the layout.
		EditText tv=(EditText) findViewById(R.id.rp_text_content);
		if(tv!=null){
			txt=tv.getText().toString();
		}
		return txt;
	} 
	
	protected void updateContentText(String txt) {
		EditText tv=(EditText) findViewById(R.id.rp_text_content);
		if(tv!=null){
			tv.setText(txt);
		}
	}
	
	
	private void updateUploadImageUI(Bitmap bmp){
		ImageView iv=(ImageView) findViewById(R.id.road_image);
		if(iv!=null){
			iv.setImageBitmap(bmp);
		}
	}
	
	private boolean isPublishToWeibo() {
		CheckBox cb=(CheckBox) findViewById(R.id.shareWeibo);
		return cb.isChecked();
	}
	
	private void setUploadButtonEnable(boolean enabled){
		setViewEnabled(R.id.rp_txt_upload, enabled);
	}

	protected void setViewVisible2(int viewId, boolean visible){
		View v=findViewById(viewId);
		if(v!=null){
			// INVISIBLE rather than GONE, so hidden views keep their space in the layout.
			v.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		}
	}
	
}
