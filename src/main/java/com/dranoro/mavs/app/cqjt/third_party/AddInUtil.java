/*
 * Finds the activities of installed apps that declare the add-in action in an intent filter.
 */
package com.dranoro.mavs.app.cqjt.third_party;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Add-ins are activities of other installed apps that answer the app's add-in action.
 */
public class AddInUtil {
	private static final String ACTION_ADD_IN = "com.dranoro.mavs.app.cqjt.action.ACTION_ADD_IN";

	public static List<ResolveInfo> getAddInList(Context ctx) {
		// Each ResolveInfo describes one matching activity. The list is empty when no app declares
		// the action.
		return ctx.getPackageManager().queryIntentActivities(new Intent(ACTION_ADD_IN), 0);
	}
}
