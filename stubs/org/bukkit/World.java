// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	String getName();
	Block getBlockAt(int x, int y, int z);
	Entity spawnEntity(Location loc, EntityType type);
}
