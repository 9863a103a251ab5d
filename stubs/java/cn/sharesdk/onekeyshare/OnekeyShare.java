// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.onekeyshare.OnekeyShare. Nothing can be shared
// from here, so show() answers the callback with onError.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
	}

	public void setText(String text) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setSilent(boolean silent) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setPlatform(String platform) {
	}

	public void setDialogMode() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
	}

	/**
	 * No share menu opens here, unlike OnekeyShare, which shows its platform list and shares from
	 * it.
	 */
	public void show(Context context) {
		if (callback != null) {
			callback.onError(null, Platform.ACTION_SHARE, new UnsupportedOperationException("sharing is not available"));
		}
	}
}
