// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public interface Firework extends Entity {
	FireworkMeta getFireworkMeta();
	void setFireworkMeta(FireworkMeta meta);
}
