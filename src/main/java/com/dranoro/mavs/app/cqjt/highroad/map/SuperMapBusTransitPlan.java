/*
 * Wraps one transfer option: the shared Solution, the LinesItem of chosen line segments and the
 * Guide requested for them. Only the guide is read here, through getGuideItems; solution and item
 * stay as package-visible fields.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.jalranix.trafficTransferanalyst.Guide;
import com.jalranix.trafficTransferanalyst.GuideItem;
import com.jalranix.trafficTransferanalyst.LinesItem;
import com.jalranix.trafficTransferanalyst.Solution;

import java.util.List;

class SuperMapBusTransitPlan extends AbstractSuperMapBusTransitPlan
{

  Solution solution;
  LinesItem item;
  Guide guide;

  public SuperMapBusTransitPlan(Solution solution, LinesItem item, Guide guide)
  {
    this.solution = solution;
    this.item = item;
    this.guide = guide;
  }

  @Override
  protected List<GuideItem> getGuideItems()
  {
    return guide.getItems();
  }
 
}
