// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, CHEST, DIAMOND_BLOCK, DIAMOND, DIAMOND_SWORD, IRON_INGOT, GOLD_INGOT, APPLE, BREAD, BOOK,
	ENCHANTED_BOOK, BOOK_AND_QUILL, WRITTEN_BOOK;

	public static Material getMaterial(String name){
		try {
			return valueOf(name);
		} catch (Exception e) {
			return null;
		}
	}
}
