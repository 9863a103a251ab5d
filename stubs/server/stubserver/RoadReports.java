// Part of the replacement of the app's servers: the road report service of the later version.
package stubserver;

import org.json.JSONObject;

/**
 * The road report form of fragment.ReportedRoadConditionsFragment: its photos are posted one by one
 * (fileUpload/saveActivityImage gives each a file id), then the report names their ids
 * (activity/insert). Reports and photos are kept in the tables "roadReports" and "roadReportImages".
 */
final class RoadReports {
	private RoadReports() {
	}

	static void register() {
		StubServer.pages.put("fileUpload/saveActivityImage", r -> {
			byte[] f = r.files.get("file");
			if (f == null) return new JSONObject().put("code", 1).put("msg", "没有文件");
			long id = Data.nextId("roadReportImages", "fileId");
			Data.add("roadReportImages", new JSONObject().put("fileId", id).put("url", StubServer.keepFile("report", f)));
			return new JSONObject().put("code", 0).put("fileId", id);
		});
		StubServer.pages.put("activity/insert", r -> {
			if (r.get("repoUserPhone") == null || r.get("repoDetails") == null || r.get("repoDetails").isEmpty())
				return new JSONObject().put("code", 1).put("msg", "信息不全");
			for (String id : r.get("repoImgUrl") == null ? new String[0] : r.get("repoImgUrl").split(",")) {
				if (!id.isEmpty() && Data.first("roadReportImages", "fileId", id) == null)
					return new JSONObject().put("code", 2).put("msg", "图片不存在: " + id);
			}
			JSONObject report = new JSONObject(r.params).put("id", Data.nextId("roadReports", "id")).put("time", WebServices.now());
			Data.add("roadReports", report);
			return new JSONObject().put("code", 0).put("id", report.get("id"));
		});
	}
}
