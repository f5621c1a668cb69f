/*
 * Replacement server: the "我" area (offline data packages).
 */
package com.fenmeza.stubserver;

public class WoRoutes implements StubServer.Routes {

	@Override
	public void register(final StubServer server) {
		// the offline data packages, from offline/packages.json
		server.json("/appOfflineData/list.json", request ->
				StubServer.ok(StubServer.result(server.readJson("offline/packages.json").getAsJsonArray())));
	}
}
