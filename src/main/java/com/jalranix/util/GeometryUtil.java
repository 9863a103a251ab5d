/*
 * Orders features by distance from a point, and picks candidate features nearest to where a
 * route's TOLL attribute changes. GetSFZ walks the route features in order and calls
 * GetMinPointLine at each change; sortFeaturebyStartPoint stands alone.
 */
package com.jalranix.util;

import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GeometryUtil {

	// 根据起点距离排序
	public static List<Feature> sortFeaturebyStartPoint(Point ps,
			List<Feature> features) {
		Feature[] features2 = new Feature[features.size()];
		List<Double> diss = new ArrayList<Double>();
		List<Double> diss2 = new ArrayList<Double>();
		for (Feature f : features) {
			double dis = GeometryEngine.distance(ps, f.getGeometry(), null);
			diss.add(dis);
			diss2.add(dis);
		}
		// Sorting a copy keeps diss in input order, so j below still indexes features.
		Collections.sort(diss2);
		int j = 0;
		for (double d1 : diss) {
			int k = 0;
			for (double d2 : diss2) {
				// Each feature takes the first free slot whose sorted distance matches within
				// 0.0001, so equal distances fill consecutive slots in input order. Example:
				// distances 5, 2, 5 sort to 2, 5, 5, and the features go to slots 1, 0 and 2.
				if (Math.abs(d1 - d2) < 0.0001 && features2[k] == null) {
					features2[k] = features.get(j);
					break;
				}
				k++;
			}
			j++;
		}
		List<Feature> featurelist = new ArrayList<Feature>(
				Arrays.asList(features2));
		// Drops any slots left empty, so the result can be shorter than the
		// input.
		for (int i = 0; i < featurelist.size(); i++) {
			if (featurelist.get(i) == null) {
				featurelist.remove(i);
				i--;
			}
		}
		return featurelist;
	}

	// 取路段TOLL属性变化处最近的要素，结果为奇数个时取首尾两个
	public static List<Feature> GetSFZ(List<Feature> featuresSFZ,
			List<Feature> featureRoute) {
		if (featuresSFZ.size() >= 2) {
			List<Feature> featuresSFZFD = new ArrayList<Feature>();
			boolean isSFRoute = false;
			int index = 0;
			for (Feature feature : featureRoute) {
				// TOLL must be present or equals throws NullPointerException. Since isSFRoute
				// starts false, a pick happens on entering non-"1" features and on returning to
				// "1": values 1, 0, 0, 1 pick at indexes 1 and 3.
				if (feature.getAttributes().get("TOLL").equals("1")) {
					if (isSFRoute) {
						isSFRoute = false;
						int minindex = GetMinPointLine(
								featureRoute.get(index), featuresSFZ);
						if (minindex != -1) {
							Feature minfeature = featuresSFZ.get(minindex);
							boolean ifexit = true;
							for (Feature f2 : featuresSFZFD) {
								// SMID values are compared with ==, so only an identical object
								// counts as already picked.
								if (f2.getAttributes().get("SMID") == minfeature
										.getAttributes().get("SMID")) {
									ifexit = false;
								}
							}
							if (ifexit) {
								featuresSFZFD.add(minfeature);
							}
						}
					}

				} else {
					if (!isSFRoute) {
						isSFRoute = true;
						int minindex = GetMinPointLine(
								featureRoute.get(index), featuresSFZ);
						if (minindex != -1) {
							Feature minfeature = featuresSFZ.get(minindex);
							boolean ifexit = true;
							for (Feature f2 : featuresSFZFD) {
								if (f2.getAttributes().get("SMID") == minfeature
										.getAttributes().get("SMID")) {
									ifexit = false;
								}
							}
							if (ifexit) {
								featuresSFZFD.add(minfeature);
							}
						}
					}
				}
				index++;
			}
			if (featuresSFZFD.size() % 2 == 1) {
				List<Feature> featuresSFZFDqz = new ArrayList<Feature>();
				featuresSFZFDqz.add(featuresSFZ.get(0));
				featuresSFZFDqz.add(featuresSFZ.get(featuresSFZ.size() - 1));
				featuresSFZ = featuresSFZFDqz;
			} else {
				featuresSFZ = featuresSFZFD;
			}
		}
		return featuresSFZ;
	}

	public static int GetMinPointLine(Feature feature,
			List<Feature> featuresSFZ) {
		// Ties keep the first index; -1 comes back for an empty list or when no distance is under
		// 1e9.
		double mindis = 1000000000;
		int minindex = -1;
		int index = 0;
		for (Feature f : featuresSFZ) {
			double dis = GeometryEngine.distance(f.getGeometry(),
					feature.getGeometry(), null);
			if (mindis > dis) {
				mindis = dis;
				minindex = index;
			}
			index++;
		}
		return minindex;
	}
}
