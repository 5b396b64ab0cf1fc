/*
 * Runs the crate-finding part of an event by reacting to left and right clicks on chests. A click
 * on a chest at a saved crate location is cancelled, its location leaves the active list, an
 * optional firework goes off, reward commands are run by chance and the chest block is cleared.
 * The number of crates left is broadcast, and the plugin's stopEvent is called when none remain.
 * An interaction that arrives while the plugin reports no event unregisters this listener instead.
 */
package tech.syrivo.warcrates;

import java.util.Iterator;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class ChestListener implements Listener{
	
	private WarCrates plugin;
	/**
	 * Active crate locations left after the latest found crate; -1 until a crate is found, and
	 * again after the event ends here.
	 */
	private int remain;
	private Random random;
	
	public ChestListener(WarCrates wc){
		this.plugin = wc;
		remain = -1;
		random = new Random();
	}
	
	@EventHandler
	public void onClickChest(PlayerInteractEvent e){
		if (plugin.isActive()){
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK)
				if (e.getClickedBlock().getType() == Material.CHEST)  {
					if (plugin.getLoc().getLocations().contains(e.getClickedBlock().getLocation())){
						// Cancelling keeps the click from opening or breaking the chest the usual
						// way; the block is cleared further down instead.
						e.setCancelled(true);
						Chest chest = (Chest) e.getClickedBlock().getState();
						if (plugin.getLoc().getActiveLocations().contains(e.getClickedBlock().getLocation()))
							plugin.getLoc().getActiveLocations().remove(e.getClickedBlock().getLocation());
						// Read after the removal, so the first of 3 active crates found gives 2.
						remain = plugin.getLoc().getActiveLocations().size();
						if (plugin.getFireworkEnabled()){
							Firework firework = (Firework)e.getClickedBlock().getWorld().spawnEntity(e.getClickedBlock().getLocation(), EntityType.FIREWORK);
							FireworkMeta fm = firework.getFireworkMeta();
							FireworkEffect fe = FireworkEffect.builder().withColor(Color.YELLOW).with(plugin.getFireworkType()).build();
							fm.addEffect(fe);
							// Power 0 gives the shortest flight, so the burst happens right at the
							// chest.
							fm.setPower(0);
							firework.setFireworkMeta(fm);
						}
						// Filled slots already in the chest count toward getMaxItems, and so does
						// each command run below.
						int currentItems = 0;
						for (ItemStack item : chest.getBlockInventory().getContents()){
							if (item != null && item.getType() != Material.AIR){
								currentItems++;
							}
						}
						for (String cmd : plugin.getCommands().keySet()){
							if (currentItems < plugin.getMaxItems()){
							double chance = plugin.getCommands().get(cmd);
							// nextInt(100) gives 0 to 99, so a chance of 25 passes for 25 of the
							// 100 values, about one time in four; 100 or more always passes and 0
							// or less never does.
							int i = random.nextInt(100);
							if (i < chance){
								System.out.println("Dispatching command...");
								// Each "@p" becomes the clicking player's name, and the command
								// runs as the console.
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replaceAll("@p", e.getPlayer().getName()));
								currentItems++;
							}
							}
						}
						// Nothing was given: fall back to the first item of the pool
						if (currentItems == 0){
							// Takes the first key in the item pool map's iteration order; an empty
							// pool adds nothing.
							Iterator<ItemStack> iterator = plugin.getItemstacks().keySet().iterator();
							if (iterator.hasNext()){
								ItemStack item = iterator.next();
								chest.getBlockInventory().addItem(item);
							}
						}
						e.getClickedBlock().setType(Material.AIR);
						if (!plugin.getIntervalAnnounce())
							Bukkit.getServer().broadcastMessage(plugin.getMsg().foundCrate(e.getPlayer().getDisplayName(), remain));
						else{
							// With interval announcing on, only multiples of ten and the last five
							// counts are broadcast: 13 left stays silent, while 10 and 4 are
							// announced.
							if (remain % 10 == 0 || remain == 5 || remain == 4 || remain == 3 || remain == 2 || remain == 1 || remain == 0)
								Bukkit.getServer().broadcastMessage(plugin.getMsg().foundCrate(e.getPlayer().getDisplayName(), remain));
						}
						// Once no active location is left, the counter resets and the event ends.
						if (remain <= 0){
							remain = -1;
							plugin.stopEvent();
						}
					}
				}
		}else{
			cancel();
		}
	}
	
	/**
	 * Detaches this listener from interact events only; EventTask also calls this when the event
	 * ends.
	 */
	public void cancel(){
		PlayerInteractEvent.getHandlerList().unregister(this);
	}

}
