// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	boolean hasPermission(String name);
	String getName();
}
