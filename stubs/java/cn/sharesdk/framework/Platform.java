// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.framework.Platform. Nothing can be shared from here,
// so share() answers the listener with onError (action 9, ACTION_SHARE).
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new UnsupportedOperationException("sharing to " + name + " is not available"));
		}
	}

	/**
	 * These setters store nothing here, unlike ShareSDK's ShareParams, which keeps each value for
	 * the share.
	 */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setUrl(String url) {
		}

		public void setShareType(int shareType) {
		}
	}
}
