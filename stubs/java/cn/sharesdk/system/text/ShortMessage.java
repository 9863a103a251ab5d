// Stand-in for ShareSDK for Android (MobTech, not served on Maven Central): cn.sharesdk.system.text.ShortMessage (its platform name).
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
