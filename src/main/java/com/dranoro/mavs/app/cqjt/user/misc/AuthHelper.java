/*
 * Static helpers around login providers: they map an auth's type code to AuthType display data,
 * filter the profile's auths down to those able to publish microblogs, ask the web service whether
 * an account is active, make an uppercase MD5 hex digest and check a network flag. AuthType is the
 * table that links server type codes to names and icons. RegisterLoginAsyncTask runs a
 * subclass-supplied registration in the background and then reports token, user info and active
 * state to its callback.
 */
package com.dranoro.mavs.app.cqjt.user.misc;

import android.content.Context;

import com.dranoro.mavs.app.cqjt.Global;
import com.dranoro.mavs.app.cqjt.MainActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.user.AbstractAuth;
import com.dranoro.mavs.app.cqjt.user.Token;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.NetUtil;
import com.dranoro.mavs.app.cqjt.webservice.Response;
import com.dranoro.mavs.app.cqjt.webservice.WebService;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;
import com.dranoro.mavs.util.SimpleAsyncTask;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuthHelper {
	
	public static AuthType getAuthType(AbstractAuth auth){
		return getAuthType(auth.getAuthTypeCode());
	}
	
	public static AuthType getAuthType(int typeCode){
		return AuthType.getAuthType(typeCode);
	}
	
	public static String getAuthTypeName(AbstractAuth auth){
		AuthType type = getAuthType(auth.getAuthTypeCode());
		return type.getName();
	}
	
	public static List<AbstractAuth> getMicroBlogPublishEnableAuth(Context ctx){
		List<AbstractAuth> newList = new ArrayList<AbstractAuth>();
		// The list comes from the shared profile, so only auths registered there can be returned.
		List<AbstractAuth> list = UserProfile.getInstance(ctx).getAhthList();
		for(AbstractAuth a : list){
			AuthType type = getAuthType(a.getAuthTypeCode());
			// In the AuthType table only WEIBO has this flag set, so a CQJT auth with code 2 is
			// left out.
			if(type.isMicroBlogPublishEnable()){
				newList.add(a);
			}
		}
		return newList;
	}
	
	/**
	 *  判断账号是否被激活
	 * @param account
	 * @return
	 */
	public static boolean getActiveState(String account, int loginTypeCode){
		boolean isActive = false;
		WebService webService = new WebService();
        JSONObject jsonObj = webService.isActive(Integer.toString(loginTypeCode), account);
        // A missing status reads as -1 and counts as not OK. Only status 0 goes on to look at
        // data.active, and anything absent gives false.
        int status = jsonObj.optInt("status", -1);
        boolean isOk = (status == 0);
        if(isOk){
        	JSONObject data = jsonObj.optJSONObject("data");
        	if(data != null){
        		isActive = data.optBoolean("active");
        	}
        }
        return isActive;
	}
	
	public static String toMessageDigestMD5(String msg){
		String _MD5Hash=null;
        try
        {
            MessageDigest digest=MessageDigest.getInstance("MD5");
            digest.update(msg.getBytes());
            // The result is uppercase hex. If getting the digest throws, null is returned instead.
            _MD5Hash =Global.bytesToHexString(digest.digest()).toUpperCase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return _MD5Hash;
	}
	
	/**
	 * 判断是否有网络连接,如果无网络连接，则提示。
	 * @param ctx
	 * @return
	 */
	public static boolean checkNetworkAvailable(Context ctx, IBase base) {
		// This reads a flag kept in NetUtil and does not probe the network here.
		boolean available = NetUtil.available;
        if(!available){
           // A dialog is shown only when the flag is false, and the same flag is returned.
           MainActivity.networkErrorDailog(ctx, base);
        }
        return available;
	}
	
	public static enum AuthType{
		/**
		 * None is the fallback for any code that has no match.
		 */
		None(-1, false, "", R.string.empty, android.R.drawable.sym_def_app_icon),
		CQJT(2, false, "重庆交通", R.string.MMCQJTAuth, R.drawable.icon_cqjt),
		WEIBO(1, true, "新浪微博", R.string.MMWeiboAuth, R.drawable.icon_sina),
		QQ(0, false, "腾讯QQ", R.string.MMQQAuth, R.drawable.icon_qq);
		
		int typeCode;//由服务端定规
		String name;//用于显示
		int titleNameId;//用于标题
		int iconId;//对应图标
		boolean microBlogPublishEnable;//是否可发布网上微博
		AuthType(int typeCode, boolean microBlogPublishEnable, String name, int titleNameId, int iconId){
			this.typeCode = typeCode;
			this.name = name;
			this.titleNameId = titleNameId;
			this.iconId = iconId;
			this.microBlogPublishEnable = microBlogPublishEnable;
		}
		
		public int getTypeCode() {
			return typeCode;
		}
		
		public String getName() {
			return name;
		}
		
		public int getTitleNameId() {
			return titleNameId;
		}
		
		public int getIconId() {
			return iconId;
		}
		
		public boolean isMicroBlogPublishEnable() {
			return microBlogPublishEnable;
		}
		
		/**
		 * This is a linear scan over the constants. For example, code 1 gives WEIBO and code 5
		 * gives None.
		 */
		public static AuthType getAuthType(int typeCode){
			AuthType authType = AuthType.None;
			for(AuthType a : AuthType.values()){
				if(typeCode == a.getTypeCode()){
					authType = a;
					break;
				}
			}
			return authType;
		}
	}
	
	/**
	 * The subclass supplies doRegister. The task needs params of an Integer type code followed by
	 * a String id, and setCallback must be called before the task finishes.
	 */
	public static abstract class RegisterLoginAsyncTask extends SimpleAsyncTask<Void, Object[]>{
		
		IRegisterLoginAsyncTask callback;
		
		public interface IRegisterLoginAsyncTask{
			void onRegisterLoginAsyncTaskResult(boolean isSucceed, Token platformToken, UserInfo userInfo, boolean isActive, String msg);
		}
		
		public RegisterLoginAsyncTask setCallback(IRegisterLoginAsyncTask callback) {
			this.callback = callback;
			return this;
		}
		
		@Override
		protected Object[] doTaskInBackground(Object... params) {
			int loginTypeCode = (Integer) params[0];
			String specificId = (String) params[1];
			Response r = doRegister(specificId);
			
			Token platformToken = (Token) r.getReturnObjectWithTypeCast();
			String msg = r.getMessage();
			
			UserInfo userInfo = null;
			boolean isActive = false;
			// A null token means registration failed, so no user info or active-state request is
			// made.
			if(platformToken != null){
				userInfo = WebService2.getInstance().getUserInfo(platformToken.getToken(), String.valueOf(loginTypeCode));
				isActive = AuthHelper.getActiveState(specificId, loginTypeCode);
			}
			
			// The array order [userInfo, isActive, token, msg] must match the unpacking in
			// onTaskPostExecute.
			return new Object[]{ userInfo, isActive, platformToken, msg };
		}
		
		@Override
		protected void onTaskPostExecute(Object[] result) {
			UserInfo userInfo = (UserInfo) result[0];
			boolean isActive = (Boolean) result[1];
			Token platformToken = (Token) result[2];
			String msg = (String) result[3];
			
			// Success is judged only by whether a token came back, not by userInfo or isActive.
			boolean isSucceed = platformToken != null;
			callback.onRegisterLoginAsyncTaskResult(isSucceed, platformToken, userInfo, isActive, msg);
		}
		
		protected abstract Response doRegister(String specificId);
	}
	
}
