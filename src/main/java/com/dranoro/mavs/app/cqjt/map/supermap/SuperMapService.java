/*
 * Connects the app's map abstraction to remote GIS REST services. Each query converts MapPoint
 * arguments to Point, sends the request through QueryRest, the Fix* wrappers, PathRest or
 * SolutionRest, and turns the returned Features into MapPointInfo or MapPathInfo objects.
 * Coordinate correction is separate: it sends JSON coordinates to its own endpoint through
 * RestClient. getPath stores each Paths object as the MapPathInfo source object, and
 * sortPathRelatedInfo, getPathRelatedInfo and getPathRelatedNews cast it back, so those methods
 * need paths produced by getPath. The static DEBUG flag is shared by every instance and switches
 * logging and some error handling.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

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
 * 超图地图服务
 */
public class SuperMapService extends BaseMapService {

    /**
     * Shared by every instance. When true, log and the print helpers write to Logcat,
     * coordinateCorrect(MapPoint) rethrows its failure, and setPathAttributes skips its null and
     * empty guards.
     */
    public static boolean DEBUG = false;
    public String TAG = getClass().getSimpleName();

    /**
     * Base host for the service URLs below. The literal is the argument handed to
     * AppConfig.serverUrl, and the value that call returns is what is used.
     */
    String HTTP_HOST = AppConfig.serverUrl("http://203.0.113.52:8090");
    /**
     * Endpoint for both coordinateCorrect methods. Points go to it as a JSON array in the coords
     * query parameter.
     */
    String COORDINATE_CORRECT_URL = AppConfig.serverUrl("http://203.0.113.52:8099/GetEncryptCoords.ashx");

    /**
     * Data service used by the address, POI, landmark, location, station, bus line and
     * path-related queries.
     */
    public String queryUrl = HTTP_HOST + "/iserver/services/data-chongqing/rest/data";
    /**
     * Network analyst endpoint, used only by getPath.
     */
    public String transportationUrl = HTTP_HOST + "/iserver/services/transportationAnalyst-chongqing/rest/networkanalyst/NetDT@chongqing";
    public String trafficTransferAnalystUrl = HTTP_HOST + "/iserver/services/trafficTransferAnalyst-chongqing/restjsr/traffictransferanalyst/transferNetwork-";
    /**
     * Transfer analyst endpoint used both for the Solution query and for each per-plan guide
     * lookup.
     */
    public String trafficTransferAnalystUrl2 = HTTP_HOST + "/iserver/services/trafficTransferAnalyst-chongqing/restjsr/traffictransferanalyst/transferNetwork";

    protected SuperMapService() {
    }

    protected Point convertPoint(MapPoint p) {
        return SuperMap.convertPoint(p);
    }

    protected MapPoint convertPoint(Point p) {
        return SuperMap.convertPoint(p);
    }

    protected void printPoint(Point p) {
        SuperMap.printPoint(p);
    }

    protected void printPoint(com.dranoro.mavs.app.cqjt.map.MapPoint p) {
        SuperMap.printPoint(p);
    }

    /**
     * Messages are dropped unless DEBUG is set, so callers may log freely.
     */
    protected void log(String msg) {
        if(DEBUG)
            Log.d(TAG, msg);
    }

