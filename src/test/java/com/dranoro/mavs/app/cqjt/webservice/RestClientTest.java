/*
 * Posts one parameter to a chat path the stub server does not answer and checks that
 * JSONTools.mSendPostMessage hands back null rather than a body.
 */
package com.dranoro.mavs.app.cqjt.webservice;

import static org.junit.Assert.assertNull;

import com.dranoro.mavs.util.JSONTools;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * RestClient through JSONTools.mSendPostMessage, as the 96096 web chat uses it: an address the
 * server does not answer gives null, on which the chat stops polling.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	@Test
	public void anErrorStatusGivesNoResponse() throws Exception {
		Map<String, String> get = new HashMap<String, String>();
		get.put("toId", "96096");
		// The address is WebService2's chat base with a path of its own appended.
		assertNull(JSONTools.mSendPostMessage(get, "UTF-8", WebService2.getChatBaseUrl() + "webChat/noSuchMethod/"));
	}
}
