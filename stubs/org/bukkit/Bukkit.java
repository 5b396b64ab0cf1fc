// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	/**
	 * Replaces any earlier server here; Bukkit's own throws when one is already set.
	 */
	public static void setServer(Server s){
		server = s;
	}

	public static Server getServer(){
		return server;
	}

	public static ConsoleCommandSender getConsoleSender(){
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}

	public static Collection<? extends Player> getOnlinePlayers(){
		return server.getOnlinePlayers();
	}

	public static String getBukkitVersion(){
		return server.getBukkitVersion();
	}

	public static World getWorld(String name){
		return server.getWorld(name);
	}
}
