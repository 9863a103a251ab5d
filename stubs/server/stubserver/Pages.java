// Part of the replacement of the app's servers: pages and forms on the base and chat addresses.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import stubserver.StubServer.Fail;

/**
 * What the app reads from WebService2.getBaseUrl() (/cqjt/...), getChatBaseUrl() (/chat/...)
 * and the live room of api.DirectBroadcastingRoomAPI, on the tables of {@link Data}.
 */
final class Pages {
	private Pages() {
	}

	static void register() {
		on("getRoadNewsV2", r -> WebServices.roadNews(r.get("type"), r.get("location"), null,
				WebServices.parseInt(r.get("limit"), 100)));
		on("violations", r -> Data.where("violations", "plateNo", r.get("plate_no")));
		on("roadbase/queryTrafficInfo", r -> {
			List<JSONObject> list = new ArrayList<>();
			String card = r.get("cardno"), plate = r.get("vehplate");
			for (JSONObject t : Data.table("etcRecords")) {
				// a record of the data set falls on the day so many days before today, at its times
				if (t.has("daysBefore")) {
					String on = java.time.LocalDate.now().minusDays(t.getInt("daysBefore")) + " ";
					t = new JSONObject(t.toString()).put("endateTime", on + t.optString("endateTime"))
							.put("exdateTime", on + t.optString("exdateTime"));
				}
				boolean who = card != null && !card.isEmpty() ? t.optString("cardNo").equals(card)
						: t.optString("vehplate").equals(plate);
				String day = t.optString("exdateTime").substring(0, 10);
				if (who && day.compareTo(r.get("beginDate")) >= 0 && day.compareTo(r.get("endDate")) <= 0) list.add(t);
			}
			return list;
		});
		on("newsDetail", r -> {
			JSONObject n = Data.first("news", "id", r.get("id"));
			return n == null ? "<html><body>新闻不存在</body></html>"
					: "<html><body><h3>" + n.optString("title") + "</h3><p>" + n.optString("content") + "</p></body></html>";
		});

		// ------------------------------------------------------------ meetings: the answer is plain text
		on("startMeet", r -> {
			long id = Data.nextId("meetings", "meetId");
			Data.add("meetings", new JSONObject().put("meetId", id).put("phoneNum", r.get("phoneNum"))
					.put("meetStartTime", r.get("meetStartTime")).put("meetSubject", r.get("meetSubject")));
			return id + "\n";
		});
		on("editMeet", r -> {
			JSONObject m = Data.first("meetings", "meetId", r.get("meetId"));
			if (m == null) return "会议不存在\n";
			m.put("phoneNum", r.get("phoneNum")).put("meetStartTime", r.get("meetStartTime"))
					.put("meetSubject", r.get("meetSubject"));
			return "0\n";
		});
		on("delMeet", r -> {
			JSONObject m = Data.first("meetings", "meetId", r.get("meetId"));
			return m != null && Data.remove("meetings", m) ? "会议已删除\n" : "会议删除失败\n";
		});

		// ------------------------------------------------------------ live room (passer-by posts)
		// A passer-by post is a road condition shared by someone (roadNews of type "4", from
		// publishRoadNews or passerPublish); follows and comments are kept in passerFollows and
		// passerComments. Rows are answered in the shape of pojo.PasserbyList for the asking phone.
		on("passerPublish", r -> {
			JSONObject p = new JSONObject().put("id", Data.nextId("roadNews", "id")).put("type", "4").put("subject", "路况分享")
					.put("content", r.get("content")).put("location", "500000").put("address", r.get("wz"))
					.put("created_time", WebServices.now()).put("telephone", r.get("cjhm"))
					.put("latitude", r.get("latitude")).put("longitude", r.get("longitude"));
			for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
				p.put(f.getKey(), StubServer.keepFile(f.getKey(), f.getValue()));
			}
			Data.add("roadNews", p);
			return List.of(passer(p, r.get("cjhm")));
		});
		on("passerPublishList", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject p : Data.where("roadNews", "type", "4")) list.add(0, passer(p, r.get("phone")));
			return list;
		});
		on("passerPublishDetail", r -> List.of(passer(post(r.get("id")), r.get("phone"))));
		on("passerPublishAttention", r -> {
			JSONObject p = post(r.get("id"));
			if (follow(r) == null) Data.add("passerFollows", new JSONObject().put("postId", p.get("id")).put("phone", r.get("phone")));
			return List.of(passer(p, r.get("phone")));
		});
		on("passerPublishCancelAttention", r -> {
			JSONObject p = post(r.get("id"));
			Data.remove("passerFollows", follow(r));
			return List.of(passer(p, r.get("phone")));
		});
		StubServer.Handler comment = r -> {
			JSONObject p = post(r.get("id"));
			if (r.get("content") == null || r.get("content").trim().isEmpty()) throw new Fail(1, "评论内容不能为空");
			JSONObject c = new JSONObject().put("id", Data.nextId("passerComments", "id")).put("passerPublishId", p.get("id"))
					.put("phone", r.get("phone")).put("content", r.get("content")).put("createTime", WebServices.now());
			for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
				c.put(f.getKey(), StubServer.keepFile(f.getKey(), f.getValue()));
			}
			Data.add("passerComments", c);
			return List.of(passer(p, r.get("phone")));
		};
		on("passerPublishComment", comment);
		on("passerPublishComments", comment);
		on("passerPublishdel", r -> {
			Data.remove("roadNews", post(r.get("id")));
			return new ArrayList<>();
		});
		// The feed of the broadcast and the live room: type "0" is all, else the subscribed types
		// ("1234": 1 passer-by posts and the messages of publishExchange, 2 road news). The live room
		// asks for all and gets the whole list; the broadcast's poll asks for its types and gets the
		// rows that its phone (uuid) has not had yet, a netizen's row within 1 km of the phone's
		// position as nearby information (infoType "1").
		on("road/getAllAndPasserPublish", r -> {
			boolean all = r.get("type") == null || r.get("type").equals("0");
			String type = all ? "1234" : r.get("type");
			List<JSONObject> list = new ArrayList<>();
			if (type.contains("2")) for (JSONObject n : WebServices.roadNews(null, null, null, 100)) {
				if (n.optString("type").equals("4")) continue;
				list.add(feed("2", "1", n.optString("subject"), n.optString("content"), n.optString("created_time"), "", n)
						.put("locationDes", n.optString("betweenNode")).put("infoType", "0"));
			}
			if (type.contains("1")) for (JSONObject p : Data.where("roadNews", "type", "4")) {
				list.add(feed("1", "0", p.optString("subject"), p.optString("content"), p.optString("created_time"), p.optString("telephone"), p)
						.put("locationDes", p.optString("address")).put("infoType", all ? "0" : near(r, p)));
			}
			if (all) return list;
			if (type.contains("1")) for (JSONObject e : Data.table("exchanges")) {
				JSONObject token = Data.first("tokens", "token", e.optString("token"));
				list.add(feed("1", "0", e.optString("subject"), e.optString("content"), e.optString("created_time"),
						token == null ? "" : token.optString("account"), e).put("id", "exchange" + e.opt("id"))
						.put("locationDes", e.optString("address")).put("infoType", near(r, e)));
			}
			List<JSONObject> fresh = new ArrayList<>();
			for (JSONObject f : list) {
				JSONObject had = new JSONObject().put("uuid", String.valueOf(r.get("uuid"))).put("row", f.optString("id"));
				boolean old = false;
				for (JSONObject h : Data.where("feedHad", "uuid", had.get("uuid"))) old |= h.optString("row").equals(had.get("row"));
				if (!old) {
					fresh.add(f);
					Data.add("feedHad", had);
				}
			}
			return fresh;
		});
	}

	/** "1" when the row has a position within 1 km of the asking phone's, else "0". */
	private static String near(StubServer.Request r, JSONObject row) {
		try {
			return WebServices.distance(Double.parseDouble(r.get("latitude")), Double.parseDouble(r.get("longitude")),
					Double.parseDouble(row.optString("latitude")), Double.parseDouble(row.optString("longitude"))) <= 1000 ? "1" : "0";
		} catch (RuntimeException e) {
			return "0"; // no position
		}
	}

	/** A feed row in the shape of model.InteractInfo. */
	private static JSONObject feed(String type, String publisherType, String title, String content, String date, String account,
			JSONObject row) throws Exception {
		return new JSONObject().put("id", row.opt("id")).put("type", type).put("publisherType", publisherType).put("title", title)
				.put("content", content).put("publishDate", date).put("publisher", account).put("account", account)
				.put("nikename", account).put("uuid", "").put("picture", row.optString("att1")).put("video", "")
				.put("latitude", row.optString("latitude")).put("longitude", row.optString("longitude"));
	}

	private static void on(String name, StubServer.Handler h) {
		StubServer.pages.put(name, h);
	}

	private static JSONObject post(String id) throws Fail {
		JSONObject p = Data.first("roadNews", "id", id);
		if (p == null || !p.optString("type").equals("4")) throw new Fail(404, "该信息已删除");
		return p;
	}

	private static JSONObject follow(StubServer.Request r) {
		for (JSONObject f : Data.where("passerFollows", "phone", r.get("phone"))) {
			if (f.optString("postId").equals(r.get("id"))) return f;
		}
		return null;
	}

	/** A post as pojo.PasserbyList for the phone that asks: its attachments, follows and comments. */
	private static JSONObject passer(JSONObject p, String phone) throws Exception {
		JSONObject o = new JSONObject().put("id", p.optString("id")).put("phone", p.optString("telephone"))
				.put("content", p.optString("content")).put("createTime", p.optString("created_time"));
		for (int i = 1; i <= 9; i++) {
			if (p.has("att" + i)) o.put("att" + i, p.get("att" + i)).put("fjlx" + i, p.optString("fjlx" + i));
		}
		List<JSONObject> follows = Data.where("passerFollows", "postId", p.opt("id"));
		boolean mine = false;
		for (JSONObject f : follows) mine |= f.optString("phone").equals(phone);
		List<JSONObject> comments = Data.where("passerComments", "passerPublishId", p.opt("id"));
		return o.put("attention", String.valueOf(follows.size())).put("isattention", mine ? "1" : "0")
				.put("comment", String.valueOf(comments.size())).put("comments", new org.json.JSONArray(comments));
	}
}
