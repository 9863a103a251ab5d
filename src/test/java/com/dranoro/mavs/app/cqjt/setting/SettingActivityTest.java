/*
 * Tests the settings screens against the home screen they affect. It covers the start-up guide
 * checkbox, the home-grid module picker saved to menu.json and reloaded after a restart, and the
 * my-info entry that needs a login. HomeSupport.setUp runs before each test. guideShown, clickRow
 * and visible read the home's fragments, the picker's rows and the module manager's visible list.
 */
package com.dranoro.mavs.app.cqjt.setting;

import static com.dranoro.mavs.app.cqjt.HomeSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.HomeSupport;
import com.dranoro.mavs.app.cqjt.MainActivity;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.UserGuideDialogFragment;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfo;
import com.dranoro.mavs.app.cqjt.base.module.ModuleInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Settings: the start-up guide switch, the home grid's modules, my info. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		HomeSupport.setUp();
	}

	/**
	 * True if any support fragment attached to the home is a UserGuideDialogFragment.
	 */
	private static boolean guideShown(MainActivity home) {
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof UserGuideDialogFragment) return true;
		return false;
	}

	@Test
	public void theGuideSwitchKeepsTheGuideAwayOnTheNextStart() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		CheckBox box = (CheckBox) settings.findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(UserGuideDialogFragment.isShowOnStart(app));

		// isShown is static, so it is reset so that the next home start decides from the setting
		// alone.
		UserGuideDialogFragment.isShown = false;
		assertFalse(guideShown(Robolectric.setupActivity(MainActivity.class)));
	}

	private static void clickRow(SettingInfoActivity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.list_display);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built from the adapter, not taken from the ListView's children, so rows
			// outside the visible area are found too.
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.txt_title)).getText().toString())) {
				row.findViewById(R.id.img_checkbox).performClick();
				return;
			}
		}
		// An unknown name fails the test rather than silently clicking nothing.
		throw new AssertionError("no row " + name);
	}

	private static List<String> visible(Application app) {
		List<String> names = new ArrayList<>();
		for (ModuleInfo m : ModuleInfoManager.getInstance(app).getVisibleModuleInfoList()) names.add(ModuleInfo.getName(app, m));
		return names;
	}

	@Test
	public void theHomeGridsModulesAreKeptAcrossARestart() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.btn_lobby).performClick();
		assertEquals(SettingInfoActivity.class.getName(), started(settings));

		ActivityController<SettingInfoActivity> c = Robolectric.buildActivity(SettingInfoActivity.class).setup();
		// Each click toggles a module: 高速公路 ends hidden and 失物招领 ends visible.
		clickRow(c.get(), "高速公路");
		clickRow(c.get(), "失物招领");
		// Pausing the picker is when menu.json is expected to be written.
		c.pause();
		assertTrue(new File(app.getFilesDir(), "menu.json").exists());

		// After HomeSupport.restart, the visible list reflects the saved choice: 失物招领 comes just
		// before the trailing 添加 entry.
		HomeSupport.restart();
		List<String> names = visible(app);
		assertFalse(names.contains("高速公路"));
		assertEquals("失物招领", names.get(names.size() - 2));
		assertEquals("添加", names.get(names.size() - 1));

		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// The home grid shows one cell per visible module, 添加 included.
		assertEquals(names.size(), ((android.widget.GridView) home.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void myInfoOpensOnlyWhenLoggedIn() throws Exception {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		settings.findViewById(R.id.btn_user_info).performClick();
		// Logged out, the button shows a please-log-in alert and starts nothing.
		assertEquals(app.getString(R.string.PleaseCheckLoginFirst), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, started(settings));

		HomeSupport.logIn();
		settings.findViewById(R.id.btn_user_info).performClick();
		assertEquals(UserInfoActivity.class.getName(), started(settings));
		UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
		TextView nickname = (TextView) info.findViewById(R.id.txt_nickname);
		String name = stubserver.Data.first("users", "account", "13800000001").optString("nickName");
		// The nickname loads asynchronously, so the text is polled until it equals the stub user's
		// nickName.
		HomeSupport.waitFor(() -> name.equals(nickname.getText().toString()));
	}
}
