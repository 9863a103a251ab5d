/*
 * Geometry helpers for route results. They order features by distance from a point, pick the
 * stations closest to the places where a route switches between segments that are tolled and
 * segments that are not, and find the feature nearest to a given one. Every distance comes from
 * GeometryEngine.distance with no spatial reference.
 */
package com.dranoro.mavs.app.cqjt.map.supermap.fix;

import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.jalranix.util.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FixGeometryUtil 
{
	/**
	 * 选取feature的查找
	 * @param p 查询点
	 * @param features 查询数据集合
	 * @return
	 */
	public static List<Feature> sortFeaturebyStartPoint(final Point p ,
			List<Feature> features)
	{
		Feature[] _return_features=new Feature[features.size()];
		List<Double> diss = new ArrayList<Double>();
		List<Double> diss2 = new ArrayList<Double>();
		
		int size=features.size();
		for(int i=0;i<size;i++)
		{
			Feature f=features.get(i);
			double dis=GeometryEngine.distance(p, f.getGeometry(),null);
			diss.add(dis);
			diss2.add(dis);
		}
		
		// diss keeps the input order and diss2 holds the same distances sorted. Each feature is
		// then placed at a sorted position whose distance matches its own.
		Collections.sort(diss2);
		
		for (int i = 0; i < diss.size(); i++) 
		{
			double  d = diss.get(i);
			for (int j = 0; j < diss2.size(); j++) 
			{
				double	d2=diss2.get(j);
				// Distances within 0.001 count as equal, so a feature takes the first matching slot
				// that is still empty.
				if(Math.abs(d-d2)<=0.001 && _return_features[j]==null)
				{
					// Example: distances [5, 2, 5] sort to [2, 5, 5]. Feature 0 takes slot 1,
					// feature 1 takes slot 0, and feature 2 finds slot 1 taken and takes slot 2.
					// The result is [f1, f0, f2], and ties keep their input order.
					_return_features[j]=features.get(i);
					break;
				}
			}
		}
		
		// The result is a fixed-size list with one slot per input feature. If near-equal distances
		// chain past the tolerance, a feature may find no free slot and leave a null behind.
		return Arrays.asList(_return_features);
    }
	
	/**
	 * Variant using a 0.0001 tolerance; a feature takes the first empty sorted slot within
	 * tolerance, and leftover null slots are removed before returning.
	 */
	public static List<Feature> _sortFeaturebyStartPoint(final Point p ,
	List<Feature> features)
	{
		Feature[] _return_features=new Feature[features.size()];
		List<Double> diss = new ArrayList<Double>();
		List<Double> diss2 = new ArrayList<Double>();
		
		for (Feature feature : features) 
		{
			double dis=GeometryEngine.distance(p, feature.getGeometry(),null);
			diss.add(dis);
			diss2.add(dis);
		}
		
		Collections.sort(diss2);
		
		 int i=0;
		for (double  d : diss) 
		{
			int j=0;
			for (double d2 : diss2) 
			{
				if (!(Math.abs(d - d2) >= 0.0001) && _return_features[j]==null) 
				{
					_return_features[j]=features.get(i);
					break;
				}
    				// j advances on every element, so matches are kept at their sorted position.
    				j++;
			}
			i++;
		}
		// The array is copied into an ArrayList because the list from Arrays.asList cannot shrink.
		// The k-- rechecks the element that shifts into the removed index.
		List<Feature> featurelist=new ArrayList<Feature>(Arrays.asList(_return_features));
		for (int k = 0; k < featurelist.size(); k++) 
		{
			if (featurelist.get(k)==null) 
			{
				featurelist.remove(k);
				k--;
			}
		}
		return featurelist;
    }
	
	
	
	
	
	public static List<Feature> GetSFZ(List<Feature> _featuresSFZ,
			 List<Feature> _featureRoute)
	{
		// With fewer than two stations there is nothing to choose from, so the input list is
		// returned as it is.
		if (_featuresSFZ.size()<2) 
		{
			return _featuresSFZ;	
		}
		
		List<Feature> _return_featuresSFZFD = new ArrayList<Feature>();
		
		boolean isSFRoute=false;
		// A null TOLL attribute throws NullPointerException. Each change between segments with
		// TOLL "1" and segments without it adds the station nearest to the segment where the
		// change is seen. The first segment without the flag counts as a change, so toll segments
		// at the very start add nothing.
		for ( Feature feature : _featureRoute) 
		{
			if (feature.getAttributes().get("TOLL").equals("1")) 
			{
				if (isSFRoute) 
				{
					isSFRoute=false;
					
					int minindex = GetMinPointLine(feature, _featuresSFZ);
					if (minindex!=-1) 
					{
						Feature minfeature= _featuresSFZ.get(minindex);
						boolean ifexit=true;
						for (Feature f2 : _return_featuresSFZFD) 
						{
							if (f2.getAttributes().get("SMID")==minfeature.getAttributes().get("SMID")) 
							{
								ifexit=false;
							}
						}
						if (ifexit) 
						{
							_return_featuresSFZFD.add(minfeature);
						}
					}
				}
			}
			else
			{
				if (!isSFRoute) 
				{
					isSFRoute=true;
					int minindex = GetMinPointLine(feature, _featuresSFZ);
					if (minindex!=-1) 
					{
						Feature minfeature= _featuresSFZ.get(minindex);
						boolean ifexit=true;
						for (Feature f2 : _return_featuresSFZFD) 
						{
							if (f2.getAttributes().get("SMID")==minfeature.getAttributes().get("SMID")) 
							{
								ifexit=false;
							}
						}
						if (ifexit) 
						{
							_return_featuresSFZFD.add(minfeature);
						}
					}
				}
			}
		}
		
		// Example: a route shaped [plain, toll, toll, plain] makes three picks. An odd count falls
		// back to the first and last input stations, while an even count, zero included, returns
		// the picks.
		if (_return_featuresSFZFD.size()%2==1) 
		{
			List<Feature> featuresSFZFDqz=new ArrayList<Feature>();
			
			featuresSFZFDqz.add(_featuresSFZ.get(0));
			
			featuresSFZFDqz.add(_featuresSFZ.get(_featuresSFZ.size()-1));
			
			_featuresSFZ=featuresSFZFDqz;
		}
		else
			_featuresSFZ = _return_featuresSFZFD;
		
		return _featuresSFZ;
	}
	
	
	/**
	 * Returns the index of the entry nearest to feature. The result is -1 for an empty list or
	 * when every distance is at least 1e9. Because the comparison is strict, the earliest of
	 * several equal distances wins.
	 */
	public static int GetMinPointLine(Feature feature,
			List<Feature> featuresSFZ) 
	{
		double mindis = 1000000000;
		int minindex = -1;
		int index = 0;
		
		for (Feature f : featuresSFZ)
		{
		   double dis = GeometryEngine.distance(f.getGeometry(),feature.getGeometry(), null);
		   if (mindis > dis) 
		   {
			  mindis = dis;
			  minindex = index;
		   }
		   index++;
	    }
	   return minindex;
    }

}
