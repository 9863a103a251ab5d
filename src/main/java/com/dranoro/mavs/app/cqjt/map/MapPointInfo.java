/*
 * Describes one point of interest on the map: a type tag, an id, a MapPoint, a free-form attribute
 * map and a source object. The setters and copy methods take deep copies by writing objects
 * through Java serialization and reading them back, so stored values must be serializable, and
 * later changes to the caller's objects do not reach this instance. Name, address and county live
 * in the attribute map under the Attribute enum names, and the display, equals and hashCode
 * methods all read them from there.
 */
package com.dranoro.mavs.app.cqjt.map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MapPointInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public static enum InfoType {
		None,
		Dot,
		Location,
		PersonalLocation,
		StartPoint,
		EndPoint,
		LandMarks,
		Address,
		Taxi,
		Taxi_Target,
		Bus,
		BusStation,
		BusStationPoint,
		RoadInfo,
		RoadNews,
		Airport,
		VideoPic
	}

	public static enum Attribute {
		NAME,
		ADDRESS,
		COUNTY
	}

	Object id;
	InfoType type;
	Object sourceObject;
	MapPoint point;
	Map<String, Object> attributes;
	/**
	 * Only stored and returned here; no other method in this class reads it, and the copy methods
	 * leave it unchanged.
	 */
	int iconDensity;

	public MapPointInfo() {
		type = InfoType.None;
		iconDensity = 0;
	}

	public MapPointInfo(InfoType type) {
		this();
		this.type = type;
	}

	/**
	 * The source object and attributes are deep-copied on the way in, so a non-serializable
	 * sourceObj or attribute value makes this constructor throw a RuntimeException; a null
	 * attributes map leaves the attribute map empty.
	 */
	public MapPointInfo(InfoType type, MapPoint point, Map<String, Object> attributes, Object sourceObj) {
		this();
		this.type = type;
		this.point = point;
		this.setSourceObject(sourceObj);
		this.setAttributes(attributes);
	}

	public MapPointInfo(InfoType type, Object sourceObj) {
		this(type, null, null, sourceObj);
	}

	/**
	 * Passes a null type, so the None default set by the no-argument constructor is overwritten
	 * with null.
	 */
	public MapPointInfo(MapPoint point, Map<String, Object> attributes, Object sourceObj) {
		this(null, point, attributes, sourceObj);
	}

	/**
	 * Serializes p as a whole and takes fields from that copy, so p's point, source object and
	 * attributes must all be serializable; the attribute map is then copied a second time by
	 * setAttributes, replacing whatever attributes this instance had, even when p's map is empty.
	 * iconDensity is not transferred.
	 */
	private void copy(MapPointInfo p, boolean withId) {
		MapPointInfo copied = (MapPointInfo) serializeCopy(p);

		if (withId)
			this.id = copied.id;
		this.type = copied.type;
		this.sourceObject = copied.sourceObject;
		this.point = copied.point;
		this.setAttributes(copied.getAttributes());
	}

	public void copy(MapPointInfo p) {
		copy(p, true);
	}

	public void copyWithoutId(MapPointInfo p) {
		copy(p, false);
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public InfoType getType() {
		return type;
	}

	public void setType(InfoType type) {
		this.type = type;
	}

	public int getIconDensity() {
		return iconDensity;
	}

	public void setIconDensity(int iconDensity) {
		this.iconDensity = iconDensity;
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	/**
	 * Null is stored as null; any other value is stored as its serialized copy, so later edits to
	 * the caller's object are not seen here.
	 */
	public void setSourceObject(Object sourceObject) {
		this.sourceObject = serializeCopy(sourceObject);
	}

	public MapPoint getPoint() {
		return point;
	}

	public void setPoint(MapPoint point) {
		this.point = point;
	}

	public boolean containsKey(String key) {
		return getAttributes().containsKey(key);
	}

	public Object getAttribute(String key) {
		return getAttributes().get(key);
	}

	public Object putAttribute(String key, Object value) {
		return getAttributes().put(key, value);
	}

	public void putAttribute(Map<String, Object> map) {
		getAttributes().putAll(map);
	}
	
	public void clearAttributes(){
		getAttributes().clear();
	}
	
	public Map<String, Object> getAttributes() {
		return getAttributesInstance();
	}

	/**
	 * A null map is ignored and keeps the current attributes. Otherwise the current entries are
	 * cleared first and then replaced by a deep copy, so a value that cannot be serialized throws
	 * after the old entries are already gone.
	 */
	public void setAttributes(Map<String, Object> attributes) {
		if(attributes!=null){
			clearAttributes();
			this.getAttributes().putAll(serializeCopy(attributes));
		}		
	}

	/**
	 * Creates the map on first access; synchronized on this instance so that two threads reaching
	 * it together do not each create a separate map.
	 */
	private synchronized Map<String, Object> getAttributesInstance() {
		if (this.attributes == null)
			this.attributes = new HashMap<String, Object>();
		return this.attributes;
	}

	/**
	 * Round-trips obj through an in-memory ObjectOutputStream and ObjectInputStream to get a deep
	 * copy, and null comes back as null. Any failure, such as a value that is not Serializable, is
	 * printed and rethrown as an unchecked RuntimeException.
	 */
	private Object serializeCopy(Object obj) {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(obj);
			out.close();
			byte[] buf = byteOut.toByteArray();
			byteOut.close();

			ByteArrayInputStream byteIn = new ByteArrayInputStream(buf);
			ObjectInputStream in = new ObjectInputStream(byteIn);
			Object returnObj = in.readObject();
			byteIn.close();
			in.close();
			return returnObj;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private Map<String, Object> serializeCopy(Map<String, Object> map) {
		Map<String, Object> tempMap;

		// A map that is not itself Serializable is first copied into a HashMap so the
		// serialization step can write it; its values still have to be serializable.
		if (map instanceof Serializable)
			tempMap = map;
		else {
			tempMap = new HashMap<String, Object>();
			tempMap.putAll(map);
		}
		
		Object obj = serializeCopy((Object) tempMap);

		return (Map) obj;
	}

	public String getDebugText() {
		return id + "/" + type + "\n" + attributes;
	}

	public void setName(String text) {
		putAttribute(Attribute.NAME.name(), text);
	}

	public void setAddress(String text) {
		putAttribute(Attribute.ADDRESS.name(), text);
	}

	public void setCouty(String text) {
		putAttribute(Attribute.COUNTY.name(), text);
	}

	public String getName() {
		return (String) getAttribute(Attribute.NAME.name());
	}

	public String getAddress() {
		return (String) getAttribute(Attribute.ADDRESS.name());
	}

	public String getCounty() {
		return (String) getAttribute(Attribute.COUNTY.name());
	}

	public boolean hasNameValue() {
		String text = getName();
		return text != null && text.trim().length() > 0;
	}

	public boolean hasAddressValue() {
		String text = getAddress();
		return text != null && text.trim().length() > 0;
	}

	public boolean hasCountyValue() {
		String text = getCounty();
		return text != null && text.trim().length() > 0;
	}

	/**
	 * A missing name becomes a fixed placeholder label, with a different label for
	 * PersonalLocation; for PersonalLocation a present name also gets that label as a prefix. An
	 * empty name is not null and is returned unchanged.
	 */
	public String getDisplayName() {
		String name = getName();
		if (name == null) {
			if (type == InfoType.PersonalLocation)
				name = "[我的位置]";
			else
				name = "[不知名地点]";
		} else if (type == InfoType.PersonalLocation)
			name = "[我的位置] " + name;
		return name;
	}

	public String getDisplayAddress() {
		String addr = getAddress();
		if (addr == null)
			addr = "无地址信息";
		return addr;
	}

	/**
	 * The county is prefixed only when hasCountyValue finds non-blank text; without it the raw
	 * address is returned, which may be null.
	 */
	public String getCountyAddress() {
		String text;
		if (hasCountyValue())
			text = getCounty() + " " + getAddress();
		else
			text = getAddress();
		return text;
	}

	/**
	 * Shows the name when a name exists or when neither value exists, and shows the display
	 * address only when the address is the sole value. For example, a null name with an address
	 * set yields just the address, while both set yields just the name.
	 */
	public String getDisplayText() {
		String name = getName();
		String location = getAddress();
		StringBuilder text = new StringBuilder();

		if (name == null && location == null) {
			MapPoint p = getPoint();
			text.append(getDisplayName());
		} else if (name != null && location != null)
			text.append(getDisplayName());
		else {
			if (name != null)
				text.append(getDisplayName());
			if (location != null)
				text.append(getDisplayAddress());
		}

		return text.toString();
	}
	
	/**
	 * Equality compares only name, address and county. Missing values are equal to each other,
	 * and hashCode is built from the same three fields.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result=false;
		
		if(o!=null&&o instanceof MapPointInfo){
			MapPointInfo other =(MapPointInfo)o;
			if(sameText(this.getName(), other.getName())
					&&sameText(this.getAddress(), other.getAddress())
					&&sameText(this.getCounty(), other.getCounty()))
				result=true;
		}		
		
		return result;
	}

	@Override
	public int hashCode() {
		// String.valueOf turns a missing value into the text null, so records whose three fields
		// are all missing share one hash, matching equals, where missing equals missing.
		int h = String.valueOf(getName()).hashCode();
		h = 31 * h + String.valueOf(getAddress()).hashCode();
		h = 31 * h + String.valueOf(getCounty()).hashCode();
		return h;
	}

	private static boolean sameText(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
