// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();
}
