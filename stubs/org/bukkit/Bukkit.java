// Stand-in for the Bukkit server's API (not the real Bukkit): the static calls the plug-in makes.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server;

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * This stub finds a player only by the exact, case-sensitive name, unlike Bukkit, which also
	 * accepts the start of a name and ignores case.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	public static Player getPlayer(UUID id) {
		for (Player p : server.players.values()) {
			if (p.getUniqueId().equals(id))
				return p;
		}
		return null;
	}

	public static boolean dispatchCommand(CommandSender sender, String line) {
		return server.dispatchCommand(sender, line);
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}
}
