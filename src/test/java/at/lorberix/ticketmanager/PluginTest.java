package at.lorberix.ticketmanager;

import at.lorberix.ticketmanager.main.TicketPlugin;
import at.lorberix.ticketmanager.tickets.TicketManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/** Runs the plug-in in the stand-in server; the working folder is the server's folder. */
abstract class PluginTest {
	Server server;

	@BeforeEach
	void emptyServerFolder() throws IOException {
		if (new File("plugins").exists())
			try (Stream<java.nio.file.Path> files = Files.walk(new File("plugins").toPath())) {
				// Reverse order puts every path before its parent folder, so each folder is
				// already empty when its turn comes to be deleted.
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
	}

	/** Starts the server with the plug-in; the static state is what a new JVM would have. */
	String start() throws Exception {
		// A second start in one test must find tickets only in the files, so the lists and the
		// update flag left by earlier starts are dropped.
		TicketManager.tickets = new ArrayList<>();
		TicketPlugin.update = false;
		server = new Server(false);
		server.enablePlugin();
		// Returns what enabling sent, for example "[Tickets] Tickets loaded." on an empty folder.
		return since(0);
	}

	Player join(String name, String... permissions) throws Exception {
		// Every joiner stands at x 10, y 64, z 5, which becomes the location of any ticket they
		// open.
		return server.join(name, 10, 64, 5, permissions);
	}

	/** What anyone was sent while the command ran, without colour codes. */
	String run(CommandSender sender, String command) {
		int from = server.output.size();
		Bukkit.dispatchCommand(sender, command);
		return since(from);
	}

	String ticks(int count) {
		int from = server.output.size();
		for (int i = 0; i < count; i++)
			server.tick();
		return since(from);
	}

	String since(int from) {
		// Drops each § with the character after it, so "§7[ §cTicketManager" becomes "[
		// TicketManager".
		return String.join("\n", server.output.subList(from, server.output.size())).replaceAll("§.", "");
	}

	static void write(String path, String text) throws IOException {
		new File(path).getParentFile().mkdirs();
		Files.writeString(new File(path).toPath(), text);
	}

	static String read(String path) throws IOException {
		return Files.readString(new File(path).toPath());
	}
}
