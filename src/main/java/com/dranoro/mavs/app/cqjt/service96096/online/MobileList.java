/*
 * Holds static lists and a TextView that any class can reach. ls keeps the contacts that
 * MeetingChooseLinkmanActivity loads once and reuses afterwards.
 */
package com.dranoro.mavs.app.cqjt.service96096.online;

import android.widget.TextView;

import com.dranoro.mavs.app.cqjt.service96096.entity.HuiYiInfo;
import com.dranoro.mavs.app.cqjt.service96096.entity.MobileInfo;

import java.util.ArrayList;
import java.util.List;

//用来传递数据
public class MobileList {
	public static TextView meeting_personnel;
	public static List<MobileInfo> ls = new ArrayList<MobileInfo>();
	public static List<HuiYiInfo> list = new ArrayList<HuiYiInfo>();
}
