// Stand-in for the Bukkit server (not the real Bukkit).
package org.bukkit.event;

public interface Listener {
}
