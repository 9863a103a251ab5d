/*
 * Describes one launchable home-screen module: either a built-in activity with its own name and
 * icon resources, or an add-in activity from an installed package. For add-ins, the label and icon
 * are read through PackageManager. The static factories fill the fields, and createIntent turns
 * them into an Intent; the name and icon loaders resolve that intent for add-ins and read local
 * resources otherwise. equals compares only the launch fields and resource ids, so the visible
 * flag can differ between a saved entry and a default entry that still match.
 */
package com.dranoro.mavs.app.cqjt.base.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ModuleInfo
{
	int nameResourceId;
	int iconResourceId;
	String packageName;
	String className;
	String action;
	String uriData;
	/**
	 * False after the no-argument constructor; the other constructors set it to true.
	 */
	boolean visible;
	boolean addIn;
	boolean check;
	
	/**
	 * Jackson's readValue in ModuleInfoManager builds entries through this constructor before
	 * applying the saved properties.
	 */
	public ModuleInfo()
	{
		
	}
	
	protected ModuleInfo(int nameResourceId, int iconResourceId, 
			String packageName, String className, String action, String uriData)
	{
		
		this.nameResourceId = nameResourceId;
		
		this.iconResourceId = iconResourceId;
		
		this.packageName = packageName;
		this.className = className;
		this.action = action;
		this.uriData = uriData;
		this.visible = true;
	}
	
	protected ModuleInfo(int nameResourceId, int iconResourceId, 
			String packageName, String className, String action, String uriData, boolean check)
	{
		
		this.nameResourceId = nameResourceId;
		
		this.iconResourceId = iconResourceId;
		
		this.packageName = packageName;
		this.className = className;
		this.action = action;
		this.uriData = uriData;
		this.visible = true;
		this.check = check;
	}
	
	protected ModuleInfo(int nameResourceId, int iconResourceId, 
			Class<?extends Activity> activity)
	{
		// The package is left null, so createIntent resolves the class name against the caller's
		// own package.
		this(nameResourceId, iconResourceId, null, activity.getName(), null, null);
	}
	
	public static ModuleInfo create(int nameResourceId, 
			int iconResourceId, Class<? extends Activity> activity)
	{
		ModuleInfo m = new ModuleInfo(nameResourceId, iconResourceId, activity);
		
		return m;
	}
	
	public static ModuleInfo create(int nameResourceId, 
			int iconResourceId, String action, String uriData)
	{
		ModuleInfo m = new ModuleInfo(nameResourceId, iconResourceId, null, null, action, uriData);
		return m;
	}
	
	/**
	 * The resource ids are 0, so the name and icon come from PackageManager; createIntent falls
	 * back to the package's launch intent.
	 */
	public static ModuleInfo createAddIn(String packageName)
	{
		ModuleInfo m = new ModuleInfo(0, 0, packageName, null, null, null);
		
		m.setAddIn(true);
		
		return m;
	}
	
	public static ModuleInfo createAddIn(String packageName, 
			String className, String action, String uriData)
	{
		ModuleInfo m = new ModuleInfo(0, 0, packageName, className, action, uriData);
		
		m.setAddIn(true);
		
		return m;
	}
	
	/**
	 * ModuleInfoManager's contains, indexOf and remove depend on this to match a deserialized
	 * entry to a freshly built default one.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null || !(o instanceof ModuleInfo))
			return false;
		
		ModuleInfo m = (ModuleInfo)o;
		
		return nameResourceId == m.nameResourceId &&
			   iconResourceId == m.iconResourceId && 
			   addIn == m.addIn && 
			   stringEquals(packageName, m.packageName) &&
			   stringEquals(className, m.className) &&
			   stringEquals(action, m.action) &&
			   stringEquals(uriData, m.uriData);
	}
	
	/**
	 * Null-safe comparison: two nulls count as equal, and one null never equals a non-null string.
	 */
	private static boolean stringEquals(String s1, String s2)
	{
		if(s1 == null && s2 == null)
			return true;
		
		if(s1 == null || s2 == null)
			return false;
		
		return s1.equals(s2);
	}
	
	/**
	 * Branches in order of precedence: package plus class gives an explicit component in that
	 * package, class alone resolves in ctx's package, package alone uses its launch intent, and
	 * neither gives a bare intent. setAction and setData run on every path, so they replace
	 * whatever the launch intent carried, even with null.
	 */
	public Intent createIntent(Context ctx)
	{
		Uri uri = uriData == null ? null : Uri.parse(uriData);
		Intent i;
		if(packageName != null && className != null)
		{
			i = new Intent();
			i.setClassName(packageName, className);
		}
		else if(className != null)
		{
			i = new Intent();
			i.setClassName(ctx, className);
		}
		else if(packageName != null)
		{
			// getLaunchIntentForPackage returns null when the package has no launcher activity,
			// in which case an intent limited to that package is used instead.
			i = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
			if(i == null)
			{
				i = new Intent();
				i.setPackage(packageName);
			}
		}
		else
		{
			i = new Intent();
		}
		
		i.setAction(action);
		i.setData(uri);
		
		return i;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getUriData() {
		return uriData;
	}

	public void setUriData(String uriData) {
		this.uriData = uriData;
	}

	public int getNameResourceId() {
		return nameResourceId;
	}

	public void setNameResourceId(int nameResourceId) {
		this.nameResourceId = nameResourceId;
	}

	public int getIconResourceId() {
		return iconResourceId;
	}

	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isAddIn() {
		return addIn;
	}

	public void setAddIn(boolean addIn) {
		this.addIn = addIn;
	}

	public static String getName(Context ctx, ModuleInfo mi)
	{
		String name = null;
		
		// For add-ins, the intent is resolved to a component and that activity's label is loaded.
		// Any exception is printed and leaves name null, which becomes an empty string below.
		if(mi.isAddIn())
		{
			PackageManager pm = ctx.getPackageManager();
			Intent intent = mi.createIntent(ctx);
			ComponentName cn = intent.resolveActivity(pm);
			
			try
			{
				ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
				
				name = String.valueOf(ai.loadLabel(pm));
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			name = ctx.getString(mi.nameResourceId);
		}
		
		return name != null ? name : "";
	}
	
	/**
	 * Returns null when an add-in cannot be resolved; AppModuleButton checks for a null drawable.
	 */
	public static Drawable getIconDrawable(Context ctx, ModuleInfo mi)
	{
		Drawable icon = null;
		
		if(mi.isAddIn())
		{
			PackageManager pm = ctx.getPackageManager();
			Intent intent = mi.createIntent(ctx);
			ComponentName cn = intent.resolveActivity(pm);
			
			try
			{
				ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
				
				icon = ai.loadIcon(pm);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			icon = ctx.getResources().getDrawable(mi.iconResourceId);
		}
		
		return icon;
	}
	
	/**
	 * Reads the add-in package's own Resources so that its icon id is decoded in the right
	 * package. getIconResource falls back to the application icon when the activity sets none.
	 * Returns null on any failure.
	 */
	public static Bitmap getIconBitmap(Context ctx, ModuleInfo mi, BitmapFactory.Options opt)
	{
		Bitmap bmp = null;
		
		if(mi.isAddIn())
		{
			try
			{
				PackageManager pm = ctx.getPackageManager();
				Intent intent = mi.createIntent(ctx);
				ComponentName cn = intent.resolveActivity(pm);
				Resources res = pm.getResourcesForActivity(cn);
				ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
				
				bmp = BitmapFactory.decodeResource(res, ai.getIconResource(), opt);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			bmp = BitmapFactory.decodeResource(ctx.getResources(), mi.iconResourceId, opt);
		}
		
		return bmp;
	}
}
