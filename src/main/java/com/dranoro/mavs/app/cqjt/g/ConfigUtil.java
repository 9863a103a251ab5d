/*
 * Reads the stored language setting and writes its locale into the context's resource
 * configuration, so strings loaded through those resources afterwards use that language.
 */
package com.dranoro.mavs.app.cqjt.g;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dranoro.mavs.app.cqjt.base.AppSettings;

import java.util.Locale;

/**
 * Puts the language chosen in the settings back into the resources after a configuration change.
 */
public class ConfigUtil {

	public static void refresh(Context context) {
		// Setting 0 gives Chinese, and any other value, such as 1, gives English.
		String lang = AppSettings.getLanguage(context) == 0 ? "zh" : "en";
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = new Locale(lang);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
