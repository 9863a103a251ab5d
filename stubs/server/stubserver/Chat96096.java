// Part of the replacement of the app's servers: the 96096 web chat on getChatBaseUrl() (/chat/...).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The 96096 web chat: sendUserWebChatMsg opens a session (phone alone), takes a message, a rating
 * (evaluate) or closes the session (closed=1), answering {rs, status, sessionId}; a message
 * names its session (one the server has not seen is taken as open); the operator's side is
 * played by the server, which greets a new session, acknowledges each message and says goodbye
 * on close. getWebChatMsg returns the messages to a phone after lastTime; upload/file keeps a file.
 */
final class Chat96096 {
	static final String OPERATOR = "96096";

	private Chat96096() {
	}

	static void register() {
		StubServer.pages.put("chat/webChat/sendUserWebChatMsg", r -> {
			String phone = r.get("phone"), session = r.get("sessionId");
			JSONObject answer = new JSONObject().put("rs", 1).put("status", 0);
			if (session == null || session.equals("0")) {
				long id = Data.nextId("chatSessions", "sessionId");
				Data.add("chatSessions", new JSONObject().put("sessionId", id).put("phone", phone).put("closed", false));
				reply(id, phone, "您好，已经和客服建立了连接，请问有什么可以帮您？");
				return answer.put("sessionId", id);
			}
			JSONObject s = Data.first("chatSessions", "sessionId", session);
			if (s == null) s = Data.add("chatSessions", new JSONObject().put("sessionId", Long.parseLong(session)).put("phone", phone));
			if (s.optBoolean("closed") && r.get("evaluate") == null) return new JSONObject().put("rs", 0).put("status", 1);
			if (r.get("evaluate") != null) {
				s.put("evaluate", r.get("evaluate"));
			} else if ("1".equals(r.get("closed"))) {
				s.put("closed", true);
				reply(s.getLong("sessionId"), phone, "您与客服的聊天已经断开,如需进一步了解请重新申请聊天！");
			} else {
				String type = r.get("type") == null ? "0" : r.get("type");
				Data.add("chatMessages", new JSONObject().put("fid", phone).put("toId", OPERATOR).put("sessionId", session)
						.put("type", type).put("msg", r.get("msg") == null ? "" : r.get("msg"))
						.put("filePath", r.get("fileUrl") == null ? "" : r.get("fileUrl")).put("dateTime", time()));
				reply(s.getLong("sessionId"), phone, "0".equals(type) ? "客服已收到：" + r.get("msg") : "客服已收到您发送的文件");
			}
			return answer;
		});
		StubServer.pages.put("chat/webChat/getWebChatMsg", r -> {
			List<JSONObject> list = new ArrayList<>();
			String last = r.get("lastTime") == null ? "" : r.get("lastTime");
			for (JSONObject m : Data.where("chatMessages", "toId", r.get("toId"))) {
				if (m.optString("sessionId").equals(r.get("sessionId")) && m.optString("dateTime").compareTo(last) > 0) list.add(m);
			}
			return new JSONObject().put("status", 0).put("data", new JSONObject().put("data", list));
		});
		StubServer.pages.put("chat/upload/file", r -> {
			byte[] f = r.files.get("filePath");
			if (f == null || f.length == 0) return new JSONObject().put("rs", 0);
			boolean jpeg = f.length > 1 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8;
			boolean png = f.length > 3 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G';
			return new JSONObject().put("rs", 1).put("filePath", StubServer.keepFile(jpeg ? "chat.jpg" : png ? "chat.png" : "chat.mp4", f));
		});
	}

	private static void reply(long session, String phone, String text) throws Exception {
		Data.add("chatMessages", new JSONObject().put("fid", OPERATOR).put("toId", phone).put("sessionId", session)
				.put("type", "0").put("msg", text).put("filePath", "").put("dateTime", time()));
	}

	/** To the millisecond, so that a reply in the same second as the last one read still counts as newer. */
	private static String time() throws InterruptedException {
		Thread.sleep(1);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
	}
}
