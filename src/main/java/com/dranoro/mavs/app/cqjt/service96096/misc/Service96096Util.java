/*
 * Holds two unrelated helpers. The first is a test-only phone picker that keeps a JSON list of
 * numbers in this class's SharedPreferences and hands the chosen or newly typed number to a
 * listener. The second is a case update check: it fetches the logged-in user's 96096 cases from
 * WebService2, compares them by getMyid with the cases cached in DBHelper, replaces the cache with
 * the fetched list, and posts one notification listing new cases and cases whose state changed.
 * The check makes a network call, so it is started off the main thread through
 * CheckService96096CaseUpdateTask.
 */
package com.dranoro.mavs.app.cqjt.service96096.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.helpers.DBHelper;
import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.service96096.Service96096QueryFragment;
import com.dranoro.mavs.app.cqjt.user.UserInfo;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.app.cqjt.util.DateUtil;
import com.dranoro.mavs.app.cqjt.webservice.WebService2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class Service96096Util {


	/**
	 * getTestPhoneList.
	 * @return String数组
	 */
	public static String[] getTestPhoneList() {
		// A new array is built on each call, so callers may change it freely.
		String[] testPhones1 = new String[]{
				"13800000001", "13800000002", "13800000003", 
				"13800000004", "13800000005", "13800000006",
				"13800000007", "13800000008", "13800000009",
				"13800000010", "13800000011", "13800000012",
				"13800000013"
			};
		return testPhones1;
	}
	
	/**
	 * 用于测试,选择输入电话号码.
	 */
	public static void showTextPhoneInputDialog(final Context ctx, 
			final AlertUtil.InputListener inputListener, String[] defalutList) 
	{
		final List<String> list = loadList(ctx, "Key_PhoneList_");
		
		// Defaults are used only when nothing is saved yet. They are not written to preferences
		// until the user adds a number, and then the whole list is saved, defaults included.
		if (list.size() == 0 && defalutList != null)
			list.addAll(Arrays.asList(defalutList));
		
		final AlertUtil.InputListener inListener =  new AlertUtil.InputListener(){
			@Override
			public void onDialogInputResult(String result) {
				// The new number is placed first, so the most recent entry is at the top.
				// Duplicates are not removed, so the same number can appear twice.
				list.add(0, result);
				saveList(ctx, "Key_PhoneList_", list);
				
				inputListener.onDialogInputResult(result);
			}			
		};
		
		DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// which indexes the same list the items array was built from, so positions match.
				String text = list.get(which);
				dialog.dismiss();
				
				inputListener.onDialogInputResult(text);
			}
		};
		
		DialogInterface.OnClickListener addClickListener = new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The input dialog opens only after the picker closes. Its result goes through
				// inListener, which saves the number before passing it on.
				AlertUtil.getInstance(ctx).showInputDialog("", "输入电话号码", inListener);
			}
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("选择电话号码  (测试用)");
		builder.setItems(list.toArray(new String[0]), itemClickListener);
		// The positive button is labelled cancel and has no listener, so it only closes the
		// dialog.
		builder.setPositiveButton(android.R.string.cancel, null);
		builder.setNegativeButton("新增", addClickListener);
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 *  按key从Preferences读入字符串列表,没有时生成空列表.
	 */
	protected static List<String> loadList(Context ctx, String preferencesKey) {
		List<String> list = null;
		
		try {
			// load
			String json = getPreferences(ctx).getString(preferencesKey, "");
			ObjectMapper mapper = new ObjectMapper();
			// Unknown properties are ignored so that extra JSON fields do not cause a parse
			// failure.
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			if (json.trim().length() > 0) 
				list = mapper.readValue(json, 
						new TypeReference<List<String>>() {});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure also ends here. Callers always get a list they can add to, never null.
		if (list == null)
			list = new ArrayList<String>();
		
		return list;
	}

	protected static void saveList(Context ctx, String preferencesKey, List<String> list) {
		try {
			// save
			ObjectMapper mapper = new ObjectMapper();
			String json = mapper.writeValueAsString( list );
			// commit() writes synchronously before the method returns.
			getPreferences(ctx).edit().putString(preferencesKey, json).commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static SharedPreferences getPreferences(Context ctx) {
		// The preference file name comes from the class name, so all keys used here share one
		// private file.
		return ctx.getSharedPreferences("Pref_" +
				Service96096Util.class.getName(),
				Context.MODE_PRIVATE);		
	}


	public static void startCheckService96096CaseUpdateAsyncTask(Context ctx) {	
		
		new CheckService96096CaseUpdateTask().execute(ctx, null, new Object[0]);
	}
	
	/**
	 * 检查96096案件是否有更新,如果有新案件或者状态改变,发送通知.
	 */
	public static void checkService96096CaseUpdate(Context ctx) {
		UserInfo ui = UserProfile.getLastLoginUserInfo(ctx);
		
		String token = UserProfile.getLastLoginToken(ctx);
    	String telephone = (ui == null ? null : ui.getTelephone());
    	
    	// A null or blank token or phone number skips the request, and the method then does
    	// nothing.
    	boolean hasToken = (token != null && token.trim().length() > 0);
    	boolean hasTelephone = (telephone != null && telephone.trim().length() > 0);
    	
    	List<Service96096Case > newList = null;
    	if (hasToken && hasTelephone) {
    		newList = WebService2.getInstance().getService96096CaseListWithToken(telephone, token);
    	}

    	// A null or empty result from the server leaves the cache unchanged and sends no
    	// notification.
    	if (newList != null && newList.size() > 0) {
    		
    		// Cached cases are indexed by getMyid. If two cached cases share an id, the later one
    		// wins.
    		Map<String, Service96096Case> map = new HashMap<String, Service96096Case>();
    		List<Service96096Case> list = DBHelper.getInstance(ctx).query(Service96096Case.class);
    		
    		for(Service96096Case s : list) {
    			map.put(s.getMyid(), s);
    		}
    		
    		List<Service96096Case> updateList = new ArrayList<Service96096Case>();
    		List<Service96096Case> newCaseList = new ArrayList<Service96096Case>();
    		
    		for(Service96096Case ns : newList) {
    			
    			String caseId = ns.getMyid();
    			// Example: the cache holds A and B, and the server returns A with a changed state
    			// plus C. A goes to updateList, C goes to newCaseList, and B is not reported.
    			Service96096Case s = map.get(caseId);    			
    			if (s == null) {
    				newCaseList.add(ns);
    			}
    			else {
    				boolean hasStateChanged =  s.checkStateChanged(ns);
    				if (hasStateChanged)
    					updateList.add(ns);
    			}
    			
    			map.remove(caseId);
    		}   	
    		
    		// The cache is replaced wholesale by the server list, so the next check compares
    		// against exactly what was fetched this time.
    		DBHelper.getInstance(ctx).deleteAll(Service96096Case.class);
    		DBHelper.getInstance(ctx).insert(newList);
    		
    		
    		// The notification is sent only after the cache is rewritten.
    		Service96096Util.sendNotificationService96096CaseUpdated(ctx, updateList, newCaseList);
    	}
	}
	
	public static void sendNotificationService96096CaseUpdated(Context ctx, List<Service96096Case> updateList, List<Service96096Case> newCaseList) {
		// New cases are appended to the caller's updateList, which is changed in place. Changed
		// cases come first, then new ones.
		updateList.addAll(newCaseList);
		boolean hasChanged = (updateList.size() > 0);
		if (hasChanged) {
			StringBuilder sb = new StringBuilder();
			for(Service96096Case s: updateList) {
				// Each case adds one line made of its call reason and deal result, separated by a
				// space.
				sb.append(s.getCallReason())
				.append(" ")
				.append(s.getDealResult())
				.append("\n");
			}
			
			// The current date and time are added to the header line, and the list of cases
			// follows after a blank line.
			String msg = "投诉案件已更新，请点击查阅" + "   " + DateUtil.toDateTimeString(new Date()) + "\n\n" + sb.toString();
			String title = ctx.getString(R.string.Online_history);
			
			// Service96096QueryFragment is the case list activity, despite its name.
			Intent intent = new Intent(ctx, Service96096QueryFragment.class);
			
			// One notification covers every changed and new case. Tapping it opens the case list
			// screen.
			AndroidUtil.sendNotification(ctx, title, msg, intent);
		}
	}
}
