// Stand-in for the Bukkit API: runs tasks on server ticks, 20 to the second. A task that throws is
// logged and the server goes on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long tick;
	private int nextId = 1;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		return runTaskTimer(plugin, task, delay, period).getTaskId();
	}

	/** A delay under one tick runs on the next tick. */
	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(nextId++, task, tick + Math.max(1, delay), period);
		tasks.add(scheduled);
		return scheduled;
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.id == taskId);
	}

	/** Runs the given number of ticks. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (BukkitTask task : new ArrayList<>(tasks)) {
				if (task.due != tick || !tasks.contains(task)) {
					continue;
				}
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(task);
				}
				try {
					task.task.run();
				} catch (Throwable error) {
					Bukkit.getServer().log("Task #" + task.id + " generated an exception", error);
				}
			}
		}
	}
}
