// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, DIG_SPEED, DURABILITY, FIRE_ASPECT, KNOCKBACK, LOOT_BONUS_BLOCKS, ARROW_INFINITE;

	public String getName(){
		return name();
	}

	public static Enchantment getByName(String name){
		for (Enchantment e : values())
			if (e.name().equals(name)) return e;
		return null;
	}
}
