/*
 * Wraps an ArcGIS MapView as a BaseMap: it builds a tiled base layer plus one GraphicsLayer, and
 * draws every marker, path and start/end icon as a Graphic on that graphics layer. Callers work
 * with MapPoint and MapPointInfo/MapPathInfo; conversion into the map's WKID 3857 Point happens at
 * that boundary. Graphic ids returned by the layer are stored back into the info objects, and
 * marker ids also key markerPointInfoMap, so later removes, updates and callouts can find the
 * graphic again. Map state is saved to preferences in onPause and restored in onResume. The
 * default center and scale are applied only on first initialization when nothing is saved.
 */
package com.dranoro.mavs.app.cqjt.highroad.map;

import com.dranoro.mavs.app.cqjt.base.AppConfig;
import android.app.Activity;
import android.content.Context;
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
import com.esri.core.symbol.SimpleLineSymbol.STYLE;
import com.esri.core.symbol.Symbol;
import com.esri.core.symbol.TextSymbol;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.map.BaseMap;
import com.dranoro.mavs.app.cqjt.map.BaseMapService;
import com.dranoro.mavs.app.cqjt.map.BaseMarkerUtil;
import com.dranoro.mavs.app.cqjt.map.MapPathInfo;
import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.TheLocationListener;
import com.dranoro.mavs.app.cqjt.map.supermap.fix.ReSuperTiledMapServiceLayer;
import com.dranoro.mavs.debug.Debug;
import com.jalranix.layer.TrafficTiledMapServiceLayer;
import com.jalranix.transportationanalyst.Paths;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuperMap extends BaseMap implements
		OnStatusChangedListener, OnLongPressListener, OnSingleTapListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Gates the static log helper; when false, the diagnostic messages built in onSingleTap,
	 * postInit and the printPoint helpers are dropped.
	 */
	public static boolean DEBUG = false;

	static String BASE_URL = AppConfig.serverUrl("http://203.0.113.10:8090/iserver/services/");

	/* 地图 */
	MapView mapView;
	/**
	 * The single overlay layer; markers, paths, start/end icons and test graphics all share its id
	 * space.
	 */
	GraphicsLayer graphicsLayer;
	TiledServiceLayer stileLayer;// 底图
	TrafficTiledMapServiceLayer trafficLayer;// 路况图

	/**
	 * The three service URLs are all built by appending paths to BASE_URL, so changing the server
	 * only touches BASE_URL.
	 */
	String mapUrl = BASE_URL + "map-chongqing/rest/maps/chongqing";

	String queryUrl = BASE_URL + "data-chongqing/rest/data";

	// 路径规划URL
	String pathUrl = BASE_URL + "trafficTransferAnalyst-chongqing/restjsr/traffictransferanalyst/transferNetwork";

	/**
	 * Fallback view used by postInit only when no saved map state exists for this map's preference
	 * key.
	 */
	float defaultScale = 3000;
	Point defaultCenterPoint = new Point(11858348.75172896900000, 3450666.56187735030000);

	/**
	 * Field initializers run before the constructor body, so markerUtil already holds this
	 * instance when init is called.
	 */
	SuperMapService mapService = createMapService();
	SuperMarkerUtil markerUtil = new SuperMarkerUtil(this);

	/**
	 * Maps a graphic id from graphicsLayer to the MapPointInfo shown in that marker's callout;
	 * only addMarker and updateMarker fill it.
	 */
	SparseArray<MapPointInfo> markerPointInfoMap;// marker附加信息。

	public SuperMap(Activity activity) {
		super(activity);
		// init runs in the constructor; the map reports INITIALIZED later, which is what triggers
		// postInit.
		init(activity);
	}

	private static SpatialReference getSpatialReferenceWGS84() {
		return SpatialReference.create(SpatialReference.WKID_WGS84);
	}

	private static SpatialReference getSpatialReferenceMap() {
		// WKID 3857 (Web Mercator) is the projection every Point drawn on the graphics layer is
		// assumed to be in.
		return SpatialReference.create(3857);
	}

	public static SuperMapService createMapService() {
		return new SuperMapService();
	}

	/**
	 * Layer order matters: the base layer is added first, so graphics draw above it, and a traffic
	 * layer added later draws above both.
	 */
	protected void init(Activity act) {
		markerPointInfoMap = new SparseArray<MapPointInfo>();

		mapView = new MapView(act);
		{// 添加底图
			stileLayer = new ReSuperTiledMapServiceLayer(mapUrl, "map11.mbtiles");
			mapView.addLayer(stileLayer);
		}
		{ // 添加发挥点的图层
			graphicsLayer = new GraphicsLayer();
			mapView.addLayer(graphicsLayer);
		}
		mapView.setOnStatusChangedListener(this);
		mapView.setOnSingleTapListener(this);
		mapView.setOnLongPressListener(this);

	}

	/**
	 * Runs once the MapView reports INITIALIZED. If onPause never saved a state for this key, it
	 * centers and zooms to the defaults; otherwise it leaves the view for onResume's restoreState
	 * to set.
	 */
	protected void postInit() {
		String key = getMapStatePreferencesKey();

		String lastStr = getPreferencesValue(key, null);
		if (lastStr == null) {
			Point cp = defaultCenterPoint;
			double scale = defaultScale;
			mapView.centerAt(cp, true);
			mapView.zoomToScale(cp, scale);
		}
		super.onIintialized(this);

		printMapInfo(mapView);

	}

	/**
	 * Only INITIALIZED from this instance's own MapView triggers setup; status events from
	 * individual layers are logged and otherwise ignored.
	 */
	@Override
	public void onStatusChanged(Object src, STATUS status) {
		log("Map onStatusChanged : " + status.name());

		if (STATUS.INITIALIZED == status) {
			if (src == mapView) {
				postInit();
			}
		}
	}

	/**
	 * Builds a key from runtime simple class names, so each map subclass and each host screen
	 * keeps its own saved state, e.g. "MAP_STATE_SuperMap_FooActivity" when only an activity named
	 * FooActivity is set.
	 */
	private String getMapStatePreferencesKey() {
		String key;

		StringBuilder builder = new StringBuilder();

		builder.append("MAP_STATE_");

		builder.append(this.getClass().getSimpleName());

		if (activity != null) {
			builder.append("_");
			builder.append(activity.getClass().getSimpleName());
		}
		if (fragment != null) {
			builder.append("_");
			builder.append(fragment.getClass().getSimpleName());
		}

		key = builder.toString();
		return key;
	}

	/**
	 * State is captured before pause so the saved string reflects the last visible extent.
	 */
	@Override
	public void onPause() {
		putPreferencesValue(getMapStatePreferencesKey(), mapView.retainState());

		mapView.pause();
	}

	@Override
	public void onResume() {

		// With no saved state the empty string is passed to restoreState.
		mapView.restoreState(getPreferencesValue(getMapStatePreferencesKey(), ""));

		mapView.unpause();
	}

	@Override
	public void onLongPress(float x, float y) {
		log("onLongPress : " + x + " / " + y);
		super.onLongPressEvent(this, x, y);
	}

	@Override
	public void onSingleTap(float x, float y) {
		// The map point is computed only for the log line; hit testing below uses the raw screen
		// coordinates.
		Point p = this.toMapPoint(x, y);

		log("onSingleTap : " + x + " / " + y + "    " + getPointText(p));

		// Hit test with a 10-pixel tolerance, returning at most one graphic id.
		int[] idArr = graphicsLayer.getGraphicIDs(x, y, 10, 1);
		boolean onGraphic = (idArr != null && idArr.length > 0);

		// Any open callout is closed first, so a tap on empty map both dismisses it and is
		// forwarded to the base tap handler.
		hideMarkerCallout();

		if (onGraphic) {
			log(" Tapped graphic count : " + idArr.length);
			showCallout(idArr[0], x, y);
		} else {
			super.onTapEvent(this, x, y);
		}
	}

	/**
	 * Anchors the callout at the tapped map location with no vertical offset.
	 */
	protected void showCallout(int id, float x, float y) {
		Point point = toMapPoint(x, y);
		showCallout(id, point);
	}

	/**
	 * Passing a null point makes the callout anchor at the graphic's own geometry.
	 */
	protected void showCallout(int id) {
		showCallout(id, null);
	}

	/**
	 * A callout appears only when markerPointInfoMap has an entry for the id. Graphics added
	 * through addPictureMarker, addGraphic or addPathMarker have none and are silently skipped.
	 */
	protected void showCallout(int id, Point point) {
		Graphic g = graphicsLayer.getGraphic(id);
		MapPointInfo info = getMapPointInfo(id);

		int offsetX = 0, offsetY = 0;

		if (point == null) {
			if (g.getGeometry().getType() == Geometry.Type.POINT) {
				Point p = (Point) g.getGeometry();
				point = p;
				// Offset y by maker icon height.
				Symbol s = g.getSymbol();
				if (s instanceof MarkerSymbol) {
					MarkerSymbol ms = (MarkerSymbol) s;
					// For point markers the callout is lifted by the symbol height so it sits
					// above the icon rather than covering it.
					offsetY = (int) ms.getHeight();
				}
			} else if (g.getGeometry().getType() == Geometry.Type.POLYLINE) {
				point = (Point) g.getGeometry();
			}
		}

		if (info != null) {
			View view = (View) markerUtil.createPopupTip(info);
			Callout callout = mapView.getCallout();
			// Width is capped at 360 before showing; the popup view comes from markerUtil for the
			// stored info.
			callout.setMaxWidth(360);
			callout.setOffset(offsetX, offsetY);
			callout.show(point, view);
		}
	}

	private MapPointInfo getMapPointInfo(int id) {
		MapPointInfo info = markerPointInfoMap.get(id);
		return info;
	}

	private static void log(String msg) {
		if (DEBUG) {
			Debug.d(SuperMap.class.getSimpleName() + " : " + msg);
		}
	}

	// 坐标系转换 //////////////////////////////////////////

	protected static Point convertPoint(MapPoint p) {
		Point point = null;
		if (p != null) {
			SpatialReference sr_Map = getSpatialReferenceMap();
			point = GeometryEngine.project(p.getX(), p.getY(), sr_Map);
		}
		return point;
	}

	/**
	 * Reverse of the overload above: projects a map Point from WKID 3857 back to WGS84 and wraps
	 * it as a MapPoint.
	 */
	protected static MapPoint convertPoint(Point p) {
		SpatialReference sr_WGS84 = getSpatialReferenceWGS84();
		SpatialReference sr_Map = getSpatialReferenceMap();

		Point pp = (Point) GeometryEngine.project(p, sr_Map, sr_WGS84);

		MapPoint mp = new MapPoint(pp.getX(), pp.getY());
		return mp;
	}

	protected Point toMapPoint(float x, float y) {
		Point p = mapView.toMapPoint(x, y);

		return p;
	}

	/////////////////////////////////////////// debug ////////////////////////////////
	private static String getPointText(Point p) {
		MapPoint mp = convertPoint(p);
		return "point : " + mp.toText() + "   The map : " + p.getX() + "," + p.getY();
	}

	private static String getPointText(MapPoint p) {
		Point mp = convertPoint(p);
		return "point : " + p.toText() + "   The map : " + mp.getX() + "," + mp.getY();
	}

	public static void printPoint(Point p) {
		log(getPointText(p));
	}

	protected static void printPoint(MapPoint p) {
		log(getPointText(p));
	}

	private void printMapInfo(MapView mv) {
		Point cp = mv.getCenter();
		double scale = mv.getScale();
		SpatialReference sr = mapView.getSpatialReference();

		log("Map center point : " + cp.getX() + "," + cp.getY() + "  scale : " + scale);
		log("Map SpatialReference : " + sr.getText());
	}

	/////////////////////////////////////////// debug end///////////////////////////////

	/************************************************************************
	 * 
	 * 
	 * 工具类，功能块实现
	 */
	/** 创建【Drawable】 */
	protected Drawable getDrawable(int drawableId) {
		// Uses the Resources.getDrawable overload without a theme argument.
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

	/** 中心点 */
	@Override
	public MapPoint getCenterPoint() {
		Point p = mapView.getCenter();
		// Returns the view center converted to WGS84, the same coordinate form that moveTo
		// accepts.
		return convertPoint(p);
	}

	/** 屏幕坐标转换 */
	@Override
	public MapPoint convertScreenPoint(float x, float y) {
		// Screen pixels go to map coordinates first, then to WGS84.
		MapPoint p = convertPoint(this.toMapPoint(x, y));
		return p;
	}

	/**
	 * 画线
	 */
	@Override
	public Object addPathMarker(MapPathInfo pathMarkerInfo) {
		// Geometry source priority: a Polyline source object is used as is, then a Paths object's
		// route, then a line built from the info's point list when the source is null.
		Polyline pl;

		Object srcObj = pathMarkerInfo.getSourceObject();

		if (srcObj instanceof Polyline) {
			pl = (Polyline) srcObj;
		} else {
			Paths paths = (Paths) pathMarkerInfo.getSourceObject();
			if (paths != null) {
				pl = paths.getRoute();
			} else {
				pl = createPolyline(pathMarkerInfo.getPointList());
			}
		}

		// Line color and dash style by path type: planning, bus route and bus route planning are
		// solid; walking is dashed; personal track and any other type are dotted. Width is fixed
		// at 4.
		int color;
		SimpleLineSymbol.STYLE style = STYLE.DOT;

		MapPathInfo.InfoType type = pathMarkerInfo.getType();

		if (type == MapPathInfo.InfoType.PathPlanning) {// 路径规划
			color = Color.BLUE;
			style = STYLE.SOLID;
		} else if (type == MapPathInfo.InfoType.PersonalTrackPath) {// 个人轨迹
			color = Color.BLUE;
			style = STYLE.DOT;
		} else if (type == MapPathInfo.InfoType.BusRoute) {// 公交路线
			color = Color.RED;
			style = STYLE.SOLID;
		} else if (type == MapPathInfo.InfoType.BusRoutePlanning) {// 公交路线规划
			color = Color.RED;
			style = STYLE.SOLID;
		} else if (type == MapPathInfo.InfoType.Walking) {// 步行
			color = Color.BLUE;
			style = STYLE.DASH;
		} else {
			color = Color.RED;
			style = STYLE.DOT;
		}

		Graphic newGraphic = new Graphic(pl, new SimpleLineSymbol(color, 4, style));

		int id = graphicsLayer.addGraphic(newGraphic);
		// Fits the view to the whole line with 160 pixels of padding, so adding a path always
		// moves the camera.
		mapView.setExtent(pl, 160);// Padding

		// The graphic id is stored on the info so removePathMarker and addPointToPathMarker can
		// locate this graphic.
		pathMarkerInfo.setId(id);

		// Start and end icons are added for these four types only; personal tracks and other types
		// get the line alone.
		if (type == MapPathInfo.InfoType.PathPlanning//
				|| type == MapPathInfo.InfoType.BusRoute//
				|| type == MapPathInfo.InfoType.BusRoutePlanning//
				|| type == MapPathInfo.InfoType.Walking//
		) {
			addStartEndPointMarker(pathMarkerInfo, pl);
		}

		return id;
	}

	@Override
	public void removePathMarker(MapPathInfo pathMarkerInfo) {
		Integer id = (Integer) pathMarkerInfo.getId();
		if (id != null) {
			graphicsLayer.removeGraphic(id);
		}
		// The id is cleared even when none was set, so the info reads as not on the map afterward.
		pathMarkerInfo.setId(null);

		// 移除开始和结束的点。
		removeStartEndPointMarker(pathMarkerInfo);

	}

	/**
	 * Enum names serve as attribute keys on MapPathInfo for the ids of the start and end icons.
	 */
	private static enum Key {
		GraphicId_StartPoint, GraphicId_EndPoint;
	}

	/**
	 * A polyline with one point gets both icons on that same point; an empty or null polyline gets
	 * none and stores no attributes.
	 */
	private void addStartEndPointMarker(MapPathInfo pathMarkerInfo, Polyline pl) {
		int id1, id2;

		if (pl != null) {
			int count = pl.getPointCount();
			if (pl.getPointCount() > 0) {
				Point pt1 = pl.getPoint(0);
				Point pt2 = pl.getPoint(count - 1);
				id1 = addPictureMarker(pt1, R.drawable.icon_start_point);
				id2 = addPictureMarker(pt2, R.drawable.icon_end_point);

				pathMarkerInfo.putAttribute(Key.GraphicId_StartPoint.name(), id1);
				pathMarkerInfo.putAttribute(Key.GraphicId_EndPoint.name(), id2);
			}
		}
	}

	/**
	 * removeAttribute both reads and clears each stored id, so a second call finds nothing and
	 * removes nothing.
	 */
	private void removeStartEndPointMarker(MapPathInfo pathMarkerInfo) {
		if (pathMarkerInfo != null) {
			Integer id1 = (Integer) pathMarkerInfo.removeAttribute(Key.GraphicId_StartPoint.name());
			Integer id2 = (Integer) pathMarkerInfo.removeAttribute(Key.GraphicId_EndPoint.name());

			if (id1 != null) {
				graphicsLayer.removeGraphic(id1);
			}
			if (id2 != null) {
				graphicsLayer.removeGraphic(id2);
			}
		}
	}

	/**
	 * The point is always appended to the info's list. The drawn line is extended only if the info
	 * has an id whose graphic still exists on the layer.
	 */
	@Override
	public void addPointToPathMarker(MapPathInfo pathMarkerInfo, MapPoint mp) {
		pathMarkerInfo.addPoint(mp);

		Point pt = convertPoint(mp);
		Integer id = (Integer) pathMarkerInfo.getId();

		Polyline pl = null;
		if (id != null) {
			Graphic g = graphicsLayer.getGraphic(id);
			if (g != null) {
				pl = (Polyline) g.getGeometry();
			}
		}

		if (pl != null) {
			// An empty polyline must begin with startPath; each later point adds a segment with
			// lineTo.
			if (pl.getPointCount() == 0) {
				pl.startPath(pt.getX(), pt.getY());
			} else {
				pl.lineTo(pt.getX(), pt.getY());
			}

			// updateGraphic is called with the edited geometry so the layer redraws the longer
			// line.
			graphicsLayer.updateGraphic(id, pl);
		}

	}

	/**
	 * Each MapPoint is projected to WKID 3857 before being added. Every pair is also logged under
	 * TheLocationListener's tag as "y,x" before and after conversion.
	 */
	private Polyline createPolyline(List<MapPoint> list) {

		Polyline pline = new Polyline();

		int size = list.size();
		for (int i = 0; i < size; i++) {
			MapPoint mp = list.get(i);

			String sz1 = mp.getY() + "," + mp.getX();

			Point pt = convertPoint(mp);

			String sz2 = pt.getY() + "," + pt.getX();

			Log.d(TheLocationListener.TAG, "@@ " + sz1 + "  // " + sz2);

			if (i == 0) {
				// The first point both starts the path and adds a segment ending at itself, so the
				// polyline holds a zero-length segment even for a one-point list.
				pline.startPath(pt.getX(), pt.getY());
				pline.lineTo(pt.getX(), pt.getY());
			} else {
				pline.lineTo(pt.getX(), pt.getY());
			}
		}

		return pline;
	}

	/**
	 * 标记点
	 */
	@Override
	public Object addMarker(MapPointInfo markerInfo) {
		Object id = null;

		// markerUtil decides the symbol and geometry. When it returns null nothing is added and
		// the method returns null.
		Graphic marker = (Graphic) markerUtil.createMarker(markerInfo);
		if (marker != null) {
			int n = graphicsLayer.addGraphic(marker);
			markerInfo.setId(n);
			// Registers the info under the new graphic id so a tap or showMarkerCallout can find
			// its callout content.
			markerPointInfoMap.append(n, markerInfo);
			id = n;
		}
		return id;
	}

	@Override
	public void removeMarker(MapPointInfo markerInfo) {
		// Both the layer graphic and the callout info are removed for the id, and then the id on
		// the info is cleared.
		Integer id = (Integer) markerInfo.getId();
		if (id != null) {
			graphicsLayer.removeGraphic(id);
			markerPointInfoMap.remove(id);
		}

		markerInfo.setId(null);
	}

	/**
	 * Rebuilds the graphic from the current info and replaces it in place under the same id.
	 * append then overwrites the stored info for that key.
	 */
	@Override
	public void updateMarker(MapPointInfo markerInfo) {
		Integer id = (Integer) markerInfo.getId();
		if (id != null) {
			Graphic marker = (Graphic) markerUtil.createMarker(markerInfo);
			graphicsLayer.updateGraphic(id, marker);
			markerPointInfoMap.append(id, markerInfo);
		}
	}

	@Override
	public boolean containsMarker(MapPointInfo markerInfo) {
		Integer id = (Integer) markerInfo.getId();
		// Requires both a stored id and a live graphic, so an id left behind after the graphic was
		// removed counts as absent.
		boolean contain = id != null && graphicsLayer.getGraphic(id) != null;
		return contain;
	}

	@Override
	public void markerBringToFront(Object markerId) {
		if (markerId != null) {
			graphicsLayer.bringToFront((Integer) markerId);
		}
	}

	@Override
	public void setMarkerVisible(MapPointInfo markerInfo, boolean visible) {
		Integer id = (Integer) markerInfo.getId();
		if (id != null) {
			graphicsLayer.setGraphicVisible(id, visible);
		}
	}

	/**
	 * 定位
	 */
	@Override
	public void startLocationService(LocationListener listener) {

		// Configures the accuracy circle, network fixes and no auto-pan, and sets the listener. A
		// running service is stopped and started again.
		LocationService ls = mapView.getLocationService();
		ls.setAccuracyCircleOn(true);

		ls.setAllowNetworkLocation(true);
		ls.setAutoPan(false);

		ls.setLocationListener(listener);

		if (ls.isStarted()) {
			ls.stop();
		}

		ls.start();
	}

	@Override
	public void stopLocationService() {
		LocationService ls = mapView.getLocationService();
		// The listener is detached before stopping.
		ls.setLocationListener(null);
		ls.stop();
	}

	/*** 点转移 */
	@Override
	public void moveTo(MapPoint p) {

		if (p != null) {
			Point pp = convertPoint(p);
			// Only the center moves; the current scale is kept.
			mapView.centerAt(pp, true);
		}
	}

	/** 放大 */
	@Override
	public void zoomIn() {
		mapView.zoomin();
	}

	/**
	 * 缩小
	 */
	@Override
	public void zoomOut() {
		mapView.zoomout();
	}

	@Override
	public void showMarkerCallout(Object markerId) {
		if (markerId != null) {
			// Casts to Integer and unboxes, so markerId must be the boxed id that addMarker
			// returned.
			int id = (Integer) markerId;
			showCallout(id);
		}
	}

	@Override
	public void hideMarkerCallout() {
		Callout c = mapView.getCallout();
		if (c.isShowing()) {
			c.hide();
		}
	}

	/** 显示路况 */
	@Override
	public void setTrafficLayerVisible(boolean visible) {

		// The traffic layer is created once and reused; each show adds it on top of the existing
		// layers.
		if (visible) {
			if (trafficLayer == null) {
				trafficLayer = new TrafficTiledMapServiceLayer();
			}
			mapView.addLayer(trafficLayer);
		} else {
			mapView.removeLayer(trafficLayer);
		}

	}

	//////////////////////////////////////////////////////////

	protected int addGraphic(Geometry p, Symbol s) {
		Graphic g = new Graphic(p, s);
		int id = graphicsLayer.addGraphic(g);
		return id;
	}

	/**
	 * The icon is shifted vertically by half its height, so its base instead of its center lines
	 * up with the point.
	 */
	protected int addPictureMarker(Point p, int iconId) {
		PictureMarkerSymbol s = new PictureMarkerSymbol(getDrawable(iconId));
		s.setOffsetY(s.getHeight() / 2);
		return addGraphic(p, s);
	}

	protected int addTextMarker(Point p, String text) {
		Symbol s = new TextSymbol(20.0F, text, Color.BLUE);
		return addGraphic(p, s);
	}

	/**
	 * Holds ids of the last batch of random markers so the next testReginoTaxi call can clear them
	 * first.
	 */
	List<Integer> taxiIdList = new ArrayList<Integer>();

	/**
	 * Places 16 icons at random offsets around the screen center. Each axis offset is drawn from
	 * 0–299 pixels and negated on a coin flip; for example dx=120 with a true flip becomes -120.
	 * Each offset is then converted back to map coordinates.
	 */
	public void testReginoTaxi(int iconId) {
		for (Integer n : taxiIdList) {
			graphicsLayer.removeGraphic(n);
		}

		Point p = mapView.getCenter();

		// Works in screen pixels so the scatter radius stays the same on screen at any zoom.
		p = mapView.toScreenPoint(p);

		Random r = new Random(System.currentTimeMillis());

		for (int i = 0; i < 16; i++) {
			int dx = r.nextInt(300);
			int dy = r.nextInt(300);
			if (r.nextBoolean()) {
				dx = -dx;
			}
			if (r.nextBoolean()) {
				dy = -dy;
			}

			double x = p.getX() + dx;
			double y = (p.getY() + dy);
			Point pt = new Point(x, y);

			pt = mapView.toMapPoint(pt);

			int id = addPictureMarker(pt, iconId);
			taxiIdList.add(id);
		}
	}

	/**
	 * Shared state for addPath: the polyline grows across calls and pathId names its single
	 * graphic.
	 */
	Polyline poly = null;
	int pathId = 0;

	/**
	 * Builds a polyline from fixed map-space coordinates that are already in the map's projection,
	 * so no conversion is applied.
	 */
	Polyline createTestPolyline() {
		Point pa[] = {//
		new Point(1.185925063096507E07, 3.4560854611259904E06), //
		new Point(1.185925063096507E07, 3.4560854611259904E06), //
		new Point(1.1859222355814409E07, 3.456040638121982E06), //
		new Point(1.1859205435251808E07, 3.4560142566552884E06), //
		new Point(1.1859153115091134E07, 3.4560479378577364E06), //
		new Point(1.185907430089165E07, 3.4561003167845365E06), //
		new Point(1.185899248106592E07, 3.4561624289904675E06), //
		new Point(1.1858978120851606E07, 3.4561643499912927E06), //
		new Point(1.1858920346035887E07, 3.456155641456502E06), //
		new Point(1.185880579827986E07, 3.456139889268796E06), //
		new Point(1.185867143565447E07, 3.456120679309819E06), //
		new Point(1.1858511024268238E07, 3.456099804520165E06), //
		new Point(1.1858323784884725E07, 3.456077008776177E06), //
		new Point(1.1858238402835285E07, 3.4560688125634654E06), //
		new Point(1.1858222595467592E07, 3.456058695370582E06), //
		new Point(1.1858229274637042E07, 3.455989796217372E06), //
		new Point(1.1858222595467592E07, 3.4559055297235213E06), //
		new Point(1.1858197882540638E07, 3.4557637634749785E06), //
		new Point(1.1858191537329663E07, 3.4557176609655838E06), //
		new Point(1.1858189644898318E07, 3.4556245600113655E06), //
		new Point(1.1858197771221144E07, 3.4555525897203605E06), //
		new Point(1.1858204895668557E07, 3.455508793049361E06), //
		new Point(1.185822515581588E07, 3.455448476824757E06), //
		new Point(1.1858235731167506E07, 3.4554133885350726E06), //
		new Point(1.1858288941884106E07, 3.455262023357161E06), //
		new Point(1.1858321781133888E07, 3.45515880920328E06), //
		new Point(1.1858339814891398E07, 3.45509324431348E06), //
		new Point(1.185834426767103E07, 3.4550724992419477E06), //
		new Point(1.1858347384616772E07, 3.455056748376575E06), //
		new Point(1.1858359295802288E07, 3.455008087287927E06), //
		new Point(1.1858371540946275E07, 3.4549623716428773E06), //
		new Point(1.1858371540946275E07, 3.454959298328012E06), //
		new Point(1.1858375437128453E07, 3.454941242617958E06), //
		new Point(1.1858425196940836E07, 3.4547519793194053E06), //
		new Point(1.1858445011810197E07, 3.4546330188967832E06), //
		new Point(1.1858455364522843E07, 3.4545816703341277E06), //
		new Point(1.1858454473966915E07, 3.454566432271306E06), //
		new Point(1.1858450243826265E07, 3.454507144853519E06), //
		new Point(1.1858438221321259E07, 3.454490754427544E06), //
		new Point(1.1858228161442133E07, 3.4544318515060204E06), //
		new Point(1.1858155469814645E07, 3.454410979448335E06), //
		new Point(1.1857887189841833E07, 3.454412259941702E06), //
		new Point(1.1857658873566216E07, 3.454414180681985E06), //
		new Point(1.1857240089641852E07, 3.454419302657476E06), //
		new Point(1.1857077451865802E07, 3.454421095349378E06), //
		new Point(1.1856787798550759E07, 3.4544255770802214E06), //
		new Point(1.1856430462985313E07, 3.4544216075471095E06), //
		new Point(1.185643146486073E07, 3.454369107385316E06), //
		new Point(1.1856431910138693E07, 3.4543510525009776E06), //
		new Point(1.1856431910138693E07, 3.454335430564697E06), //
		new Point(1.1856430462985313E07, 3.4542178825030625E06), //
		new Point(1.1856429238470914E07, 3.454175370831523E06), //
		new Point(1.1856431353541238E07, 3.454135804371471E06), //
		new Point(1.1856429683748879E07, 3.4540696044490305E06), //
		new Point(1.1856433468611564E07, 3.4539318277494214E06), //
		new Point(1.1856434025209019E07, 3.4538671654002722E06), //
		new Point(1.1856436251598833E07, 3.4537832968953084E06), //
		new Point(1.185643580632087E07, 3.4537263178402116E06), //
		new Point(1.185642589888619E07, 3.453630542377222E06), //
		new Point(1.1856411204713406E07, 3.4535448828391996E06), //
		new Point(1.1856404525543956E07, 3.453491233881403E06), //
		new Point(1.185637001650181E07, 3.453287651559165E06), //
		new Point(1.1856357660038335E07, 3.4532222242115224E06), //
		new Point(1.1856349978993468E07, 3.453171393409064E06), //
		new Point(1.1856339848919807E07, 3.453080615471309E06), //
		new Point(1.1856339403641844E07, 3.4529988006412904E06), //
		new Point(1.1856341518712169E07, 3.4529617984862477E06), //
		new Point(1.1856351314827358E07, 3.4528774237265587E06), //
		new Point(1.1856375582476351E07, 3.4527382513900334E06), //
		new Point(1.1856389163454227E07, 3.452654646282671E06), //
		new Point(1.1856400072764324E07, 3.452575522805251E06), //
		new Point(1.1856412206588821E07, 3.4524832126944168E06), //
		new Point(1.1856435472362397E07, 3.4523371310520256E06), //
		new Point(1.1856458515496993E07, 3.452335722735734E06), //
		new Point(1.1856513396005953E07, 3.4523323939887453E06), //
		new Point(1.1856526197747394E07, 3.45233149778778E06), //
		new Point(1.1856585531035988E07, 3.452329321299981E06), //
		new Point(1.1856666794264266E07, 3.4523253524114047E06), //
		new Point(1.1856725682274897E07, 3.4523215115526565E06) };//
		Polyline pline = new Polyline();

		for (int i = 0; i < pa.length; i++) {
			Point pt = pa[i];
			if (i == 0) {
				pline.startPath(pt.getX(), pt.getY());
			} else {
				pline.lineTo(pt.getX(), pt.getY());
			}
		}
		return pline;
	}

	/**
	 * The first call creates the polyline and its graphic (blue, width 10, solid); each later call
	 * appends p and redraws that same graphic. The returned id stays the same across calls.
	 */
	protected int addPath(Point p) {
		SimpleLineSymbol s = new SimpleLineSymbol(Color.BLUE, 10, SimpleLineSymbol.STYLE.SOLID);

		if (poly == null) {
			poly = new Polyline();
			poly.startPath(p.getX(), p.getY());
			pathId = graphicsLayer.addGraphic(new Graphic(poly, s));
		} else {
			poly.lineTo(p.getX(), p.getY());
			graphicsLayer.updateGraphic(pathId, poly);
		}
		return pathId;
	}

	/**
	 * ****************************************************
	 * 
	 * 
	 * 调试
	 */

	private void _test() {
	}

	/**
	 * Builds a standalone MapView with the base layer; once it reports INITIALIZED, the listener
	 * logs the location service settings and the current fix, then starts updates that are logged
	 * as they arrive.
	 */
	public static void testMapViewLocationService(Context ctx, ViewGroup paerntView) {
		LocationListener l = new LocationListener() {

			@Override
			public void onLocationChanged(Location loc) {
				printLocation(loc, "service onLocationChanged");
			}

			@Override
			public void onProviderDisabled(String arg0) {
			}

			@Override
			public void onProviderEnabled(String arg0) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

		};

		OnStatusChangedListener onChangeListener = new OnStatusChangedListener() {

			private static final long serialVersionUID = 1L;

			@Override
			public void onStatusChanged(Object src, STATUS status) {
				Log.d("SuperMap", "Map onStatusChanged : " + status.name());

				if (STATUS.INITIALIZED == status) {
					// Check location service
					MapView mv = (MapView) src;
					LocationService ls = mv.getLocationService();
					Log.d("SuperMap", "Location Service : " + ls.getClass().getName());

					Log.d("SuperMap", "isAllowNetworkLocation : " + ls.isAllowNetworkLocation());

					Log.d("SuperMap", "isAccuracyCircleOn : " + ls.isAccuracyCircleOn());
					Log.d("SuperMap", "isBearingOn : " + ls.isBearingOn());
					Log.d("SuperMap", "getMaxAccuracyCircleSize : " + ls.getMaxAccuracyCircleSize());

					Location loc = ls.getLocation();
					printLocation(loc, "testMapViewLocationService");
					ls.setLocationListener(l);
					// Starting only after INITIALIZED makes sure getLocationService is queried on
					// a ready map.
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
	 * Handles a null Location so a missing last fix is logged instead of dereferenced.
	 */
	protected static void printLocation(Location l, String msg) {

		if (l == null) {
			Log.d("SuperMap", msg + " Location : null");
		} else {
			Log.d("SuperMap", msg + " Location : " + l.getProvider() + " / " + l.getLatitude() + "," + l.getLongitude());
		}

	}
}
