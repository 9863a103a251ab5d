// Replacement of the app server of the socket version (not reachable here): answers the protobuf
// commands 1-38 on 127.0.0.1 from the data set in stubs/data/g2.json, keeping what is posted.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.yzh.cqjw.request.*;
import com.yzh.cqjw.response.*;
import com.yzh.cqjw.response.ErrorMsgProto.ErrorMsg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A packet is the command id (4 bytes, big endian), the length of the protobuf bytes (4 bytes) and
 * the bytes; each request is answered with one packet of the same command id.
 */
public class SocketServer {
	private static int port = -1;

	private final JSONObject data;
	private final Map<String, String> verifyCodes = new HashMap<>();
	private final Map<String, Set<String>> prizeCodes = new HashMap<>();
	private final Set<String> installs = new HashSet<>();
	private final List<String> feedback = new ArrayList<>();
	private final Random random = new Random();

	private SocketServer(JSONObject data) {
		this.data = data;
	}

	/** Starts the server once per JVM on the given port (0: any free port); returns its port. */
	public static synchronized int start(int wanted) {
		if (port >= 0) return port;
		try {
			File file = new File(System.getProperty("user.dir"), "stubs/data/g2.json");
			SocketServer server = new SocketServer(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
			ServerSocket listener = new ServerSocket(wanted, 50, InetAddress.getByName("127.0.0.1"));
			port = listener.getLocalPort();
			daemon(() -> {
				while (true) {
					try {
						Socket s = listener.accept();
						daemon(() -> server.serve(s));
					} catch (IOException e) {
						return;
					}
				}
			});
			return port;
		} catch (IOException e) {
			throw new IllegalStateException("socket server: " + e, e);
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "SocketServer");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				int cmd = in.readInt();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				byte[] reply;
				synchronized (this) {
					reply = answer(cmd, body).toByteArray();
				}
				out.writeInt(cmd);
				out.writeInt(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (IOException e) {
			// client gone
		}
	}

	private static ErrorMsg ok() {
		return ErrorMsg.newBuilder().setErrorCode(0).setErrorMsg("").build();
	}

	private static ErrorMsg error(int code, String msg) {
		return ErrorMsg.newBuilder().setErrorCode(code).setErrorMsg(msg).build();
	}

	/** An address of g2.json (update package, hub pictures) on the HTTP server, at its address "cqjt.server". */
	private static String http(String url) {
		return url.replace("127.0.0.1", System.getProperty("cqjt.server"));
	}

	private JSONObject user(String account) {
		for (Object o : data.getJSONArray("users")) {
			if (((JSONObject) o).getString("account").equals(account)) return (JSONObject) o;
		}
		return null;
	}

	private JSONObject pivot(int id) {
		for (Object o : data.getJSONArray("pivots")) {
			if (((JSONObject) o).getIntValue("pivotID") == id) return (JSONObject) o;
		}
		return null;
	}

	/** Metres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The rows of the array sorted by distance from the point, those within maxMetres (0: all). */
	private static List<JSONObject> near(JSONArray rows, double lat, double lng, double maxMetres) {
		List<JSONObject> found = new ArrayList<>();
		for (Object o : rows) {
			JSONObject r = (JSONObject) o;
			if (maxMetres <= 0 || distance(lat, lng, r.getDoubleValue("latitude"), r.getDoubleValue("longitude")) <= maxMetres) found.add(r);
		}
		found.sort(Comparator.comparingDouble(r -> distance(lat, lng, r.getDoubleValue("latitude"), r.getDoubleValue("longitude"))));
		return found;
	}

	private static boolean newer(String latest, String current) {
		String[] a = latest.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) return x > y;
		}
		return false;
	}

