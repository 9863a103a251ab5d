// Part of the replacement of the app's servers: WebService2's highway sections and urban traffic.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import stubserver.StubServer.Fail;

/**
 * The traffic broadcast's lists: a highway section is a road of highwayRoads (sectionId = roadCode)
 * with its toll stations as nodes; its status counts the road news between its stations by event
 * type; the statuses between two nodes are the highwayPoints placed there (sNode, eNode). Urban
 * traffic items come from the table urbanInfos.
 */
final class Traffic {
	private static final String[] EVENTS = { "事故", "施工", "事件", "灾害" };

	private Traffic() {
	}

	static void register() {
		on("getHighwayInfoList", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject road : Data.table("highwayRoads")) {
				List<JSONObject> nodes = Data.where("highwayStations", "roadCode", road.optString("roadCode"));
				list.add(new JSONObject().put("trunk", road.optString("roadName")).put("section", road.optString("roadName"))
						.put("sectionId", road.optInt("roadCode")).put("start", nodes.get(0).optString("stationName"))
						.put("end", nodes.get(nodes.size() - 1).optString("stationName")));
			}
			return list;
		});
		on("getHighwayStatusList", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject road : Data.table("highwayRoads")) {
				int[] counts = new int[5];
				for (JSONObject n : Data.table("roadNews")) {
					if (!onRoad(n.optString("betweenNode"), road.optString("roadCode"))) continue;
					int i = java.util.Arrays.asList(EVENTS).indexOf(n.optString("eventType"));
					counts[i < 0 ? 4 : i]++;
				}
				list.add(new JSONObject().put("sectionId", road.optInt("roadCode")).put("accCount", counts[0])
						.put("conCount", counts[1]).put("inciCount", counts[2]).put("disaCount", counts[3])
						.put("otherCount", counts[4]));
			}
			return list;
		});
		on("getHighwayNodeInfoList", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject s : Data.where("highwayStations", "roadCode", r.get("sectionId"))) {
				list.add(new JSONObject().put("nodeId", s.optString("stationCode")).put("nodeName", s.optString("stationName"))
						.put("order", list.size() + 1).put("nodeCode", s.optString("stationCode")));
			}
			return list;
		});
		on("getHighwayNodeStatusList", r -> {
			List<JSONObject> nodes = Data.where("highwayStations", "roadCode", r.get("sectionId"));
			List<JSONObject> list = new ArrayList<>();
			for (int i = 0; i + 1 < nodes.size(); i++) {
				JSONObject s = nodes.get(i), e = nodes.get(i + 1);
				JSONArray message = new JSONArray();
				for (JSONObject p : Data.where("highwayPoints", "sNode", s.optString("stationCode"))) {
					message.put(new JSONObject().put("direction", p.optString("direction")).put("type", p.optInt("type"))
							.put("pointId", p.optInt("id")).put("controlType", p.optInt("controlType", -1))
							.put("meal", p.optBoolean("meal")).put("gas", p.optBoolean("gas")));
				}
				if (message.length() == 0) continue;
				list.add(new JSONObject().put("sNodeId", s.optInt("stationCode")).put("sNodeName", s.optString("stationName"))
						.put("sOrder", i + 1).put("eNodeId", e.optInt("stationCode")).put("eNodeName", e.optString("stationName"))
						.put("eOrder", i + 2).put("message", message));
			}
			return list;
		});
		on("getUrbanInfoList", r -> {
			List<JSONObject> list = new ArrayList<>();
			long last = r.get("lastId") == null || r.get("lastId").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.get("lastId"));
			for (JSONObject u : Data.table("urbanInfos")) {
				if (u.optLong("id") < last) list.add(0, u);
			}
			return list.subList(0, Math.min(WebServices.parseInt(r.get("limit"), 20), list.size()));
		});
		on("getUrbanDetailInfo", r -> {
			JSONObject u = Data.first("urbanInfos", "id", r.get("id"));
			if (u == null) throw new Fail(404, "该路况已不存在");
			return u;
		});
	}

	/** Whether "A收费站-B收费站" names a station of the road. */
	private static boolean onRoad(String between, String roadCode) {
		for (JSONObject s : Data.where("highwayStations", "roadCode", roadCode)) {
			if (!between.isEmpty() && between.contains(s.optString("stationName"))) return true;
		}
		return false;
	}

	private static void on(String name, StubServer.Handler h) {
		StubServer.methods.put(name, h);
	}
}
