package com.dranoro.mavs.app.cqjt.map;

import java.util.List;

/**
 * 地图搜索服务提供者的基类
 *
 */
public abstract class BaseMapService {
	
	public abstract MapPointInfo getAddress(MapPoint p);
	public abstract List<MapPointInfo> getAddress(String name);
	public  abstract List<MapPointInfo> queryLocation(String text);
	
	/**
	 * 查询关键字，并获取坐标距离范围
	 * @param p 查询坐标
	 * @param text 查询关键字
	 * @return 列表
	 */
	public abstract List<MapPointInfo> queryPOI(MapPoint p, String text);
	
	/**
	 * 查询关键字，并获取坐标距离范围
	 * @param p 查询坐标
	 * @param text 查询关键字
	 * @param r 距离
	 * @return 列表
	 */
	public abstract List<MapPointInfo> queryPOI(MapPoint p, String text,double r);
	
	public abstract List<MapPointInfo> getBusStations(MapPoint p, double r);
	public abstract List<MapPathInfo> getBusRoutePath(String busNumber);
	
	/**
	 * 查询一点到一点的路径规划
	 * @param start 起点
	 * @param end 终点
	 * @return 路径规划列表
	 */
	public abstract List<MapPathInfo> getPath(MapPoint start, MapPoint end, int wayPoints);
	public abstract List<BusTransitPlan.IBusTransitPlan> getBusTransitPlan(MapPoint start, MapPoint end);
	public abstract List<MapPointInfo> getLandMarksList(MapPoint mp);
	public abstract List<MapPointInfo> getPathRelatedNews(MapPathInfo mpi);
	public abstract List<MapPointInfo> getPathRelatedInfo(MapPathInfo mpi);
	public abstract void sortPathRelatedInfo(MapPathInfo mpi, List<MapPointInfo> list);
	public abstract MapPoint coordinateCorrect(MapPoint p);
	/**
	 * Corrects the items in place through the adapter, so any element type holding an x/y pair can
	 * be used.
	 */
	public abstract <T> void coordinateCorrect(List<T> list, CoordinateCorrectAdapter<T> adapter);
	
	/**
	 * Maps an element to longitude (x) and latitude (y) and writes the corrected pair back.
	 */
	public interface CoordinateCorrectAdapter<T> {
		public double getX(T obj);
		public double getY(T obj);
		public void setXY(T obj, double x, double y);
	}

}
