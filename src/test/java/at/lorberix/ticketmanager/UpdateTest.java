/*
 * Checks the update check against the project's files, served on this machine by the JDK's
 * HttpServer. serve() lists two files, points the updater's config at that server, and starts the
 * plug-in with auto-updating on or off. The tests cover three cases: an update found, announced to
 * ticketmanager.update holders and downloaded into plugins/update; no update when the version is
 * not newer or the server is gone; and the command refusing when auto-updating is off.
 */
package at.lorberix.ticketmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The files service is served on this machine by the JDK's HttpServer. */
class UpdateTest extends PluginTest {
	HttpServer service;

	String serve(String newest, boolean autoUpdating) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base
		// address.
		service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		String base = "http://localhost:" + service.getAddress().getPort();
		// The file named by newest is placed last in the array, after an older v0.9 release.
		reply("/projects/94155/files", "[{\"name\":\"TicketManager v0.9\",\"downloadUrl\":\"" + base
				+ "/old.jar\",\"releaseType\":\"release\",\"gameVersion\":\"1.21\"},{\"name\":\"" + newest
				+ "\",\"downloadUrl\":\"" + base + "/new.jar\",\"releaseType\":\"beta\",\"gameVersion\":\"1.21\"}]");
		reply("/new.jar", "new jar");
		service.start();
		write("plugins/Updater/config.yml", "service: " + base + "/projects/\n");
		write("plugins/TicketManager/config.yml", "auto-updating: " + autoUpdating + "\n");
		return start();
	}

	void reply(String path, String body) {
		service.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	@AfterEach
	void stop() {
		service.stop(0);
	}

	@Test
	void updateFoundAndDownloaded() throws Exception {
		// v1.10 counts as newer than 1.0 because the parts are compared as numbers: 1 equals 1,
		// then 10 is more than 0.
		String console = serve("TicketManager v1.10", true);
		assertTrue(console.contains("Checking for updates...\n[Tickets] Update available: TicketManager v1.10 (you run 1.0)"));
		Player ann = join("Ann", "ticketmanager.update");
		assertTrue(since(0).contains("[Ann] [Tickets] A new version is available: TicketManager v1.10 (you run 1.0)"));
		assertTrue(run(ann, "ticketmanager update").contains("[Ann] [Tickets] Update downloaded."));
		File[] downloaded = new File("plugins/update").listFiles();
		assertEquals("new jar", read(downloaded[0].getPath()));
	}

	@Test
	void noUpdateWhenNotNewerOrUnreachable() throws Exception {
		assertTrue(serve("TicketManager v1.0", true).contains("[Tickets] There is no new update."));
		Player ann = join("Ann", "ticketmanager.update");
		assertEquals("[Ann] [Tickets] There is no new update.", run(ann, "ticketmanager update"));
		assertEquals("[Bob] [Tickets] You do not have permission to do that.", run(join("Bob"), "ticketmanager update"));
		// With the server stopped, the check cannot reach it; start-up still reports no update and
		// downloads nothing.
		service.stop(0);
		assertTrue(start().contains("[Tickets] There is no new update."));
		assertTrue(!new File("plugins/update").exists());
	}

	@Test
	void updateDisabledInConfig() throws Exception {
		assertEquals("[Tickets] Tickets loaded.", serve("TicketManager v2.0", false));
		Player ann = join("Ann", "ticketmanager.update");
		assertEquals("[Ann] [Tickets] Auto-updating is disabled in the config.", run(ann, "ticketmanager update"));
	}
}
