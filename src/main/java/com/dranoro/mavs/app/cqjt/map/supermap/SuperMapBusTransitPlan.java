/*
 * Holds one bus transfer option (the overall Solution, the LinesItem chosen for it and the Guide
 * looked up for that item) and gives the guide's items to the base class, or null when no guide
 * was found.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.jalranix.trafficTransferanalyst.Guide;
import com.jalranix.trafficTransferanalyst.GuideItem;
import com.jalranix.trafficTransferanalyst.LinesItem;
import com.jalranix.trafficTransferanalyst.Solution;

import java.util.List;

class SuperMapBusTransitPlan extends AbstractSuperMapBusTransitPlan {

    Solution solution;
    LinesItem item;
    Guide guide;

    public SuperMapBusTransitPlan(Solution solution, LinesItem item, Guide guide) {
        this.solution = solution;
        this.item = item;
        this.guide = guide;
    }

    @Override
    protected List<GuideItem> getGuideItems() {
        return guide != null ? guide.getItems() : null;
    }


}
