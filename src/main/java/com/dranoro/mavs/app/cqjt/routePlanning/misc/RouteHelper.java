/*
 * Sorts map points into road-info categories by the integer in their TYPE attribute, and turns
 * those categories into list and marker icons, text for marker views, and the dialog or activity
 * to open when a point is tapped. A second path fills highway schematic row views.
 * mappingViewDataForSchematicImpl reads a node's category, control type and direction. It then
 * hides every node layout and shows the matching one, sets the left, right or center direction
 * views, writes the name text and attaches click listeners. Those listeners route back through
 * onItemActionClick to the same dialogs. Attribute lookups do not throw on missing or malformed
 * values: they fall back to 0, "-", "null" or the enum None/Unknow constants and print the stack
 * trace. The one mutable static is a debug flag read when building the info dialog text.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dranoro.mavs.app.cqjt.DevelopeConfig;
import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo.InfoType;
import com.dranoro.mavs.app.cqjt.map.MapPointInfoGroup;
import com.dranoro.mavs.app.cqjt.traffic.TrafficHighwayNodeActivity2;
import com.dranoro.mavs.app.cqjt.traffic.TrafficHighwayRestActivity;
import com.dranoro.mavs.app.cqjt.traffic.TrafficInterchangeDialog;
import com.dranoro.mavs.app.cqjt.traffic.TrafficVideoDialogFragment;
import com.dranoro.mavs.app.cqjt.util.AlertUtil;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;
import com.dranoro.mavs.listener.OnClickListenerEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * All members are static and hold no per-call state, so callers use the class directly.
 */
public class RouteHelper {
   
    /**
     * Category codes compared against the point's TYPE attribute by isTypeEquals and
     * getRoadInfoPointType. None's code 0 is also what getIntAttribute returns when TYPE is absent
     * or unparseable, so such points fall into None.
     */
    public enum RoadInfoPoint
    {
        /*
            1⃣️： ⚠️交通管制
            2⃣️： 🚗测速仪
            3⃣️： 🚐服务区
            4⃣️： 🚐收费站
            5⃣️： 🔀互通立交
            6⃣️： 📹摄像头
         */
        None(0, "?"),
        TrafficControl(1, "交通管制 "),
        SpeedCarame(2, "测速仪 "),
        ServiceArea(3, "服务区"),
        HighwayTollStation(4, "收费站"),
        HighwayInterchange(5, "互通立交"),
        Video(6, "摄像头");

        int typeCode;
        String typeName;

        RoadInfoPoint(int typeCode, String typeName)
        {
            this.typeCode = typeCode;
            this.typeName = typeName;
        }

        public int getTypeCode()
        {
            return typeCode;
        }

        public String getTypeName()
        {
            return typeName;
        }

    }
    
    //交通管制类型
    public enum TrafficControlType
    {
        /**
         * None reuses the code-3 drawable, so a point whose controlType is missing or unmatched
         * still gets an icon.
         */
        None(0, "", R.drawable.icon_construction_2),
        ConstructionAndMaintenance(1, "实时封道信息", R.drawable.icon_blue_other),
        Accident(2, "实时路况信息", R.drawable.icon_accident_2),
        NaturalDisastersAndOtherThafficEvent(3, "实时交通与灾害事件", R.drawable.icon_construction_2);//自然灾害及各类交通事件

        int typeCode;
        String typeName;
        int iconId;

        TrafficControlType(int typeCode, String typeName, int iconId)
        {
            this.typeCode = typeCode;
            this.typeName = typeName;
            this.iconId=iconId;
        }

        public int getTypeCode()
        {
            return typeCode;
        }

        public String getTypeName()
        {
            return typeName;
        }
        
        public int getIconId()
        {
            return iconId;
        }
        
        /**
         * Linear scan over the constants. A code with no constant, such as 0 or 7, returns None.
         */
        public static TrafficControlType getType(int code)
        {
        	for(TrafficControlType item:values())
        	{
        		if(item.getTypeCode()==code)
        			return item;
        	}
        	return None;
        }
        
        /**
         * Integer.parseInt does not trim, so null, "abc" or " 2" throw and leave None. The
         * exception is printed, not rethrown. Example: "2" parses to 2 and gives Accident.
         */
        public static TrafficControlType getType(String code)
        {
    		TrafficControlType type=None;
        	try
        	{
        		type=getType(Integer.parseInt(code));
        	}catch (Exception ex) 
        	{
        		ex.printStackTrace();
			}
        	return type;
        }
        
    }

    //交通事件的方向
    public enum TrafficEventDirection
    {
        /**
         * Codes run 0 to 3 in declaration order, with Right as 0, so a raw "0" from the data means
         * Right, not Left.
         */
        Right(0), Left(1), Both(2), Unknow(3);//Both=双向，Unknow=未知或其它
        int code ;
        TrafficEventDirection(int code)
        {
        	this.code=code;
        }
        
