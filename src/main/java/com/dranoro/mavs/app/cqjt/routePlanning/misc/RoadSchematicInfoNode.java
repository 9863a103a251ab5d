/*
 * Base type for nodes drawn on a road schematic. Each subclass reports a point type, a
 * traffic-control type, a direction and a name, and showDialog is the click action. By default
 * that action only shows an alert naming the type and the clicked direction.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.RoadInfoPoint;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.TrafficControlType;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.TrafficEventDirection;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;

public abstract class RoadSchematicInfoNode {

	public abstract TrafficControlType getControlType();

	public abstract TrafficEventDirection getDirection();

	public abstract RoadInfoPoint getType();

	public abstract String getName();

	public void showDialog(TrafficEventDirection onClickActionDirection) {
		AlertUtil.getInstance().showAlert(
				"showNodeInfoDialog : " + getType() + " direction : "
						+ onClickActionDirection);
	}

}
