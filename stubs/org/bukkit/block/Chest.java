// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
	Inventory getBlockInventory();
}
