// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack[] getArmorContents();
	void setArmorContents(ItemStack[] items);
	ItemStack getItemInMainHand();
}
