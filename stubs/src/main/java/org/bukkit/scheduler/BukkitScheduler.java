// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private List<Runnable> tasks = new ArrayList<>();

	/** Runs the task on the server's next tick. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(task);
		// These ids restart every tick, unlike Bukkit's unique task ids.
		return tasks.size();
	}

	/** One tick: runs the tasks scheduled before it; those they schedule wait for the next. */
	public void tick() {
		List<Runnable> due = tasks;
		tasks = new ArrayList<>();
		due.forEach(Runnable::run);
	}
}
