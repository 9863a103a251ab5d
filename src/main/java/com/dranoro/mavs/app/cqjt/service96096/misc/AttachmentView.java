/*
 * A single attachment slot that inflates attachment_view_1 and shows one of two states. With no
 * attachment, only the clickable layout1 area is visible. With one, layout2, the delete button and
 * the verification text are shown, along with a preview icon or thumbnail. setAttachment re-runs
 * the visibility update every time. Clicks go to the IAttachmentView callback, or to a toast
 * naming the action when no callback is set. Two static helpers choose a preview image by
 * attachment type and open the default viewer for an attachment; other screens can use them
 * without this view.
 */
package com.dranoro.mavs.app.cqjt.service96096.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranoro.mavs.app.cqjt.AudioPlayerActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.VideoPlayerActivity;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.Attachment;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentType;
import com.dranoro.mavs.app.cqjt.service96096.misc.Service96096Classes.AttachmentVerifyState;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.ImageLoaderUtil;
import com.dranoro.mavs.app.cqjt.widgets.ImagePreviewDialogFragment;

import java.io.File;
import java.net.URL;

/**
 * 伴生文件显示Item视图对象
 */
public class AttachmentView extends RelativeLayout {
	public AttachmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// All three constructors go through init, so the layout is inflated whichever one the
		// framework or code calls.
		init(context, attrs, defStyle);
	}
	public AttachmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	public AttachmentView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	
	/**
	 * The receiver of this view's two click actions. Both pass the view itself, so one listener
	 * can serve several slots and tell them apart by getItemId.
	 */
	public static interface IAttachmentView {
		void onActionAttachmentClick(AttachmentView sender);
		void onActionDeleteAttachmentClick(AttachmentView sender,Attachment attachment);
	}
	
	/**
	 * A caller-chosen tag for this slot. It is only stored and returned here, never used to decide
	 * anything.
	 */
	private int itemId;
	private Attachment attachment;
	private IAttachmentView callback;
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public boolean hasAttachment() {
		return getAttachment() != null;
	}
	public Attachment getAttachment() {
		return attachment;
	}
	/**
	 * Passing null switches the view back to the empty state. Any non-null value shows the preview
	 * and the verification text.
	 */
	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
		updateAttachmentUI();
	}
	public IAttachmentView getCallback() {
		return callback;
	}
	public void setCallback(IAttachmentView callback) {
		this.callback = callback;
	}

	/**
	 * Set once in init. All later child lookups go through it, so it must be assigned before
	 * updateAttachmentUI first runs.
	 */
	View innerView;
	private void init(Context context, AttributeSet attrs, int defStyle) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		View view = View.inflate(context, R.layout.attachment_view_1, null);
        view.setLayoutParams(params);
        addView(view);
		
		// This must come before updateAttachmentUI, which looks up child views inside innerView.
		innerView = view;
		initClickListener(innerView);
		updateAttachmentUI();
		
		
		// 编辑模式下的预览外观
		initForEditModeLook();
	}
	/**
	 * 编辑模式下显示示例附件
	 */
	protected void initForEditModeLook() {
		try {
			// Only in the layout editor, and only when the tag is EDIT_MODE_ATTACHMENT, a sample
			// attachment is shown. Its type stays None, so the preview falls through to the help
			// icon and the text reads 审核通过. Exceptions are caught so a preview failure cannot
			// break the editor.
			if (this.isInEditMode() && "EDIT_MODE_ATTACHMENT".equals(this.getTag())) {
				Attachment att = new Attachment();
				att.setVerifyState(AttachmentVerifyState.Verified);
				this.setAttachment(att);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initClickListener(View view) {
		
		OnClickListener clickListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Without a callback, the click only shows a toast with the action name, so
				// nothing else happens until setCallback is called.
				if (callback != null) 
					callback.onActionAttachmentClick(AttachmentView.this);
				else
					AlertUtil.getInstance().showToast("onActionAttachmentClick");
			}			
		};
		
		OnClickListener deleteClickListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The current attachment field is passed as read at click time. The delete button
				// is visible only when an attachment is set.
				if (callback != null) 
					callback.onActionDeleteAttachmentClick(AttachmentView.this, attachment);
				else
					AlertUtil.getInstance().showToast("onActionDeleteAttachmentClick");
			}			
		};
        View layout1 = (View)view.findViewById(R.id.attachment_view_1_layout1);
        View btnDelete = (View)view.findViewById(R.id.attachment_view_1_btnDelete);
		
        layout1.setOnClickListener(clickListener);
        btnDelete.setOnClickListener(deleteClickListener);
	}
	private void updateAttachmentUI() {
    	Attachment att = getAttachment();
    	boolean hasAtt = (att != null);
    	// Uses the state's display text, for example Verified gives 审核通过 and None gives "". A null
    	// verifyState on the attachment would throw here.
    	String verifyState = (hasAtt ? att.getVerifyState().getDisplayText() : "");
    	
    	// The empty area and the preview area are mutually exclusive. The delete button follows
    	// the preview.
    	AndroidUtil.setViewVisible(innerView, R.id.attachment_view_1_layout1, !hasAtt);
    	AndroidUtil.setViewVisible(innerView, R.id.attachment_view_1_layout2, hasAtt);
    	AndroidUtil.setViewVisible(innerView, R.id.attachment_view_1_btnDelete, hasAtt);
        AndroidUtil.setText(innerView, R.id.attachment_view_1_text2, verifyState);
        
        if (hasAtt)
        	setItemPreviewImage(att);
	}
	private void setItemPreviewImage(Attachment att) {
		ImageView imageView = (ImageView)innerView.findViewById(R.id.attachment_view_1_image1);
        // A gallery placeholder is set first, so it stays visible while a URL image loads or when
        // an image attachment has no data.
        imageView.setImageResource(android.R.drawable.ic_menu_gallery);
        setAttachmentItemPriviewImage(imageView, att);
	}
	
	/**
	 * Null, "" and whitespace-only strings such as "  " all count as no value.
	 */
	private static boolean hasValue(String sz)
	{
		if (sz == null || sz.trim().length() <= 0)
			return false;
		return true;
	}
	
	/**
	 * 根据attachment的属性设置预览图像
	 */
	public static void setAttachmentItemPriviewImage(ImageView imageView, Attachment att) {
		
		//Set Preview Image
		AttachmentType type = att.getType();
		// For images, the payload's runtime class picks the source: a Bitmap is shown directly, a
		// URL is loaded through ImageLoaderUtil, and a File is decoded from its path. Any other
		// payload type leaves the current image unchanged.
		if (type == AttachmentType.Image) {
			//设置缩略图
			Object imageData = att.getAttachment();
			if (imageData != null) {
				if (imageData instanceof Bitmap) {
					Bitmap bmp = (Bitmap)imageData;
					imageView.setImageBitmap(bmp);
				}else if (imageData instanceof URL) {
					URL url = (URL)imageData;
					// A blank URL string is skipped, which leaves the placeholder in place.
					if (hasValue(url.toString())) {
						ImageLoaderUtil.displayImage(url.toString(), imageView);
					}
				}
				else if (imageData instanceof File) {
					//设置缩略图
					File file = (File)imageData;
					// BitmapFactory.decodeFile returns null when the file cannot be decoded, and
					// the view is then set to no image.
					Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
					imageView.setImageBitmap(bmp);	
				}
			}
		}
		else if (type == AttachmentType.Audio) {
			imageView.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
		}
		else if (type == AttachmentType.Video) {
			imageView.setImageResource(android.R.drawable.ic_media_play);
		}
		else {
			imageView.setImageResource(android.R.drawable.ic_menu_help);
		}
	}
	
	/**
	 * 附件点击时默认操作处理.
	 */
	public static void onAttachmentItemViewClick(IBase ibase, FragmentManager fm, Attachment att) {
		// A Bitmap image is previewed directly. Every other case passes the payload's toString,
		// such as a URL or file path, so these types need a non-null payload.
		AttachmentType type = att.getType();
		if (type == AttachmentType.Image) {
			if (att.getAttachment() instanceof Bitmap)
				ImagePreviewDialogFragment.showDialog(fm, (Bitmap) att.getAttachment());
			else
				ImagePreviewDialogFragment.showDialog(fm, att.getAttachment().toString());
		}
		else if (type == AttachmentType.Audio) {
			AudioPlayerActivity.switchTo(ibase, att.getAttachment().toString());
		}
		else if (type == AttachmentType.Video) {
			VideoPlayerActivity.switchTo(ibase, att.getAttachment().toString());
		}
		else {
			// Types None and Other, or any unmatched type, only show an alert and open nothing.
			AlertUtil.getInstance().showAlert("不支援此附件类型的预览");
		}
	}
}
