// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private final Action action;
	private final Block clicked;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, Block clicked){
		super(player);
		this.action = action;
		this.clicked = clicked;
	}

	public Action getAction(){
		return action;
	}

	public Block getClickedBlock(){
		return clicked;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	/**
	 * A plain flag here; Bukkit's also denies use of the block and the held item.
	 */
	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}

	public static HandlerList getHandlerList(){
		return handlers;
	}
}
