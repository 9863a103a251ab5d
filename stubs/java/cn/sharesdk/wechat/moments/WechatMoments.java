// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.wechat.moments.WechatMoments (its platform name).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
