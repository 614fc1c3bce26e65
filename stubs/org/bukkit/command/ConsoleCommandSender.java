// Stand-in for the Bukkit server (not the real Bukkit): the console prints what it is sent and
// holds every permission.
package org.bukkit.command;

import java.util.function.Consumer;

public class ConsoleCommandSender implements CommandSender {
	private final Consumer<String> out;

	public ConsoleCommandSender(Consumer<String> out) {
		this.out = out;
	}

	public void sendMessage(String message) {
		out.accept(message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
