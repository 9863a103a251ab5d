package com.dranoro.mavs.app.cqjt.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranoro.mavs.util.JSONTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * RestClient through JSONTools.mSendPostMessage, as the 96096 web chat uses it: a message sent
 * (write) comes back in the chat's message list (read); an address the server does not answer
 * gives null, on which the chat stops polling.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	@Test
	public void sendsAChatMessageAndReadsItBack() throws Exception {
		Map<String, String> send = new HashMap<String, String>();
		send.put("sessionId", "7");
		send.put("phone", "13800000003");
		send.put("type", "0");
		send.put("msg", "你好");
		String sent = JSONTools.mSendPostMessage(send, "UTF-8", WebService2.getChatBaseUrl() + "webChat/sendUserWebChatMsg");
		assertEquals(0, new JSONObject(sent).getInt("status"));

		// As SendAndGetMessage.getMessae reads the answer.
		Map<String, String> get = new HashMap<String, String>();
		get.put("toId", "96096");
		get.put("sessionId", "7");
		String answer = JSONTools.mSendPostMessage(get, "UTF-8", WebService2.getChatBaseUrl() + "webChat/getWebChatMsg/");
		JSONObject json2 = new JSONObject(new JSONObject(answer).getString("data"));
		JSONArray messages = new JSONArray(json2.getString("data"));
		JSONObject last = messages.getJSONObject(messages.length() - 1);
		assertEquals("你好", last.getString("msg"));
		assertEquals("13800000003", last.getString("fid"));
	}

	@Test
	public void anErrorStatusGivesNoResponse() throws Exception {
		Map<String, String> get = new HashMap<String, String>();
		get.put("toId", "96096");
		assertNull(JSONTools.mSendPostMessage(get, "UTF-8", WebService2.getChatBaseUrl() + "webChat/noSuchMethod/"));
	}
}
