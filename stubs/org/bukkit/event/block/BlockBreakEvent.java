// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class BlockBreakEvent extends BlockEvent {
	private static final HandlerList handlers = new HandlerList();

	public BlockBreakEvent(Block block, Player player){
		super(block, player);
	}

	public static HandlerList getHandlerList(){
		return handlers;
	}
}
