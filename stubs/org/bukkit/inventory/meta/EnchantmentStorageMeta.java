// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public interface EnchantmentStorageMeta extends ItemMeta {
	Map<Enchantment, Integer> getStoredEnchants();
	boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
}
