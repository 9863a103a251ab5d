/*
 * Offers two ways to pick an attachment image. The photograph view launches the camera, which
 * writes to image.jpg in external storage. The album view opens a content picker limited to
 * images. Both click paths finish this activity right after launching the other screen.
 * onActivityResult handles the gallery request code and a request code of 3: it first measures the
 * image's height, then decodes it again with a sample size that scales it toward 650 pixels high
 * in RGB_565.
 */
package com.dranoro.mavs.app.cqjt.service96096.dialog;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.activity.BaseActivity;

import java.io.File;

public class OnlineAdjunctDialogActivity extends BaseActivity implements
		View.OnClickListener {
	TextView txt_photograph, txt_album;// 拍照 相册
	/**
	 * Request codes sent with the launched intents and matched in onActivityResult; the gallery
	 * picker is launched with REQ_CODE_PICK_VIDEO.
	 */
	protected static final int REQUEST_CODE_IMAGE = 0;// 拍照标识
	protected static final int REQ_CODE_PICK_IMAGE = 1;// 图库标识
	protected static final int REQ_CODE_PICK_VIDEO = 2;// 视频标识
	
	protected File imgFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adjunct_dialog);
		initView();
		initListener();
		init();
	}

	private void init() {
		
	}

	@Override
	public void initView() {
		super.initView();
		
		txt_photograph = (TextView) findViewById(R.id.txtphotograph);
		txt_album = (TextView) findViewById(R.id.txtalbum);
	}

	@Override
	public void initListener() {
		super.initListener();

		txt_photograph.setOnClickListener(this);
		txt_album.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each case finishes this activity right after starting the next screen, so it does not
		// stay behind it.
		switch (v.getId()) {
		// 拍照
		case R.id.txtphotograph:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app is told to write the full-size photo to the fixed path from
			// getTakePhotoOutputFile, the same file on every use.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(getTakePhotoOutputFile()));
			switchToActivityForResult(intent, REQUEST_CODE_IMAGE);
			
			finish();
			break;
		// 相册
		case R.id.txtalbum:
			getPicByGellrey();
			finish();
			break;
		}

	}

	/**
	 * 得到从相机获得图片时图片的保存位置
	 * 
	 * @return
	 */
	private static File getTakePhotoOutputFile() {
		// Always image.jpg at the root of external storage; only the path is built here, no file
		// is created.
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
				"image.jpg");
		return tmpFile;
	}

	/**
	 * 从图库中获得图片
	 */
	private void getPicByGellrey() {
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.addCategory(Intent.CATEGORY_OPENABLE);
		getImage.setType("image/*");
		getImage.putExtra("return-data", true);
		// EXTRA_OUTPUT names rjbank.jpg in external storage; onActivityResult reads that same path
		// when the result carries no URI.
		getImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "rjbank.jpg")));
		startActivityForResult(getImage,REQ_CODE_PICK_VIDEO);

	}

	/**
	 * 获得图片之后按比例解码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String ImagePath;
		if (requestCode == REQ_CODE_PICK_VIDEO && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			
			if (uri != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// First pass: with inJustDecodeBounds set, decodeFile fills only the size fields
				// and allocates no pixels.
				options.inJustDecodeBounds = true;
				String filePath = null;
				 // The file path is read from the DATA column of the returned row.
				 Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
				 cursor.moveToFirst();
				 // getColumnIndexOrThrow throws IllegalArgumentException if the returned row has
				 // no DATA column.
				 filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				BitmapFactory.decodeFile(filePath, options);
				// The sample size is the height divided by 650, truncated. A 2600-pixel-high image
				// gives ratio 4.0 and be 4, so it decodes at about 650 high; any height under 1300
				// gives be 1, a full-size decode.
				double ratio = options.outHeight / (double) 650;
				int be = (int) (ratio);
				// Heights under 650 truncate to 0, and inSampleSize needs at least 1.
				if (be <= 0) {
					be = 1;
				}
				options.inSampleSize = be;
				// RGB_565 uses two bytes per pixel instead of four, halving memory and dropping
				// alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inJustDecodeBounds = false;
				BitmapFactory.decodeFile(filePath, options);				
				cursor.close();
			} else {
				// The result has no URI, so the image is read from the rjbank.jpg path passed as
				// EXTRA_OUTPUT when the picker was launched.
				String imageUrl = Environment.getExternalStorageDirectory()
						.getPath() + "/rjbank.jpg";
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imageUrl, options);
				double ratio = options.outHeight / (double) 650;
				int be = (int) (ratio);
				if (be <= 0) {
					be = 1;
				}
				options.inSampleSize = be;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inJustDecodeBounds = false;
				BitmapFactory.decodeFile(imageUrl, options);
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// A request code of 3 decodes the same rjbank.jpg path with the same two-pass scaling.
			ImagePath = Environment.getExternalStorageDirectory().getPath()
					+ "/rjbank.jpg";

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(ImagePath, options);
			double ratio = options.outHeight / (double) 650;
			int be = (int) (ratio);
			if (be <= 0) {
				be = 1;
			}
			options.inSampleSize = be;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			BitmapFactory.decodeFile(ImagePath, options);
		}

	}
}