        public int getCode() {
			return code;
		}
        
        /**
         * Compares the trimmed text with each constant's decimal code. A null argument becomes the
         * string "null", and "1.0" matches nothing, so both return Unknow. " 1 " trims to "1" and
         * returns Left.
         */
        public static TrafficEventDirection getDirection(String code)
        {
        	try
        	{
        		code=String.valueOf(code).trim();
        		for(TrafficEventDirection item: values()){
        			
        			if(Integer.toString(item.getCode()).equals(code))
        				return item;
        		}
        	}catch (Exception ex) 
        	{
        		ex.printStackTrace();
			}
        	return Unknow;
        }
    }


    /**
     * RoadNews points always get the management icon whatever their TYPE. For other points, TYPE 3
     * to 6 selects a list drawable, and any other code, including 1, 2 and 0, keeps the platform
     * gallery placeholder.
     */
    public static int getListItemIconId(MapPointInfo p) {

        int iconId = android.R.drawable.ic_menu_gallery;
        if (p.getType() == InfoType.RoadNews) {
            iconId = R.drawable.icon_management_second;
        } else {
            int type = getContentType(p);
            switch (type) {
                case 3://服务区
                    iconId = R.drawable.icon_saver_second;
                    break;
                case 4: //收费站
                    iconId = R.drawable.icon_toll_station;
                    break;
                case 5://互通立交
                    iconId = R.drawable.icon_highway_second;
                    break;
                case 6://摄像头
                    iconId = R.drawable.icon_camera_second;
                    break;
                default:
                    break;
            }
        }
        return iconId;
    }

    /**
     * Same dispatch as getListItemIconId but with the colored marker drawables and a landmark
     * default. Toll stations use the same drawable in both.
     */
    public static int getMarkerIconId(MapPointInfo p) {

        int iconId = R.drawable.icon_landmarks;

        if (p.getType() == InfoType.RoadNews) {
            iconId = R.drawable.icon_management_color;
        } else {

            int type = getContentType(p);
            switch (type) {
                case 3://服务区
                    iconId = R.drawable.icon_saver_color;
                    break;
                case 4: //收费站
                    iconId = R.drawable.icon_toll_station;
                    break;
                case 5://互通立交
                    iconId = R.drawable.icon_highway_color;
                    break;
                case 6://摄像头
                    iconId = R.drawable.icon_camera_color;
                    break;
                default:
                    break;
            }
        }
        return iconId;
    }


    /**
     * None (code 0) is tried first, so a point with a missing TYPE matches inside the loop. A code
     * outside 0 to 6 reaches the final return.
     */
    public static RoadInfoPoint getRoadInfoPointType(MapPointInfo p) {


        for (RoadInfoPoint t : RoadInfoPoint.values()) {
            if (isTypeEquals(t, p))
                return t;
        }
        return RoadInfoPoint.None;
    }

    /**
     * Re-reads and re-parses the TYPE attribute on every call. Loops that test several categories
     * parse the same point several times.
     */
    public static boolean isTypeEquals(RoadInfoPoint type, MapPointInfo p) {
        return type.getTypeCode() == getContentType(p);
    }

    public static int getContentType(MapPointInfo p) {
        return getIntAttribute(p, "TYPE");
    }

    /**
     * Returns 0 when controlType (or controltype) is missing or not an integer.
     * TrafficControlType.getType maps that 0 to None.
     */
    public static int getControlType(MapPointInfo p) {
        //1：道路临时性施工封闭、出行气象等实时封道信息；
        //2：实时路况信息、交通事故信息等实时路况信息；
        //3：实时交通与灾害事件（自然灾害及各类交通事件）、突发事件发布信息等。

        return getIntAttribute(p, "controlType");
    }

    public static TrafficControlType getControlType2(MapPointInfo p) {
        return TrafficControlType.getType(getControlType(p));
    }

