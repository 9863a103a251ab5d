// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.onekeyshare.OnekeyShareTheme.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