	private Message answer(int cmd, byte[] body) throws InvalidProtocolBufferException {
		switch (cmd) {
			case 1: {
				AppVersionRequest.AppVersionRequestMessage q = AppVersionRequest.AppVersionRequestMessage.parseFrom(body);
				JSONObject v = data.getJSONObject("appVersion");
				AppVersionResponse.AppVersionResponseMessage.Builder r = AppVersionResponse.AppVersionResponseMessage.newBuilder();
				if (!newer(v.getString("version"), q.getAppVersion())) return r.setErrorMsg(error(1, "当前已是最新版本")).build();
				return r.setErrorMsg(ok()).setAppName(v.getString("appName")).setVersion(v.getString("version"))
						.setUrl(http(v.getString("url")))
						.setUpdateLog(v.getString("updateLog")).build();
			}
			case 2: {
				GetVerifyCodeRequest.GetVerifyCodeRequestMessage q = GetVerifyCodeRequest.GetVerifyCodeRequestMessage.parseFrom(body);
				GetVerifyCodeResponse.GetVerifyCodeResponseMessage.Builder r = GetVerifyCodeResponse.GetVerifyCodeResponseMessage.newBuilder();
				boolean known = user(q.getTelephone()) != null;
				if ("register".equals(q.getType()) && known) return r.setErrorMsg(error(2, "该手机号已注册")).build();
				if (!"register".equals(q.getType()) && !known) return r.setErrorMsg(error(3, "该手机号未注册")).build();
				String code = String.format("%06d", random.nextInt(1000000));
				verifyCodes.put(q.getTelephone(), code);
				StubServer.sms(q.getTelephone(), code);
				return r.setErrorMsg(ok()).setVerifyCode(code).build();
			}
			case 3: {
				installs.add(InsCountRequest.InsCountRequestMessage.parseFrom(body).getSeqNo());
				return InsCountResponse.InsCountResponseMessage.newBuilder().setErrorMsg(ok()).build();
			}
			case 16: {
				LoginRequest.LoginRequestMessage q = LoginRequest.LoginRequestMessage.parseFrom(body);
				JSONObject u = user(q.getAccount());
				LoginResponse.LoginResponseMessage.Builder r = LoginResponse.LoginResponseMessage.newBuilder();
				if (u == null || !u.getString("password").equals(q.getPassword())) return r.setErrorMsg(error(4, "账号或密码错误")).build();
				return r.setErrorMsg(ok()).addLogin(LoginResponse.Login.newBuilder().setUserID(u.getIntValue("userID"))
						.setAccount(u.getString("account")).setPassword(u.getString("password")).setUserName(u.getString("userName"))
						.setUserLogo(u.getString("userLogo")).setPoints(u.getIntValue("points")).setMsgQty(u.getIntValue("msgQty"))
						.setSex(u.getString("sex")).setEmail(u.getString("email")).setAddress(u.getString("address"))).build();
			}
			case 17: {
				RegistRequest.RegistRequestMessage q = RegistRequest.RegistRequestMessage.parseFrom(body);
				RegistResponse.RegistResponseMessage.Builder r = RegistResponse.RegistResponseMessage.newBuilder();
				if (user(q.getAccount()) != null) return r.setErrorMsg(error(2, "该手机号已注册")).build();
				if (!q.getVerifyCode().equals(verifyCodes.get(q.getAccount()))) return r.setErrorMsg(error(5, "验证码错误")).build();
				verifyCodes.remove(q.getAccount());
				JSONArray users = data.getJSONArray("users");
				JSONObject u = new JSONObject();
				u.put("userID", users.size() + 1);
				u.put("account", q.getAccount());
				u.put("password", q.getPassword());
				u.put("userName", q.getAccount());
				u.put("userLogo", "");
				int gift = data.getIntValue("registerGift");
				u.put("points", gift);
				u.put("msgQty", 0);
				u.put("sex", "");
				u.put("email", "");
				u.put("address", "");
				users.add(u);
				return r.setErrorMsg(error(0, String.format(data.getString("registerInfo"), gift)))
						.addRegist(RegistResponse.Regist.newBuilder().setUserID(u.getIntValue("userID")).setAccount(q.getAccount())
						.setPassword(q.getPassword()).setUserName(q.getAccount()).setUserLogo("").setPoints(gift).setMsgQty(0)).build();
			}
			case 18: {
				ResetPasswordRequest.ResetPasswordRequestMessage q = ResetPasswordRequest.ResetPasswordRequestMessage.parseFrom(body);
				ResetPasswordResponse.ResetPasswordResponseMessage.Builder r = ResetPasswordResponse.ResetPasswordResponseMessage.newBuilder();
				JSONObject u = user(q.getAccount());
				if (u == null) return r.setErrorMsg(error(3, "该手机号未注册")).build();
				if (q.hasVerifyCode() && !q.getVerifyCode().equals(verifyCodes.get(q.getAccount()))) return r.setErrorMsg(error(5, "验证码错误")).build();
				if (!q.hasVerifyCode() && !u.getString("password").equals(q.getPassword())) return r.setErrorMsg(error(6, "原密码错误")).build();
				verifyCodes.remove(q.getAccount());
				u.put("password", q.getNewPassword());
				return r.setErrorMsg(ok()).setAccount(q.getAccount()).build();
			}
			case 19: {
				AdviseRequest.AdviseRequestMessage q = AdviseRequest.AdviseRequestMessage.parseFrom(body);
				AdviseResponse.AdviseResponseMessage.Builder r = AdviseResponse.AdviseResponseMessage.newBuilder();
				if (q.getContent().trim().isEmpty()) return r.setErrorMsg(error(7, "意见内容为空")).build();
				feedback.add(q.getUserID() + "\t" + q.getPhone() + "\t" + q.getContent());
				return r.setErrorMsg(ok()).build();
			}
			case 21: {
				UpdateMyInfoRequest.UpdateMyInfoRequestMessage q = UpdateMyInfoRequest.UpdateMyInfoRequestMessage.parseFrom(body);
				UpdateMyInfoResponse.UpdateMyInfoResponseMessage.Builder r = UpdateMyInfoResponse.UpdateMyInfoResponseMessage.newBuilder();
				JSONObject u = user(q.getAccount());
				if (u == null || u.getIntValue("userID") != q.getUserID()) return r.setErrorMsg(error(8, "用户不存在")).build();
				u.put("userName", q.getUserName());
				u.put("sex", q.getSex());
				u.put("email", q.getEmail());
				u.put("address", q.getAddress());
				return r.setErrorMsg(ok()).build();
			}
			case 22: {
				GetMyPointRequest.GetMyPointRequestMessage q = GetMyPointRequest.GetMyPointRequestMessage.parseFrom(body);
				GetMyPointResponse.GetMyPointResponseMessage.Builder r = GetMyPointResponse.GetMyPointResponseMessage.newBuilder();
				if (user(q.getPhone()) == null) return r.setErrorMsg(error(8, "用户不存在")).build();
				return r.setErrorMsg(ok()).setIsView(data.getString("pointsView")).build();
			}
			case 23: {
				LottryRequest.LottryRequestMessage q = LottryRequest.LottryRequestMessage.parseFrom(body);
				LottryResponse.LottryResponseMessage.Builder r = LottryResponse.LottryResponseMessage.newBuilder();
				JSONObject u = user(q.getPhone()), lottery = data.getJSONObject("lottery");
				if (u == null) return r.setErrorMsg(error(8, "用户不存在")).build();
				int cost = lottery.getIntValue("cost");
				if (u.getIntValue("points") < cost) return r.setErrorMsg(error(9, "积分不足，抽奖需要" + cost + "积分")).build();
				u.put("points", u.getIntValue("points") - cost);
				if (random.nextDouble() >= lottery.getDoubleValue("winChance")) {
					return r.setErrorMsg(ok()).setFlag("0").setCode("").setInfo(lottery.getString("loseInfo")).build();
				}
				String code = "P" + u.getIntValue("userID") + String.format("%05d", random.nextInt(100000));
				prizeCodes.computeIfAbsent(q.getPhone(), k -> new HashSet<>()).add(code);
				return r.setErrorMsg(ok()).setFlag("1").setCode(code).setInfo(String.format(lottery.getString("winInfo"), code)).build();
			}
			case 24: {
				GetTyBuyUrlRequest.GetTyBuyUrlRequestMessage q = GetTyBuyUrlRequest.GetTyBuyUrlRequestMessage.parseFrom(body);
				GetTyBuyUrlResponse.GetTyBuyUrlResponseMessage.Builder r = GetTyBuyUrlResponse.GetTyBuyUrlResponseMessage.newBuilder();
				if (user(q.getPhone()) == null) return r.setErrorMsg(error(8, "用户不存在")).build();
				if ("prize".equals(q.getType()) && !prizeCodes.getOrDefault(q.getPhone(), new HashSet<>()).remove(q.getCode())) {
					return r.setErrorMsg(error(10, "兑奖码无效")).build();
				}
				return r.setErrorMsg(ok()).setUrl(data.getString("buyUrl") + "?type=" + q.getType() + "&phone=" + q.getPhone() + "&code=" + q.getCode()).build();
			}
			case 32: {
				PivotRequest.PivotRequestMessage q = PivotRequest.PivotRequestMessage.parseFrom(body);
				PivotResponse.PivotResponseMessage.Builder r = PivotResponse.PivotResponseMessage.newBuilder().setErrorMsg(ok());
				JSONObject hit = q.getPivotID() > 0 ? pivot(q.getPivotID()) : null;
				for (JSONObject p : near(data.getJSONArray("pivots"), q.getLatitude(), q.getLongitude(), 0)) {
					if (hit == null && q.getPivotID() == 0
							&& distance(q.getLatitude(), q.getLongitude(), p.getDoubleValue("latitude"), p.getDoubleValue("longitude")) <= p.getDoubleValue("radius")) hit = p;
					r.addPivots(PivotResponse.Pivots.newBuilder().setPivotID(p.getIntValue("pivotID")).setPivotName(p.getString("pivotName"))
							.setPivotType(p.getString("pivotType")).setLatitude(p.getFloatValue("latitude")).setLongitude(p.getFloatValue("longitude")));
				}
				PivotResponse.Pivot.Builder pivot = PivotResponse.Pivot.newBuilder().setPivotID(0).setPivotName("");
				if (hit != null) {
					pivot.setPivotID(hit.getIntValue("pivotID")).setPivotName(hit.getString("pivotName")).setPivotDesc(hit.getString("pivotDesc"))
							.setLogoURL(http(hit.getString("logoURL"))).setPoiID(hit.getString("poiID"))
							.setLatitude(hit.getFloatValue("latitude")).setLongitude(hit.getFloatValue("longitude"));
				}
				return r.setPivot(pivot).build();
			}
			case 33: {
				JSONObject p = pivot(PivotImagesRequest.PivotImagesRequestMessage.parseFrom(body).getPivotID());
				PivotImagesResponse.PivotImagesResponseMessage.Builder r = PivotImagesResponse.PivotImagesResponseMessage.newBuilder();
				if (p == null) return r.setErrorMsg(error(11, "枢纽不存在")).build();
				for (Object o : p.getJSONArray("images")) {
					JSONObject i = (JSONObject) o;
					r.addPivotImages(PivotImagesResponse.PivotImages.newBuilder().setPicURL(http(i.getString("picURL"))).setPicDESC(i.getString("picDESC")));
				}
				return r.setErrorMsg(ok()).build();
			}
			case 34: {
				TaxiStationRequest.TaxiStationRequestMessage q = TaxiStationRequest.TaxiStationRequestMessage.parseFrom(body);
				TaxiStationResponse.TaxiStationResponseMessage.Builder r = TaxiStationResponse.TaxiStationResponseMessage.newBuilder().setErrorMsg(ok());
				for (JSONObject t : near(data.getJSONArray("taxiStations"), q.getLatitude(), q.getLongitude(), 2000)) {
					r.addTaxiStation(TaxiStationResponse.TaxiStation.newBuilder().setName(t.getString("name"))
							.setLatitude(t.getFloatValue("latitude")).setLongitude(t.getFloatValue("longitude")));
				}
				for (JSONObject t : near(data.getJSONArray("taxiHots"), q.getLatitude(), q.getLongitude(), 0)) {
					r.addTaxiHot(TaxiStationResponse.TaxiHot.newBuilder().setName(t.getString("name"))
							.setLatitude(t.getFloatValue("latitude")).setLongitude(t.getFloatValue("longitude")));
				}
				return r.build();
			}
			case 35: {
				JSONObject p = pivot(AirportBusRequest.AirportBusRequestMessage.parseFrom(body).getPivotID());
				AirportBusResponse.AirportBusResponseMessage.Builder r = AirportBusResponse.AirportBusResponseMessage.newBuilder();
				if (p == null) return r.setErrorMsg(error(11, "枢纽不存在")).build();
				for (Object o : p.getJSONArray("airportBuses")) {
					JSONObject b = (JSONObject) o;
					r.addAirportBus(AirportBusResponse.AirportBus.newBuilder().setLineName(b.getString("lineName")).setRoute(b.getString("route"))
							.setRunTime(b.getString("runTime")).setPrice(b.getString("price")));
				}
				return r.setErrorMsg(ok()).build();
			}
			case 36: {
				BusStationRequest.BusStationRequestMessage q = BusStationRequest.BusStationRequestMessage.parseFrom(body);
				BusStationResponse.BusStationResponseMessage.Builder r = BusStationResponse.BusStationResponseMessage.newBuilder().setErrorMsg(ok());
				for (JSONObject c : near(data.getJSONArray("coachStations"), q.getLatitude(), q.getLongitude(), 20000)) {
					r.addBusStation(BusStationResponse.BusStation.newBuilder().setStationName(c.getString("stationName"))
							.setAddress(c.getString("address")).setMainLine(c.getString("mainLine")));
				}
				return r.build();
			}
			case 37: {
				ShortPivotRequest.ShortPivotRequestMessage q = ShortPivotRequest.ShortPivotRequestMessage.parseFrom(body);
				ShortPivotResponse.ShortPivotResponseMessage.Builder r = ShortPivotResponse.ShortPivotResponseMessage.newBuilder().setErrorMsg(ok()).setType(q.getType());
				for (JSONObject p : near(data.getJSONArray("pivots"), q.getLatitude(), q.getLongitude(), 0)) {
					if (!q.getType().equals(p.getString("pivotType"))) continue;
					r.addShortPivot(ShortPivotResponse.ShortPivot.newBuilder().setPivotID(p.getIntValue("pivotID")).setPivotName(p.getString("pivotName"))
							.setLatitude(p.getFloatValue("latitude")).setLongitude(p.getFloatValue("longitude")));
				}
				return r.build();
			}
			case 38: {
				PivotNearbyRequest.PivotNearbyRequestMessage q = PivotNearbyRequest.PivotNearbyRequestMessage.parseFrom(body);
				PivotNearbyResponse.PivotNearbyResponseMessage.Builder r = PivotNearbyResponse.PivotNearbyResponseMessage.newBuilder();
				JSONObject p = pivot(q.getPivotID());
				if (q.getPivotID() > 0 && p == null) return r.setErrorMsg(error(11, "枢纽不存在")).build();
				for (Object o : p != null ? p.getJSONArray("nearby") : data.getJSONArray("nearbyOutside")) {
					JSONObject n = (JSONObject) o;
					r.addPivotNearby(PivotNearbyResponse.PivotNearby.newBuilder().setType(n.getIntValue("type")).setName(n.getString("name"))
							.setRadius(n.getIntValue("radius")).setKeyword(n.getString("keyword")));
				}
				return r.setErrorMsg(ok()).build();
			}
			default:
				return InsCountResponse.InsCountResponseMessage.newBuilder().setErrorMsg(error(99, "未知命令 " + cmd)).build();
		}
	}
}
