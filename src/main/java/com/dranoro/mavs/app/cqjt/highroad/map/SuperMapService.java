/*
 * Implements BaseMapService against a remote GIS REST server. Each query converts MapPoints to
 * service Points, sends a request through a REST client, and turns the returned Features into
 * MapPointInfo or MapPathInfo through toMapPointInfoList and busLineToMapPathInfo. getPath stores
 * the service's Paths as each MapPathInfo's source object, and getPathRelatedInfo,
 * sortPathRelatedInfo, getPathRelatedNews and testToll cast that source back, so they expect paths
 * built by getPath. Coordinate correction goes to its own endpoint. The static DEBUG flag gates
 * every diagnostic log and makes single-point correction rethrow its failures.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.util.Log;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.map.BusTransitPlan;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.supermap.fix.FixLineStopRest;
import com.dranoro.mavs.app.cqjt.map.supermap.fix.FixQueryRest;
import com.dranoro.mavs.app.cqjt.map.supermap.fix.FixQueryRest2;
import com.dranoro.mavs.app.cqjt.map.supermap.fix.FixTransferLineRest;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.webservice.RequestMethod;
import com.dranoro.mavs.app.cqjt.webservice.RestClient;
import com.dranoro.mavs.debug.Debug;
import com.jalranix.query.QueryRest;
import com.jalranix.trafficTransferanalyst.Guide;
import com.jalranix.trafficTransferanalyst.LineItem;
import com.jalranix.trafficTransferanalyst.LineStop;
import com.jalranix.trafficTransferanalyst.LinesItem;
import com.jalranix.trafficTransferanalyst.LinesItems;
import com.jalranix.trafficTransferanalyst.Solution;
import com.jalranix.trafficTransferanalyst.SolutionRest;
import com.jalranix.trafficTransferanalyst.Stop;
import com.jalranix.trafficTransferanalyst.TransferPreference;
import com.jalranix.trafficTransferanalyst.TransferTactic;
import com.jalranix.transportationanalyst.PathGuideItem;
import com.jalranix.transportationanalyst.PathRest;
import com.jalranix.transportationanalyst.Paths;
import com.jalranix.util.Feature;
import com.jalranix.util.GeometryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图服务：提供搜索、查询，路径规划接口
 */
public class SuperMapService extends BaseMapService
{
  /**
   * Static, so it is shared by all instances; it turns on logging and also changes the error
   * handling in coordinateCorrect(MapPoint).
   */
  public static boolean DEBUG = false;

  /**
   * Taken from the runtime class, so a subclass logs under its own simple name.
   */
  public String TAG = this.getClass().getSimpleName();

  /**
   * Base for every service URL below; it is resolved through AppConfig.serverUrl when each
   * instance is built.
   */
  String HTTP_HOST = AppConfig.serverUrl("http://203.0.113.52:8090");
  String COORDINATE_CORRECT_URL = AppConfig.serverUrl("http://203.0.113.52:8099/GetEncryptCoords.ashx");

  /**
   * Endpoint for all feature, address, POI, bus-line and road-news queries in this class.
   */
  public String queryUrl = HTTP_HOST
      + "/iserver/services/data-chongqing/rest/data";

  public String transportationUrl = HTTP_HOST
      + "/iserver/services/transportationAnalyst-chongqing/rest/networkanalyst/NetDT@chongqing";
  public String trafficTransferAnalystUrl = HTTP_HOST
      + "/iserver/services/trafficTransferAnalyst-chongqing/restjsr/traffictransferanalyst/transferNetwork-";
  /**
   * Used by both getBusTransitPlan and getBusTransitPlanGuide, so the solution and its per-option
   * guides come from the same transfer network.
   */
  public String trafficTransferAnalystUrl2 = HTTP_HOST
      + "/iserver/services/trafficTransferAnalyst-chongqing/restjsr/traffictransferanalyst/transferNetwork";

  protected Point convertPoint(MapPoint p)
  {
    return SuperMap.convertPoint(p);
  }

  protected MapPoint convertPoint(Point p)
  {
    return SuperMap.convertPoint(p);
  }

  protected void printPoint(Point p)
  {
    SuperMap.printPoint(p);
  }

  protected void printPoint(MapPoint p)
  {
    SuperMap.printPoint(p);
  }

  /**
   * All diagnostic output that goes through log is silenced by the one static flag.
   */
  protected void log(String msg)
  {
    if (DEBUG)
    {
      Log.d(TAG, msg);
    }
  }

