/*
 * Wraps an Esri MapView as the SuperMap-backed BaseMap: one tiled base layer from the map service,
 * plus one GraphicsLayer that holds every marker, path line and start or end icon. Callers pass
 * WGS84 MapPoints, which convertPoint projects into the map's reference and back. addMarker
 * records each marker in a graphic-id table, and taps and callouts use that table to find the
 * MapPointInfo behind a graphic. Single taps share static state with HighSpeedMainActivity
 * (videoList, infoList, is_ok, mSelectPoint) to launch a video screen or to start a nearby query
 * through GetServiceAsyncTask. The map view state is saved in preferences on pause and restored on
 * resume.
 */
package com.dranoro.mavs.app.cqjt.map.supermap;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.LocationService;
import com.esri.android.map.MapView;
import com.esri.android.map.TiledServiceLayer;
import com.esri.android.map.event.OnLongPressListener;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.android.map.event.OnStatusChangedListener;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.MarkerSymbol;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.esri.core.symbol.SimpleMarkerSymbol;
import com.esri.core.symbol.Symbol;
import com.esri.core.symbol.TextSymbol;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.highroad.HighSpeedMainActivity;
import com.dranoro.mavs.app.cqjt.highroad.VideoImageShowActivtiy;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.map.BaseMarkerUtil;
import com.dranoro.mavs.app.cqjt.map.MapFactory;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.map.supermap.fix.ReSuperTiledMapServiceLayer;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper;
import com.dranoro.mavs.debug.Debug;
import com.dranoro.mavs.util.SimpleAsyncTask;
import com.jalranix.layer.TrafficTiledMapServiceLayer;
import com.jalranix.query.QueryRest;
import com.jalranix.transportationanalyst.Paths;
import com.jalranix.util.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Registers itself with the MapView as status, tap and long-press listener, so map readiness and
 * touch input all arrive through the overrides below.
 */
