// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
	void addEffect(FireworkEffect effect);
	void setPower(int power);
}
