// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent {
	private static final HandlerList handlers = new HandlerList();
	private final Player player;

	public PlayerQuitEvent(Player player){
		this.player = player;
	}

	public Player getPlayer(){
		return player;
	}

	public static HandlerList getHandlerList(){
		return handlers;
	}
}
