// Stand-in for the Bukkit API, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** A task on the server's clock of twenty ticks a second. */
public abstract class BukkitRunnable implements Runnable {

	private static final List<BukkitRunnable> tasks = new ArrayList<>();
	private static long now;
	private long due;
	private long period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.due = now + delay;
		this.period = period;
		tasks.add(this);
	}

	/** Runs the clock on by the given ticks, each task when it is due. */
	public static void tick(long ticks) {
		for(long end = now + ticks; now < end;) {
			now++;
			for(BukkitRunnable task : new ArrayList<>(tasks)) {
				if(task.due <= now) {
					task.due = now + task.period;
					task.run();
				}
			}
		}
	}

	public static void cancelAll() {
		tasks.clear();
	}
}
