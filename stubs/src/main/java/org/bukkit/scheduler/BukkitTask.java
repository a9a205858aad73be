// Stand-in for the Bukkit API: a scheduled task, due on a tick and repeated every period ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

public class BukkitTask {
	final int id;
	final Runnable task;
	long due;
	final long period;

	BukkitTask(int id, Runnable task, long due, long period) {
		this.id = id;
		this.task = task;
		this.due = due;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(id);
	}
}
