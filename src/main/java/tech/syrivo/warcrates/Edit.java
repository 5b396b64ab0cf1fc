/*
 * Puts one player into crate-location edit mode. The constructor keeps the player's inventory and
 * armor, clears the inventory, hands over a diamond block and shows every saved location as a
 * diamond block. Placing a diamond block adds its location, and breaking one at a saved location
 * removes it. endEditMode restores the inventory, turns all saved locations to air, writes them to
 * disk and unregisters the four handlers. A quit or kick by this player also drops them from the
 * plugin's edit map first.
 */
package tech.syrivo.warcrates;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Edit implements Listener{
	
	private WarCrates plugin;
	private Player player;
	private ItemStack[] inv;
	private ItemStack[] arm;
	
	public Edit(WarCrates wc, Player p){
		this.plugin = wc;
		this.player = p;
		// Kept so endEditMode can put them back after the clear below.
		this.inv = player.getInventory().getContents();
		this.arm = player.getInventory().getArmorContents();
		player.getInventory().clear();
		player.getInventory().setItem(0, new ItemStack(Material.DIAMOND_BLOCK));
		for (Location l : plugin.getLoc().getLocations())
			l.getBlock().setType(Material.DIAMOND_BLOCK);
	}
	
	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e){
		if (e.getPlayer().equals(player))
			if (e.getBlock().getType() == Material.DIAMOND_BLOCK){
				// The list is not checked for duplicates, so placing at a location already saved
				// adds it a second time.
				plugin.getLoc().getLocations().add(e.getBlock().getLocation());
				player.sendMessage(plugin.getMsg().locAdded());
			}
	}
	
	@EventHandler
	public void onBreakBlock(BlockBreakEvent e){
		if (e.getPlayer().equals(player))
			if (e.getBlock().getType() == Material.DIAMOND_BLOCK)
				if (plugin.getLoc().getLocations().contains(e.getBlock().getLocation())){
					// List.remove takes out only the first matching entry.
					plugin.getLoc().getLocations().remove(e.getBlock().getLocation());
					player.sendMessage(plugin.getMsg().locRemoved());
				}
	}
	
	@EventHandler
	public void playerLeave(PlayerQuitEvent e){
		if (e.getPlayer().equals(player)){
			// Dropping the player from the edit map before restoring lets a later edit session
			// start fresh for them.
			plugin.getEdits().remove(player);
			endEditMode();
		}
	}
	
	@EventHandler
	public void playerLeave(PlayerKickEvent e){
		if (e.getPlayer().equals(player)){
			plugin.getEdits().remove(player);
			endEditMode();
		}
	}
	
	public void endEditMode(){
		player.getInventory().setContents(inv);
		player.getInventory().setArmorContents(arm);
		// This covers locations added during this session too, so no marker block is left in the
		// world.
		for (Location l : plugin.getLoc().getLocations())
			l.getBlock().setType(Material.AIR);
		plugin.getLoc().saveLocations();
		
		// Detaching all four event types ends every handler of this session.
		PlayerQuitEvent.getHandlerList().unregister(this);
		PlayerKickEvent.getHandlerList().unregister(this);
		BlockPlaceEvent.getHandlerList().unregister(this);
		BlockBreakEvent.getHandlerList().unregister(this);
	}

}
