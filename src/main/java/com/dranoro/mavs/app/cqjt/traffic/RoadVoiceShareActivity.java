/*
 * Records a voice clip, then uploads it as a road-condition post, with an optional location taken
 * from the launching Intent's extras. onCreate stores the location in locationInfo and hooks the
 * record button. When a recording finishes, the path is kept in recorder and an UploadTask starts;
 * a watcher thread cancels the task if it runs past 18 seconds. The task's background step calls
 * doUpload, which calls callWebService and then WebService.publishRoadNews, and its result decides
 * between a failure toast and opening DirectBroadcastingRoomActivity. The upload dialog is shared
 * through upLoaddialog by the task, its cancel path and the timeout handler.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes;
import com.dranoro.mavs.app.cqjt.traffic.audio.AudioRecordButton;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.OpenUDID.OpenUDID_manager;

public class RoadVoiceShareActivity extends BaseActivity implements View.OnClickListener {

	private View paView;
	private LinearLayout ll_voice;
	/**
	 * Replaced after each finished recording; doUpload reads its path on the task's background
	 * thread.
	 */
	Recorder recorder = null;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_voice_share);
		initView();

		// Location is kept only when both coordinates are non-blank after trimming. For example,
		// latitude "29.5" with longitude " " leaves locationInfo null, so doUpload sends empty
		// strings for all three location values.
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			String latitude = mBundle.getString("latitude");
			String longitude = mBundle.getString("longitude");
			String locationDescription = mBundle
					.getString("locationDescription");
			if (!isEmpty(latitude) && !isEmpty(longitude)) {
				locationInfo = new LocationInfo(latitude, longitude,
						locationDescription);
			}
		}

		AudioRecordButton btnRecode = getRecordBtn();
		btnRecode.initRecodeDialog(this, ll_voice);
		btnRecode
				.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
					@Override
					public void onFinished(float seconds, String filePath) {
						if (recorder != null) {
							recorder = null;
						}
						// Each new recording replaces the previous one before its upload starts,
						// so doUpload never sees a null recorder.
						recorder = new Recorder(seconds, filePath);

						// A new task runs for every recording, so two recordings in a row run two
						// uploads.
						final UploadTask task = new UploadTask(
								RoadVoiceShareActivity.this);
						task.execute();
						Thread thread = new Thread() {
							@Override
							public void run() {
								super.run();
								try {
									// Blocking get runs on this extra thread, not the UI thread.
									// After 18000 ms the task is cancelled with interruption and
									// message 1 goes to handler, which shows the failure toast and
									// dismisses the dialog.
									task.get(18000, TimeUnit.MILLISECONDS);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								} catch (TimeoutException e) {
									// 上传超时自动执行
									e.printStackTrace();
									task.cancel(true);
									handler.sendEmptyMessage(1);
								}
							}
						};
						thread.start();
					}
				});

	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.share));
		ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * Returns true for null, for a string that is blank after trim, and for an empty List or Map;
	 * anything else gives false, e.g. "  " is true and Integer 0 is false.
	 */
	public static boolean isEmpty(Object object) {
		if (object == null)
			return true;
		else if (object instanceof String) {
			if (String.valueOf(object).trim().length() == 0) {
				return true;
			}
		} else if (object instanceof List<?>) {
			return ((List<?>) object).isEmpty();
		} else if (object instanceof Map<?, ?>) {
			return ((Map<?, ?>) object).isEmpty();
		}
		return false;
	}

	/**
	 * Set by onActivityResult; reset to null when capture or picking does not return RESULT_OK.
	 */
	private File imgFile = null;

	public File getImageFile() {
		return imgFile;
	}

	private AudioRecordButton getRecordBtn() {
		return (AudioRecordButton) findViewById(R.id.recordBtn);
	}

	/**
	 * Starts a chooser for any image type; the result comes back under REQ_CODE_PICK_IMAGE.
	 */
	private void onBtnAlbumClick() {
		Intent takeIntent = new Intent();
		takeIntent.setType("image/*");
		takeIntent.setAction(Intent.ACTION_GET_CONTENT);
		switchToActivityForResult(
				Intent.createChooser(takeIntent,
						getString(R.string.TRRPAlbumSource)),
				REQ_CODE_PICK_IMAGE);
	}

	private void onBtnTakePictureClick() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to this path, and the REQUEST_CODE_IMAGE branch of onActivityResult
		// reads the same path, so the two must stay identical.
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
				"image.jpg");
		Uri outputFileUri = Uri.fromFile(tmpFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
		switchToActivityForResult(intent, REQUEST_CODE_IMAGE);
	}

	private static final int REQUEST_CODE_IMAGE = 0;
	private static final int REQ_CODE_PICK_IMAGE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_IMAGE:
			if (resultCode != RESULT_OK) {
				imgFile = null;
			} else {
				imgFile = new File(Environment.getExternalStorageDirectory(),
						"image.jpg");
				// The captured file is passed through _RefactorTemp.rebuildImage, and its return
				// value replaces imgFile.
				imgFile = _RefactorTemp.rebuildImage(this, imgFile);
			}
			break;
		case REQ_CODE_PICK_IMAGE:
			if (resultCode == RESULT_OK) {
				ContentResolver cr = this.getContentResolver();
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };

				String imgPath = null;
				// Resolves the picked content Uri to a filesystem path by reading the MediaStore
				// DATA column of the first row.
				Cursor cursor = cr.query(uri, proj, null, null, null);
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				imgPath = cursor.getString(column_index);
				cursor.close();

				imgFile = new File(imgPath);
				imgFile = _RefactorTemp.rebuildImage(this, imgFile);

			} else {
				imgFile = null;
			}
			break;
		}
	}

	/**
	 * Holds the activity so the background step can call doUpload and the result step can use its
	 * strings.
	 */
	class UploadTask extends AsyncTask<Object, Object, Response> {
		RoadVoiceShareActivity activity;
		boolean hasNoLocation = false;

		public UploadTask(RoadVoiceShareActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored on the activity, not the task, so onCancelled and the timeout handler can
			// dismiss it too; each place nulls it after dismissing.
			upLoaddialog = _RefactorTemp.createProgressDialog(
					activity,
					activity.getString(R.string.TRVoiceUpload));
			upLoaddialog.show();
		}

		@Override
		protected void onPostExecute(Response result) {
			super.onPostExecute(result);
			upLoaddialog.dismiss();
			upLoaddialog = null;

			// Code 1 marks failure, both from the server and from doUpload's catch block. The
			// toast joins the failure text and the response message with a newline; any other code
			// opens the room screen on PasserbyInfoFragment and closes this activity.
			if (result.getCode() == 1) {
				StringBuilder sb = new StringBuilder();
				sb.append(activity.getText(R.string.TRVoiceUploadFail));
				sb.append("\n");
				sb.append(result.getMessage());
				AlertUtil.getInstance().showToast(sb.toString());

			} else {
				Intent intent = new Intent();
				intent.setClass(RoadVoiceShareActivity.this,
						DirectBroadcastingRoomActivity.class);
				intent.putExtra("fragment", "PasserbyInfoFragment");
				startActivity(intent);
				finish();
			}
		}

		@Override
		protected Response doInBackground(Object... params) {
			// doUpload returns a pair: index 0 is the Response and index 1 is an Integer location
			// flag.
			Object[] ret = activity.doUpload();
			hasNoLocation = ((Integer) ret[1]) == 0;
			return (Response) ret[0];
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (upLoaddialog != null) {
				upLoaddialog.dismiss();
				upLoaddialog = null;
			}
		}
	}

	/**
	 * Runs on the task's background thread. Any exception becomes Response(1, message), which
	 * onPostExecute shows as a failure.
	 */
	protected Object[] doUpload() {
		Response response = null;

		try {

			File imgFile = getImageFile();
			File recodeFile = new File(recorder.getFilePathString());

			// Without locationInfo, all three location values are sent as empty strings.
			String latitude = (locationInfo == null ? ""
					: locationInfo.getLatitude());
			String longitude = (locationInfo == null ? ""
					: locationInfo.getLongitude());
			String locationDescription = (locationInfo == null ? ""
					: locationInfo.getLocationDescription());

			String content = "";
			// A null description from the Intent extras becomes an empty string here.
			if (null == locationDescription || "".equals(locationDescription)) {
				locationDescription = "";
			}
			WebService service = new WebService();
			String openUDID = null;
			String token = null;

			openUDID = OpenUDID_manager.getOpenUDID();
			token = UserProfile.getInstance(this).getToken();
			response = callWebService(service, token, content,
					locationDescription, imgFile, latitude, longitude, openUDID,
					recodeFile);

		} catch (Exception e) {
			response = new Response(1, e.getMessage());
		}
		int hasLocation = 0;
		return new Object[] { response, hasLocation };
	}

	/**
	 * Keeps coordinates as the strings received; getLocation parses them only when asked.
	 */
	public class LocationInfo {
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
			Location location = new Location(getClass().getSimpleName());
			// If latitude fails to parse, longitude is never set, and both keep the Location's
			// default values; the error is only logged.
			try {
				location.setLatitude(Double.parseDouble(latitude));
				location.setLongitude(Double.parseDouble(longitude));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return location;
		}

		/**
		 * Checks only that each value is non-blank; it does not check that the value is a number.
		 */
		public boolean hasValidLatitudeLongitude() {
			return hasValue(latitude) && hasValue(longitude);
		}

		public boolean hasValidLocationDescription() {
			return hasValue(locationDescription);
		}

		public boolean hasValidValue() {
			return hasValidLatitudeLongitude() && hasValidLocationDescription();
		}

		private boolean hasValue(String value) {
			return (value != null && value.trim().length() > 0);
		}

	}

	Dialog upLoaddialog;
	/**
	 * Handles any message the same way: a failure toast and dismissing the dialog if it is still
	 * showing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AlertUtil.getInstance().showToast("上传失败");
			if (upLoaddialog != null) {
				upLoaddialog.dismiss();
				upLoaddialog = null;
			}
		}
	};
	LocationInfo locationInfo;

	/**
	 * Wraps the recording in a single attachment of AttachmentType.Video. It then turns each File
	 * attachment into a (file, id, type code) triple, numbering ids from 1 in list order; null
	 * items and non-File items are skipped and get no id. With one recording, the list holds one
	 * triple with id 1.
	 */
	public Response callWebService(WebService service, String token,
			String content, String locationDescription, File imgFile,
			String latitude, String longitude, String openUDID, File recodeFile)
			throws Exception {
		UserProfile profile = UserProfile.getInstance(this);
		// 把语音转换成通用格式
		List<Service96096Classes.Attachment> attachments = new ArrayList<Service96096Classes.Attachment>();
		Service96096Classes.Attachment a = new Service96096Classes.Attachment();
		a.setAttachment(recodeFile);
		a.setType(Service96096Classes.AttachmentType.Video);
		attachments.add(a);
		int fileId = 0;
		List<CompoundData3<File, Integer, Integer>> inputFileData = new ArrayList<CompoundData3<File, Integer, Integer>>();
		for (Service96096Classes.Attachment item : attachments) {
			if (item == null) {
				continue;
			}
			Object attachment = item.getAttachment();
			if (!(attachment instanceof File)) {
				continue;
			}
			File f = (File) attachment;
			item.setId(++fileId);
			int id = item.getId();
			int type = item.getType().getCode();
			CompoundData3<File, Integer, Integer> fileData = new CompoundData3<File, Integer, Integer>(
					f, id, type);
			inputFileData.add(fileData);
		}
		Response response;

		// The sender is the profile's telephone when it is non-blank, otherwise a fixed number
		// literal. Category "4" and the fixed voice-post prefix on content are sent either way.
		if (profile != null && profile.getUserInfo() != null
				&& !isEmpty(profile.getUserInfo().getTelephone())) {

			response = service.publishRoadNews("" + profile.getUserInfo()
					.getTelephone(), "4", "语音路况" + content,
					locationDescription, inputFileData, latitude, longitude);
		} else {

			response = service.publishRoadNews("13599999999", "4", "语音路况"
					+ content, locationDescription, inputFileData, latitude,
					longitude);
		}
		return response;
	}

	/**
	 * Holds the recording's duration in seconds and its file path; only the path is read by
	 * doUpload.
	 */
	class Recorder {
		float time;
		String filePathString;

		public Recorder(float time, String filePathString) {
			super();
			this.time = time;
			this.filePathString = filePathString;
		}

		public float getTime() {
			return time;
		}

		public void setTime(float time) {
			this.time = time;
		}

		public String getFilePathString() {
			return filePathString;
		}

		public void setFilePathString(String filePathString) {
			this.filePathString = filePathString;
		}

	}
}
