// Part of the replacement of the app's servers: the page of the traffic photo event.
package stubserver;

import org.json.JSONObject;

/**
 * The join page that trafficphoto.TrafficTakePhotoActivity opens (10407/join.do): the photos
 * sent so far (table "trafficPhotos") and the form to send one; a sent form (title, phone, photo)
 * is kept and the page shown again.
 */
final class TrafficPhoto {
	private TrafficPhoto() {
	}

	static void register() {
		StubServer.pages.put("10407/join.do", r -> {
			String title = r.get("title");
			if (title != null && !title.trim().isEmpty()) {
				JSONObject p = new JSONObject().put("id", Data.nextId("trafficPhotos", "id")).put("title", title)
						.put("phone", r.get("phone")).put("time", WebServices.now());
				byte[] f = r.files.get("photo");
				if (f != null) p.put("photo", StubServer.keepFile("photo", f));
				Data.add("trafficPhotos", p);
			}
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><h3>随手拍</h3><ul>");
			for (JSONObject p : Data.table("trafficPhotos")) {
				page.append("<li>").append(p.optString("time")).append(" ").append(p.optString("title"));
				if (p.has("photo")) page.append("<br><img width=\"200\" src=\"").append(p.optString("photo")).append("\">");
				page.append("</li>");
			}
			return page.append("</ul><form method=\"post\" enctype=\"multipart/form-data\" action=\"join.do\">")
					.append("标题 <input name=\"title\"><br>手机 <input name=\"phone\"><br><input type=\"file\" name=\"photo\"><br>")
					.append("<input type=\"submit\" value=\"参加\"></form></body></html>").toString();
		});
	}
}
