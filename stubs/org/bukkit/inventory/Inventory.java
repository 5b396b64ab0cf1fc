// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	ItemStack[] getContents();
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	void clear();
	void setItem(int index, ItemStack item);
	void setContents(ItemStack[] items);
}
