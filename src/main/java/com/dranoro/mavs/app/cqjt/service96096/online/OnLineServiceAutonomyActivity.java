/*
 * Lets a user submit a text description with up to nine attachments (photos, videos or audio) for
 * the service type passed in the launching Intent. The list of attachments doubles as the grid's
 * data: while it holds fewer than nine attachments, its last element is a null placeholder that
 * the adapter draws as an add button. Tapping that button opens a chooser dialog, which starts a
 * capture or pick activity. onActivityResult turns the result into a File and
 * setSelectedAttachment puts it in place of the placeholder. Submitting packs the files and text
 * into UploadAsyncTask, whose result returns through onUploadAsyncTaskResult.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;
import com.dranoro.mavs.app.cqjt.common.CompoundData3;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.traffic._RefactorTemp;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 在线服务自助填报：文字内容加附件上传
public class OnLineServiceAutonomyActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the "show_number" extra in init; 1, 2 and 3 choose the title, and the value is
	 * sent to the upload as a string.
	 */
	private int type = 1;// 服务类型
	private EditText input_;// 内容
	private Button submit_btn;// 提交按钮
	/**
	 * Filled in init from the Intent, or from the stored user profile when the extra is missing or
	 * empty.
	 */
	private String mobile = "";// 用户手机号

	private MyGridView my_gridView;
	private MyGridViewAdapter adapter;
	/**
	 * Shared with the adapter, so every change here must be followed by notifyDataSetChanged; a
	 * trailing null marks the add slot.
	 */
	private List<Attachment> list = new ArrayList<Attachment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service96096_autonomy);
		// initView must run before init, because init hands the adapter created there to the grid.
		initView();
		initListener();
		init();
	}

	@Override
	public void initView() {
		super.initView();
		// Seeds the add slot, so an empty form shows exactly one add button.
		list.add(null);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		input_ = (EditText) findViewById(R.id.input_);
		my_gridView = (MyGridView) findViewById(R.id.my_gridView);
		adapter = new MyGridViewAdapter(list);
	}

	@Override
	public void initListener() {
		super.initListener();
		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

	}

	public void init() {
		// A type other than 1, 2 or 3 leaves the title unchanged but is still sent as given.
		type = getIntent().getIntExtra("show_number", 1);
		mobile = getIntent().getStringExtra("show_mobile");
		if (type == 1) {
			setTitle(getResources().getString(R.string.Online_tousu_hint));
		} else if (type == 2) {
			setTitle(getResources().getString(R.string.Online_baojing_hint));
		} else if (type == 3) {
			setTitle(getResources().getString(R.string.Online_wenshi_hint));
		}
		if (mobile == null || mobile.length() == 0) {// 手机号码为空
			UserProfile up = UserProfile.getInstance(this);
			Log.i(TAG, "up:" + up);
			mobile = up.getUserInfo().getTelephone();
		}
		my_gridView.setAdapter(adapter);
	}

	@Override
	public void backToHome_(Activity activity) {
		super.backToHome_(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_button:
			finish();
			break;
		case R.id.title_bar_right_button:
			backToHome_(OnLineServiceAutonomyActivity.this);
			break;
		case R.id.submit_btn:
			String textContent = input_.getText().toString().trim();
			// Blocks submission only when the text is blank and the list holds nothing but the add
			// slot; text alone or attachments alone are enough.
			if (textContent.length() == 0 && list.size() == 1
					&& list.get(0) == null) {
				AlertUtil.getInstance().showToast("\u9644\u4ef6\u3001\u586b\u62a5\u5185\u5bb9\u4e0d\u80fd\u90fd\u4e3a\u7a7a");
				break;
			}
			List<CompoundData3<File, Integer, Integer>> fileDataList = new ArrayList<CompoundData3<File, Integer, Integer>>();
			// Only File attachments are numbered, in list order: for [photo, video, null] the
			// photo gets id 1 and the video id 2.
			int file_id = 0;// 文件标识 , 方便查找
			for (Attachment att : list) {
				if (att != null) {
					Object obj = att.getAttachment();
					if (obj instanceof File) {
						file_id++;
						File f = (File) obj;
						att.setId(file_id);
						int id = att.getId();
						int type = att.getType().getCode();
						CompoundData3<File, Integer, Integer> cp = new CompoundData3<File, Integer, Integer>(
								f, id, type);
						fileDataList.add(cp);
					}
				}
			}

			// this.type is needed because the loop above declares a local named type; the Object
			// array order must match the casts in doTaskInBackground.
			new UploadAsyncTask().execute(this, this, new Object[] { mobile,
					this.type + "", textContent, fileDataList });
			break;
		default:
			break;

		}

	}

	/**
	 * Removing an attachment from a full list of nine leaves eight with no placeholder, so the add
	 * slot is appended again; if the list already ends with the placeholder, none is added.
	 */
	public void reMoveImage(int position) {
		list.remove(position);
		// 未满 9 个时末尾保留一个空位作为添加按钮
		if (list.size() < 9) {
			if (!(list.get(list.size() - 1) == null))
				list.add(null);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Decodes the file for a grid thumbnail; when decoding yields null, null is returned and no
	 * Matrix step runs.
	 */
	private Bitmap UploadImageUI(Context ctx, File file, boolean isTakePhoto) {

		Bitmap bmp = null;
		bmp = _RefactorTemp.decodeUri(ctx, Uri.fromFile(file));

		if (bmp != null && isTakePhoto) {
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			Matrix mtx = new Matrix();
			mtx.postRotate(0);
			Bitmap rotatedBMP = Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
			bmp = rotatedBMP;
		}

		return bmp;
	}

	/**
	 * 选择音频按钮
	 */
	private void onBtnPickSoundClick() {
		Intent i = new Intent();
		i.setType("audio/*");
		i.setAction(Intent.ACTION_GET_CONTENT);

		// The request code is the enum ordinal, which onActivityResult compares against, so
		// reordering RequestCode changes every code at once.
		switchToActivityForResult(Intent.createChooser(i, ""),
				RequestCode.PICK_SOUND.ordinal());
	}

	/**
	 * 选择视频或图像
	 */
	private void onBtnPickImageVideoClick() {
		Intent i = new Intent();
		i.setType("video/*;image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		switchToActivityForResult(Intent.createChooser(i, ""),
				RequestCode.PICK_IMAGE_VIDEO.ordinal());
	}

	/**
	 * 选择视频
	 */
	private void onBtnPickVideoClick() {
		Intent i = new Intent();
		i.setType("video/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		switchToActivityForResult(Intent.createChooser(i, ""),
				RequestCode.PICK_IMAGE_VIDEO.ordinal());

	}

	/**
	 * 选择图片
	 */
	private void onBtnPickClick() {
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		switchToActivityForResult(Intent.createChooser(i, ""),
				RequestCode.PICK_IMAGE_VIDEO.ordinal());
	}

	/**
	 * 选择相册图片
	 */
	private void onBtnAlbumClick() {
		Intent takeIntent = new Intent();
		takeIntent.setType("image/*");
		takeIntent.setAction(Intent.ACTION_GET_CONTENT);

		switchToActivityForResult(Intent.createChooser(takeIntent,
				getString(R.string.TRRPAlbumSource)),
				RequestCode.PICK_IMAGE.ordinal());

	}

	/**
	 * 录制视频按钮
	 */
	private void onBtnVideoRecordClick() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// The capture always writes to this fixed path; onActivityResult reads the same name and
		// moves the recording to a file of its own, so the two must stay in step.
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
				"video.mp4");
		Uri outputFileUri = Uri.fromFile(tmpFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

		switchToActivityForResult(intent, RequestCode.RECORD_VIDEO.ordinal());
	}

	/**
	 * 录制音频按钮
	 */
	private void onBtnAudioRecordClick() {
		// Uses startActivityForResult directly so that a device with no recorder app raises an
		// exception, which is caught and shown as an alert instead of crashing.
		try {
			Intent intent = new Intent("android.provider.MediaStore.RECORD_SOUND");
			startActivityForResult(intent, RequestCode.RECORD_SOUND.ordinal());
		} catch (Exception e) {
			e.printStackTrace();
			AlertUtil.getInstance().showAlert("\u627e\u4e0d\u5230\u53ef\u7528\u7684\u5f55\u97f3\u5de5\u5177");
		}
	}

	/**
	 * 拍摄照片按钮
	 */
	private void onBtnTakePictureClick() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// onActivityResult rebuilds this same path for TAKE_PHOTO, since the camera writes to it
		// and returns no file of its own.
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
				"image.jpg");
		Uri outputFileUri = Uri.fromFile(tmpFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

		switchToActivityForResult(intent, RequestCode.TAKE_PHOTO.ordinal());
	}

	// 获取返回的文件
	private static File getReturnFile(Context ctx, Intent data) {
		File file = null;
		// Returns null whenever the content lookup yields no path, which callers turn into an
		// error toast.
		String filePath = getReturnFilePath(ctx, data);
		if (filePath != null) {
			file = new File(filePath);
		}
		return file;
	}

	// 获取返回的文件路径
	private static String getReturnFilePath(Context ctx, Intent data) {
		String filePath = null;

		// Asks the content resolver for the MediaStore DATA column of the returned Uri; the path
		// stays null if the cursor is null, has no rows or lacks that column.
		ContentResolver resolver = ctx.getContentResolver();
		Uri outputFileUri = data.getData();
		String[] filePathColumn = { MediaStore.MediaColumns.DATA };
		Cursor cursor = resolver.query(outputFileUri, filePathColumn, null,
				null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (columnIndex != -1)
					filePath = cursor.getString(columnIndex);
			}
			// Closed on every non-null path, including when it has no first row.
			cursor.close();
		}

		return filePath;
	}

	class UploadAsyncTask extends
			SimpleAsyncTask<OnLineServiceAutonomyActivity, Response> {
		@Override
		protected Response doTaskInBackground(Object... params) {
			// Positions 0 to 3 follow the order onClick packs them: mobile, service type string,
			// text and the file triples.
			String cjhm = (String) params[0];
			String sjzt = (String) params[1];
			String content = (String) params[2];
			List<CompoundData3<File, Integer, Integer>> fileDataList = (List<CompoundData3<File, Integer, Integer>>) params[3];

			Response response = WebService2.getInstance().doService96096Upload2(
					cjhm, sjzt, content, fileDataList);
			return response;
		}

		@Override
		protected void onTaskPostExecute(Response result) {
			boolean z;
			// A response code of 0 counts as success; any other code is reported with the server's
			// message.
			if (result.getCode() == 0) {
				z = true;
			} else {
				z = false;
			}
			((OnLineServiceAutonomyActivity) getHost()).onUploadAsyncTaskResult(z, result.getMessage());
		}
	}

	private void setSelectedAttachment(File file, AttachmentType type) {
		// Images are first passed through _RefactorTemp.rebuildImage with a fresh name, "a"
		// followed by the current milliseconds and ".jpg", and whatever File it returns is what
		// gets attached.
		if (type == AttachmentType.Image) {
			String fileName = "a" + System.currentTimeMillis() + ".jpg";
			file = _RefactorTemp.rebuildImage(this, file, fileName);
		}

		Attachment att = new Attachment();
		att.setAttachment(file);
		att.setType(type);

		// The last element is always the add placeholder here, because only a null slot opens the
		// chooser, so this replaces the placeholder with the new attachment.
		list.remove((list.size() - 1));
		list.add(att);

		// Re-adds the placeholder only while under nine; with eight attachments plus placeholder,
		// adding one leaves nine attachments and no add slot.
		if (list.size() < 9) {
			if (!(list.get(list.size() - 1) == null))
				list.add(null);
		}

		Log.e(TAG, "" + list.get(list.size() - 1));
		adapter.notifyDataSetChanged();
	}

	private boolean isImageFile(File file) {
		// Upper-cases the path so "x.jpeg" and "X.JPEG" both match; for "clip.mp4" it returns
		// false and the caller files it as Video.
		String path = file.getPath().toUpperCase();

		return path.endsWith("JPG") || path.endsWith("JPEG")
				|| path.endsWith("PNG");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored, leaving the placeholder in place.
		if (resultCode == RESULT_OK) {
			if (requestCode == RequestCode.PICK_IMAGE.ordinal()
					|| requestCode == RequestCode.PICK_IMAGE_VIDEO.ordinal()) {
				File file = getReturnFile(this, data);
				if (file == null) {
					AlertUtil.getInstance().showToast("\u7cfb\u7edf\u53d1\u751f\u9519\u8bef");
				} else {
					// A file picked through these requests is classed only by its extension, so
					// anything not JPG, JPEG or PNG becomes a Video attachment.
					if (isImageFile(file)) {
						setSelectedAttachment(file, AttachmentType.Image);
					} else {
						setSelectedAttachment(file, AttachmentType.Video);
					}

				}
			} else if (requestCode == RequestCode.TAKE_PHOTO.ordinal()) {
				File file = new File(Environment.getExternalStorageDirectory(),
						"image.jpg");

				setSelectedAttachment(file, AttachmentType.Image);
			} else if (requestCode == RequestCode.RECORD_VIDEO.ordinal()) {
				File file = new File(Environment.getExternalStorageDirectory(),
						"video.mp4");
				File dest = new File(Environment.getExternalStorageDirectory(),
						"v" + System.currentTimeMillis() + ".mp4");
				// If the rename fails, the attachment keeps the shared recording path.
				if (file.renameTo(dest))
					file = dest;

				setSelectedAttachment(file, AttachmentType.Video);
			} else if (requestCode == RequestCode.RECORD_SOUND.ordinal()) {
				File file = getReturnFile(this, data);
				if (file == null) {
					AlertUtil.getInstance().showToast("\u7cfb\u7edf\u53d1\u751f\u9519\u8bef");
				} else {
					setSelectedAttachment(file, AttachmentType.Audio);
				}
			} else if (requestCode == RequestCode.PICK_SOUND.ordinal()) {
				File file = getReturnFile(this, data);
				if (file == null) {
					AlertUtil.getInstance().showToast("\u7cfb\u7edf\u53d1\u751f\u9519\u8bef");
				} else {
					setSelectedAttachment(file, AttachmentType.Audio);
				}
			}
		}
	}

	protected void onUploadAsyncTaskResult(boolean isSucceed, String msg) {
		if (isSucceed) {
			AlertUtil.getInstance().showToast("\u63d0\u4ea4\u6210\u529f");
			finish();
		} else {
			// On failure the activity stays open with its inputs, so the user can retry.
			AlertUtil.getInstance().showToast(msg);
		}
		Log.e("joe******************* ", "\u7ed3\u679c\uff1a" + msg);
	}

	class MyGridViewAdapter extends BaseAdapter {
		private List<Attachment> mlist;

		public MyGridViewAdapter(List<Attachment> list) {
			this.mlist = list;
		}

		@Override
		public int getCount() {
			// Counts the placeholder too, so the grid always shows one more cell than there are
			// attachments while the list is not full.
			return mlist != null ? mlist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						OnLineServiceAutonomyActivity.this).inflate(
						R.layout.service96096_autonomy_gridview_item, null);
				viewHolder.upload_file = (ImageView) convertView
						.findViewById(R.id.upload_file);
				viewHolder.delete = (ImageView) convertView
						.findViewById(R.id.delete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The placeholder cell clears any bitmap left from a recycled view and hides the
			// delete button, since there is nothing to remove.
			if (mlist.get(position) == null) {
				viewHolder.delete.setVisibility(View.GONE);
				viewHolder.upload_file.setImageBitmap(null);
				viewHolder.upload_file
						.setBackgroundResource(R.drawable.complaints_upload);
			} else if (mlist.get(position) != null) {
				viewHolder.delete.setVisibility(View.VISIBLE);
				Attachment atta = mlist.get(position);
				// Images are decoded from their file each time the cell is drawn; video and audio
				// both show the same video icon.
				if (AttachmentType.Image == atta.getType()) {
					viewHolder.upload_file
							.setBackgroundDrawable(new BitmapDrawable(
									UploadImageUI(
											OnLineServiceAutonomyActivity.this,
											(File) atta.getAttachment(), true)));
				} else {
					viewHolder.upload_file
							.setBackgroundResource(R.drawable.ico_video2);
				}
			}
			// Listeners are bound again on every call because a recycled view may still carry
			// listeners for an earlier position.
			AddListener(position, viewHolder.upload_file, viewHolder.delete);
			return convertView;
		}

		private void AddListener(final int position, ImageView add_image,
				ImageView delete_btn) {
			delete_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					reMoveImage(position);
				}
			});

			add_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the placeholder cell opens the chooser; tapping an existing attachment
					// does nothing.
					if (mlist.get(position) == null) {
						DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The indexes follow the order of the labels in arr below, so both
								// must change together.
								if (which == 0) {
									onBtnTakePictureClick();
								} else if (which == 1) {
									onBtnVideoRecordClick();
								} else if (which == 2) {
									onBtnAudioRecordClick();
								} else if (which == 3) {
									onBtnPickClick();
								} else if (which == 4) {
									onBtnPickVideoClick();
								} else if (which == 5) {
									onBtnPickSoundClick();
								}
							}
						};

						String[] arr = new String[] { "\u62cd\u7167", "\u5f55\u50cf", "\u5f55\u97f3",
								"\u4ece\u624b\u673a\u9009\u62e9 (\u7167\u7247)",
								"\u4ece\u624b\u673a\u9009\u62e9(\u89c6\u9891)",
								"\u4ece\u624b\u673a\u9009\u62e9 (\u58f0\u97f3)", };

						AlertUtil.getInstance().showListDialog("\u9009\u62e9\u9644\u4ef6\u7c7b\u578b", arr, -1,
								l);
					}
				}
			});
		}

		class ViewHolder {
			ImageView upload_file, delete;
		}
	}

	enum RequestCode {
		TAKE_PHOTO, RECORD_VIDEO, RECORD_SOUND, PICK_IMAGE,
		PICK_IMAGE_SOUND_VIDEO,
		PICK_IMAGE_VIDEO, PICK_SOUND
	}

}
