/*
 * Holds one parsed path: the stitched route polyline, its edge features and its guide items, all
 * filled by Json2Paths through the setters. It can also produce a thinned copy of the route.
 */
package com.jalranix.transportationanalyst;

import com.esri.core.geometry.Polyline;
import com.jalranix.util.Feature;

import java.util.List;

public class Paths {
	private Polyline route;
	private List<Feature> features;
	private List<PathGuideItem> pathGuideItems;
	public List<Feature> getFetaures() {
		return features;
	}
	public void setFeatures(List<Feature> features) {
		this.features = features;
	}
	public List<PathGuideItem> getPathGuideItems() {
		return pathGuideItems;
	}
	public void setPathGuideItems(List<PathGuideItem> pathGuideItems) {
		this.pathGuideItems = pathGuideItems;
	}
	public Polyline getRoute() {
		return route;
	}
	public void setRoute(Polyline route) {
		this.route = route;
	}
	/**
	 * 简化路线：点数不少于400时按间隔取点，保留首尾点
	 * @return 简化后的路线
	 */
	public Polyline getLessPointRoute(){
		Polyline lroute;
		int pointCount=route.getPointCount();
		if(pointCount>=400){
			lroute=new Polyline();
			lroute.startPath(route.getPoint(0));
			// Integer division sets the step, and the 400 threshold keeps it at least 2. For 450
			// points, jg = 450/200 = 2, so interior indices 2, 4, ... 448 are kept, giving 226
			// points with the first and last.
			int jg=Math.round(pointCount/200);
			for(int i=1;i<pointCount-1;i++){
				if(i%jg==0)
				lroute.lineTo(route.getPoint(i));
			}
			lroute.lineTo(route.getPoint(pointCount-1));
			return lroute;
		}
		else
			//返回原始线路
			return route;
		
	}
	
}
