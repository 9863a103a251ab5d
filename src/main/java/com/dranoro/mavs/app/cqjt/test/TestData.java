/*
 * Builds ten placeholder violation records whose text fields end in their index 0 to 9 and whose
 * time is the moment each record was created.
 */
package com.dranoro.mavs.app.cqjt.test;

import com.dranoro.mavs.app.cqjt.model.IllegalInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestData
{
	
	public static List<IllegalInfo> getTestIllegalInfoList(String plate_no){
		List<IllegalInfo> list = new ArrayList<IllegalInfo>();
		for(int i=0;i<10;i++){
			IllegalInfo o = new IllegalInfo();

			o.setDepartment("部门_测试资料"+i);
			o.setDescription("说明_测试资料"+i);
			o.setLocation("地点_测试资料"+i);
			o.setVehicleType("type " + i);
			o.setTime(new Date());
			
			list.add(o);
		}
		
		return list;
	}
    
}