    /**
     * Tries the key as given, then its lowercase form, e.g. "TYPE" then "type". A value still null
     * becomes "null" and fails to parse. A Double such as 3.0 becomes "3.0" and also fails. A null
     * point throws NullPointerException, which the catch absorbs. In every such case 0 is
     * returned.
     */
    private static int getIntAttribute(MapPointInfo p, String key) {
        int type = 0;
        try {
            Object obj = p.getAttribute(key);
            if (obj == null)
                obj = p.getAttribute(key.toLowerCase());
            String str = String.valueOf(obj);
            type = Integer.parseInt(str.trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return type;
    }

    /**
     * Returns a new list in source order holding only the points whose TYPE equals the category's
     * code. An empty source gives an empty list.
     */
    public static List<MapPointInfo> getRoadInfoPointList(List<MapPointInfo> srcList, RoadInfoPoint type) {
        List<MapPointInfo> list = new ArrayList<MapPointInfo>();
        for (MapPointInfo p : srcList) {
            if (isTypeEquals(type, p))
                list.add(p);
        }
        return list;
    }

    public static boolean isHighwayTollStation(MapPointInfo p) {
        return isTypeEquals(RoadInfoPoint.HighwayTollStation, p);
    }

    public static boolean isVideoPoint(MapPointInfo p) {
        return isTypeEquals(RoadInfoPoint.Video, p);
    }

    /**
     * Unlike getVideoPointId, only the exact key COID is read here. A missing one becomes the
     * string "null" and returns false. The "SN" prefix test is case-sensitive.
     */
    public static boolean isDowntownVideoPoint(MapPointInfo p) {

        if (isVideoPoint(p)) {
            Object obj = p.getAttribute("COID");
            String videoId = String.valueOf(obj).trim();
            return videoId.startsWith("SN");
        }
        return false;
    }

    /**
     * Returns the raw picPath attribute, or null when the point has none.
     */
    public static String getVideoPointUrl(MapPointInfo p) {
        Object obj = p.getAttribute("picPath");
        return (String) obj;
    }

    public static String getVideoPointId(MapPointInfo p) {
        return getVideoPointId(p.getAttributes());
    }

    /**
     * Uses COID when that exact key is present, otherwise coid. When neither exists,
     * String.valueOf turns the null result into the string "null".
     */
    public static String getVideoPointId(Map<String, Object> attributes) {
        String key = "COID";
        if (!attributes.containsKey(key))
            key = key.toLowerCase();
        return String.valueOf(attributes.get(key));
    }

    /**
     * Normalises the id through Double, so "12.0" or a Double 12.7 both become "12" (intValue
     * truncates). If parsing fails, id keeps the unparsed text, e.g. "abc", or "null" for a
     * missing attribute. Only a null point leaves the result null.
     */
    public static String getRoadStatusId(MapPointInfo p) {
        String id = null;
        try {
            Object obj = p.getAttribute("id");
            id = String.valueOf(obj);
            id = String.valueOf(Double.valueOf(id).intValue());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id;
    }

    /**
     * Returns 0 whenever the normalised id is not an integer. For example, "abc" or a null id make
     * parseInt throw, and the catch keeps 0.
     */
    public static int getRoadStatusIdInteger(MapPointInfo p) {
        int id = 0;
        try {
            id = Integer.parseInt(getRoadStatusId((p)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id;
    }


    /**
     * Reads interflowCodeBm, falling back to its lowercase form. If neither key exists the result
     * is "null".
     */
    public static String getHighwayInterchangeCode(Map<String, Object> attributes) {
        String key = "interflowCodeBm";
        if (!attributes.containsKey(key))
            key = key.toLowerCase();

        return String.valueOf(attributes.get(key));
    }


    /**
     * This overload reads a different, non-Latin key with no case fallback. A missing attribute
     * yields "null".
     */
    public static String getHighwayInterchangeCode(MapPointInfo p) {
        //互通立交编码
        return String.valueOf(p.getAttribute("互通立交编码"));
    }

    public static String getHighwayTollStationCode(MapPointInfo p) {
        //收费站代码
        return String.valueOf(p.getAttribute("收费站代码"));
    }


    /**
     * Picks the first entry whose trimmed models text equals the model's decimal form and parses
     * its nonAnnuity price. Example: model 1 with {models: " 1", nonAnnuity: "35.5"} gives 35.5f.
     * Because the match is on text, "1.0" does not match model 1. With no match, or an empty list,
     * the result is 0.
     */
    public static float getHighwayToll(List<Map<String, Object>> tollInfoList, int model) {
        float toll = 0;
        for (Map<String, Object> tollInfo : tollInfoList) {
            String obj = String.valueOf(tollInfo.get("models")).trim();

            if (!obj.equals(String.valueOf(model)))
                continue;

            String price = String.valueOf(tollInfo.get("nonAnnuity"));
            try {
                toll = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Stops at the first match even when its price failed to parse, so a bad price yields
            // 0 instead of trying later entries.
            break;
        }
        return toll;
    }

    public static List<MapPointInfo> getHighwayInterchangeInfoList(List<MapPointInfo> srcList) {
        return getRoadInfoPointList(srcList, RoadInfoPoint.HighwayInterchange);
    }

    public static List<MapPointInfo> getVideoInfoList(List<MapPointInfo> srcList) {
        return getRoadInfoPointList(srcList, RoadInfoPoint.Video);
    }

    public static List<MapPointInfo> getHighwayTollStationList(List<MapPointInfo> srcList) {
        return getRoadInfoPointList(srcList, RoadInfoPoint.HighwayTollStation);
    }

    public static List<MapPointInfo> getRoadStatusList(List<MapPointInfo> srcList) {
        return getRoadInfoPointList(srcList, RoadInfoPoint.TrafficControl);
    }

    /**
     * 弹出简易交通信息
     *
     * @param act
     * @param node
     * @param onClickActionDirection
     */
    public static void showNodeInfoDialog(FragmentActivity act, RoadSchematicInfoNode node,
                                          TrafficEventDirection onClickActionDirection) {

        node.showDialog(onClickActionDirection);
    }

    /**
     * Only RoadInfo and RoadNews points react; other info types do nothing. Video is checked
     * before the other categories. After that, traffic control, interchange and service area each
     * open their own screen, and every remaining type shows a plain text dialog of its attributes.
     */
    public static void showMapPointInfoDialog(FragmentActivity act, MapPointInfo p) {
        Context ctx = act;
        InfoType infoType = p.getType();
        if (infoType == InfoType.RoadInfo || infoType == InfoType.RoadNews) {
            if (isVideoPoint(p)) {
                if (p instanceof MapPointInfoGroup) {
                    MapPointInfoGroup group = ((MapPointInfoGroup) p);
                    int size = group.getItemCount();
                    // A group with one item opens that item directly, more than one opens a picker
                    // list, and an empty group shows nothing.
                    if (size == 1) {
                        showMapVideoMarkerDialog(act, group.getItem(0));
                    } else if (size > 1) {
                        VideoPointListAdapter adapter = new VideoPointListAdapter(act, act, group.getItems());
                        AlertUtil.getInstance(ctx).showListDialog("道路视频", adapter, adapter);
                    }
                } else {
                    showMapVideoMarkerDialog(act, p);
                }
            } else if (isTypeEquals(RoadInfoPoint.TrafficControl, p))//交通管制点击显示原有界面
            {
                TrafficHighwayNodeActivity2.startWorkActivity(act, p);
            } else if (isTypeEquals(RoadInfoPoint.HighwayInterchange, p)) {
                //互通立交
                TrafficInterchangeDialog.show(act.getSupportFragmentManager(), p);
            } else if (isTypeEquals(RoadInfoPoint.ServiceArea, p)) {
                // The activity must implement IBase here, otherwise the cast throws
                // ClassCastException.
                TrafficHighwayRestActivity.startRestActivity((IBase) act, p);
            } else {
                // getDisplayTextKeys returns null for types without a preset key list. Those
                // points, and every point while the debug flag is on, list all their attributes
                // sorted by key.
                String[] keys = getDisplayTextKeys(p);
                if (DEBUG_SHOW_ALL_POINT_PROPERTIES)
                    keys = null;

                String text = null;
                if (keys == null)
                    text = toTextList(p.getAttributes());
                else
                    text = toTextList(p.getAttributes(), keys);
                // The dialog title is the InfoType constant name, e.g. "RoadInfo", not a category
                // name.
                AlertUtil.getInstance(act).showInfo(infoType.name(), text);
            }
        }
    }

    /**
     * 在线观看路况摄像头
     *
     * @param ctx
     * @param videos
     * @param startIndex
     */
    public static void showMapVideoMarkerDialog(FragmentActivity ctx, List<MapPointInfo> videos, int startIndex) {

        // startIndex chooses which entry of videos is shown first and must be a valid index into
        // that list.
        TrafficVideoDialogFragment.show(ctx.getSupportFragmentManager(), videos, startIndex);
    }

    /**
     * 在线观看路况摄像头
     *
     * @param ctx
     * @param info
     */
    public static void showMapVideoMarkerDialog(FragmentActivity ctx, MapPointInfo info) {

        // Wraps the single point in a one-element list and starts at index 0, reusing the list
        // overload.
        List<MapPointInfo> lst = new ArrayList<MapPointInfo>();
        lst.add(info);
        showMapVideoMarkerDialog(ctx, lst, 0);
    }

    /**
     * Whole amounts print without decimals and others with one decimal place. Example: 35.0f
     * becomes "35" and 35.5f becomes "35.5". String.format uses the default locale, so the decimal
     * separator can differ by device language.
     */
    public static String toHighwayTollText(float toll) {

        int iToll = (int) toll;
        return toll - iToll == 0 ? String.valueOf(iToll) : String.format("%.1f", toll);
    }

    /**
     * Marker placed inside key lists to request a blank gap. It is matched by equals, so an
     * attribute can never be looked up under this key.
     */
    private final static String SYMBOL_LINE = "@<line>@";

    /**
     * Emits one "key : value" line per key in the given order. A missing attribute prints as
     * "null" because StringBuilder appends null objects that way. The marker adds two newlines, so
     * {"A", SYMBOL_LINE, "B"} gives "A : x", two blank lines, then "B : y".
     */
    private static String toTextList(Map<String, Object> attributes, String[] keysInOrder) {
        StringBuilder sb = new StringBuilder();
        for (String key : keysInOrder) {
            if (SYMBOL_LINE.equals(key)) {
                sb.append("\n\n");
            } else {
                Object obj = attributes.get(key);
                sb.append(key);
                sb.append(" : ");
                sb.append(obj);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Keys are sorted by String natural order so the text is stable regardless of the map's
     * iteration order.
     */
    private static String toTextList(Map<String, Object> attributes) {
        StringBuilder sb = new StringBuilder();
        String[] keys = attributes.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        for (String key : keys)
        {
            Object obj = attributes.get(key);
            sb.append(key);
            sb.append(" : ");
            sb.append(obj);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Returns preset display keys for TYPE 3, 4, 5 and 6 only; any other code returns null, which
     * makes the caller list every attribute. Order inside each array is the display order, and
     * SYMBOL_LINE entries split it into visual groups.
     */
    private static String[] getDisplayTextKeys(MapPointInfo p) {

        String[] keys = null;
        int type = getContentType(p);
        if (type == 3)//服务区：
        {
            keys = new String[]{
                    "服务区名称",

                    SYMBOL_LINE,//tüm içeriği SYMBOL_LINE varsa 2 adet satir başi ayri yapar

                    "位置描述",
                    "路线代码",
                    "路线名称",

                    "路段名称",

                    "起始节点",
                    "终止节点",

                    "单向双向",

                    SYMBOL_LINE,
                    "大车位",
                    "小车位",
                    "超长车位",
                    "驻车车流量",
                    "日均车流量",

                    SYMBOL_LINE,
                    "经营单位",
                    "是否已营业",
                    "星级",
                    "超市",
                    "住宿",
                    "餐厅",
                    "水",
                    "汽修",
                    "洗车",
                    "加油"
            };
        } else if (type == 4)//收费站：
        {
            keys = new String[]{
                    "收费站名称",
                    "位置类型",

                    SYMBOL_LINE,//tüm içeriği SYMBOL_LINE varsa 2 adet satir başi ayri yapar

                    "路线代码",
                    "路线名称",
                    "路段名称",

                    SYMBOL_LINE,//内容为SYMBOL_LINE则不显示

                    "入口ETC车道数",
                    "出口ETC车道数",
                    "入口ETC车道数1",
                    "出口ETC车道数1",

                    "入口车道数",
                    "出口车道数",
                    "入口车道数1",
                    "出口车道数1",

                    SYMBOL_LINE,
                    "管理单位",
                    "管理单位类型"
            };
        } else if (type == 5)//互通立交：
        {
            keys = new String[]{
                    "互通立交名称",

                    SYMBOL_LINE,//tüm içeriği SYMBOL_LINE varsa 2 adet satir başi ayri yapar

                    "路线编码",
                    "路线名称",

                    "路段名称",

                    SYMBOL_LINE,
                    "双向行驶宽度",
                    "单向行驶宽度",
                    "双向行驶长度",
                    "单向行驶长度",
                    "方向",

                    SYMBOL_LINE,
                    "桥梁总数",
                    "匝道总数",
                    "涵洞总数",

                    SYMBOL_LINE,
                    "建设单位",
                    "建成时间"
            };
        } else if (type == 6)//摄像头：
        {
            keys = new String[]{
                    "摄像头名称",
                    "地点名称",
                    "路线编码",
                    "路线名称"
            };
        }

        return keys;
    }


    protected static void setViewText(View parentView, int resViewId, String text) {
        AndroidUtil.setText(parentView, resViewId, text);
    }

    /**
     * GONE also removes the view from layout, not only from sight. A missing id makes findViewById
     * return null and the call throw. In develop mode that is rethrown as RuntimeException;
     * otherwise it is only printed.
     */
    protected static void setViewVisibile(View parentView, int resViewId, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        try {
            View v = parentView.findViewById(resViewId);
            v.setVisibility(visibility);
        } catch (Exception ex) {
            if (DevelopeConfig.isDevelopMode)
                throw new RuntimeException(ex);
            ex.printStackTrace();
        }
    }

    // 设置控件点击监听
    protected static void setViewClickListener(View parentView, int resViewId, View.OnClickListener listener) {
        try {
            View v = parentView.findViewById(resViewId);
            v.setOnClickListener(listener);
        } catch (Exception ex) {
            if (DevelopeConfig.isDevelopMode)
                throw new RuntimeException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Hides all seven node layouts first so that only the chosen one stays visible, even if this
     * view was filled for another type earlier. Interchange and toll station share the
     * road-section layout. Traffic control picks its layout by control type, with the work layout
     * as fallback. None and any other category leave everything hidden because visibleId stays 0.
     */
    static void initUINodeType(View v, RoadInfoPoint type, TrafficControlType controlType) {
        int[] ids = {
                R.id.layout_highway_node_roadsection,
                R.id.layout_highway_node_work_accident,
                R.id.layout_highway_node_video_2,

                R.id.layout_highway_node_work,
                R.id.layout_highway_node_rest,
                R.id.layout_highway_node_accident,
                R.id.layout_highway_node_control

        };
        for (int id : ids) {
            setViewVisibile(v, id, false);
        }

        int visibleId = 0;
        if (type == RoadInfoPoint.HighwayInterchange) {
            visibleId = R.id.layout_highway_node_roadsection;
        } else if (type == RoadInfoPoint.HighwayTollStation) {
            visibleId = R.id.layout_highway_node_roadsection;
        } else if (type == RoadInfoPoint.Video) {
            visibleId = R.id.layout_highway_node_video_2;
        } else if (type == RoadInfoPoint.ServiceArea) {
            visibleId = R.id.layout_highway_node_rest;
        } else if (type == RoadInfoPoint.TrafficControl) {
            if (controlType == TrafficControlType.ConstructionAndMaintenance)//施工和维修
            {
                visibleId = R.id.layout_highway_node_work;
            } else if (controlType == TrafficControlType.Accident)//事故
            {
                visibleId = R.id.layout_highway_node_accident;
            } else if (controlType == TrafficControlType.NaturalDisastersAndOtherThafficEvent)//自然灾害及各类交通事件
            {
                visibleId = R.id.layout_highway_node_control;
            } else
            {
                visibleId = R.id.layout_highway_node_work;
            }
        }

        if (visibleId != 0) {
            setViewVisibile(v, visibleId, true);
        }
    }

    /**
     * Only traffic-control nodes get direction views; the Video branch and every other category
     * change nothing. All control variants use the shared work/accident layout as the center view,
     * and an unmatched control type falls back to the work buttons.
     */
    static void initUINodeTypeDirection(View v, RoadInfoPoint type, TrafficControlType controlType,
                                        TrafficEventDirection d) {

        if (type == RoadInfoPoint.Video) {

        } else if (type == RoadInfoPoint.TrafficControl) {
            if (controlType == TrafficControlType.ConstructionAndMaintenance)//施工和维修
            {
                setDirectionVisibleView(v,
                        d,

                        R.id.btn_highway_node_work_l,
                        R.id.btn_highway_node_work_r,
                        R.id.layout_highway_node_work_accident);
            } else if (controlType == TrafficControlType.Accident)//事故
            {
                setDirectionVisibleView(v,
                        d,

                        R.id.btn_highway_node_accident_l,
                        R.id.btn_highway_node_accident_r,
                        R.id.layout_highway_node_work_accident);

            } else if (controlType == TrafficControlType.NaturalDisastersAndOtherThafficEvent)//自然灾害及各类交通事件
            {
                setDirectionVisibleView(v,
                        d,

                        R.id.btn_highway_node_control_l,
                        R.id.btn_highway_node_control_r,
                        R.id.layout_highway_node_work_accident);
            } else
            {
                setDirectionVisibleView(v,
                        d,

                        R.id.btn_highway_node_work_l,
                        R.id.btn_highway_node_work_r,
                        R.id.layout_highway_node_work_accident);
            }
        }
    }


    /**
     * Defaults keepLastVisibleState to false, so views not chosen for the direction are hidden.
     */
    public static void setDirectionVisibleView(View parent, TrafficEventDirection d,
                                               int leftViewId, int rightViewId, int centerViewId) {
        setDirectionVisibleView(parent, d, leftViewId, rightViewId, centerViewId, false);
    }

    /**
     * Builds a table of (view id, visibility) pairs from the direction and applies it. Left shows
     * only the left view, Right only the right, Both shows both sides. Unknow shows only the
     * center view, or both sides when centerViewId is 0. With keepLastVisibleState true, entries
     * are only ever shown, never hidden, so earlier visible views stay visible.
     */
    public static void setDirectionVisibleView(
            View parent,
            TrafficEventDirection d,
            int leftViewId, int rightViewId, int centerViewId, boolean keepLastVisibleState) {
        // Starts as an empty table so a null direction applies nothing.
        int visibility[][] = new int[0][];
        if (d == TrafficEventDirection.Left) {
            visibility = new int[][]{
                    {leftViewId, View.VISIBLE},
                    {rightViewId, View.GONE},
                    {centerViewId, View.GONE}
            };
        } else if (d == TrafficEventDirection.Right) {
            visibility = new int[][]{
                    {leftViewId, View.GONE},
                    {rightViewId, View.VISIBLE},
                    {centerViewId, View.GONE}
            };
        } else if (d == TrafficEventDirection.Both) {
            visibility = new int[][]{
                    {leftViewId, View.VISIBLE},
                    {rightViewId, View.VISIBLE},
                    {centerViewId, View.GONE}
            };
        } else if (d == TrafficEventDirection.Unknow) {
            // A zero center id means there is no center view; its row is later skipped by the id
            // check.
            if (centerViewId == 0) {
                visibility = new int[][]{
                        {leftViewId, View.VISIBLE},
                        {rightViewId, View.VISIBLE},
                        {centerViewId, View.GONE}
                };
            } else {
                visibility = new int[][]{
                        {leftViewId, View.GONE},
                        {rightViewId, View.GONE},
                        {centerViewId, View.VISIBLE}
                };
            }
        }

        for (int[] ivisibility : visibility) {
            int id = ivisibility[0];
            int visibiled = ivisibility[1];
            // Zero ids are skipped, so callers can pass 0 for a view they lack.
            if (id == 0) continue;

            boolean visible = visibiled == View.VISIBLE ? true : false;
            if (keepLastVisibleState) {
                if (visible)
                    setViewVisibile(parent, id, visible);
            } else {

                setViewVisibile(parent, id, visible);
            }
        }

    }


    /**
     * Dispatches on the payload's runtime class. Schematic nodes receive the tapped direction,
     * plain map points ignore it, and any other payload does nothing.
     */
    static void onItemActionClick(FragmentActivity act, View v, Context ctx, Object p,
                                  TrafficEventDirection onClickActionDirection) {

        if (p instanceof RoadSchematicInfoNode) {
            RoadSchematicInfoNode node = (RoadSchematicInfoNode) p;
            showNodeInfoDialog(act, node, onClickActionDirection);
        } else if (p instanceof MapPointInfo) {
            MapPointInfo pi = (MapPointInfo) p;
            showMapPointInfoDialog(act, pi);
        }
    }


    /**
     * Creates three listeners that differ only in the direction passed on: Left, Right, Unknow.
     * Video and interchange rows wire only their center button. Service areas wire left and right.
     * Traffic control wires all six side buttons plus the shared center button. Toll stations and
     * None get no listener.
     */
    static void initUINodeTypeClickListener(final FragmentActivity act,
                                            View v,
                                            final RoadSchematicInfoNode info,
                                            RoadInfoPoint type) {
        // The node is given to each listener's constructor; when clicked, onItemActionClick
        // dispatches on the object the callback receives.
        OnClickListenerEx lst_left = new OnClickListenerEx(info) {

            @Override
            public void onClickEx(View v, Context ctx, Object p) {
                onItemActionClick(act, v, ctx, p, TrafficEventDirection.Left);
            }
        };

        OnClickListenerEx lst_right = new OnClickListenerEx(info) {
            @Override
            public void onClickEx(View v, Context ctx, Object p) {
                onItemActionClick(act, v, ctx, p, TrafficEventDirection.Right);
            }
        };
        OnClickListenerEx lst = new OnClickListenerEx(info) {

            @Override
            public void onClickEx(View v, Context ctx, Object p) {
                onItemActionClick(act, v, ctx, p, TrafficEventDirection.Unknow);
            }
        };


        if (type == RoadInfoPoint.Video) {

            setViewClickListener(v, R.id.btn_highway_node_video, lst);
        } else if (type == RoadInfoPoint.HighwayInterchange) {

            setViewClickListener(v, R.id.btn_highway_node_roadsection, lst);
        } else if (type == RoadInfoPoint.ServiceArea) {


            setViewClickListener(v, R.id.btn_highway_node_rest_l, lst_left);
            setViewClickListener(v, R.id.btn_highway_node_rest_r, lst_right);


        } else if (type == RoadInfoPoint.TrafficControl) {
            setViewClickListener(v, R.id.btn_highway_node_work_l, lst_left);

            setViewClickListener(v, R.id.btn_highway_node_work_r, lst_right);

            setViewClickListener(v, R.id.btn_highway_node_accident_l, lst_left);
            setViewClickListener(v, R.id.btn_highway_node_accident_r, lst_right);

            setViewClickListener(v, R.id.btn_highway_node_control_l, lst_left);
            setViewClickListener(v, R.id.btn_highway_node_control_r, lst_right);

            setViewClickListener(v, R.id.btn_highway_node_work_accident, lst);
        }
    }

    /**
     * 设置数据信息
     *
     * @param act
     * @param v
     * @param info
     */
    public static void mappingViewDataForSchematic(FragmentActivity act, View v,
                                                   MapPointInfo info) {

        // Wraps the plain map point in a schematic node so both overloads share a single
        // implementation.
        RoadSchematicInfoNode_SubClasses.RoadSchematicNode_MapPointInfo n =
                new RoadSchematicInfoNode_SubClasses.RoadSchematicNode_MapPointInfo(act, info);
        mappingViewDataForSchematicImpl(act, v, n);
    }

    /**
     * 设置数据信息
     *
     * @param act
     * @param v
     * @param node
     */
    public static void mappingViewDataForSchematic(FragmentActivity act, View v,
                                                   RoadSchematicInfoNode node) {

        mappingViewDataForSchematicImpl(act, v, node);
    }

    /**
     * The order matters: initUINodeType hides the shared work/accident layout, and
     * initUINodeTypeDirection may then show it again for an unknown direction. Running them the
     * other way round would hide it again. The initial defaults are overwritten straight away by
     * the node's own values.
     */
    private static void mappingViewDataForSchematicImpl(FragmentActivity act, View v,
                                                        final RoadSchematicInfoNode info) {
        RoadInfoPoint type = RoadInfoPoint.None;
        TrafficControlType controlType = TrafficControlType.None;
        TrafficEventDirection d = TrafficEventDirection.Unknow;


        type = info.getType();
        controlType = info.getControlType();
        d = info.getDirection();

        initUINodeType(v, type, controlType);
        initUINodeTypeDirection(v, type, controlType, d);
        initUINodeTypeText(v, info, type);
        initUINodeTypeClickListener(act, v, info, type);
    }


    /**
     * Only the node name is written, into the road-section text view, whatever the category.
     */
    static void initUINodeTypeText(View v, RoadSchematicInfoNode info, RoadInfoPoint type) {

        setViewText(v, R.id.txt_highway_node_roadsection, info.getName());
    }

    /**
     * 设置数据信息
     *
     * @param v
     */
    public static void mappingMapMarkerViewData(View v, MapPointInfo info, boolean withAndroidId) {
        int type = RouteHelper.getContentType(info);
        String title = "";
        String content = "";
        if (type == 1)//交通管制
        {
            title = getControlType2(info).getTypeName();
            content = getString(info, "subject");
        } else if (type == 2) {
        } else if (type == 3)//服务区：
        {
            title = getString(info, "服务区名称");
            content = getString(info, "路线名称");
            content += "-" + getString(info, "路段名称");
        } else if (type == 4)//收费站：
        {
            title = getString(info, "收费站名称");
            content = getString(info, "路线代码");
            content += " " + getString(info, "路线名称");
            content += " - " + getString(info, "路段名称");
        } else if (type == 5)//互通立交：
        {
            title = getString(info, "互通立交名称");
            content = getString(info, "路线名称");
            content += "-" + getString(info, "路段名称");
        } else if (type == 6)//摄像头：
        {
            String title1 = getString(info, "摄像头名称");
            String title2 = getString(info, "地点名称");
            String content3 = getString(info, "路线编码");
            String content4 = getString(info, "路线名称");
            // The camera name and place name are shown once when equal, e.g. "A" and "A" give "A";
            // otherwise they are joined as "A/B".
            if (title1.equals(title2))
                title = title1;
            else
                title = title1 + "/" + title2;

            content = content3 + " " + content4;
        } else {
            title = getString(info, "NAME");
            content = getString(info, "ADDRESS");
        }
        if (withAndroidId) {
            AndroidUtil.setText(v, android.R.id.text1, title);
            AndroidUtil.setText(v, android.R.id.text2, content);
        } else {
            AndroidUtil.setText(v, R.id.text1, title);
            AndroidUtil.setText(v, R.id.text2, content);
        }
    }

    /**
     * A missing attribute shows as "-".
     */
    public static String getString(MapPointInfo p, String key) {
        return getString(p, key, "-");
    }

    /**
     * Tries the key as given, then uppercase, then lowercase. "subject" is looked up as "subject",
     * "SUBJECT", then "subject" again. Keys without letter case, such as the non-Latin ones used
     * here, hit the same key all three times. A present value is returned via String.valueOf even
     * if empty; only an absent one yields defaultValue.
     */
    public static String getString(MapPointInfo p, String key, String defaultValue) {
        Object obj = p.getAttribute(key);
        if (obj == null) {
            String upperCaseKey = String.valueOf(key).toUpperCase();
            key = upperCaseKey;
            obj = p.getAttribute(
                    upperCaseKey);
        }
        if (obj == null) {
            String lowerCaseKey = String.valueOf(key).toLowerCase();
            obj = p.getAttribute(
                    lowerCaseKey);
        }
        return obj == null ? defaultValue : String.valueOf(obj);
    }

    public enum Key {
        HighwayInterchangeNearbyViews
    }

    /**
     * Public and mutable. While true, showMapPointInfoDialog ignores the preset key lists and
     * lists every attribute of the point.
     */
    public static boolean DEBUG_SHOW_ALL_POINT_PROPERTIES = false;

}
