// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
}
