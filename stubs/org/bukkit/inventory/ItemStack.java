// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type){
		this(type, 1);
	}

	public ItemStack(Material type, int amount){
		if (type == null) throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
		this.amount = amount;
	}

	public Material getType(){
		return type;
	}

	public int getAmount(){
		return amount;
	}

	public short getDurability(){
		return durability;
	}

	public void setDurability(short durability){
		this.durability = durability;
	}

	/** The item's meta, or a new empty one while it has none (kept only through setItemMeta). */
	public ItemMeta getItemMeta(){
		// Hands back the held meta object itself, where Bukkit gives a copy, so edits show without
		// setItemMeta; with no meta, each call makes a new empty one.
		return meta != null ? meta : new StandInItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta){
		this.meta = meta;
		return true;
	}

	public boolean hasItemMeta(){
		return meta != null;
	}

	public Map<Enchantment, Integer> getEnchantments(){
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	public void addUnsafeEnchantment(Enchantment e, int level){
		enchantments.put(e, level);
	}

	@Override
	public ItemStack clone(){
		try {
			ItemStack i = (ItemStack) super.clone();
			i.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
			return i;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString(){
		return type + " x" + amount + (durability != 0 ? " durability " + durability : "")
				+ (enchantments.isEmpty() ? "" : " " + enchantments) + (meta != null ? meta.toString() : "");
	}
}
