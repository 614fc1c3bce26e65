// Stand-in for the usage-statistics client (outside code; its service is not rebuilt): it lets
// onEnable go on and sends nothing anywhere.
package at.lorberix.ticketmanager.main;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public boolean start() {
		return true;
	}
}
