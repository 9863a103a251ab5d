/*
 * Shares a title, text and URL passed in Intent extras to one of four ShareSDK platforms, picked
 * by tapping a layout. Each share method builds Platform.ShareParams with a fallback title,
 * registers this activity as the PlatformActionListener and calls share. The listener callbacks
 * turn each outcome into a Message whose arg1 is 1 for success, 2 for error or 3 for cancel.
 * mHandler handles that Message by showing a toast and finishing the activity.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dranoro.mavs.app.cqjt.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSelectTypeDialog extends Activity implements View.OnClickListener,
		PlatformActionListener {
	private LinearLayout ll_camera, ll_image, ll_video, ll_mic;
	private TextView tv_cancle;

	// 传过来的分享内容数据
	private String share_title;
	private String share_content;
	private String share_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_type_select);

		// 获取用户传过来的分享内容
		Intent intct = getIntent();
		share_title = intct.getStringExtra("share_title");
		share_content = intct.getStringExtra("share_content");
		share_url = intct.getStringExtra("share_url");

		ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		ll_video = (LinearLayout) findViewById(R.id.ll_video);
		ll_mic = (LinearLayout) findViewById(R.id.ll_mic);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		ll_camera.setOnClickListener(this);
		ll_image.setOnClickListener(this);
		ll_video.setOnClickListener(this);
		ll_mic.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);

		// The same BypassApproval=false device info is registered for both Wechat platforms before
		// any share can run.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// 需要绕过审核传true，反之传false
		map.put("BypassApproval", false);
		ShareSDK.setPlatformDevInfo("Wechat", map);
		ShareSDK.setPlatformDevInfo("WechatMoments", map);
	}

	@Override
	public void onClick(View arg0) {
		// Every share branch calls finish right after starting the share, so the outcome is
		// reported only through the listener callbacks and mHandler.
		switch (arg0.getId()) {
		case R.id.tv_cancle:
			finish();
			break;

		case R.id.ll_camera:// 微博
			ShareWbOrSMS(1);
			finish();
			break;

		case R.id.ll_image:// 微信
			ShareWX();
			finish();
			break;
		case R.id.ll_video:// 短信
			ShareWbOrSMS(2);
			finish();
			break;
		case R.id.ll_mic:// 朋友圈
			ShareWXC();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Same external-storage image.jpg path that RoadVoiceShareActivity uses for camera output.
	 */
	private static File getTakePhotoOutputFile() {
		File tmpFile = new File(Environment.getExternalStorageDirectory(),
				"image.jpg");
		return tmpFile;
	}

	/**
	 * 分享到微信
	 */
	private void ShareWX() {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Title falls back to a fixed label. With a URL, the share uses type 4 and the URL is both
		// the image URL and the link; without one, type 1 is used.
		if (!isEmpty(share_title)) {
			sp.setTitle(share_title);
		} else {
			sp.setTitle("路况分享");
		}
		if (!isEmpty(share_content)) {
			sp.setText(share_content);
		}
		if (!isEmpty(share_url)) {
			sp.setImageUrl(share_url);// 网络图片url
			sp.setShareType(4);
			sp.setUrl(share_url);
		} else {
			/**
			 * 分享文字
			 */
			sp.setShareType(1);
		}

		Platform wx = ShareSDK.getPlatform(Wechat.NAME);
		wx.setPlatformActionListener(this);
		wx.share(sp);
	}

	/**
	 * 分享微信朋友圈功能
	 */
	private void ShareWXC() {
		Platform.ShareParams sp = new Platform.ShareParams();

		if (!isEmpty(share_title)) {
			sp.setTitle(share_title);
		} else {
			sp.setTitle("路况分享");
		}
		if (!isEmpty(share_content)) {
			sp.setText(share_content);
		}
		if (!isEmpty(share_url)) {
			sp.setImageUrl(share_url);// 网络图片url
			sp.setShareType(4);
			// Only for Moments with both URL and content, the title is replaced by label + "|" +
			// content; for example, content "Jam on bridge" gives "路况分享|Jam on bridge".
			if (!isEmpty(share_content)) {
				sp.setTitle("路况分享|" + share_content);// 设置给微信朋友圈的标题
			}
			sp.setUrl(share_url);
		} else {
			/**
			 * 分享文字
			 */
			sp.setShareType(1);
		}

		Platform wm = ShareSDK.getPlatform(WechatMoments.NAME);
		wm.setPlatformActionListener(this);
		wm.share(sp);
	}

	/**
	 * 分享到微博 或分享短信功能
	 * 
	 * @param type
	 *            1表示分享微博，2表示分享短信
	 */
	private void ShareWbOrSMS(int type) {

		Platform plat = null;
		Platform.ShareParams sp = new Platform.ShareParams();

		if (!isEmpty(share_title)) {
			sp.setTitle(share_title);
		} else {
			sp.setTitle("路况分享");
		}
		if (!isEmpty(share_content)) {
			sp.setText(share_content);
		}
		if (!isEmpty(share_url)) {
			sp.setImageUrl(share_url);// 网络图片url
		}

		// onClick passes only 1 or 2, which are the only values that select a platform here.
		if (type == 1) {
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);
		} else if (type == 2) {
			plat = ShareSDK.getPlatform(ShortMessage.NAME);
		}
		plat.setPlatformActionListener(this);
		plat.share(sp);

	}

	/**
	 * Same rules as RoadVoiceShareActivity.isEmpty: null, blank strings and empty Lists or Maps
	 * count as empty.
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
	 * 分享完成处理
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashMap) {
		Log.i("ShareSelectTypeDialog", "分享成功了");
		// Result handling goes through mHandler, which was created with this activity on the main
		// thread, so the toast and finish run there.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		mHandler.sendMessage(msg);

	}

	/**
	 * 分享取消处理
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Log.i("ShareSelectTypeDialog", "取消了分享");
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		mHandler.sendMessage(msg);

	}

	/**
	 * 分享异常处理
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Log.i("ShareSelectTypeDialog", "分享异常了");
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		// Unlike the other callbacks, obj carries the Throwable, not the Platform; case 2 in
		// mHandler depends on this.
		msg.obj = t;
		mHandler.sendMessage(msg);
	}

	/**
	 * 用于处理分享结果
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each of the three arg1 values the callbacks send replaces this text before the toast
			// is shown.
			String text = actionToString(msg.arg2);
			switch (msg.arg1) {
			case 1: { // 成功
				Platform platform = (Platform) msg.obj;
				text = "分享成功";
			}
				break;
			case 2: { // 失败
				// Matches by simple class name; both Wechat exception names produce the same
				// install-or-upgrade message, and any other error gives a generic failure.
				if ("WechatClientNotExistException".equals(msg.obj.getClass()
						.getSimpleName())) {
					text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
				} else if ("WechatTimelineNotSupportedException"
						.equals(msg.obj.getClass().getSimpleName())) {
					text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
				} else {
					text = "分享失败";
				}
			}
				break;
			case 3: { // 取消
				Platform platform = (Platform) msg.obj;
				text = "分享取消";
			}
				break;
			}
			Toast.makeText(ShareSelectTypeDialog.this, text, Toast.LENGTH_LONG)
					.show();
			Log.e("ShareSelectTypeDialog", "执行了销毁");
			// Runs after every outcome, including cancel.
			finish();

		}
	};

	/**
	 * 把分享动作码转换为名称
	 */
	public String actionToString(int action) {
		String text = "UNKNOWN";
		switch (action) {
		case 1: {
			text = "ACTION_AUTHORIZING";
		}
			break;
		case 2: {
			text = "ACTION_GETTING_FRIEND_LIST";
		}
			break;
		case 5: {
			text = "ACTION_SENDING_DIRECT_MESSAGE";
		}
			break;
		case 6: {
			text = "ACTION_FOLLOWING_USER";
		}
			break;
		case 9: {
			text = "ACTION_SHARE";
		}
			break;
		case 7: {
			text = "ACTION_TIMELINE";
		}
			break;
		case 8: {
			text = "ACTION_USER_INFOR";
		}
			break;
		}
		return text;
	}

	/**
	 * Builds a OnekeyShare panel with a fixed title, the passed content and the optional image
	 * URL. Passing a non-null platform restricts the share to that platform.
	 */
	private void showShare(boolean silent, String platform,
			boolean captureView) {
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle("路况分享");
		oks.setText(share_content);
		oks.setComment("分享");
		oks.setSite(getString(R.string.app_name));

		if (!isEmpty(share_url)) {
			oks.setImageUrl(share_url);
		}
		oks.setVenueName("路况分享");
		oks.setVenueDescription("路况分享");
		oks.setSilent(silent);
		oks.setShareFromQQAuthSupport(false);

		String shareTheme = "classic";// 用户主题

		// shareTheme is a fixed literal, so the theme chosen depends only on whether SKYBLUE's
		// lowercased string equals "classic"; any other case falls back to CLASSIC.
		if (OnekeyShareTheme.SKYBLUE.toString().toLowerCase().equals(shareTheme)) {
			oks.setTheme(OnekeyShareTheme.SKYBLUE);
		} else {
			oks.setTheme(OnekeyShareTheme.CLASSIC);
		}
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// Results from this panel reach the same onComplete, onCancel and onError path as the
		// direct shares.
		oks.setCallback(this);
		// 在九宫格设置自定义的图标
		Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		Bitmap disableLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		String label = getResources().getString(R.string.app_name);
		// Tapping the custom logo only shows a toast with the ShareSDK version name.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = "Customer Logo -- ShareSDK "
						+ ShareSDK.getSDKVersionName();
				Toast.makeText(ShareSelectTypeDialog.this, text,
						Toast.LENGTH_SHORT).show();
			}
		};
		oks.setCustomerLogo(enableLogo, disableLogo, label, listener);
		oks.show(this);

	}

	// 发送短信
	private void sendSMS() {
		Uri smsToUri = Uri.parse("smsto:");
		// Opens the SMS composer with no recipient and a body of the fixed label, CRLF and then
		// the content.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
		sendIntent.putExtra("sms_body", "路况分享" + "\r\n" + share_content);
		sendIntent.setType("vnd.android-dir/mms-sms");
		startActivity(sendIntent);
	}
}
