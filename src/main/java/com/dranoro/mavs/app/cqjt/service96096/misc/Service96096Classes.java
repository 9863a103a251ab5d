/*
 * Groups the 96096 service's small data types. These are a user identity holder, attachment type
 * and verification enums with numeric codes and display texts, an Attachment that wraps a payload
 * of any object type, and a Comment rating enum carrying a code, label and icon resource.
 */
package com.dranoro.mavs.app.cqjt.service96096.misc;

import com.dranoro.mavs.app.cqjt.R;

import java.io.Serializable;
import java.net.URL;

public class Service96096Classes {

	public static class ServiceUserIdentify implements Serializable {
		private static final long serialVersionUID = 1L;
		String phone;//手机号码
		String token;//身份验证信息
		String verifyCode;//验证码
		
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public String getVerifyCode() {
			return verifyCode;
		}
		public void setVerifyCode(String verifyCode) {
			this.verifyCode = verifyCode;
		}
	}
	
	/**
	 * 附件类型
	 */
	public static enum AttachmentType {
		/**
		 * Codes do not follow declaration order, for example Image is 5 and Video is 3. getCode
		 * returns these values, not ordinal().
		 */
		None(0),
		Image(5),
		Audio(4),
		Video(3),
		Other(6);
		int code;
		AttachmentType(int code)
		{
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
	
	/**
	 * 附件状态
	 */
	public static enum AttachmentVerifyState {
		/**
		 * None uses code -1 and an empty text, which AttachmentView shows as blank when no state
		 * has been set.
		 */
		None(-1, ""),
		Unverified(0, "未审核"),
		Verified(1, "审核通过"),
		VerifiedFail(2, "审核失败");
		int code;
		String displayText;
		AttachmentVerifyState(int code, String displayText)
		{
			this.code = code;
			this.displayText = displayText;
		}
		public int getCode() {
			return code;
		}
		public String getDisplayText() {
			return displayText;
		}
	}
	
	public static class Attachment {
		int id;
		/**
		 * The declared type is Object. AttachmentView handles Bitmap, URL and File for images and
		 * uses toString() for everything else.
		 */
		Object attachment;				//!<类型：Bitmap、URL、文件
		/**
		 * Both enums default to None rather than null. A bare new Attachment() therefore has a
		 * help-icon preview and blank verification text.
		 */
		AttachmentType type = AttachmentType.None;
		AttachmentVerifyState verifyState = AttachmentVerifyState.None;	
		
		public Attachment() {
		}
		/**
		 * This constructor accepts only a URL payload. Bitmap or File payloads must go through
		 * setAttachment.
		 */
		public Attachment(int id, URL url, AttachmentType atype, AttachmentVerifyState vState) {
			this.id = id;
			attachment = url;
			this.type = atype;
			this.verifyState = vState;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public Object getAttachment() {
			return attachment;
		}
		public void setAttachment(Object attachment) {
			this.attachment = attachment;
		}
		public AttachmentType getType() {
			return type;
		}
		public void setType(AttachmentType type) {
			this.type = type;
		}
		public AttachmentVerifyState getVerifyState() {
			return verifyState;
		}
		public void setVerifyState(AttachmentVerifyState verifyState) {
			this.verifyState = verifyState;
		}		
	}


	//////////////////////////////////////////////////////////////////////////
	
	public static enum Comment {
		/**
		 * Codes run from 1 for Bad to 5 for VeryGood, with 0 for None and 3 for NoComment. These
		 * last two use iconId 0, which is not a valid drawable resource.
		 */
		None(0, "", 0),
		NoComment(3, "未评论", 0),
		VeryGood(5, "很满意", R.drawable.icon_96096_face1),
		Good(4, "满意", R.drawable.icon_96096_face2),
		NotGood(2, "不满意", R.drawable.icon_96096_face3),
		Bad(1, "再申诉", R.drawable.icon_96096_face4);
		int code;
		int iconId;
		String displayText;
		Comment(int code, String displayText, int iconId)
		{
			this.code = code;
			this.displayText = displayText;
			this.iconId = iconId;
		}
		public int getCode() {
			return code;
		}
		public int getIconId() {
			return iconId;
		}
		public String getDisplayText() {
			return displayText;
		}		
	}
}
