/*
 * Checks that a profile edited on UserInfoActivity is shown again when the screen is opened anew.
 * The test seeds a user in the stub server's data, logs in through Screens, saves the typed
 * fields, and then reads them back from a second instance of the activity.
 */
package com.dranoro.mavs.app.cqjt.setting;

import static com.dranoro.mavs.app.cqjt.login.Screens.click;
import static com.dranoro.mavs.app.cqjt.login.Screens.nextAlert;
import static com.dranoro.mavs.app.cqjt.login.Screens.type;
import static com.dranoro.mavs.app.cqjt.activity.G2Support.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.login.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Data;

/** Edit my profile and see it again after reopening the screen. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	@Before
	public void setUp() {
		// Runs before every test so that no login or alert from an earlier test carries over.
		Screens.reset();
	}

	private static String text(UserInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editsMyProfile() throws Exception {
		// The account and telephone are the same number, which is what txt_phone is later matched
		// against; the password field holds the stored form of the one passed to logIn.
		Data.add("users", new JSONObject().put("account", "13900000103").put("telephone", "13900000103")
				.put("password", "E1DB6F0379E148A24BE84916D1457BD0").put("active", true));
		Screens.logIn("13900000103", "123456");
		UserInfoActivity a = Robolectric.setupActivity(UserInfoActivity.class);
		// Waits until the phone field shows the account's number before typing, so the typed
		// values are not overwritten by the screen's own data.
		waitFor(() -> text(a, R.id.txt_phone).equals("13900000103"));
		type(a, R.id.txt_nickname, "李华");
		type(a, R.id.txt_email, "lihua@mail.example");
		type(a, R.id.car_number, "渝C33333");
		type(a, R.id.ETC_number, "5001000000000033");
		type(a, R.id.id_number, "500101199001010033");
		click(a, a.getString(R.string.OK));
		// The success alert shows that the save reached the server before the screen is reopened.
		assertEquals(a.getString(R.string.UserInfoUpdateSuccess), nextAlert());

		// A fresh activity holds nothing from the first one, so these values can only come back
		// from the stored profile.
		UserInfoActivity again = Robolectric.setupActivity(UserInfoActivity.class);
		waitFor(() -> text(again, R.id.txt_phone).equals("13900000103"));
		assertEquals("李华", text(again, R.id.txt_nickname));
		assertEquals("lihua@mail.example", text(again, R.id.txt_email));
		assertEquals("渝C33333", text(again, R.id.car_number));
		assertEquals("5001000000000033", text(again, R.id.ETC_number));
		assertEquals("500101199001010033", text(again, R.id.id_number));
	}
}
