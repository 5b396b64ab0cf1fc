// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/** A block event caused by a player. */
public abstract class BlockEvent {
	private final Block block;
	private final Player player;

	public BlockEvent(Block block, Player player){
		this.block = block;
		this.player = player;
	}

	public Block getBlock(){
		return block;
	}

	public Player getPlayer(){
		return player;
	}
}