  /**
   * Protected, so instances can be made only from this package or from subclasses.
   */
  protected SuperMapService()
  {
  }

  /**
   * DEBUG only: logs the geometry, printed as a point, and the attribute map of one feature.
   */
  private void printFeature(Feature f)
  {
    if (DEBUG)
    {
      String msg;

      if (f == null)
        msg = "Feature is Null";
      else
      {
        Geometry g = f.getGeometry();

        printPoint((Point) g);

        Map<String, Object> m = f.getAttributes();
        msg = g + "\n" + m.toString() + "\n\n";
      }

      log(msg);
    }
  }

  private void printFeatures(List<Feature> list)
  {
    if (DEBUG)
    {
      if (list == null)
      {
        log("Feature list is null.");
      } else
      {
        log("Feature list size： " + list.size() + "  \n");

        for (Feature f : list)
        {
          printFeature(f);
        }
      }
    }
  }

  /**
   * 根据feature 构造MapPointInfo信息
   */
  private MapPointInfo toMapPointInfo(MapPointInfo.InfoType type, Feature f)
  {
    // Returns null for a null feature, which lets toMapPointInfoList drop it.
    MapPointInfo pi = null;
    if (f != null)
    {
      Geometry g = f.getGeometry();
      Map<String, Object> map = f.getAttributes();

      pi = new MapPointInfo(type, g);
      pi.setAttributes(map);

      // Only point geometries get a MapPoint; lines or polygons are kept just as the geometry
      // given to the constructor.
      if (g instanceof Point)
      {
        MapPoint pt = this.convertPoint((Point) g);
        pi.setPoint(pt);
      }
    }

    return pi;
  }

  public List<MapPointInfo> toMapPointInfoList(MapPointInfo.InfoType type,
      List<Feature> list)
  {
    // Never returns null: a null input list gives an empty list, and null features are skipped, so
    // the result can be shorter than the input.
    List<MapPointInfo> newList = new ArrayList<MapPointInfo>();
    if (list != null)
    {
      for (Feature f : list)
      {
        MapPointInfo pi = toMapPointInfo(type, f);
        if (pi != null)
        {
          newList.add(pi);
        }
      }

      return newList;
    }
    return newList;
  }

