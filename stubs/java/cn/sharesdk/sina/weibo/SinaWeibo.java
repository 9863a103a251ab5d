// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.sina.weibo.SinaWeibo (its platform name).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
