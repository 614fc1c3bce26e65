// Stand-in for the Bukkit server (not the real Bukkit): a command named in plugin.yml.
package org.bukkit.command;

public class Command {
}
