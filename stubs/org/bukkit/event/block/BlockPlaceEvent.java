// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class BlockPlaceEvent {
	private static final HandlerList handlers = new HandlerList();
	private final Block block;
	private final Player player;

	public BlockPlaceEvent(Block block, Player player){
		this.block = block;
		this.player = player;
	}

	public Block getBlock(){
		return block;
	}

	public Player getPlayer(){
		return player;
	}

	public static HandlerList getHandlerList(){
		return handlers;
	}
}
