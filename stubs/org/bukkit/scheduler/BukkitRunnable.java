// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * A repeating task. The server calls tick() 20 times a second; each scheduled task waits its
 * delay, then runs every period ticks until cancelled.
 */
public abstract class BukkitRunnable implements Runnable, BukkitTask {
	private static final List<BukkitRunnable> scheduled = new ArrayList<BukkitRunnable>();
	private long wait, period;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period){
		this.wait = delay;
		this.period = period;
		scheduled.add(this);
		return this;
	}

	public void cancel(){
		scheduled.remove(this);
	}

	public static void tick(){
		for (BukkitRunnable r : new ArrayList<BukkitRunnable>(scheduled)){
			if (scheduled.contains(r) && --r.wait <= 0){
				r.wait = r.period;
				try {
					r.run();
				} catch (RuntimeException e) {
					System.out.println("[console] A task of the plugin threw " + e);
				}
			}
		}
	}

	/** The server cancels every task when its plugin is disabled. */
	public static void cancelAll(){
		scheduled.clear();
	}
}
