/*
 * Checks the server list the SDK fetches for the logged-in product, and how initServer reports the
 * chosen server with a User.login request. setUp starts the platform for the test location with
 * two servers of product 1 and one of product 2. The boolean given to getServerList decides
 * whether the list arrives parsed in the list slot or as raw text in the message slot. An answer
 * that is not JSON fails with -1.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest extends WithPlatform {

	@Before
	public void setUp() {
		start("test");
		server.addServer("1", "S1");
		server.addServer("1", "S2");
		server.addServer("2", "Other");
	}

	@SuppressWarnings("unchecked")
	ArrayList<BeldelinServerListEntity> servers(Object[] r) {
		assertEquals(0, r[0]);
		return (ArrayList<BeldelinServerListEntity>) r[2];
	}

	List<String> requests(String act) {
		// The spaces around act stop a longer action name that begins with it from matching.
		return server.requests().stream().filter(s -> s.contains(" " + act + " ")).collect(Collectors.toList());
	}

	@Test
	public void serverListIsTheProductsAndInitServerReportsTheServerEntered() {
		regist("alice", "pw");
		// The flag is cleared first so the assertion below shows that getServerList set it again.
		Beldelin.UPDATE_LAST_SERVER = false;
		Beldelin.initServer("2");
		Beldelin.getServerList(activity, (c, m, list, data) -> got(c, data, list), true);
		ArrayList<BeldelinServerListEntity> list = servers(result());
		assertEquals("S1", list.get(0).getServerName());
		assertEquals("1", list.get(1).getProductId());
		assertEquals(2, list.size());
		// Server 2 is not yet inited, although initServer("2") was called before the list was
		// fetched.
		assertFalse(list.get(1).getInited());
		assertTrue(Beldelin.UPDATE_LAST_SERVER);
		// This second call, made after the list is loaded, sets SERVER_ID and sends exactly one
		// User.login.
		Beldelin.initServer("2");
		assertEquals("2", Beldelin.SERVER_ID);
		Await.until(() -> requests("User.login").size() == 1);
		// With false, the list slot is empty and the raw answer comes as the message. parse turns
		// it into a list that now shows server 2 inited.
		Beldelin.getServerList(activity, (c, m, list2, data) -> got(c, data, list2), false);
		Object[] r = result();
		assertTrue(servers(r).isEmpty());
		list = new BeldelinServerListEntity().parse((String) r[1]);
		assertTrue(list.get(1).getInited());
		assertFalse(list.get(0).getInited());
	}

	@Test
	public void serverListForAGivenUserSendsThatUsersIdAndToken() {
		BeldelinEntity bob = regist("bob", "pw2");
		regist("alice", "pw1");
		// The trailing uid, name and token ask for bob's list after alice was registered.
		// Afterwards getKLSSO returns bob's token.
		Beldelin.getServerList(activity, (c, m, list, data) -> got(c, data, list), true, bob.getUserId(), bob.getUname(), bob.getKLSSO());
		servers(result());
		// Splitting on spaces and & breaks the logged request into single parameters, so whole
		// pairs are compared.
		List<String> sent = Arrays.asList(requests("User.getServersLista").get(0).split("[ &]"));
		assertTrue(sent.toString(), sent.contains("uid=" + bob.getUserId()) && sent.contains("klsso=" + bob.getKLSSO()));
		assertEquals(bob.getKLSSO(), Beldelin.getKLSSO());
	}

	@Test
	public void serverListAnsweredWithAPageThatIsNotJsonIsAFailure() throws Exception {
		// An HTML page is the answer instead of JSON, and the finally block stops that server.
		HttpServer busy = proxyAnswering("<html>busy</html>", new CopyOnWriteArrayList<>());
		try {
			Beldelin.getServerList(activity, (c, m, list, data) -> got(c, m, list), true);
			assertEquals(-1, result()[0]);
		} finally {
			busy.stop(0);
		}
	}
}
