// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.wechat.friends.Wechat (its platform name).
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
