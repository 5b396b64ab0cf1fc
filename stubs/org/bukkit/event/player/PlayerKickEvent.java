// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerKickEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();

	public PlayerKickEvent(Player player){
		super(player);
	}

	public static HandlerList getHandlerList(){
		return handlers;
	}
}
