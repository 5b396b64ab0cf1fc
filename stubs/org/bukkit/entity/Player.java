// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	String getDisplayName();
	PlayerInventory getInventory();
	ItemStack getItemInHand();
}