    /**
     * 转义查询条件中的单引号，null 原样返回
     */
    private static String escapeSqlLiteral(String s) {
        // Doubles each quote so the text stays one SQL string literal. For example, a'b becomes
        // a''b.
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * Debug-only dump. The cast expects the feature's geometry to be a Point.
     */
    private void printFeature(Feature f) {
        if(DEBUG) {
            String msg;
            if (f == null)
                msg = "Feature is Null";
            else {
                Geometry g = f.getGeometry();
                printPoint((Point) g);
                Map<String, Object> m = f.getAttributes();
                msg = g + "\n" + m.toString() + "\n\n";
            }

            log(msg);
        }
    }

    private void printFeatures(List<Feature> list) {
        if(DEBUG) {
            if (list == null)
                log("Feature list is null.");
            else {
                log("Feature list size： " + list.size() + "  \n");
                for (Feature f : list) {
                    printFeature(f);
                }
            }
        }
    }

    /**
     * Returns null for a null feature. Otherwise the info keeps the raw geometry and the attribute
     * map.
     */
    private MapPointInfo toMapPointInfo(MapPointInfo.InfoType type, Feature f) {
        MapPointInfo pi = null;
        if (f != null) {
            Geometry g = f.getGeometry();
            Map<String, Object> map = f.getAttributes();
            pi = new MapPointInfo(type, g);
            pi.setAttributes(map);

            // Only point geometries get a converted MapPoint. Line or polygon features keep just
            // the geometry set above.
            if(g instanceof Point) {
                MapPoint pt = convertPoint((Point) g);
                pi.setPoint(pt);
            }
        }
        return pi;
    }

    /**
     * Never returns null. Null input gives an empty list, and features that convert to null are
     * dropped, so [f1, null, f2] yields two entries.
     */
    public List<MapPointInfo> toMapPointInfoList(MapPointInfo.InfoType type, List<Feature> list) {
        List<MapPointInfo> newList = new ArrayList<MapPointInfo>();
        if (list != null) {
            for (Feature f : list) {
                MapPointInfo pi = toMapPointInfo(type, f);
                if (pi != null) {
                    newList.add(pi);
                }
            }
            return newList;
        }
        return newList;
    }

    /**
     * 批量坐标纠偏
     */
    @Override
    public <T> void coordinateCorrect(List<T> list, CoordinateCorrectAdapter<T> adapter) {
        // Sends every point in one GET request and writes the i-th reply entry back onto the i-th
        // list element, so the reply must keep the input order. Any exception is only printed.
        // Elements updated before the failure keep their new coordinates, and the rest keep their
        // old ones.
        try {
            JSONArray jarr = new JSONArray();

            for (T p : list) {
                JSONObject j = new JSONObject();
                j.put("x", adapter.getX(p));
                j.put("y", adapter.getY(p));
                jarr.put(j);
            }

            RestClient client = new RestClient(COORDINATE_CORRECT_URL);

            client.AddParam("coords", jarr.toString());
            client.Execute(RequestMethod.GET);
            String response = client.getResponse();

            // The reply is expected to be a JSON array of objects with x and y fields.
            JSONArray jarr1 = new JSONArray(response);

            int l = jarr1.length();
            // Loops over the reply's length, not the list's. A reply longer than the list makes
            // list.get throw, and the catch below ends the loop.
            for (int i = 0; i < l; i++) {
                JSONObject jo = (JSONObject) jarr1.get(i);
                double x = (Double) jo.get("x");
                double y = (Double) jo.get("y");
                adapter.setXY(list.get(i), x, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个坐标纠偏
     */
    @Override
    public MapPoint coordinateCorrect(MapPoint p) {
        // On failure outside debug mode the caller gets a copy of the input point.
        MapPoint returnPoint = new MapPoint(p);
        try {
            JSONArray jarr = new JSONArray();
            JSONObject j = new JSONObject();
            j.put("x", p.getX());
            j.put("y", p.getY());
            jarr.put(j);

            RestClient client = new RestClient(COORDINATE_CORRECT_URL);

            client.AddParam("coords", jarr.toString());
            client.Execute(RequestMethod.GET);
            String response = client.getResponse();
            if(DEBUG) {
                log(" coordinateCorrect source : " + jarr.toString());
                log(" coordinateCorrect response : " + response);
            }
            JSONArray jarr1 = new JSONArray(response);
            // Only the first reply entry is read, matching the single point sent.
            JSONObject jo = (JSONObject) jarr1.get(0);
            double x = (Double) jo.get("x");
            double y = (Double) jo.get("y");
            returnPoint.setX(x);
            returnPoint.setY(y);
        } catch (Exception e) {
            e.printStackTrace();
            // In debug mode the failure reaches the caller instead of the uncorrected copy being
            // returned.
            if(DEBUG) throw new RuntimeException(e);
        }

        return returnPoint;
    }

    @Override
    public MapPointInfo getAddress(MapPoint p) {
        log ("getAddress by point ");
        printPoint(p);
        FixQueryRest queryRest = new FixQueryRest(queryUrl);
        Feature f = queryRest.GetAddress(convertPoint(p));
        log(" ======  getAddress ");
        printFeature(f);
        return toMapPointInfo(MapPointInfo.InfoType.Address, f);
    }

    @Override
    public List<MapPointInfo> getAddress(String keyword) {
        log("getAddress : ketword : "+ keyword);
        QueryRest queryRest = new QueryRest(queryUrl);
        // Caps the keyword lookup at 30 features.
        int maxFeatures = 30;
        List<Feature> list = queryRest.GetAddress(keyword, maxFeatures);
        printFeatureList(" getAddress ", list);
        return toMapPointInfoList(MapPointInfo.InfoType.Address, list);
    }

    @Override
    public List<MapPointInfo> queryPOI(MapPoint p, String keyword) {
        double bufferDistance = 1500; // 缓冲距离 1.5公里
        return queryPOI(p, keyword, bufferDistance);
    }

    @Override
    public List<MapPointInfo> queryPOI(MapPoint p, String keyword, double bufferDistance) {
        String database = "['chongqing:POI']";
        String safeKeyword = escapeSqlLiteral(keyword);
        StringBuilder sb = new StringBuilder();
        // Matches the keyword anywhere in NAME or ADDRESS. For keyword a'b the condition becomes
        // (NAME like '%a''b%') or (ADDRESS like '%a''b%'). A null keyword appends the text null in
        // both places.
        sb.append("(" + "NAME like '%")
                .append(safeKeyword)
                .append("%')")
                .append(" or ")
                .append("(ADDRESS like '%").append(safeKeyword).append("%')");

        QueryRest queryRest = new QueryRest(queryUrl);
        List<Feature> list = queryRest.GetFeature(convertPoint(p), sb.toString(), database, bufferDistance);
        return toMapPointInfoList(MapPointInfo.InfoType.LandMarks, list);
    }

    @Override
    public List<MapPointInfo> getLandMarksList(MapPoint p) {
        log("getLandMarksList");
        printPoint(p);
        QueryRest queryRest = new QueryRest(queryUrl);
        // The condition like '%%' matches any non-null name, so the only real filter is the 100.0
        // buffer around p.
        List<Feature> list = queryRest.GetFeature(convertPoint(p), "name like '%%'", "['chongqing:other_pt']", 100.0);
        printFeatures(list);
        return toMapPointInfoList(MapPointInfo.InfoType.LandMarks, list);
    }

    @Override
    public List<MapPointInfo> queryLocation(String keyword) {
        log("queryLocation  : " + keyword);
        String type = "['chongqing:other_pt']";
        QueryRest queryRest = new QueryRest(queryUrl);
        // Keyword-only search of the same dataset, with the keyword escaped and no spatial filter.
        List<Feature> list = queryRest.GetFeature("name like '%"+escapeSqlLiteral(keyword)+"%'", type, 20);
        return toMapPointInfoList(MapPointInfo.InfoType.Location, list);
    }

    @Override
    public List<MapPathInfo> getBusRoutePath(String routeName) {
        // Stays empty when the line lookup returns null. Otherwise it gets exactly two paths.
        List<MapPathInfo> routes = new ArrayList<>();
        FixLineStopRest rest = new FixLineStopRest(queryUrl);
        LineStop ls = rest.getLineStop(routeName);

        if(ls != null) {

            // The first path comes from the line's own feature and stops, the second from its pair
            // feature and pair stops.
            MapPathInfo path1 = busLineToMapPathInfo(ls.getFeature(), ls.getStops());
            MapPathInfo path2 = busLineToMapPathInfo(ls.getPairFeature(), ls.getPairStops());

            routes.add(path1);
            routes.add(path2);
        }

        return routes;
    }

    /**
     * Needs a non-null feature and stop list. Each stop's alias is stored as the address, and the
     * stop list is put under the attribute key BusStation so it travels with the route geometry.
     */
    private MapPathInfo busLineToMapPathInfo(Feature f1, List<Stop> stList) {
        List<MapPointInfo> stops1 = new ArrayList<>();
        for(Stop s : stList) {
            MapPointInfo pi = new MapPointInfo(MapPointInfo.InfoType.BusStation);
            pi.setName(s.getName());
            pi.setAddress(s.getAlias());
            pi.setPoint(convertPoint(s.getPosition()));
            stops1.add(pi);
        }

        MapPathInfo path1 = new MapPathInfo(MapPathInfo.InfoType.BusRoute);
        path1.setSourceObject(f1.getGeometry());
        path1.setAttributes(f1.getAttributes());
        path1.putAttribute(MapPointInfo.InfoType.BusStation.name(), stops1);
        return path1;
    }

    @Override
    public List<MapPointInfo> getBusStations(MapPoint p, double distance) {
        QueryRest queryRest = new QueryRest(queryUrl);
        // Matches every stop with a non-null name within distance of p.
        List<Feature> list = queryRest.GetFeature(convertPoint(p), "name like '%%'", "['chongqing:PT_StopP']", distance);
        return toMapPointInfoList(MapPointInfo.InfoType.BusStation, list);
    }

    /**
     * Looks up the step-by-step guide for one fixed set of lines between the two points. It can
     * return null, which SuperMapBusTransitPlan accepts.
     */
    private Guide getBusTransitPlanGuide(Point startPoint, Point endPoint, List<LineItem> lineItems) {
        if(DEBUG) {
            log("getBusTransitPlanGuide");
            StringBuilder sz = new StringBuilder();
            for (LineItem item : lineItems) {
                sz.append("--->" + item.getLineName() + "   " + item.getStartStopName() + "  \n ");
            }
            log(sz.toString());
        }

        FixTransferLineRest transferLineRest = new FixTransferLineRest(trafficTransferAnalystUrl2);
        Guide g = transferLineRest.getTransferLines(startPoint, endPoint, lineItems);
        return g;
    }

    @Override
    public List<BusTransitPlan.IBusTransitPlan> getBusTransitPlan(MapPoint startPoint, MapPoint endPoint) {

        Point p1 = convertPoint(startPoint);
        Point p2 = convertPoint(endPoint);

        SolutionRest solutionRest = new SolutionRest(trafficTransferAnalystUrl2);
        // The values 5, LESS_TIME and SUBWAY are passed through as given to the transfer service.
        Solution solution = solutionRest.getSolution(p1, p2, 5, TransferTactic.LESS_TIME, TransferPreference.SUBWAY);

        List<BusTransitPlan.IBusTransitPlan> list = new ArrayList<>();
        if (solution != null) {
            // DefaultSuperMapBusTransitPlan 默认公交换乘方案， 其他方案取自此方案
            list.add(new DefaultSuperMapBusTransitPlan(solution));

            List<LinesItems> items = solution.getSolutionItems();
            if (items != null) {
                // Guide 需要单独查询
                for (LinesItems lis : items) {
                    // 取出每项中的第一条线路，当作一组的查询条件
                    List<LineItem> lineItemList = new ArrayList<>();

                    // Keeps the first candidate line of each segment and skips segments with no
                    // candidates. Segments offering [A, B] and [C] give [A, C].
                    for (LinesItem li : lis.getLineItems()) {
                        List<LineItem> _li = li.getLineItems();
                        if (_li != null && _li.size() > 0)
                            lineItemList.add(_li.get(0));
                    }
                    LinesItem li = new LinesItem();
                    li.setLineItems(lineItemList);

                    // 获取导航方案
                    Guide guide = getBusTransitPlanGuide(p1, p2, li.getLineItems());

                    // Every plan shares the same Solution object. Only the line selection and the
                    // guide differ.
                    SuperMapBusTransitPlan plan = new SuperMapBusTransitPlan(solution, li, guide);

                    if (plan != null)
                        list.add(plan);
                }
                return list;
            }
        }
        return list;
    }

    @Override
    public void sortPathRelatedInfo(MapPathInfo pathInfo, List<MapPointInfo> plist) {
        Debug.d(" -- sortPathRelatedInfo  before  size : " + plist.size());
        Paths path = (Paths) pathInfo.getSourceObject();

        // Maps each geometry back to its info. Infos with equal geometries collapse to the later
        // one, because put replaces the earlier entry.
        Map<Geometry, MapPointInfo> m = new HashMap<>();
        List<Feature> list = new ArrayList<>();

        for(MapPointInfo p : plist) {
            Geometry g = (Geometry) p.getSourceObject();
            Feature f = new Feature();
            f.setGeometry(g);
            list.add(f);

            m.put(g, p);
        }

        // With no Paths source object the list keeps its original order.
        if(path != null) {
            Point p = path.getRoute().getPoint(0);
            list = GeometryUtil.sortFeaturebyStartPoint(p, list);
        }

        // plist is emptied and then refilled with only the non-null features that came back from
        // the sort. The two debug lines show whether the size changed.
        plist.clear();

        for(Feature f : list) {
            if(f != null)
                plist.add(m.get(f.getGeometry()));
        }

        Debug.d(" -- sortPathRelatedInfo  after  size : " + plist.size());
    }

    @Override
    public List<MapPointInfo> getPathRelatedInfo(MapPathInfo pathInfo) {
        String dataSetNames = "['chongqing:服务区','chongqing:收费站']";
        Paths path = (Paths) pathInfo.getSourceObject();

        QueryRest queryRest = new QueryRest(queryUrl);
        List<Feature> list = queryRest.GetFeature(path.getLessPointRoute(), "", dataSetNames, 1000.0);
        printFeatureList("getPathRelatedInfo", list);
        return toMapPointInfoList(MapPointInfo.InfoType.RoadInfo, list);
    }

    /**
     * Runs the toll-station query, sorts the results, passes them to GeometryUtil.GetSFZ and logs
     * all three stages. Nothing is returned.
     */
    protected void testToll(MapPathInfo pathInfo){
        Paths path = (Paths) pathInfo.getSourceObject();

        Point p = path.getRoute().getPoint(0);


        QueryRest queryRest = new QueryRest(queryUrl);
        List<Feature> featureSFZ = queryRest.GetFeature(path.getLessPointRoute(), "", "['chongqing:收费站']", 200.0);


        List<Feature> featureSFZ2 = GeometryUtil.sortFeaturebyStartPoint(p, featureSFZ);

        List<Feature> features = GeometryUtil.GetSFZ(featureSFZ2, path.getFetaures());

        printFeatureList("testToll 1" , featureSFZ);
        printFeatureList("testToll 2" , featureSFZ2);
        printFeatureList("testToll 3" , features);
    }

    @Override
    public List<MapPointInfo> getPathRelatedNews(MapPathInfo pathInfo) {

        Paths path = (Paths) pathInfo.getSourceObject();
        FixQueryRest2 queryRest = new FixQueryRest2(queryUrl);
        // 500 公里
        String url = AppConfig.serverUrl("http://203.0.113.51/cqjt/getRoadNewsV2?type=6&limit=100&location=500000");
        // The news URL also passes through AppConfig.serverUrl. The route, a buffer of 500000.0
        // and the path's features go to FixQueryRest2.
        List<Feature> list = queryRest.GetGZXXByBuffer(path.getRoute(), url, 500000.0, path.getFetaures());

        printFeatureList("getPathRelatedNews", list);

        if(list != null)
        {
            // Moves the original type value to _type and sets type to "1" before conversion, so
            // {type: X} becomes {type: "1", _type: X} in the returned infos.
            for(Feature f : list) {
                if(f != null) {
                    Map<String, Object> m = f.getAttributes();
                    Object type = m.get("type");
                    m.put("_type", type);
                    m.put("type", "1");
                }
            }
        }

        return toMapPointInfoList(MapPointInfo.InfoType.RoadNews, list);
    }

    @Override
    public List<MapPathInfo> getPath(MapPoint p1, MapPoint p2, int type) {
        List<MapPathInfo> pathList = new ArrayList<MapPathInfo>();

        PathRest pathRest = new PathRest(transportationUrl);

        Point _p1 = convertPoint(p1);
        Point _p2 = convertPoint(p2);
        Debug.d("   >>>>>>>> " + p1.getLatitude() + "," + p1.getLongitude() + "  >>  " +p2.getLatitude() + "," + p2.getLongitude());
        // The type argument picks the weight field: 0 gives length and 1 gives SmLength. Any other
        // value throws ArrayIndexOutOfBoundsException.
        String[] types = {"length", "SmLength"};
        List<Paths> paths = pathRest.getPath(_p1, _p2, types[type]);

        if(paths != null) {
            // Paths -> MapPathInfo
            for (Paths srcPath : paths) {
                MapPathInfo path = new MapPathInfo(MapPathInfo.InfoType.PathPlanning);
                // Keeps the raw Paths object so the path-related methods can cast it back later.
                path.setSourceObject(srcPath);

                setPathAttributes(path, srcPath);

                pathList.add(path);
            }
        }

        return pathList;
    }

    /**
     * Outside debug mode it leaves the length unset when either argument is null or the path has
     * no guide items. In debug mode it always computes the length.
     */
    private void setPathAttributes(MapPathInfo path, Paths srcPath) {

        if(!DEBUG){
            if(path == null || srcPath == null)
                return;
            List<PathGuideItem> list = srcPath.getPathGuideItems();
            if(list == null) return;
        }

        // The length is the planar 2D length of the route geometry.
        path.setLength(srcPath.getRoute().calculateLength2D());

        log (" @Path Length: " + srcPath.getRoute().calculateLength2D());
    }

    /**
     * Debug dump of every guide item of every path.
     */
    private void printPathsLog(List<Paths> paths) {
        log("---printPathsLog--- paths : " + (paths == null ? null : paths.size()));
        for (Paths ph : paths) {
            for (PathGuideItem gi : ph.getPathGuideItems()) {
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

    /**
     * Builds one line per guide item: the description, the length rounded with Math.round and 米. A
     * length of 123.6 gives 124米. The text is posted through AlertUtil.
     */
    private void testShowPathResult(Paths path) {
        StringBuffer sb = new StringBuffer();
        for (PathGuideItem gi : path.getPathGuideItems()) {
            sb.append(gi.getDescription());
            sb.append(Math.round(gi.getLength()));
            sb.append("米");
            sb.append("\n");
        }
        AlertUtil.getInstance().postShowInfo(android.R.string.ok, sb.toString());
    }

    /**
     * Prints only the attribute maps. The size line reports null separately from an empty list.
     */
    private void printFeatureList(String msg, List<Feature> list) {
       if(DEBUG) {
           Log.d(TAG, " ---------- " + msg + " ------- size :  " + (list == null ? "null" : list.size()));
           if (list != null)
           {
               for (Feature ff : list) {
                   if (ff == null)
                       Log.d(TAG, "-- null --");
                   else
                       Log.d(TAG, String.valueOf(ff.getAttributes()));
               }
           }
           Log.d(TAG, " ---------------------------------   ");
       }
    }


    /**
     * Same format as printFeatureList, but for converted infos.
     */
    public void printMapPointInfoList(String msg, List<MapPointInfo> list) {
        if(DEBUG) {
            Log.d(TAG, " ---------- " + msg + " ------- size :  " + (list == null ? "null" : list.size()));
            if (list != null)
            {
                for (MapPointInfo ff : list) {
                    if (ff == null)
                        Log.d(TAG, "-- null --");
                    else
                        Log.d(TAG, String.valueOf(ff.getAttributes()));
                }
            }
            Log.d(TAG, " ---------------------------------   ");
        }

    }


    /**
     * Starts TestMapServiceTask on a new thread and returns at once.
     */
    public static void testMapService() {
        new Thread(new TestMapServiceTask()).start();
    }
}
