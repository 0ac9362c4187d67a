// Stand-in for Bukkit's BukkitScheduler: delayed tasks run when the server's ticks reach them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<>();
	private final List<Long> due = new ArrayList<>();
	private long tick;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(task);
		due.add(tick + delay);
	}

	// Runs the tasks due in the next ticks, in the order of their ticks.
	public void passTicks(long ticks) {
		long end = tick + ticks;
		for (int next = next(end); next >= 0; next = next(end)) {
			tick = due.remove(next);
			tasks.remove(next).run();
		}
		tick = end;
	}

	private int next(long end) {
		int next = -1;
		for (int i = 0; i < due.size(); i++) {
			if (due.get(i) <= end && (next < 0 || due.get(i) < due.get(next))) next = i;
		}
		return next;
	}
}
