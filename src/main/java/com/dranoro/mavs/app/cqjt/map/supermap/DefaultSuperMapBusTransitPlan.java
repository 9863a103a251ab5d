/*
 * Feeds the parent plan's formatting with the items of the solution's default guide, read anew on
 * each call.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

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
