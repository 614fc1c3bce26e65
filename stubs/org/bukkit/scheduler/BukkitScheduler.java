// Stand-in for the Bukkit server (not the real Bukkit): runs tasks as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<long[]> times = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** A period of 0 runs the task once. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Bukkit repeats a period of 0 every tick rather than running the task once.
		times.add(new long[] { tick + Math.max(delay, 1), period });
		tasks.add(task);
		return tasks.size() - 1;
	}

	/** One server tick: runs every task that is due. */
	public void tick() {
		tick++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if (time[0] != tick)
				continue;
			if (time[1] > 0)
				time[0] += time[1];
			tasks.get(i).run();
		}
	}
}