  /**
   * 对坐标进行偏移
   */
  @Override
  public <T> void coordinateCorrect(List<T> list, CoordinateCorrectAdapter<T> adapter)
  {
    // Sends all points in one GET as a JSON array of {x, y} objects and writes the i-th reply
    // entry back into the i-th list element, so the reply must keep request order. Any exception
    // is printed and swallowed, leaving the points updated so far changed and the rest untouched.
    try
    {
      JSONArray jarr = new JSONArray();

      for (T p : list)
      {
        JSONObject j = new JSONObject();
        j.put("x", adapter.getX(p));
        j.put("y", adapter.getY(p));
        jarr.put(j);
      }

      RestClient client = new RestClient(COORDINATE_CORRECT_URL);
      client.AddParam("coords", jarr.toString());
      client.Execute(RequestMethod.GET);
      String response = client.getResponse();// 返回结果

      JSONArray jarr1 = new JSONArray(response);

      for (int i = 0, l = jarr1.length(); i < l; i++)
      {
        JSONObject jo = (JSONObject) jarr1.get(i);
        double x = (Double) jo.get("x");
        double y = (Double) jo.get("y");

        adapter.setXY(list.get(i), x, y);
      }

    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * 对坐标进行偏移
   */
  @Override
  public MapPoint coordinateCorrect(MapPoint p)
  {
    // On failure a copy of the input point is returned; only in DEBUG is the error rethrown.
    MapPoint returnPoint = new MapPoint(p);
    try
    {
      JSONArray jarr = new JSONArray();
      {
        JSONObject j = new JSONObject();
        j.put("x", p.getX());
        j.put("y", p.getY());
        jarr.put(j);
      }
      RestClient client = new RestClient(COORDINATE_CORRECT_URL);
      client.AddParam("coords", jarr.toString());
      client.Execute(RequestMethod.GET);
      String response = client.getResponse();// 返回结果
      if (DEBUG)
      {
        log(" coordinateCorrect source : " + jarr.toString());
        log(" coordinateCorrect response : " + response);
      }
      JSONArray jarr1 = new JSONArray(response);
      // Only the first reply entry is read, matching the one-point request; a reply of
      // [{"x":1.5,"y":2.5}] sets the copy to (1.5, 2.5).
      JSONObject jo = (JSONObject) jarr1.get(0);
      double x = (Double) jo.get("x");
      double y = (Double) jo.get("y");
      returnPoint.setX(x);
      returnPoint.setY(y);
    } catch (Exception e)
    {
      e.printStackTrace();
      if (DEBUG)
        throw new RuntimeException(e);
    }

    return returnPoint;
  }

  @Override
  public MapPointInfo getAddress(MapPoint p)
  {
    log("getAddress by point ");
    printPoint(p);
    FixQueryRest queryRest = new FixQueryRest(this.queryUrl);

    Feature f = queryRest.GetAddress(convertPoint(p));

    log(" ======  getAddress ");
    printFeature(f);

    // A null feature from the point lookup makes this return null, not an empty info.
    return this.toMapPointInfo(MapPointInfo.InfoType.Address, f);
  }

  @Override
  public List<MapPointInfo> getAddress(String keyword)
  {
    log("getAddress : ketword : " + keyword);

    QueryRest queryRest = new QueryRest(this.queryUrl);
    // At most 30 address features are asked for; the result keeps the service's order.
    int maxFeatures = 30;

    List<Feature> list = queryRest.GetAddress(keyword, maxFeatures);

    printFeatureList(" getAddress ", list);

    return this.toMapPointInfoList(MapPointInfo.InfoType.Address, list);
  }

  @Override
  public List<MapPointInfo> queryPOI(MapPoint p, String keyword)
  {
    // Uses a buffer distance of 1500 when the caller gives none.
    double bufferDistance = 1500;
    return queryPOI(p, keyword, bufferDistance);
  }

  /**
   * 转义查询条件中的单引号
   */
  private static String escapeFilterValue(String value)
  {
    // Doubles each single quote so the keyword cannot end the quoted filter literal; "Tom's"
    // becomes "Tom''s". Null passes through as null.
    return value == null ? null : value.replace("'", "''");
  }

  @Override
  public List<MapPointInfo> queryPOI(MapPoint p, String keyword,
      double bufferDistance)
  {
    String database = "['chongqing:POI']";
    String safeKeyword = escapeFilterValue(keyword);

    StringBuilder sb = new StringBuilder();
    // For "Tom's" this builds (NAME like '%Tom''s%') or (ADDRESS like '%Tom''s%'); a null keyword
    // is appended as the text null.
    sb.append("(NAME like '%").append(safeKeyword).append("%')").append(" or ")
        .append("(ADDRESS like '%").append(safeKeyword).append("%')");

    QueryRest queryRest = new QueryRest(this.queryUrl);

    List<Feature> list = queryRest.GetFeature(convertPoint(p), sb.toString(),
        database, bufferDistance);

    return this.toMapPointInfoList(MapPointInfo.InfoType.LandMarks, list);
  }

  /**
   * 查询并返回当前周边的所有道路信息
   */
  @Override
  public List<MapPointInfo> getLandMarksList(MapPoint p)
  {
    log("getLandMarksList");
    printPoint(p);
    QueryRest queryRest = new QueryRest(this.queryUrl);

    // The pattern '%%' puts no limit on the name, so the only limit is the 100 buffer around the
    // point.
    List<Feature> list = queryRest.GetFeature(convertPoint(p), "name like '%%'",
        "['chongqing:other_pt']", 100d);

    printFeatures(list);

    return this.toMapPointInfoList(MapPointInfo.InfoType.LandMarks, list);
  }

  @Override
  public List<MapPointInfo> queryLocation(String keyword)
  {
    log("queryLocation  : " + keyword);
    String type = "['chongqing:other_pt']";
    QueryRest queryRest = new QueryRest(this.queryUrl);
    // Searches by name alone with no location filter, capped at 20 features.
    List<Feature> list = queryRest.GetFeature("name like '%" + escapeFilterValue(keyword) + "%'",
        type, 20);

    return this.toMapPointInfoList(MapPointInfo.InfoType.Location, list);
  }

  /**
   * 查询公交路线
   */
  @Override
  public List<MapPathInfo> getBusRoutePath(String routeName)
  {
    // Returns an empty list when the line is not found, otherwise exactly two paths: the line's
    // own feature and stops first, then its pair's.
    List<MapPathInfo> routes = new ArrayList<MapPathInfo>();
    FixLineStopRest rest = new FixLineStopRest(this.queryUrl);
    LineStop ls = rest.getLineStop(routeName);
    if (ls != null)
    {
      MapPathInfo path1 = busLineToMapPathInfo(ls.getFeature(), ls.getStops());
      MapPathInfo path2 = busLineToMapPathInfo(ls.getPairFeature(),
          ls.getPairStops());

      routes.add(path1);
      routes.add(path2);
    }
    return routes;
  }

  private MapPathInfo busLineToMapPathInfo(Feature f1, List<Stop> stList)
  {
    // Each stop becomes a BusStation info with its alias used as the address; the feature and stop
    // list must both be non-null.
    List<MapPointInfo> stops1 = new ArrayList<MapPointInfo>();
    for (Stop s : stList)
    {
      MapPointInfo pi = new MapPointInfo(MapPointInfo.InfoType.BusStation);
      pi.setName(s.getName());
      pi.setAddress(s.getAlias());
      pi.setPoint(this.convertPoint(s.getPosition()));
      stops1.add(pi);
    }

    MapPathInfo path1 = new MapPathInfo(MapPathInfo.InfoType.BusRoute);
    path1.setSourceObject(f1.getGeometry());
    path1.setAttributes(f1.getAttributes());

    // Stops are stored under the key "BusStation", the enum constant's name, so readers must look
    // them up with that same key.
    path1.putAttribute(MapPointInfo.InfoType.BusStation.name(), stops1);

    return path1;
  }

  @Override
  public List<MapPointInfo> getBusStations(MapPoint p, double distance)
  {
    QueryRest queryRest = new QueryRest(this.queryUrl);

    // Every stop feature within the caller's distance of the point is returned.
    List<Feature> list = queryRest.GetFeature(convertPoint(p),
        "name like '%%'", "['chongqing:PT_StopP']", distance);

    return this.toMapPointInfoList(MapPointInfo.InfoType.BusStation, list);
  }

  /**
   * 查询指定起点与终点经过的某一路线公交的路线查询规划
   */
  private Guide getBusTransitPlanGuide(Point startPoint, Point endPoint,
      List<LineItem> lineItems)
  {

    // DEBUG only: logs each line's name and start stop before the request.
    if (DEBUG)
    {
      log("getBusTransitPlanGuide");
      StringBuilder sz = new StringBuilder();
      for (LineItem item : lineItems)
      {
        sz.append("--->" + item.getLineName() + "   "
            + item.getStartStopName() + "  \n ");
      }
      log(sz.toString());
    }
    // Asks the transfer service for a guide along exactly these lines between the two points and
    // returns it as received.
    FixTransferLineRest transferLineRest = new FixTransferLineRest(
        trafficTransferAnalystUrl2);
    Guide g = transferLineRest.getTransferLines(startPoint, endPoint,
        lineItems);

    return g;

  }

  @Override
  public List<BusTransitPlan.IBusTransitPlan> getBusTransitPlan(MapPoint startPoint,
      MapPoint endPoint)
  {
    Point p1 = convertPoint(startPoint);
    Point p2 = convertPoint(endPoint);

    SolutionRest solutionRest = new SolutionRest(trafficTransferAnalystUrl2);
    // Requests a solution for less time with a subway preference; the limit 5 is passed to the
    // service as given.
    Solution solution = solutionRest.getSolution(p1, p2, 5, TransferTactic.LESS_TIME,
        TransferPreference.SUBWAY);

    List<BusTransitPlan.IBusTransitPlan> list = new ArrayList<BusTransitPlan.IBusTransitPlan>();
    if (solution != null)
    { 
      // When a solution exists, the first entry is always the plan for the whole solution, and one
      // plan per solution item follows it.
      list.add(new DefaultSuperMapBusTransitPlan(solution)); 
      List<LinesItems> items = solution.getSolutionItems();
      if (items != null)
      { 
        for (LinesItems lis : items)
        { 
            // Keeps only the first LineItem of each LinesItem and skips empty ones; an item with
            // segments [[A,B],[C],[]] yields lines [A, C].
            List<LineItem> lineItemList = new ArrayList<LineItem>();
            for(LinesItem li : lis.getLineItems()){ 
              List<LineItem> _li = li.getLineItems();
              if(_li!= null && _li.size() > 0){
                lineItemList.add(_li.get(0)); 
              } 
            } 
            
            LinesItem li = new LinesItem();
            li.setLineItems(lineItemList); 
        
            // Sends one guide request per option, so n solution items mean n extra network calls
            // after the solution request.
            Guide guide = this.getBusTransitPlanGuide(p1, p2, li.getLineItems());
            SuperMapBusTransitPlan plan = new SuperMapBusTransitPlan(solution, li,
                          guide);
            list.add(plan); 
        } 
      }
    }  

    return list;
  } 

  @Override
  public void sortPathRelatedInfo(MapPathInfo pathInfo,
      List<MapPointInfo> plist)
  {
    // 设置起点
    Debug.d(" -- sortPathRelatedInfo  before  size : " + plist.size());
    Paths path = (Paths) pathInfo.getSourceObject();

    // Every info's source object must be a Geometry; the map links each geometry back to its info
    // so the sorted features can be turned back into infos. With duplicate keys the last info put
    // wins.
    Map<Geometry, MapPointInfo> m = new HashMap<Geometry, MapPointInfo>();
    List<Feature> list = new ArrayList<Feature>();

    for (MapPointInfo p : plist)
    {
      Geometry g = (Geometry) p.getSourceObject();
      Feature f = new Feature();
      f.setGeometry(g);
      list.add(f);
      m.put(g, p);
    }

    // Without a Paths source the input order is kept and the list is only rebuilt through the map.
    if (path != null)
    {
      Point p = path.getRoute().getPoint(0);
      list = GeometryUtil.sortFeaturebyStartPoint(p, list);
    }

    // The caller's list is reordered in place.
    plist.clear();
    for (Feature f : list)
    {
      if (f != null)
      {
        plist.add(m.get(f.getGeometry()));
      }
    }

    Debug.d(" -- sortPathRelatedInfo  after  size : " + plist.size());

  }

  @Override
  public List<MapPointInfo> getPathRelatedInfo(MapPathInfo pathInfo)
  {
    // The camera, service area, interchange and toll station datasets, queried in one request.
    String dataSetNames = "['chongqing:摄像头','chongqing:服务区','chongqing:互通立交','chongqing:收费站']";
    Paths path = (Paths) pathInfo.getSourceObject();

    QueryRest queryRest = new QueryRest(this.queryUrl);
    // Buffers path.getLessPointRoute() by 1000 with an empty filter, so every feature of those
    // datasets within that buffer is returned.
    List<Feature> list = queryRest.GetFeature(path.getLessPointRoute(), "",
        dataSetNames, 1000.0d);

    printFeatureList("getPathRelatedInfo", list);

    return this.toMapPointInfoList(MapPointInfo.InfoType.RoadInfo, list);
  }

  /**
   * Diagnostic only: finds toll-station features within 200 of the route, sorts them from the
   * route's first point, filters them with GetSFZ against the path features, and just logs the
   * three lists.
   */
  protected void testToll(MapPathInfo pathInfo)
  {
    Paths path = (Paths) pathInfo.getSourceObject();
    Point p = path.getRoute().getPoint(0);

    QueryRest queryRest = new QueryRest(this.queryUrl);
    List<Feature> featureSFZ = queryRest.GetFeature(path.getLessPointRoute(),
        "", "['chongqing:收费站']", 200.0); 
    List<Feature> featureSFZ2 = GeometryUtil.sortFeaturebyStartPoint(p,
        featureSFZ);
    List<Feature> features = GeometryUtil.GetSFZ(featureSFZ2, path.getFetaures());

    printFeatureList("testToll 1", featureSFZ);
    printFeatureList("testToll 2", featureSFZ2);
    printFeatureList("testToll 3", features);
  }

  @Override
  public List<MapPointInfo> getPathRelatedNews(MapPathInfo pathInfo)
  {
    Paths path = (Paths) pathInfo.getSourceObject();
    FixQueryRest2 queryRest = new FixQueryRest2(this.queryUrl);

    String url = AppConfig.serverUrl("http://203.0.113.51/cqjt/getRoadNewsV2?type=6&limit=100&location=500000");
    // Fetches news features within a 1000 buffer of the full route, passing the path's features
    // along to GetGZXXByBuffer.
    List<Feature> list = queryRest.GetGZXXByBuffer(path.getRoute(), url,
        1000d, path.getFetaures());

    printFeatureList("getPathRelatedNews", list);

    if (list != null)
    {
      for (Feature f : list)
      { 
        // 原类型保存到 _type，type 统一设为 "1"
        if(f != null)
        {
          Map<String, Object> m = f.getAttributes();
          Object type = m.get("type");
          m.put("_type", type);
          m.put("type", "1");
        }
      }
    }

    return this.toMapPointInfoList(MapPointInfo.InfoType.RoadNews, list);
  }

  /**
   * 路径规划
   */
  @Override
  public List<MapPathInfo> getPath(MapPoint p1, MapPoint p2, int type)
  {
    // Returns an empty list when the service gives no paths.
    List<MapPathInfo> pathList = new ArrayList<MapPathInfo>();
    PathRest pathRest = new PathRest(transportationUrl);
    Point _p1 = convertPoint(p1);
    Point _p2 = convertPoint(p2);

    Debug.d("   >>>>>>>> " + p1.getLatitude() + "," + p1.getLongitude()
        + "  >>  " + p2.getLatitude() + "," + p2.getLongitude());

    // type picks the weight field: 0 gives "length" and 1 gives "SmLength"; any other value throws
    // ArrayIndexOutOfBoundsException.
    String[] types = { "length", "SmLength" };

    List<Paths> paths = pathRest.getPath(_p1, _p2, types[type]);
    if (paths != null)
    {
      for (Paths srcPath : paths)
      {
        MapPathInfo path = new MapPathInfo(MapPathInfo.InfoType.PathPlanning);

        // The Paths source is what the path-related queries later cast back.
        path.setSourceObject(srcPath);
        setPathAttributes(path, srcPath);

        pathList.add(path);
      }
    }
    return pathList;
  }

  private void setPathAttributes(MapPathInfo path, Paths srcPath)
  {
    // Sets the path length to the route's 2D geometric length when guide items exist; in DEBUG
    // both null checks are skipped.
    if (DEBUG || (path != null && srcPath != null))
    {
      List<PathGuideItem> list = srcPath.getPathGuideItems();
      if (DEBUG || list != null)
      {
        path.setLength(srcPath.getRoute().calculateLength2D());
        log(" @Path Length: " + srcPath.getRoute().calculateLength2D());
      }
    }
  }

  @SuppressWarnings("unused")
  private void printPathsLog(List<Paths> paths)
  {
    // DEBUG diagnostic: dumps every guide item's fields for each path.
    log(new StringBuilder().append("---printPathsLog--- paths : ")
        .append(paths == null ? null : paths.size()).toString());
    for (Paths ph : paths)
    {
      for (PathGuideItem gi : ph.getPathGuideItems())
      {
        log(" ---- PathGuideItem -- ");
        log("Name : " + gi.getName());
        log("Description : " + gi.getDescription());
        log("DirectionType : " + gi.getDirectionType());
        log("Distance : " + gi.getDistance());
        log("Length : " + gi.getLength());
        log("SideType : " + gi.getSideType());
        log("TurnType : " + gi.getTurnType());
        log(" ------------- ");
      }
    }
  }

  @SuppressWarnings("unused")
  private void testShowPathResult(Paths path)
  {
    // Builds one line per guide item: the description, the length rounded to whole metres and 米,
    // so 123.6 shows as 124米; the text is then posted through AlertUtil.
    StringBuffer sb = new StringBuffer();

    for (PathGuideItem gi : path.getPathGuideItems())
    {
      sb.append(gi.getDescription());
      sb.append(Math.round(gi.getLength()));
      sb.append("米");
      sb.append("\n");
    }

    AlertUtil.getInstance().postShowInfo(android.R.string.ok, sb.toString());
  }

  private void printFeatureList(String msg, List<Feature> list)
  {
    if (DEBUG)
    {

      // Writes straight to Log.d under TAG instead of going through log, but still only when DEBUG
      // is set.
      Log.d(TAG, new StringBuilder(" ---------- ").append(msg)
          .append(" ------- size :  ")
          .append(list == null ? "null" : list.size()).toString());
      if (list != null)
      {
        for (Feature ff : list)
        {
          if (ff == null)
          {
            Log.d(TAG, "-- null --");
          } else
          {
            Log.d(TAG, String.valueOf(ff.getAttributes()));
          }
        }
      }

      Log.d(TAG, " ---------------------------------   ");
    }
  }
  
  public void printMapPointInfoList(String msg, List<MapPointInfo> list)
  {
    if (DEBUG)
    {

      // Same format as printFeatureList, but for converted infos, and public so callers can dump
      // their results.
      Log.d(TAG, new StringBuilder(" ---------- ").append(msg)
          .append(" ------- size :  ")
          .append(list == null ? "null" : list.size()).toString());
      if (list != null)
      {
        for (MapPointInfo ff : list)
        {
          if (ff == null)
          {
            Log.d(TAG, "-- null --");
          } else
          {
            Log.d(TAG, String.valueOf(ff.getAttributes()));
          }
        }
      }

      Log.d(TAG, " ---------------------------------   ");
    }
  }

  public static void testMapService()
  {
    (new Thread(new TestMapServiceTask())).start();

  }

}
