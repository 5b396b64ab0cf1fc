// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();
	World getWorld();
}
