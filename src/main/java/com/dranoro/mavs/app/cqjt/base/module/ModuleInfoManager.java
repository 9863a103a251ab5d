/*
 * A singleton that holds the home screen's module entries, split into a visible list and an
 * invisible list. On the first getInstance, load builds the built-in defaults plus discovered
 * add-ins, overlays the order and visibility saved as JSON in the files directory, and writes the
 * merged result back. The mutators edit only the in-memory lists and set changed. save() writes to
 * disk only when changed is set, then raises needUpdateUI for the UI to check and clear. The
 * getters return the live lists, so editing through them does not set changed.
 */
package com.dranoro.mavs.app.cqjt.base.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.dranoro.mavs.app.cqjt.DevelopeActivity;
import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.bus.ShortBusActivity;
import com.dranoro.mavs.app.cqjt.flight.FlightActivity;
import com.dranoro.mavs.app.cqjt.highroad.HighSpeedMainActivity;
import com.dranoro.mavs.app.cqjt.intercitybus.LongBusActivity;
import com.dranoro.mavs.app.cqjt.lightrail.LightrailActivity;
import com.dranoro.mavs.app.cqjt.misc.IllegalActivity;
import com.dranoro.mavs.app.cqjt.misc.LostActivity;
import com.dranoro.mavs.app.cqjt.misc.MiscActivity;
import com.dranoro.mavs.app.cqjt.news.NewsActivity;
import com.dranoro.mavs.app.cqjt.personal.MyCentreActivity;
import com.dranoro.mavs.app.cqjt.service96096.online.OnLineServiceActivity;
import com.dranoro.mavs.app.cqjt.setting.SettingInfoActivity;
import com.dranoro.mavs.app.cqjt.test.TestFragmentActivity;
import com.dranoro.mavs.app.cqjt.test.TestMapActivity;
import com.dranoro.mavs.app.cqjt.test.TestTabFragmentActivity;
import com.dranoro.mavs.app.cqjt.test.TestTabFragmentActivity2;
import com.dranoro.mavs.app.cqjt.third_party.AddInUtil;
import com.dranoro.mavs.app.cqjt.traffic.RoadShareActivity;
import com.dranoro.mavs.app.cqjt.train.TrainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class ModuleInfoManager 
{
	private static final String DISPLAY_ITEM_FILE = "menu.json";
	
	private static ModuleInfoManager instance;
	
	private static boolean DEBUG = true;
	
	private Context ctx;
	/**
	 * Set by every mutator and cleared by save() before writing.
	 */
	private boolean changed = false;
	private boolean needUpdateUI = false;
	private List<ModuleInfo> visibleModuleInfoList = new ArrayList<ModuleInfo>();
	private List<ModuleInfo> invisibleModuleInfoList = new ArrayList<ModuleInfo>();
	
	
	private ModuleInfoManager(Context ctx)
	{
		this.ctx = ctx;
		List<ModuleInfo> list = load(ctx);
		split(list, visibleModuleInfoList, invisibleModuleInfoList);
	}
	
	/**
	 * Only the context from the first call is kept; later calls ignore their argument, and that
	 * context is used for every save.
	 */
	public static synchronized ModuleInfoManager getInstance(Context ctx)
	{
		if(instance == null)
		{
			instance = new ModuleInfoManager(ctx);
		}
		
		return instance;
	}
	
	/**
	 * Under NEW_UI_STYLE, a listed icon id is swapped for its replacement; any id not in the
	 * switch is returned unchanged.
	 */
	private static int getModuleIcon(int defaultIcon)
	{
		int iconId = defaultIcon;
		
		if(DevelopeConfig.NEW_UI_STYLE)
		{
			switch(defaultIcon)
			{
			case R.drawable.btn_hall_railway:
				iconId = R.drawable.icon_hall_railway_2;
				break;
			case R.drawable.btn_hall_search5:
				iconId = R.drawable.icon_search_2;
				break;
			case R.drawable.icon_bus:
				iconId = R.drawable.icon_bus_2;
				break;
			case R.drawable.icon_flight:
				iconId = R.drawable.icon_flight_2;
				break;
			case R.drawable.icon_intercity:
				iconId = R.drawable.icon_intercity_2;
				break;
			case R.drawable.icon_taxi:
				iconId = R.drawable.icon_taxi_2;
				break;
			case R.drawable.icon_tel:
				iconId = R.drawable.icon_tel_3;
				break;
			case R.drawable.icon_traffic:
				iconId = R.drawable.icon_traffic_2;
				break;
			case R.drawable.icon_train:
				iconId = R.drawable.icon_hall_skytrain_2;
				break;
			}
		}
		
		return iconId;
	}
	
	/**
	 * The array order is the default display order. Develop-mode entries are appended after it,
	 * and load later moves the settings entry back to the end.
	 */
	private static List<ModuleInfo> createDefaultModuleInfoList(Context ctx)
	{
		ModuleInfo[] arr =
		{
				ModuleInfo.create(R.string.MM96096, getModuleIcon(R.drawable.home_96096_selector),
						OnLineServiceActivity.class), 
				
				ModuleInfo.create(R.string.highroad_toptext, getModuleIcon(R.drawable.home_speed_selecttor),
						HighSpeedMainActivity.class),
						
				ModuleInfo.create(R.string.MMLightrail, getModuleIcon(R.drawable.home_train_selector),
						TrainActivity.class),
				
				ModuleInfo.create(R.string.MMShortBus, getModuleIcon(R.drawable.home_bus_selector),
						ShortBusActivity.class),
										
				ModuleInfo.create(R.string.MMMRT, getModuleIcon(R.drawable.home_subway_selector),
						LightrailActivity.class),

			    //路况调查，路况共享
				ModuleInfo.create(R.string.share_road_condition, getModuleIcon(R.drawable.home_passers_rele_ase_selector),
						RoadShareActivity.class),
				
				ModuleInfo.create(R.string.MMLongBus, getModuleIcon(R.drawable.home_car_selector),
						LongBusActivity.class),  
						
				ModuleInfo.create(R.string.MMFlight, getModuleIcon(R.drawable.home_plane_selector),
						FlightActivity.class),
		
		        //个人中心
		        ModuleInfo.create(R.string.MMMisc, getModuleIcon(R.drawable.home_center_selector),
						MyCentreActivity.class),    

				//高速交通违章
		        ModuleInfo.create(R.string.highwayIllegalQuery, getModuleIcon(R.drawable.home_breakrules_selector),
				IllegalActivity.class),
						
				//收费查询
				ModuleInfo.create(R.string.highroad_toptext_toll, getModuleIcon(R.drawable.home_coast_selector),
						MiscActivity.class),	
						
				//拾金不昧
				ModuleInfo.create(R.string.MMLost, getModuleIcon(R.drawable.home_lost_selector),
						LostActivity.class),
				//添加
				ModuleInfo.create(R.string.home_add, getModuleIcon(R.drawable.home_add_selector),
						SettingInfoActivity.class),
		};
		
		// Wrapped in an ArrayList because Arrays.asList is fixed-size, while this list is later
		// added to and removed from.
		List<ModuleInfo> list = new ArrayList<ModuleInfo>(Arrays.asList(arr));
		
		if(DevelopeConfig.isDevelopMode)
		{
			list.add(ModuleInfo.create(R.string.MMNews, R.drawable.btn_hall_traffic, NewsActivity.class));
			
			list.add(ModuleInfo.create(R.string.empty, android.R.drawable.sym_def_app_icon , DevelopeActivity.class));
			
			list.add(ModuleInfo.create(R.string.empty, android.R.drawable.ic_dialog_alert, TestFragmentActivity.class));
			
			list.add(ModuleInfo.create(R.string.empty, android.R.drawable.ic_menu_mapmode, TestMapActivity.class));
			
			list.add(ModuleInfo.create(R.string.empty, android.R.drawable.ic_menu_slideshow, TestTabFragmentActivity.class));
			
			list.add(ModuleInfo.create(R.string.empty, android.R.drawable.ic_dialog_dialer, TestTabFragmentActivity2.class));
		}
		
		return list;
	}
	
	/**
	 * Each discovered activity becomes an add-in with both package and class set, so createIntent
	 * builds an explicit component carrying the add-in action.
	 */
	private static void addThirdPartyAddin(Context ctx, List<ModuleInfo> list)
	{
		List<ResolveInfo> addInList = AddInUtil.getAddInList(ctx);
		
		for(ResolveInfo ri : addInList)
		{
			String packageName = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			
			list.add(ModuleInfo.createAddIn(packageName, className, 
					"com.dranoro.mavs.app.cqjt.action.ACTION_ADD_IN", null));
		}
	}
	
	/**
	 * Keeps the original order within each list.
	 */
	private static void split(List<ModuleInfo> list, 
			List<ModuleInfo> visibleList, List<ModuleInfo> invisibleList)
	{
		for(ModuleInfo m : list)
		{
			if(m.isVisible())
			{
				visibleList.add(m);
			}
			else
			{
				invisibleList.add(m);
			}
		}
	}
	
	/**
	 * Visible entries come first, then invisible ones; this combined list is what gets saved, so
	 * order comes from position and visibility from each entry's flag.
	 */
	private List<ModuleInfo> getModuleInfoList()
	{
		List<ModuleInfo> list = new ArrayList<ModuleInfo>();
		
		list.addAll(visibleModuleInfoList);
		list.addAll(invisibleModuleInfoList);
		
		return list;
	}
	
	public List<ModuleInfo> getVisibleModuleInfoList() {
		return visibleModuleInfoList;
	}

	public List<ModuleInfo> getInvisibleModuleInfoList() {
		return invisibleModuleInfoList;
	}
	
	public boolean isChanged()
	{
		return changed;
	}
	private void setChanged(boolean value)
	{
		changed = value;
	}
	public void resetChanged()
	{
		setChanged(false);
	}
	
	public boolean isNeedUpdateUI()
	{
		return needUpdateUI;
	}
	public void setNeedUpdateUI(boolean value)
	{
		this.needUpdateUI = value;
	}
	
	/**
	 * Toggles the entry between the lists, appending it at the end of the target list. If it is in
	 * neither list, nothing moves, but changed is still set. Example: visible [A, B, Settings]
	 * plus hidden C becomes [A, B, Settings, C], and the loop below turns it into [A, B, C,
	 * Settings].
	 */
	public void moveToAnotherModuleInfoList(ModuleInfo mi)
	{
		List<ModuleInfo> list1 = getVisibleModuleInfoList();
		List<ModuleInfo> list2 = getInvisibleModuleInfoList();
		
		if(list1.contains(mi))
		{
			list1.remove(mi);
			list2.add(mi);
			mi.setVisible(false);
		}
		else if(list2.contains(mi))
		{
			list2.remove(mi);
			list1.add(mi);
			mi.setVisible(true);
		}
		
		// keep the settings entry at the end of the visible list
		for(int i=0;i<list1.size();i++)
		{
			if(list1.get(i).getClassName().contains("SettingInfoActivity"))
			{
				ModuleInfo mm = list1.get(i);
				list1.remove(i);
				list1.add(mm);
				break;
			}

		}

		
		setChanged(true);
	}
	
	/**
	 * mi only selects the list; from and to are indices within it. The element is removed before
	 * being inserted: moving 0 to 2 in [A, B, C, D] gives [B, C, D] and then [B, C, A, D].
	 */
	public void changeModuleInfoSecquence(ModuleInfo mi, int from, int to)
	{
		List<ModuleInfo> list1 = getVisibleModuleInfoList();
		List<ModuleInfo> list2 = getInvisibleModuleInfoList();
		List<ModuleInfo> list = null;
		
		if(list1.contains(mi))
		{
			list = list1;
		}
		else if(list2.contains(mi))
		{
			list = list2;
		}
		
		if(list != null)
			list.add(to, list.remove(from));
		
		setChanged(true);
	}
	
	/**
	 * Swaps positions within the visible list only.
	 */
	public void swapVisibleModuleInfoSecquence(int idx1, int idx2)
	{
		List<ModuleInfo> list = getVisibleModuleInfoList();
		
		Collections.swap(list, idx1, idx2);
		
		setChanged(true);
	}
	
	public void save()
	{
		if(isChanged())
		{
			// The flag is cleared before writing, so a failed write is only logged and will not be
			// retried until another change.
			resetChanged();
			save(ctx, getModuleInfoList());
			setNeedUpdateUI(true);
		}
	}
	
	/**
	 * Jackson serializes each entry through its getters and replaces the whole file.
	 */
	private static void save(Context ctx, List<ModuleInfo> list)
	{
		try
		{
			ObjectMapper mapper = new ObjectMapper();
	
	        File file = new File(ctx.getFilesDir(), DISPLAY_ITEM_FILE);
	        
			mapper.writeValue(file, list);
			
			logMessage("ModuleInfo list saved.");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			logMessage(e.toString());
		}
	}
	
	private static List<ModuleInfo> load(Context ctx)
	{
		// These freshly built entries serve as the reference set; saved entries that match none of
		// them are dropped.
		List<ModuleInfo> moduleList = createDefaultModuleInfoList(ctx);
		addThirdPartyAddin(ctx, moduleList);
		
		List<ModuleInfo> savedModuleList = null;
		
		try
		{
			File file = new File(ctx.getFilesDir(), DISPLAY_ITEM_FILE);
			
			// When there is no file, or reading it fails, savedModuleList stays null and the
			// default order is used.
			if(file.exists())
			{
				ObjectMapper mapper = new ObjectMapper();
				
				savedModuleList = mapper.readValue(file, 
						new TypeReference<List<ModuleInfo>>(){});
				
				logMessage("ModuleInfo list loaded from file.");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
			logMessage(e.toString());
		}
		
		// Mode 0 is MODE_PRIVATE. The stored value is 0 until the end of the first load, so the
		// default hiding below happens only once.
		SharedPreferences preferences=ctx.getSharedPreferences("homeitem", 0);
		int mIsVisible=preferences.getInt("visible",0);
		List<ModuleInfo> mlModuleInfos=new ArrayList<ModuleInfo>();
		mlModuleInfos.addAll(moduleList);
		List<ModuleInfo> list1 = new ArrayList<ModuleInfo>();
		List<ModuleInfo> list2 = new ArrayList<ModuleInfo>();
		
		if(savedModuleList != null)
			mlModuleInfos = savedModuleList;
		
		for(ModuleInfo m: mlModuleInfos)
		{
			// on first start these modules are hidden by default
			if(mIsVisible == 0)
			{
				if(m.getClassName().contains("IllegalActivity"))
				{
					m.setVisible(false);
				}
				if(m.getClassName().contains("MiscActivity"))
				{
					m.setVisible(false);
				}
				if(m.getClassName().contains("LostActivity"))
				{
					m.setVisible(false);
				}
			}
			
			// The saved entry only supplies visibility and order; the matching reference object is
			// the one kept. An uninstalled add-in has no match and is dropped.
			boolean visible = m.isVisible();
			int idx = moduleList.indexOf(m);
			
			if(idx != -1)
			{
				ModuleInfo mi = moduleList.remove(idx);
				
				mi.setVisible(visible);
				
				if(visible)
				{
					list1.add(mi);
				}
				else
				{
					list2.add(mi);
				}
			}
		}

		// Reference entries still left here, such as newly added modules or newly installed
		// add-ins, were created visible and go at the end of the visible part.
		list1.addAll(moduleList);
		
		moduleList.clear();
		moduleList.addAll(list1);
		moduleList.addAll(list2);
		
		// keep the settings entry at the end of the list
		for(int i=0;i<moduleList.size();i++)
		{
			if(moduleList.get(i).getClassName().contains("SettingInfoActivity"))
			{
				ModuleInfo mm = moduleList.get(i);
				moduleList.remove(i);
				moduleList.add(mm);
				break;
			}
		}
		
		// Once this is set, later loads keep the hidden modules as the user left them.
		preferences.edit().putInt("visible", 1).commit();
		
		// Saving right away makes the file reflect any entries dropped or added during this merge.
		save(ctx, moduleList);
		
		return moduleList;
	}
	
	private static void logMessage(String msg)
	{
		String TAG = ModuleInfoManager.class.getSimpleName();
        Log.d(TAG, msg);
	}

}
