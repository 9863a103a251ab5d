/*
 * Gives a TaxiRecord order-state checks, start and end points, and a lazily decoded track of map
 * points. setStartPoint and setEndPoint keep a MapPointInfo field and the record's name, address
 * and coordinate columns in step. rebuildStartEndPoint goes the other way, rebuilding those
 * objects from the columns. The track is stored as a byte array plus a point count.
 * getTrackPointList decodes it once into a cached list, and changes to that list reach the stored
 * bytes only after setTrackPointListToTrackPointData.
 */
package com.dranoro.mavs.app.cqjt.basemodel;

import com.dranoro.mavs.app.cqjt.map.MapPoint;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiInfo;
import com.dranoro.mavs.app.cqjt.model.TaxiRecord;
import com.dranoro.mavs.app.cqjt.taxi.misc.TaxiOrderStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class _TaxiRecord extends BaseEntity {
	/**
	 * Held only in memory; mappingFrom and the point methods never set it.
	 */
	TaxiInfo taxiInfo;
	/**
	 * Null until getTrackPointList first decodes the stored bytes; after that the list is the
	 * working copy.
	 */
	List<MapPoint> trackPointList;
	MapPointInfo startPoint;
	MapPointInfo endPoint;
	public TaxiInfo getTaxiInfo() {
		return taxiInfo;
	}

	public void setTaxiInfo(TaxiInfo taxiInfo) {
		this.taxiInfo = taxiInfo;
	}

	/**
	 * TaxiOrderStatus turns the record's order state into display text.
	 */
	public String getOrderStateText() {
		TaxiRecord data = (TaxiRecord) this;
		return TaxiOrderStatus.getOrderStatusText(data.getOrderState());
	}

	/**
	 * Statuses S11 and S12 both count as cancelled.
	 */
	public boolean isOrderStateCancelled() {
		TaxiRecord data = (TaxiRecord) this;
		TaxiOrderStatus status = TaxiOrderStatus.getOrderStatus(data
				.getOrderState());
		return (status == TaxiOrderStatus.S12 || status == TaxiOrderStatus.S11);
	}

	/**
	 * Only status S10 counts as finished.
	 */
	public boolean isOrderStateFinished() {
		TaxiRecord data = (TaxiRecord) this;
		TaxiOrderStatus status = TaxiOrderStatus.getOrderStatus(data
				.getOrderState());
		return (status == TaxiOrderStatus.S10);
	}

	public MapPointInfo getStartPoint() {
		return startPoint;
	}

	public MapPointInfo getEndPoint() {
		return endPoint;
	}

	/**
	 * Writes through to the record's start columns as well as the cached point, so saving the
	 * record keeps the start.
	 */
	public void setStartPoint(MapPointInfo pi) {
		setMapPointInfoToTaxiRecord(pi, this, true);
	}

	public void setEndPoint(MapPointInfo pi) {
		setMapPointInfoToTaxiRecord(pi, this, false);
	}

	/**
	 * False until both points have been set, either directly or through rebuildStartEndPoint.
	 */
	public boolean hasStartEndPoint() {
		boolean b = startPoint != null && endPoint != null;
		return b;
	}

	/**
	 * Needed after loading a record, when only the columns are filled. A side whose longitude or
	 * latitude is null is left as it was, so hasStartEndPoint may stay false.
	 */
	public void rebuildStartEndPoint() {
		TaxiRecord self = (TaxiRecord) this;
		if (self.getStartLongitude() != null && self.getStartLatitude() != null) {
			MapPointInfo p1 = new MapPointInfo(
					MapPointInfo.InfoType.StartPoint);
			p1.setName(self.getStart());
			p1.setAddress(self.getStartAddress());
			p1.setPoint(new MapPoint(self.getStartLongitude(), self
					.getStartLatitude()));
			self.setStartPoint(p1);
		}
		if (self.getEndLongitude() != null && self.getEndLatitude() != null) {
			MapPointInfo p2 = new MapPointInfo(MapPointInfo.InfoType.EndPoint);
			p2.setName(self.getEnd());
			p2.setAddress(self.getEndAddress());
			p2.setPoint(new MapPoint(self.getEndLongitude(), self
					.getEndLatitude()));
			self.setEndPoint(p2);
		}
	}

	/**
	 * A null pointInfo clears the name, address and coordinates of that side. A point without a
	 * MapPoint keeps name and address but nulls both coordinates.
	 */
	private static void setMapPointInfoToTaxiRecord(MapPointInfo pointInfo,
			_TaxiRecord self, boolean flagStartOrEnd) {
		String locationName = null;
		String address = null;
		Double latitude = null;
		Double longitude = null;
		if (pointInfo != null) {
			locationName = pointInfo.getName();
			address = pointInfo.getAddress();
			MapPoint point = pointInfo.getPoint();
			if (point != null) {
				latitude = point.getLatitude();
				longitude = point.getLongitude();
			}
		}
		TaxiRecord tr = (TaxiRecord) self;
		if (flagStartOrEnd) {
			self.startPoint = pointInfo;
			tr.setStart(locationName);
			tr.setStartAddress(address);
			tr.setStartLatitude(latitude);
			tr.setStartLongitude(longitude);
		} else {
			self.endPoint = pointInfo;
			tr.setEnd(locationName);
			tr.setEndAddress(address);
			tr.setEndLatitude(latitude);
			tr.setEndLongitude(longitude);
		}
	}

	@Override
	public PropertyValue[] getServerPrimaryKey() {
		return null;
	}

	@Override
	public void mappingFrom(JSONObject dataSource) throws Exception {

	}

	/**
	 * A null online-order flag counts as false.
	 */
	public boolean isOnlineOrder() {
		TaxiRecord data = (TaxiRecord) this;
		boolean b = Boolean.TRUE.equals(data.getOnlineOrder());
		return b;
	}

	/**
	 * An order exists when hasValue accepts the order id.
	 */
	public boolean hasTaxiOrder() {
		TaxiRecord data = (TaxiRecord) this;
		boolean b = hasValue(data.getOrderId());
		return b;
	}

	/*
	 * 首次访问时从TrackPointData属性中解析出坐标列表
	 */
	public synchronized List<MapPoint> getTrackPointList() {
		// Decoding happens only on first access; later changes to the stored byte data are not
		// seen until the list is rebuilt.
		if (trackPointList == null) {
			trackPointList = createTrackPointList();
		}
		return trackPointList;
	}

	public int getTrackPointListSize() {
		return getTrackPointList().size();
	}

	/**
	 * Empties only the cached list; the stored bytes keep the old track until
	 * setTrackPointListToTrackPointData runs.
	 */
	public void clearTrackPointList() {
		getTrackPointList().clear();
	}

	/**
	 * Returns the new point count, e.g. 3 after adding to a list of 2.
	 */
	public int addTrackPoint(MapPoint p) {
		getTrackPointList().add(p);
		return getTrackPointListSize();
	}

	public int addTrackPoint(List<MapPoint> list) {
		getTrackPointList().addAll(list);
		return getTrackPointListSize();
	}

	/*
	 * 将TrackPointList中的坐标值保存到TrackPointData属性上面
	 */
	public void setTrackPointListToTrackPointData() {
		// Call this before saving, otherwise points added to the cached list are not stored.
		setTrackPointData(getTrackPointList());
	}

	/**
	 * Each point takes 16 bytes, two doubles read in x then y order, so a count of 3 needs 48
	 * bytes. With fewer bytes the read throws, the error is printed and the points read so far are
	 * kept. A null count reads nothing.
	 */
	private List<MapPoint> createTrackPointList() {
		List<MapPoint> list = new ArrayList<MapPoint>();
		TaxiRecord data = (TaxiRecord) this;
		byte[] byteBuf = data.getTrackPointData();
		int trackPointSize;
		if (data.getTrackPointSize() == null) {
			trackPointSize = 0;
		} else {
			trackPointSize = data.getTrackPointSize();
		}
		if (byteBuf != null) {
			try {
				ByteArrayInputStream byteIn = new ByteArrayInputStream(byteBuf);
				DataInputStream in = new DataInputStream(byteIn);
				for (int i = 0; i < trackPointSize; i++) {
					double x = in.readDouble();
					double y = in.readDouble();
					list.add(new MapPoint(x, y));
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Writes x then y as doubles per point, matching the read order in createTrackPointList, and
	 * stores the count beside the bytes so the two stay consistent.
	 */
	private void setTrackPointData(List<MapPoint> list) {
		try {
			TaxiRecord data = (TaxiRecord) this;
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(byteOut);
			for (MapPoint p : list) {
				out.writeDouble(p.getX());
				out.writeDouble(p.getY());
			}
			data.setTrackPointData(byteOut.toByteArray());
			data.setTrackPointSize(list.size());

			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
