/*
 * Adapts a routing Solution to the transit plan views by supplying the items of its default guide,
 * read from the solution on every call.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.jalranix.trafficTransferanalyst.GuideItem;
import com.jalranix.trafficTransferanalyst.Solution;

import java.util.List;

class DefaultSuperMapBusTransitPlan extends AbstractSuperMapBusTransitPlan {
	Solution solution;
	
	public DefaultSuperMapBusTransitPlan(Solution solution) {
		this.solution = solution;
	}

	@Override
	protected List<GuideItem> getGuideItems() {
		return solution.getDefaultGuide().getItems();
	}

}