public class SuperMap extends BaseMap implements 
	OnStatusChangedListener,
	OnLongPressListener,
	OnSingleTapListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Gates the private log helper; when false, log messages are dropped.
	 */
	public static boolean DEBUG = false;
	
	/**
	 * Every service URL below is built on this base, so all three endpoints share one server
	 * prefix.
	 */
	static String BASE_URL = AppConfig.serverUrl("http://203.0.113.10:8090/iserver/services/");
	String mapUrl = BASE_URL + "map-chongqing/rest/maps/chongqing";
	String queryUrl = BASE_URL + "data-chongqing/rest/data";
	String pathUrl = BASE_URL + "trafficTransferAnalyst-chongqing/restjsr/traffictransferanalyst/transferNetwork";
	
	/**
	 * Used by postInit only when no saved map state exists; the centre is in the map's projected
	 * coordinates, not WGS84.
	 */
	float defaultScale = 10000.0f;
	Point defaultCenterPoint = new Point(11858348.751728969, 3450666.5618773503);
	
	MapView mapView;
	GraphicsLayer graphicsLayer;
	TiledServiceLayer stileLayer;
	TrafficTiledMapServiceLayer trafficLayer;
	
	/**
	 * Field initializers run after the BaseMap constructor returns but before init, so these
	 * objects exist by the time init wires up listeners.
	 */
	SuperMapService mapService = createMapService();
	SuperMarkerUtil markerUtil = new SuperMarkerUtil(this);
	
	/**
	 * Graphic ids of the test taxi markers, kept so testReginoTaxi can remove the previous batch.
	 */
	List<Integer> taxiIdList = new ArrayList<Integer>();
	/**
	 * Maps graphic id to the MapPointInfo that produced it; only addMarker and updateMarker fill
	 * it, so path lines and start or end icons have no entry.
	 */
	SparseArray<MapPointInfo> markerPointInfoMap;

	public SuperMap(Activity activity) {
		super(activity);
		init(activity);
	}
	
	private static SpatialReference getSpatialReferenceWGS84(){
		return SpatialReference.create(SpatialReference.WKID_WGS84);
	}
	
	/**
	 * The projected reference of the map, WKID 3857 (Web Mercator); all graphics-layer geometry is
	 * in this system.
	 */
	private static SpatialReference getSpatialReferenceMap(){
		return SpatialReference.create(3857);
	}
	
	public static SuperMapService createMapService(){
		return new SuperMapService();
	}
	
	/**
	 * Layer order matters: the tiled layer is added first, so graphics are drawn above it.
	 * postInit runs later, once onStatusChanged reports the map initialized.
	 */
	protected void init(Activity activity){
		markerPointInfoMap = new SparseArray<MapPointInfo>();
		
		mapView = new MapView(activity);
		// Takes the map service URL plus a tile cache file name.
		stileLayer = new ReSuperTiledMapServiceLayer(mapUrl, "map11.mbtiles");
		mapView.addLayer(stileLayer);
		
		graphicsLayer = new GraphicsLayer();
		mapView.addLayer(graphicsLayer);
		
		mapView.setOnStatusChangedListener(this);
		mapView.setOnSingleTapListener(this);
		mapView.setOnLongPressListener(this);

	}
	
	/**
	 * Runs once the MapView reports INITIALIZED; only then do centerAt and zoomToScale have a
	 * spatial reference to work with.
	 */
	protected void postInit(){
		
		// Only apply the default view when no saved map state exists
		if(getPreferencesValue(getMapStatePreferencesKey(), null) == null ){
			Point cp = defaultCenterPoint;
			double scale = defaultScale;
			mapView.centerAt(cp, true);
			mapView.zoomToScale(cp, scale);
		}

		// Tells the BaseMap layer the map is ready only after the default view has been applied.
		super.onIintialized(this);
		
		printMapInfo(mapView);
	}

	@Override
	public void onStatusChanged(Object source, STATUS status) {
		log("Map onStatusChanged : " + status.name());
		
		// The source check ignores status events from individual layers, which report through the
		// same listener.
		if (STATUS.INITIALIZED == status && source == mapView){
			postInit();
		}
	}

	/**
	 * Builds a preference key unique to the host screen, e.g.
	 * "MAP_STATE_SuperMap_HighSpeedMainActivity" when only an activity is set, so each screen
	 * keeps its own saved extent.
	 */
	private String getMapStatePreferencesKey(){
		StringBuilder sb = new StringBuilder();
		sb.append("MAP_STATE_");
		sb.append(getClass().getSimpleName());
		if(activity!=null){
			sb.append("_");
			sb.append(activity.getClass().getSimpleName());
		}
		if(fragment!=null){
			sb.append("_");
			sb.append(fragment.getClass().getSimpleName());
		}
		return sb.toString();
	}
	
	@Override
	public void onPause() {
		// Saves the view state before pausing; postInit then checks for this key to decide whether
		// to skip the default centre and scale.
		putPreferencesValue(getMapStatePreferencesKey(), mapView.retainState());
		mapView.pause();
	}

	@Override
	public void onResume() {
		// Falls back to an empty string when nothing was saved for this screen.
		mapView.restoreState(getPreferencesValue(getMapStatePreferencesKey(), ""));
		mapView.unpause();
	}

	@Override
	public void onLongPress(float x, float y) {
		log("onLongPress : " + x + " / " + y);
		super.onLongPressEvent(this, x, y);
	}

	/**
	 * Handles taps in two modes. A tap on a graphic either opens the video screen for a matching
	 * video point or shows its callout. A tap on empty map refreshes nearby video markers when no
	 * query is running, then forwards the tap to the base class.
	 */
	@Override
	public void onSingleTap(float x, float y) {
		Point p = toMapPoint(x, y);
		// Published statically so GetServiceAsyncTask and the host activity can use the last tap
		// position.
		HighSpeedMainActivity.mSelectPoint=p;
		// Hit test with a 10-pixel tolerance that returns at most one graphic id.
		int[] idArr = graphicsLayer.getGraphicIDs(x, y, 10, 1);
		boolean isTapOnGraphic = idArr != null && idArr.length > 0;
		// Any open callout is closed first, so a tap on empty map simply dismisses it.
		hideMarkerCallout();
		if(isTapOnGraphic){
			log(" Tapped graphic count : " + idArr.length);
			if(idArr != null){
				// Without a video list there is nothing to match against, so the tapped marker
				// just shows its callout.
				if(HighSpeedMainActivity.videoList==null){
					showCallout(idArr[0], x, y);
				}else{
					MapPointInfo pInfo=null;
					boolean is=false;
					// Finds the list entry with exactly the same projected X and Y as the tapped
					// marker's info. videoList is searched first, then infoList; a marker with no
					// registered info breaks out at once and falls through to the callout.
					int i=0;
					for (; i < HighSpeedMainActivity.videoList.size(); i++){
						if(getMapPointInfo(idArr[0])==null||
								getMapPointInfo(idArr[0]).getPoint()==null){
							break;
						}
						if(HighSpeedMainActivity.videoList.get(i).getPoint().getX()==getMapPointInfo(idArr[0]).getPoint().getX()&&
								HighSpeedMainActivity.videoList.get(i).getPoint().getY()==getMapPointInfo(idArr[0]).getPoint().getY()){
							pInfo=HighSpeedMainActivity.videoList.get(i);
							is=true;
							break;
						}
					}
					if(!is){
						for (i = 0; i < HighSpeedMainActivity.infoList.size(); i++){
							if(getMapPointInfo(idArr[0])==null||
									getMapPointInfo(idArr[0]).getPoint()==null){
								break;
							}
							if(HighSpeedMainActivity.infoList.get(i).getPoint().getX()==getMapPointInfo(idArr[0]).getPoint().getX()&&
									HighSpeedMainActivity.infoList.get(i).getPoint().getY()==getMapPointInfo(idArr[0]).getPoint().getY()){
								pInfo=HighSpeedMainActivity.infoList.get(i);
								is=true;
								break;
							}
						}
					}
					// The video screen opens only for a matched entry whose video point id is
					// non-blank and free of the text "null"; every other case shows the callout.
					if(!is||
							pInfo==null||
							isEmpty(RouteHelper.getVideoPointId(pInfo))||
							RouteHelper.getVideoPointId(pInfo).contains("null")){
						showCallout(idArr[0], x, y);
					}else{
						// The "coid" extra is the video point id as a string; "address" is taken
						// from the same matched entry.
						Log.i("", "coid:"+(RouteHelper.getVideoPointId(pInfo)==null)+" "+RouteHelper.getVideoPointId(pInfo));
						Intent intent=new Intent();
						intent.setClass(activity, VideoImageShowActivtiy.class);
						intent.putExtra("coid", RouteHelper.getVideoPointId(pInfo)+"");
						intent.putExtra("address", pInfo.getAddress()+"");
						activity.startActivity(intent);
					}
				}
			}else{
				showCallout(idArr[0], x, y);
			}
		}else{
			// is_ok is false while a GetServiceAsyncTask is in flight, so taps during a query do
			// not start a second one.
			if(HighSpeedMainActivity.is_ok){
				// Old video markers are removed before the task is built, because its constructor
				// clears videoList and these graphics could no longer be found afterwards.
				for (int i = 0; HighSpeedMainActivity.videoList!=null&&i < HighSpeedMainActivity.videoList.size(); i++){
					 removeMarker(HighSpeedMainActivity.videoList.get(i));
				}
				// Queries around the tapped point; results come back on the task's post-execute
				// path.
				GetServiceAsyncTask task=new GetServiceAsyncTask(HighSpeedMainActivity.mSelectPoint) {
					@Override
					protected void onServiceInfoUpdate(List<MapPointInfo> result) {
						if(HighSpeedMainActivity.videoList!=null){
							HighSpeedMainActivity.videoList.clear();
						}
						for ( int i = 0; i < result.size(); i++){
							result.get(i).setIconDensity(120);
							result.get(i).setType(MapPointInfo.InfoType.VideoPic);
							if(HighSpeedMainActivity.videoList!=null){
								HighSpeedMainActivity.videoList.add(result.get(i));
							}
							addMarker(result.get(i));
						}
					}
				};
				// Passes the activity as the task context and no arguments.
				task.execute(activity, null, new Object[0]);
			}
			// Runs for every empty-map tap, whether or not a query was started.
			super.onTapEvent(this, x, y);
		}
	}
	/**
	 * Returns true for null, for a String that is blank after trim, and for an empty List or Map;
	 * any other non-null object counts as non-empty.
	 */
	public boolean isEmpty(Object obj) {
		boolean empty = true;
		if (obj != null) {
			if (obj instanceof String)
				empty = String.valueOf(obj).trim().length() == 0;
			else if (obj instanceof List<?>)
				empty = ((List<?>) obj).isEmpty();
			else if (obj instanceof Map<?, ?>)
				empty = ((Map<?, ?>) obj).isEmpty();
			else
				empty = false;
		}
		return empty;
	}
	protected void showCallout(int id, float screenX, float screenY){
		showCallout(id, toMapPoint(screenX, screenY));
	}
	
	protected void showCallout(int id){
		showCallout(id, null);
	}
	
	/**
	 * With an explicit point, the callout anchors there with no offset. With null, it anchors to
	 * the graphic itself: a point marker raises the callout by the symbol height so it sits above
	 * the icon, and a polyline uses its first vertex.
	 */
	protected void showCallout(int id, Point point){
		Graphic g = graphicsLayer.getGraphic(id);
		MapPointInfo info = getMapPointInfo(id);
		
		int offsetX = 0;
		int offsetY = 0;
		if (point == null) {
			if (g.getGeometry().getType() == Geometry.Type.POINT) {
				point = (Point) g.getGeometry();
				Symbol s = g.getSymbol();
				if (s instanceof MarkerSymbol) {
					MarkerSymbol ms = (MarkerSymbol) s;
					offsetY = (int) ms.getHeight();
				}		
			}else if(g.getGeometry().getType() == Geometry.Type.POLYLINE){
				// For a polyline, the callout anchors at its first point.
				Polyline pl = (Polyline) g.getGeometry();
				if(pl.getPointCount()>0){
					point = pl.getPoint(0);
				}
			}
		}
		
		// Graphics with no registered MapPointInfo show no callout at all, so path lines and start
		// or end icons stay silent.
		if(info!=null){
			View view = (View) markerUtil.createPopupTip(info);
			Callout callout = mapView.getCallout();
			// Width limit in pixels for the popup view built by markerUtil.
			callout.setMaxWidth(360);
			callout.setOffset(offsetX, offsetY);
			callout.show(point, view);
		}
	}
	
	private MapPointInfo getMapPointInfo(int id){
		return markerPointInfoMap.get(id);
	}
	
	private static void log(String msg){
		if(DEBUG)
			Debug.d(SuperMap.class.getSimpleName() + " : " + msg);
	}
	
	/**
	 * Treats the MapPoint as WGS84 longitude (x) and latitude (y) and projects it into the map
	 * reference; null input returns null.
	 */
	protected static Point convertPoint(MapPoint p){
		if(p==null){
			return null;
		}
		SpatialReference sr_Map = getSpatialReferenceMap();
		
		Point pp = GeometryEngine.project(p.getX(), p.getY(), sr_Map);
		
		return pp;
	}
	
	/**
	 * Inverse of the method above: projects a map-reference point back to WGS84 and wraps it as a
	 * MapPoint.
	 */
	protected static MapPoint convertPoint(Point p){
		SpatialReference sr_WGS84 = getSpatialReferenceWGS84();
		SpatialReference sr_Map = getSpatialReferenceMap();
		
		Point pp = (Point) GeometryEngine.project(p, sr_Map, sr_WGS84);
		
		return new MapPoint(pp.getX(), pp.getY());
	}
	
	protected Point toMapPoint(float screenX, float screenY){
		Point p = mapView.toMapPoint(screenX, screenY);
		
		return p;
	}
	
	/**
	 * Debug text that shows a point in both systems, WGS84 first and then map coordinates.
	 */
	private static String getPointText(Point p){
		MapPoint pp = convertPoint(p);
		return "point : " + pp.toText() + "   The map : " + p.getX() + "," + p.getY();
	}
	
	private static  String getPointText(MapPoint p){
		Point pp = convertPoint(p);
		return "point : " + p.toText() + "   The map : " + pp.getX() + "," + pp.getY();
	}
	
	public static void printPoint(Point p){
		log(getPointText(p));
	}
	
	protected static void printPoint(MapPoint p){
		log(getPointText(p));
	}
	
	private void printMapInfo(MapView mv){
		Point cp = mv.getCenter();
		double scale = mv.getScale();
		SpatialReference sr = mapView.getSpatialReference();
		log("Map center point : " + cp.getX()+","+cp.getY() + "  scale : " + scale);
		log("Map SpatialReference : " + sr.getText());
	}
	
	protected Drawable getDrawable(int drawableId){
		Drawable drawable = getResources().getDrawable(drawableId);
		return drawable;
	}
	
	@Override
	public View getMapView() {
		return mapView;
	}

	@Override
	public BaseMapService getMapService() {
		return mapService;
	}

	@Override
	public BaseMarkerUtil getMarkerUtil() {
		return markerUtil;
	}

	/**
	 * The view centre in WGS84, so callers never see projected coordinates.
	 */
	@Override
	public MapPoint getCenterPoint() {
		Point p = mapView.getCenter();
		return convertPoint(p);
	}

	/**
	 * Screen pixel to map point to WGS84, in two steps.
	 */
	@Override
	public MapPoint convertScreenPoint(float screenX, float screenY) {
		MapPoint p = convertPoint(toMapPoint(screenX, screenY));
		return p;
	}

	/**
	 * Attribute names under which addStartEndPointMarker stores the start and end icon graphic ids
	 * on a MapPathInfo.
	 */
	private enum Key{
		GraphicId_StartPoint,
		GraphicId_EndPoint,
	}
	
	/**
	 * Draws a path as one polyline graphic, zooms the view to it, stores the graphic id on the
	 * info and, for route-like types, adds start and end icons. Returns the graphic id.
	 */
	@Override
	public Object addPathMarker(MapPathInfo pathMarkerInfo) {
		
		Polyline pl;
		// Geometry source in priority order: a ready Polyline, then any other non-null source
		// object read as Paths (its route), then, for a null source, the info's own WGS84 point
		// list.
		Object srcObj = pathMarkerInfo.getSourceObject();
		if(srcObj instanceof Polyline){
			pl = (Polyline)srcObj;
		}else{
			Paths paths = (Paths)pathMarkerInfo.getSourceObject();
			if(paths!=null){
				pl = paths.getRoute();
			}else{
				pl = createPolyline(pathMarkerInfo.getPointList());
			}
		}
		
		// Style and colour by type, all drawn at width 4: planned paths and walking are blue
		// (solid and dashed), a personal track is blue dotted, bus routes and bus route plans are
		// solid red, and any other type is red dotted.
		SimpleLineSymbol.STYLE style = SimpleLineSymbol.STYLE.DOT;
		
		int color;
		MapPathInfo.InfoType type = pathMarkerInfo.getType();
		if(type==MapPathInfo.InfoType.PathPlanning){
			style = SimpleLineSymbol.STYLE.SOLID;
			color = Color.BLUE;
		}else if(type==MapPathInfo.InfoType.PersonalTrackPath){
			style = SimpleLineSymbol.STYLE.DOT;
			color = Color.BLUE;
		}else if(type==MapPathInfo.InfoType.BusRoute){
			style = SimpleLineSymbol.STYLE.SOLID;
			color = Color.RED;
		}else if(type==MapPathInfo.InfoType.BusRoutePlanning){
			style = SimpleLineSymbol.STYLE.SOLID;
			color = Color.RED;
		}else if(type==MapPathInfo.InfoType.Walking){
			style = SimpleLineSymbol.STYLE.DASH;
			color = Color.BLUE;
		}else{
			style = SimpleLineSymbol.STYLE.DOT;
			color = Color.RED;
		}
		
		Graphic  newGraphic = new Graphic(pl, new SimpleLineSymbol(color, 4,style));
		int id = graphicsLayer.addGraphic(newGraphic);
		// Fits the view to the line with 160 pixels of padding.
		mapView.setExtent(pl, 160);
		pathMarkerInfo.setId(id);
		
		// Personal tracks and unlisted types get no start or end icons; removePathMarker still
		// works for them because missing attributes are skipped.
		if(type==MapPathInfo.InfoType.PathPlanning || 
				type==MapPathInfo.InfoType.BusRoute || 
				type==MapPathInfo.InfoType.BusRoutePlanning ||
				type==MapPathInfo.InfoType.Walking)
		{
			addStartEndPointMarker(pathMarkerInfo,pl);
		}
		
		return id;
	}

	/**
	 * Removes the line, clears the info's id, then removes any start or end icons recorded on it;
	 * a second call finds nothing left to remove.
	 */
	@Override
	public void removePathMarker(MapPathInfo pathMarkerInfo) {
		Integer id = (Integer)pathMarkerInfo.getId();
		if(id!=null){
			graphicsLayer.removeGraphic(id);
		}
		pathMarkerInfo.setId(null);
		removeStartEndPointMarker(pathMarkerInfo);
	}
	
	/**
	 * Places the start icon on the first vertex and the end icon on the last. With a single vertex
	 * both sit on the same spot; an empty polyline gets none.
	 */
	private void addStartEndPointMarker(MapPathInfo pathMarkerInfo, Polyline pl){
		if(pl!=null){
			int count = pl.getPointCount();
			if(pl.getPointCount()>0){
				Point pt1 = pl.getPoint(0);
				Point pt2 = pl.getPoint(count-1);
				int id1 = addPictureMarker(pt1, R.drawable.icon_start_point);
				int id2 = addPictureMarker(pt2, R.drawable.icon_end_point);
				pathMarkerInfo.putAttribute(Key.GraphicId_StartPoint.name(), id1);
				pathMarkerInfo.putAttribute(Key.GraphicId_EndPoint.name(), id2);
			}
		}
	}
	
	private void removeStartEndPointMarker(MapPathInfo pathMarkerInfo){
		if(pathMarkerInfo!=null){
			Integer id1 = (Integer)pathMarkerInfo.removeAttribute(Key.GraphicId_StartPoint.name());
			Integer id2 = (Integer)pathMarkerInfo.removeAttribute(Key.GraphicId_EndPoint.name());
			if(id1!=null){
				graphicsLayer.removeGraphic(id1);
			}
			if(id2!=null){
				graphicsLayer.removeGraphic(id2);
			}
		}
	}
	
	/**
	 * The point is always appended to the info's list; the drawn line is extended only when the
	 * info has a graphic id that is still on the layer.
	 */
	@Override
	public void addPointToPathMarker(MapPathInfo pathMarkerInfo, MapPoint mp) {
		pathMarkerInfo.addPoint(mp);
		
		Point pt = convertPoint(mp);
		Integer id = (Integer)pathMarkerInfo.getId();
		
		Polyline pl = null;
		if(id!=null){
			Graphic g = graphicsLayer.getGraphic(id);
			if(g!=null){
				pl = (Polyline)(g.getGeometry());
			}
		}
		
		// An empty polyline needs startPath before lineTo can add segments.
		if(pl!=null){
			if(pl.getPointCount()==0){
				pl.startPath(pt.getX(), pt.getY());
			}else{
				pl.lineTo(pt.getX(), pt.getY());
			}
			// The polyline is changed in place, and updateGraphic is needed for the layer to
			// redraw it.
			graphicsLayer.updateGraphic(id, pl);
		}
	}
	
	/**
	 * Projects each WGS84 point and joins them in order; each pair is logged in both systems.
	 */
	private Polyline createPolyline(List<MapPoint> list) {
		Polyline pline = new Polyline();
		
		int size = list.size();
		for(int i=0; i<size; i++){
			MapPoint mp = list.get(i);
			String sz1 = mp.getY() + "," + mp.getX();
			Point pt = convertPoint(mp);
			String sz2 = pt.getY() + "," + pt.getX();
			Log.d(TheLocationListener.TAG, "@@ " + sz1 + "  // " + sz2);
			
			// The first point both starts the path and becomes a vertex, so even a one-point list
			// yields a drawable zero-length segment.
			if(i==0){
				pline.startPath(pt.getX(), pt.getY());
				pline.lineTo(pt.getX(), pt.getY());
			}else{
				pline.lineTo(pt.getX(), pt.getY());
			}
		}
		
		return pline;
	}
	
	/**
	 * Returns the new graphic id as an Integer, or null when markerUtil builds no graphic; in that
	 * case the info's id is left unchanged.
	 */
	@Override
	public Object addMarker(MapPointInfo markerInfo) {
		Object id = null;
		
		Graphic marker = (Graphic) markerUtil.createMarker(markerInfo);
		if (marker != null) {
			int n = graphicsLayer.addGraphic(marker);
			markerInfo.setId(n);
			
			// This entry is what lets tap handling and showCallout find the info behind a graphic.
			markerPointInfoMap.append(n, markerInfo);
			
			id = n;
		}
		
		return id;
	}

	/**
	 * Clears the info's id even when it was never shown, so containsMarker reports false
	 * afterwards.
	 */
	@Override
	public void removeMarker(MapPointInfo markerInfo) {
		
		Integer id = (Integer)markerInfo.getId();
		if(id!=null){
			graphicsLayer.removeGraphic(id);
			markerPointInfoMap.remove(id);
		}
		markerInfo.setId(null);
	}
	
	/**
	 * Rebuilds the graphic from the current info and swaps it in under the same id; the table
	 * entry is overwritten so taps see the new info. Does nothing for a marker that was never
	 * added.
	 */
	@Override
	public void updateMarker(MapPointInfo markerInfo) {
		Integer id = (Integer)markerInfo.getId();
		if(id!=null){
			Graphic marker = (Graphic)markerUtil.createMarker(markerInfo);
			graphicsLayer.updateGraphic(id, marker);
			markerPointInfoMap.append(id, markerInfo);
		}
	}

	/**
	 * True only while the info has an id and the layer still holds that graphic.
	 */
	@Override
	public boolean containsMarker(MapPointInfo markerInfo) {
		
		Integer id = (Integer)markerInfo.getId();
		return id != null && graphicsLayer.getGraphic(id)!=null;
	}

	@Override
	public void markerBringToFront(Object markerId) {
		if(markerId!=null){
			graphicsLayer.bringToFront((Integer)markerId);
		}
	}

	@Override
	public void setMarkerVisible(MapPointInfo markerInfo, boolean visible) {
		Integer id = (Integer)markerInfo.getId();
		if(id!=null){
			graphicsLayer.setGraphicVisible(id, visible);
		}
	}

	/**
	 * The location display is made invisible: a fully transparent one-pixel circle and no accuracy
	 * circle. Positions reach the caller only through the listener, and the map does not pan to
	 * follow them.
	 */
	@Override
	public void startLocationService(LocationListener listener) {
		LocationService ls = mapView.getLocationService();

		// Transparent location symbol
		SimpleMarkerSymbol s = new SimpleMarkerSymbol(Color.alpha(0), 1,SimpleMarkerSymbol.STYLE.CIRCLE);
		ls.setSymbol(s);
		
		ls.setAccuracyCircleOn(false);
		
		ls.setAllowNetworkLocation(true);
		ls.setAutoPan(false);
		
		ls.setLocationListener(listener);
		
		// A running service is stopped and started again, so the new listener and settings take
		// effect.
		if (ls.isStarted())
			ls.stop();
		ls.start();
	}

	@Override
	public void stopLocationService() {
		LocationService ls = mapView.getLocationService();
		ls.setLocationListener(null);
		ls.stop();
	}

	/**
	 * Re-centres with animation; a null point is ignored.
	 */
	@Override
	public void moveTo(MapPoint p) {
		if (p != null) {
			Point pp = convertPoint(p);
			mapView.centerAt(pp, true);
		}
	}

	@Override
	public void zoomIn() {
		mapView.zoomin();
	}

	@Override
	public void zoomOut() {
		mapView.zoomout();
	}

	@Override
	public void showMarkerCallout(Object markerId) {
		if(markerId!=null){
			int id = (Integer)markerId;
			showCallout(id);
		}
	}

	@Override
	public void hideMarkerCallout() {
		Callout c = mapView.getCallout();
		if(c.isShowing()){
			c.hide();
		}
	}

	/**
	 * The traffic layer is created on the first show and reused afterwards; hiding removes it from
	 * the view but keeps the instance.
	 */
	@Override
	public void setTrafficLayerVisible(boolean visible) {
		if(visible){
			if(trafficLayer==null){
				trafficLayer = new TrafficTiledMapServiceLayer();
			}
			mapView.addLayer(trafficLayer);
		}else{
			mapView.removeLayer(trafficLayer);
		}
	}
	
	protected int addGraphic(Geometry p, Symbol s) {
		Graphic g = new Graphic(p, s);
		int id = graphicsLayer.addGraphic(g);
		return id;
	}
	
	/**
	 * Shifts the icon vertically by half its height, so it is anchored at an edge rather than its
	 * centre.
	 */
	protected int addPictureMarker(Point p, int iconId){
		PictureMarkerSymbol s = new PictureMarkerSymbol(getDrawable(iconId));
		s.setOffsetY(s.getHeight()/2f);
		return addGraphic(p, s);
	}
	
	protected int addTextMarker(Point p, String text){
		Symbol s = new TextSymbol(20.0f, text, Color.BLUE);
		return addGraphic(p, s);
	}
	
	/**
	 * Clears the previous batch, then drops 16 markers at random screen offsets of up to 299
	 * pixels in each direction from the view centre, converted to map coordinates.
	 */
	public void testReginoTaxi(int iconId){
		for(Integer id : taxiIdList){
			graphicsLayer.removeGraphic(id);
		}
		
		Point p = mapView.getCenter();
		Point scrPt = mapView.toScreenPoint(p);
		// Seeded from the clock, so each call gives a different layout.
		Random r = new Random(System.currentTimeMillis());
		
		for(int i=0; i<16; i++){
			int dx = r.nextInt(300);
			int dy = r.nextInt(300);
			if(r.nextBoolean()){
				dx = -dx;
			}
			if(r.nextBoolean()){
				dy = -dy;
			}
			double x = scrPt.getX()+dx;
			double y = scrPt.getY()+dy;
			
			Point pt = new Point(x,y);
			pt = mapView.toMapPoint(pt);
			int id = addPictureMarker(pt, iconId);
			taxiIdList.add(Integer.valueOf(id));
		}
	}
	
	/**
	 * Shared by addPath: the polyline being grown and the id of the graphic that draws it.
	 */
	Polyline poly = null;
	int pathId = 0;
	
	/**
	 * Builds a fixed test polyline from hard-coded map-reference vertices; its first two vertices
	 * are identical.
	 */
	Polyline createTestPolyline(){		
		Point[] arr = {
				new Point(11859250.63096507, 3456085.4611259904),
				new Point(11859250.63096507, 3456085.4611259904),
				new Point(11859222.355814409, 3456040.638121982),
				new Point(11859205.435251808, 3456014.2566552884),
				new Point(11859153.115091134, 3456047.9378577364),
				new Point(11859074.30089165, 3456100.3167845365),
				new Point(11858992.48106592, 3456162.4289904675),
				new Point(11858978.120851606, 3456164.3499912927),
				new Point(11858920.346035887, 3456155.641456502),
				new Point(11858805.79827986, 3456139.889268796),
				new Point(11858671.43565447, 3456120.679309819),
				new Point(11858511.024268238, 3456099.804520165),
				new Point(11858323.784884725, 3456077.008776177),
				new Point(11858238.402835285, 3456068.8125634654),
				new Point(11858222.595467592, 3456058.695370582),
				new Point(11858229.274637042, 3455989.796217372),
				new Point(11858222.595467592, 3455905.5297235213),
				new Point(11858197.882540638, 3455763.7634749785),
				new Point(11858191.537329663, 3455717.6609655838),
				new Point(11858189.644898318, 3455624.5600113655),
				new Point(11858197.771221144, 3455552.5897203605),
				new Point(11858204.895668557, 3455508.793049361),
				new Point(11858225.15581588, 3455448.476824757),
				new Point(11858235.731167506, 3455413.3885350726),
				new Point(11858288.941884106, 3455262.023357161),
				new Point(11858321.781133888, 3455158.80920328),
				new Point(11858339.814891398, 3455093.24431348),
				new Point(11858344.26767103, 3455072.4992419477),
				new Point(11858347.384616772, 3455056.748376575),
				new Point(11858359.295802288, 3455008.087287927),
				new Point(11858371.540946275, 3454962.3716428773),
				new Point(11858371.540946275, 3454959.298328012),
				new Point(11858375.437128453, 3454941.242617958),
				new Point(11858425.196940836, 3454751.9793194053),
				new Point(11858445.011810197, 3454633.0188967832),
				new Point(11858455.364522843, 3454581.6703341277),
				new Point(11858454.473966915, 3454566.432271306),
				new Point(11858450.243826265, 3454507.144853519),
				new Point(11858438.221321259, 3454490.754427544),
				new Point(11858228.161442133, 3454431.8515060204),
				new Point(11858155.469814645, 3454410.979448335),
				new Point(11857887.189841833, 3454412.259941702),
				new Point(11857658.873566216, 3454414.180681985),
				new Point(11857240.089641852, 3454419.302657476),
				new Point(11857077.451865802, 3454421.095349378),
				new Point(11856787.798550759, 3454425.5770802214),
				new Point(11856430.462985313, 3454421.6075471095),
				new Point(11856431.46486073, 3454369.107385316),
				new Point(11856431.910138693, 3454351.0525009776),
				new Point(11856431.910138693, 3454335.430564697),
				new Point(11856430.462985313, 3454217.8825030625),
				new Point(11856429.238470914, 3454175.370831523),
				new Point(11856431.353541238, 3454135.804371471),
				new Point(11856429.683748879, 3454069.6044490305),
				new Point(11856433.468611564, 3453931.8277494214),
				new Point(11856434.025209019, 3453867.1654002722),
				new Point(11856436.251598833, 3453783.2968953084),
				new Point(11856435.80632087, 3453726.3178402116),
				new Point(11856425.89888619, 3453630.542377222),
				new Point(11856411.204713406, 3453544.8828391996),
				new Point(11856404.525543956, 3453491.233881403),
				new Point(11856370.01650181, 3453287.651559165),
				new Point(11856357.660038335, 3453222.2242115224),
				new Point(11856349.978993468, 3453171.393409064),
				new Point(11856339.848919807, 3453080.615471309),
				new Point(11856339.403641844, 3452998.8006412904),
				new Point(11856341.518712169, 3452961.7984862477),
				new Point(11856351.314827358, 3452877.4237265587),
				new Point(11856375.582476351, 3452738.2513900334),
				new Point(11856389.163454227, 3452654.646282671),
				new Point(11856400.072764324, 3452575.522805251),
				new Point(11856412.206588821, 3452483.2126944168),
				new Point(11856435.472362397, 3452337.1310520256),
				new Point(11856458.515496993, 3452335.722735734),
				new Point(11856513.396005953, 3452332.3939887453),
				new Point(11856526.197747394, 3452331.49778778),
				new Point(11856585.531035988, 3452329.321299981),
				new Point(11856666.794264266, 3452325.3524114047),
				new Point(11856725.682274897, 3452321.5115526565),
		};
		
		
		Polyline pline = new Polyline();
		for(int i=0; i<arr.length; i++){
			Point pt = arr[i]; 
			if(i==0){
				pline.startPath(pt.getX(), pt.getY());
			}else{
				pline.lineTo(pt.getX(), pt.getY());
			}
		}
		
		return pline;
	}
	
	/**
	 * The first call creates the polyline and its blue 10-pixel graphic; each later call extends
	 * the same line and redraws it. Returns that single graphic id every time.
	 */
	protected int addPath(Point p){
		Symbol s = new SimpleLineSymbol(Color.BLUE, 10, SimpleLineSymbol.STYLE.SOLID);
		
		if(poly==null){
			poly = new Polyline();
			poly.startPath(p.getX(), p.getY());
			
			pathId = graphicsLayer.addGraphic( new Graphic(poly, s) );
		}else{
			poly.lineTo(p.getX(), p.getY());
			graphicsLayer.updateGraphic(pathId, poly);
		}
		
		return pathId;
	}
	
	private void _test(){
	}
	
	/**
	 * Builds a standalone MapView on the same base layer. When it initializes, it logs the
	 * location service settings and the current fix, then starts the service with a listener that
	 * logs every update.
	 */
	public static void testMapViewLocationService(Context ctx, ViewGroup paerntView) {

		LocationListener l = new LocationListener() {

			@Override
			public void onLocationChanged(Location loc) {
				printLocation(loc, "service onLocationChanged");
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

		};

	    OnStatusChangedListener onChangeListener = new OnStatusChangedListener() {
	        private static final long serialVersionUID = 1L;
	
	        @Override
	        public void onStatusChanged(Object source, STATUS status) {
	        	Log.d("SuperMap", "Map onStatusChanged : " + status.name());
	        	
	            // The location service is read only after INITIALIZED, when the view is ready.
	            if (STATUS.INITIALIZED == status) {
	            	MapView mv = (MapView) source;
	            	LocationService ls = mv.getLocationService();

	            	Log.d("SuperMap", "Location Service : " + ls.getClass().getName());
	        		Log.d("SuperMap", "isAllowNetworkLocation : " + ls.isAllowNetworkLocation());
	        		Log.d("SuperMap", "isAccuracyCircleOn : " + ls.isAccuracyCircleOn());
	        		Log.d("SuperMap", "isBearingOn : " + ls.isBearingOn());
	        		Log.d("SuperMap", "getMaxAccuracyCircleSize : " + ls.getMaxAccuracyCircleSize());
	        		printLocation(ls.getLocation(), "testMapViewLocationService");
	                
	                ls.setLocationListener(l);
	                ls.start();
	            }
	        }
	    };

		String BASE_URL = AppConfig.serverUrl("http://203.0.113.10:8090/iserver/services/");
		String mapUrl = BASE_URL + "map-chongqing/rest/maps/chongqing";

		MapView mv = new MapView(ctx);
		mv.setOnStatusChangedListener(onChangeListener);

		ReSuperTiledMapServiceLayer stileLayer = new ReSuperTiledMapServiceLayer(mapUrl, "map11.mbtiles");
		mv.addLayer(stileLayer);
	}
	
	
	/**
	 * Logs provider and latitude/longitude, or "null" when there is no fix.
	 */
	protected static void printLocation(Location l, String msg){
		if (l == null) {
			Log.d("SuperMap", msg + " Location : null");
		} else {
			Log.d("SuperMap", msg + " Location : " + l.getProvider() + " / " + l.getLatitude() + "," + l.getLongitude());
		}
	}
	
	
	/**
	 * Background query for point features near a geometry. Callers subclass it and implement
	 * onServiceInfoUpdate, which receives the converted results on the post-execute path.
	 */
	abstract
	class GetServiceAsyncTask extends SimpleAsyncTask<Void, List<MapPointInfo>> {

		Geometry mGeometry ;
		
		/**
		 * Construction already marks a query as running: videoList is emptied and is_ok goes false
		 * until onTaskPostExecute resets it.
		 */
		public GetServiceAsyncTask(Geometry geometry) {
			this.showProgressDialog = false;//是否显示进度条
			if(HighSpeedMainActivity.videoList!=null){
				HighSpeedMainActivity.videoList.clear();
			}
			HighSpeedMainActivity.is_ok=false;
			mGeometry=geometry;
		}

		/**
		 * Uses the query URL of the service instance from MapFactory, not this map's own service
		 * field.
		 */
		@Override
		protected List<MapPointInfo> doTaskInBackground(Object... params) {
			SuperMapService service =(SuperMapService)MapFactory.getInstance().createMapService();
			QueryRest queryRest=new QueryRest(service.queryUrl);
			// Asks for features of the named dataset near mGeometry, with 5000.0 as the distance
			// argument.
			List<Feature> features = queryRest.GetFeature(mGeometry,
					"", "['chongqing:摄像头']", 5000.0);
			// Results are typed as Address here; the tap handler retypes them as VideoPic.
			return service.toMapPointInfoList(MapPointInfo.InfoType.Address, features);
		}

		@Override
		protected void onTaskPostExecute(List<MapPointInfo> result) {
			// is_ok is restored before subclass code runs, so the next empty-map tap can start a
			// new query.
			HighSpeedMainActivity.is_ok=true;
			onServiceInfoUpdate(result);
		}

		protected abstract void onServiceInfoUpdate(List<MapPointInfo> result);
	}
	
}
