/*
 * Adapts four kinds of source data to RoadSchematicInfoNode, so a schematic can ask each node for
 * its type, direction, control type and name, and react to a click. Two node classes wrap a
 * MapPointInfo and read its attributes through RouteHelper. One wraps a HighwayNodeInfo and
 * classifies it by the ending of its name. One collects NodeStatusInfo records for a single status
 * entry and merges their directions. On a click, each node uses its type to choose which activity
 * or dialog to open, and the status node also chooses which records and start index to pass along.
 */
package com.dranoro.mavs.app.cqjt.routePlanning.misc;

import android.support.v4.app.FragmentActivity;

import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.map.MapPointInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeInfo;
import com.dranoro.mavs.app.cqjt.model.HighwayNodeStatus;
import com.dranoro.mavs.app.cqjt.model.NodeStatusInfo;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.RoadInfoPoint;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.TrafficControlType;
import com.dranoro.mavs.app.cqjt.routePlanning.misc.RouteHelper.TrafficEventDirection;
import com.dranoro.mavs.app.cqjt.traffic.TrafficHighwayNodeActivity2;
import com.dranoro.mavs.app.cqjt.traffic.TrafficHighwayRestActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoadSchematicInfoNode_SubClasses {

	/**
	 * 这个类用来显示MapPointInfo类
	 */
	public static class RoadSchematicNodeMapPoint extends
			RoadSchematicInfoNode {
		MapPointInfo mp;

		public RoadSchematicNodeMapPoint(MapPointInfo mapPoint) {
			this.mp = mapPoint;
		}

		/**
		 * A missing attribute comes back as an empty string, so callers can call contains or trim
		 * on the result without checking for null.
		 */
		private String getString(String key) {
			String sz = RouteHelper.getString(mp, key, "");
			return sz;
		}

		@Override
		public RoadInfoPoint getType() {
			return RouteHelper.getRoadInfoPointType(mp);
		}

		@Override
		public TrafficEventDirection getDirection() {
			TrafficEventDirection direction = TrafficEventDirection.Unknow;

			RoadInfoPoint type = getType();
			// Service areas keep their direction as text under "单向双向". Exactly "双向" gives Both;
			// otherwise text containing "左" gives Left, then text containing "右" gives Right, and
			// anything else gives Unknow. Because "左" is checked first, text containing both
			// characters gives Left.
			if (type == RoadInfoPoint.ServiceArea) {
				String txt = getString("单向双向");
				if ("双向".equals(txt)) {
					direction = TrafficEventDirection.Both;
				} else {
					if (txt.contains("左")) {
						direction = TrafficEventDirection.Left;
					} else {
						if (txt.contains("右")) {
							direction = TrafficEventDirection.Right;
						} else {
							direction = TrafficEventDirection.Unknow;
						}
					}
				}
			} else {
				// Other types prefer the gbDirection attribute, where "0" and "1" both map to Left
				// and any other value is decoded by TrafficEventDirection.getDirection. The
				// trimmed "direction" attribute is used only when this lookup returns null.
				String gbDirection = RouteHelper.getString(mp, "gbDirection",
						null);
				if (gbDirection != null) {
					if ("0".equals(gbDirection) || "1".equals(gbDirection)) {
						direction = TrafficEventDirection.Left;
					} else {
						direction = TrafficEventDirection.getDirection(gbDirection);
					}
				} else {
					String txt = getString("direction").trim();
					direction = TrafficEventDirection.getDirection(txt);
				}
			}

			return direction;
		}

		@Override
		public TrafficControlType getControlType() {
			return RouteHelper.getControlType2(mp);
		}

		@Override
		public String getName() {
			// Only interchanges and toll stations get a name, read from "互通立交名称" or "收费站名称". Every
			// other type, and a missing attribute, yields the empty string.
			String name = "";
			RoadInfoPoint t = getType();
			if (t == RoadInfoPoint.HighwayInterchange) {
				name = getString("互通立交名称");
			} else {
				if (t == RoadInfoPoint.HighwayTollStation) {
					String sz = getString("收费站名称");

					name = sz;
				} else {
					if (t == RoadInfoPoint.Video || t == RoadInfoPoint.ServiceArea) {

					} else {
						if (t == RoadInfoPoint.TrafficControl) {

						}
					}
				}
			}

			return name;
		}

		/**
		 * Clicks on this node do nothing, and the base class's alert is not shown either.
		 */
		@Override
		public void showDialog(TrafficEventDirection onClickActionDirection) {
		}
	}

	/**
	 * 这个类用来显示MapPointInfo类
	 */
	public static class RoadSchematicNode_MapPointInfo extends
			RoadSchematicInfoNode {
		MapPointInfo mp;
		/**
		 * Used to open dialogs and start activities on click; whether it implements IBase decides
		 * which path showDialog takes.
		 */
		FragmentActivity act;

		public RoadSchematicNode_MapPointInfo(FragmentActivity act,
				MapPointInfo mapPoint) {
			this.act = act;
			this.mp = mapPoint;
		}

		private String getString(String key) {
			String sz = RouteHelper.getString(mp, key, "");
			return sz;
		}

		@Override
		public RoadInfoPoint getType() {
			return RouteHelper.getRoadInfoPointType(mp);
		}

		@Override
		public TrafficEventDirection getDirection() {
			TrafficEventDirection direction = TrafficEventDirection.Unknow;

			// Uses the same direction rules as RoadSchematicNodeMapPoint.
			RoadInfoPoint type = getType();
			if (type == RoadInfoPoint.ServiceArea) {
				String txt = getString("单向双向");
				if ("双向".equals(txt)) {
					direction = TrafficEventDirection.Both;
				} else {
					if (txt.contains("左")) {
						direction = TrafficEventDirection.Left;
					} else {
						if (txt.contains("右")) {
							direction = TrafficEventDirection.Right;
						} else {
							direction = TrafficEventDirection.Unknow;
						}
					}
				}
			} else {
				String gbDirection = RouteHelper.getString(mp, "gbDirection",
						null);
				if (gbDirection != null) {
					if ("0".equals(gbDirection) || "1".equals(gbDirection)) {
						direction = TrafficEventDirection.Left;
					} else {
						direction = TrafficEventDirection.getDirection(gbDirection);
					}
				} else {
					String txt = getString("direction").trim();
					direction = TrafficEventDirection.getDirection(txt);
				}
			}

			return direction;
		}

		@Override
		public TrafficControlType getControlType() {
			return RouteHelper.getControlType2(mp);
		}

		@Override
		public String getName() {
			String name = "";
			RoadInfoPoint t = getType();
			if (t == RoadInfoPoint.HighwayInterchange) {
				name = getString("互通立交名称");
			} else {
				if (t == RoadInfoPoint.HighwayTollStation) {
					String sz = getString("收费站名称");
					// A blank toll-station name becomes "收费站", and a name that lacks that word
					// gets "-收费站" appended. For example, "X" becomes "X-收费站", while "X收费站" is kept
					// as it is.
					if (sz.trim().length() == 0) {
						sz = "收费站";
					}

					if (!sz.contains("收费站")) {
						sz += "-收费站";
					}

					name = sz;
				} else {
					if (t == RoadInfoPoint.Video
							|| t == RoadInfoPoint.ServiceArea) {

					} else {
						if (t == RoadInfoPoint.TrafficControl) {

						}
					}
				}
			}

			return name;
		}

		@Override
		public void showDialog(TrafficEventDirection onClickActionDirection) {
			RoadInfoPoint type = getType();
			TrafficEventDirection direction = getDirection();

			// With an IBase activity, the type picks the target: video and interchange points open
			// the map-point dialog, service areas open the rest activity, traffic control opens
			// the work activity, and other types fall back to the base alert. A non-IBase activity
			// always gets the map-point dialog.
			if (act instanceof IBase) {
				IBase base = (IBase) act;
				if (type == RoadInfoPoint.Video) {
					// 视频
					RouteHelper.showMapPointInfoDialog(act, mp);
				} else {
					if (type == RoadInfoPoint.HighwayInterchange) {
						// 互通立交
						RouteHelper.showMapPointInfoDialog(act, mp);
					} else {
						if (type == RoadInfoPoint.ServiceArea) {
							// 站
							TrafficHighwayRestActivity.startRestActivity(base,
									mp);
						} else {
							if (type == RoadInfoPoint.TrafficControl) {
								// 施工
								TrafficHighwayNodeActivity2.startWorkActivity(
										act, mp);

							} else {
								super.showDialog(onClickActionDirection);
							}
						}
					}
				}
			} else {
				RouteHelper.showMapPointInfoDialog(act, mp);
			}

		}

	}

	public static class RoadSchematicNode_HighwayNodeInfo extends
			RoadSchematicInfoNode {

		HighwayNodeInfo info;
		TrafficHighwayNodeActivity2 act;

		public RoadSchematicNode_HighwayNodeInfo(TrafficHighwayNodeActivity2 ctx,
				HighwayNodeInfo info) {
			this.act = ctx;
			this.info = info;

		}

		/**
		 * Parses nodeId as a decimal int; a null or non-numeric id throws NumberFormatException.
		 */
		public int getHighwayNodeId() {
			return Integer.valueOf(info.nodeId);
		}

		@Override
		public RoadInfoPoint getType() {
			// String.valueOf turns a null name into "null", so a missing name is classified rather
			// than throwing. Only names ending in "收费站" become toll stations; every other name is
			// treated as an interchange.
			String n = String.valueOf(info.nodeName).trim();

			if (n.endsWith("互通")) {
				return RoadInfoPoint.HighwayInterchange;
			} else if (n.endsWith("收费站")) {

				return RoadInfoPoint.HighwayTollStation;
			} else {

				return RoadInfoPoint.HighwayInterchange;
			}
		}

		@Override
		public TrafficEventDirection getDirection() {
			return null;
		}

		@Override
		public TrafficControlType getControlType() {
			return TrafficControlType.None;
		}

		@Override
		public String getName() {
			return info.nodeName;
		}

		@Override
		public void showDialog(TrafficEventDirection onClickActionDirection) {
			TrafficHighwayNodeActivity2.startHighwayInterchangeActivity(act,
					info);
		}

	}

	/**
	 * 高速公路CQ上施工时。传这个值，点击站，显示站的数据，并可以查看施工里程详细
	 */
	public static class RoadSchematicNode_HighwayNodeStatusInfo extends
			RoadSchematicInfoNode {
		HighwayInfo highwayInfo;
		HighwayNodeStatus status;
		TrafficHighwayNodeActivity2 act;
		/**
		 * Raw codes given to the constructor: type is decoded by getType(int) and controlType by
		 * TrafficControlType.getType.
		 */
		private int type = -1, controlType = -1;

		/**
		 * Records that belong to this node, filled through add. For service areas and videos,
		 * showDialog reads the first record, so at least one must be added before such a node is
		 * clicked.
		 */
		List<NodeStatusInfo> list = new ArrayList<NodeStatusInfo>();

		public RoadSchematicNode_HighwayNodeStatusInfo(
				TrafficHighwayNodeActivity2 act, HighwayInfo highwayInfo,
				HighwayNodeStatus status, int type, int controlType) {
			super();
			this.act = act;
			this.highwayInfo = highwayInfo;
			this.status = status;
			this.type = type;
			this.controlType = controlType;
		}

		public void add(NodeStatusInfo info) {
			list.add(info);
		}

		public List<NodeStatusInfo> getNodeStatusInfoList() {
			return list;
		}

		/**
		 * Optional full record list. When it is set, the work activity receives this list instead
		 * of the filtered one, starting at the first filtered record.
		 */
		List<NodeStatusInfo> allList = null;

		public void setAllNodeStatusInfoList(List<NodeStatusInfo> list) {
			this.allList = list;
		}

		/**
		 * Codes 0, 1 and 2 map to TrafficControl, Video and ServiceArea; any other code gives
		 * None.
		 */
		public static RoadInfoPoint getType(int n) {
			RoadInfoPoint type = RoadInfoPoint.None;

			if (n == 0) {
				type = RoadInfoPoint.TrafficControl;
			} else if (n == 1) {
				type = RoadInfoPoint.Video;
			} else if (n == 2) {
				type = RoadInfoPoint.ServiceArea;
			}
			return type;
		}

		@Override
		public RoadInfoPoint getType() {
			return getType(type);
		}

		@Override
		public TrafficEventDirection getDirection() {

			// Record directions are collected into a set and merged. The result is Both if any
			// record is Both or the records cover both Left and Right, and Left or Right only when
			// that is the only direction present. Anything else gives Unknow, so {Left, Unknow}
			// and an empty list both give Unknow. Since && binds tighter than ||, the first test
			// reads Both || (Left && Right).
			Set<TrafficEventDirection> set = new HashSet<TrafficEventDirection>();

			for (NodeStatusInfo info : list) {
				set.add(TrafficEventDirection.getDirection(info.direction));
			}

			TrafficEventDirection direction = TrafficEventDirection.Unknow;
			if (set.contains(TrafficEventDirection.Both)
					|| set.contains(TrafficEventDirection.Left)
					&& set.contains(TrafficEventDirection.Right)) {
				direction = TrafficEventDirection.Both;
			} else {
				if (set.contains(TrafficEventDirection.Left) && set.size() == 1) {
					direction = TrafficEventDirection.Left;
				} else if (set.contains(TrafficEventDirection.Right)
						&& set.size() == 1) {
					direction = TrafficEventDirection.Right;
				} else {
					direction = TrafficEventDirection.Unknow;
				}
			}
			return direction;
		}

		@Override
		public TrafficControlType getControlType() {
			return TrafficControlType.getType(controlType);
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void showDialog(TrafficEventDirection onClickActionDirection) {

			RoadInfoPoint type = getType();
			if (type == RoadInfoPoint.ServiceArea) {
				NodeStatusInfo info = list.get(0);
				TrafficHighwayRestActivity.startRestActivity(act, highwayInfo,
						status.sNodeName, status.eNodeName, info);
			} else if (type == RoadInfoPoint.Video) {
				NodeStatusInfo info = list.get(0);

				TrafficHighwayNodeActivity2.startVideoActivity(act, status,
						info);
			} else if (type == RoadInfoPoint.TrafficControl) {
				// For traffic control, the records matching the clicked direction are selected. If
				// allList is set, the position of the first match within allList becomes the start
				// index; with no match, or a match that indexOf cannot find, the index stays 0.
				List<NodeStatusInfo> newList = getNodeStatusInfoList(list,
						onClickActionDirection);
				int index = 0;

				if (allList != null) {
					if (newList.size() > 0) {
						int idx = allList.indexOf(newList.get(0));
						if (idx != -1) {
							index = idx;
						}

					}

					TrafficHighwayNodeActivity2.startWorkActivity(act, act,
							highwayInfo, status, allList, index);
				} else {
					TrafficHighwayNodeActivity2.startWorkActivity(act, act,
							highwayInfo, status, newList, index);
				}
			}
		}

		/**
		 * Unknow or Both keep every record. Left or Right keep only records whose direction
		 * decodes to exactly that value, so a record marked Both is dropped when Left is clicked.
		 */
		private List<NodeStatusInfo> getNodeStatusInfoList(
				List<NodeStatusInfo> list, TrafficEventDirection d) {
			List<NodeStatusInfo> newList = new ArrayList<NodeStatusInfo>();
			if (d == TrafficEventDirection.Unknow
					|| d == TrafficEventDirection.Both) {
				newList.addAll(list);
			} else {
				TrafficEventDirection dd;
				for (NodeStatusInfo i : list) {
					dd = TrafficEventDirection.getDirection(i.direction);
					if (dd == d) {
						newList.add(i);
					}
				}
			}

			return newList;
		}

	}

}
