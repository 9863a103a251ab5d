/*
 * Builds ten sample Service96096Case objects, each filled by mappingFrom from a JSONObject that
 * createTestServiceCaseData makes for its index. If a mapping throws, its stack trace is printed
 * and the case is still returned.
 */
package com.dranoro.mavs.app.cqjt.service96096.misc;

import com.dranoro.mavs.app.cqjt.model.Service96096Case;
import com.dranoro.mavs.app.cqjt.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Test {

	public static boolean USE_TEST_DATA = false;

	private static Random rnd = new Random(System.currentTimeMillis());

	public static List<Service96096Case> getTestServiceCase() {
		List<Service96096Case> list = new ArrayList<Service96096Case>();
		for (int i = 0; i < 10; i++) {
			Service96096Case s = new Service96096Case();
			// The case is added before mapping, so a failed mapping still leaves an unfilled case
			// in the list.
			list.add(s);
			try {
				s.mappingFrom(createTestServiceCaseData(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private static JSONObject createTestServiceCaseData(int index) throws JSONException {
		JSONObject js = new JSONObject();
		js.put("myid", "myid" + index);
		js.put("callTime", DateUtil.toDateTimeString(new Date()));
		js.put("ownerName", "ownerName001");
		js.put("mainPhone", "phone 123456");
		js.put("callReason", "callReason 123456");
		js.put("content", "content 123456 \n ...........\n.............");
		js.put("acceptUnit", "acceptUnit 123456");
		js.put("dealContent", "dealContent 123456");

		String[] stateArr = new String[] { "完结", "处理中" };
		// The state alternates by index: even indexes get the first entry and odd ones the second,
		// so index 3 gives 3 % 2 = 1.
		String state = stateArr[index % stateArr.length];
		js.put("dealResult", state);

		// Slots 0 to 2 stay null, and nextInt(11) can draw them. put with a null value removes the
		// key, so about 3 cases in 11 have no pfz at all.
		Integer[] scoreArr = new Integer[11];
		scoreArr[3] = 3;
		scoreArr[4] = 3;
		scoreArr[5] = 3;
		scoreArr[6] = 1;
		scoreArr[7] = 2;
		scoreArr[8] = 3;
		scoreArr[9] = 4;
		scoreArr[10] = 5;

		js.put("pfz", scoreArr[rnd.nextInt(scoreArr.length)]);

		return js;
	}

}
