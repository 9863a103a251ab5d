/*
 * Fills a lost-property entry (place kept, description, vehicle number, loss time) from a JSON
 * object; the class has no server key.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.model.LostObject;

import org.json.JSONObject;

/*
 * 失物招领类
 */
public class _LostObject extends BaseEntity {

	/**
	 * Returning null declares that no server-side key identifies these records.
	 */
	@Override
	public PropertyValue[] getServerPrimaryKey() {
		return null;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {
		LostObject data = (LostObject) this;

		data.setSaveAddress(dataSource.optString("saveaddress")); // 保存地点
		data.setGoodsDescription(dataSource.optString("goodsDescription")); // 物品描述
		data.setVehicleNo(dataSource.optString("vehicleno")); // 车牌号
        data.setLoseTime(parseDate(dataSource.optString("loseTime"))); // 遗失时间
	}

}
