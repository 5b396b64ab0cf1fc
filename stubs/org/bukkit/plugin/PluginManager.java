// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
	boolean isPluginEnabled(String name);
}
