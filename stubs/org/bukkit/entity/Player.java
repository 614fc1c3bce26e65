// Stand-in for the Bukkit server (not the real Bukkit): an online player holding exactly the
// permissions it was given.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final Consumer<String> out;
	private Location location;

	public Player(String name, Location location, Set<String> permissions, Consumer<String> out) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/** The same id for the same name, as an offline-mode server gives. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * This always succeeds; Bukkit can refuse it, for example when a listener cancels the
	 * teleport.
	 */
	public boolean teleport(Location to) {
		location = to;
		out.accept("[" + name + "] teleported to " + to.getWorld().getName() + " " + to.getBlockX() + " "
				+ to.getBlockY() + " " + to.getBlockZ());
		return true;
	}

	public void sendMessage(String message) {
		out.accept("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
