/*
 * Counts down to the next event while none is running, pausing while one is active. Each run
 * decrements the counter; with enough players online and a non-empty pool when the task was built,
 * it broadcasts at 300, 120, 60, 30 and 10 seconds left. At zero it starts the event if enough
 * players are online, at least one location is saved and the item or command pool is not empty. It
 * then resets the counter whether or not the event started.
 */
package tech.syrivo.warcrates;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public class StartTask extends BukkitRunnable {

	private WarCrates plugin;
	private int seconds;
	/**
	 * Fixed when the task is built; the start check at zero reads the current pool sizes.
	 */
	private int poolSize;
	
	public StartTask(WarCrates wc){
		this.plugin = wc;
		this.seconds = plugin.getStartInterval();
		poolSize = plugin.getItemstacks().size() + plugin.getCommands().size();
	}
	
	public int getRemainingSeconds(){
		return seconds;
	}
	
	@Override
	public void run() {
		if (!plugin.isActive()){
			if (seconds > 0){
				seconds--;
				if (Bukkit.getOnlinePlayers().size() >= plugin.getMinPlayers()){
					if (poolSize > 0){
						// The check follows the decrement, so with an interval of 301 the first
						// run reaches 300 and announces "5 minutes".
						if (seconds == 300){
							Bukkit.getServer().broadcastMessage(plugin.getMsg().eventStarting("5 minutes"));
						}else if (seconds == 120){
							Bukkit.getServer().broadcastMessage(plugin.getMsg().eventStarting("2 minutes"));
						}else if (seconds == 60){
							Bukkit.getServer().broadcastMessage(plugin.getMsg().eventStarting("1 minute"));
						}else if (seconds == 30){
							Bukkit.getServer().broadcastMessage(plugin.getMsg().eventStarting("30 seconds"));
						}else if (seconds == 10){
							Bukkit.getServer().broadcastMessage(plugin.getMsg().eventStarting("10 seconds"));
						}
					}
				}
			}else{
				if (Bukkit.getOnlinePlayers().size() >= plugin.getMinPlayers())
					if (plugin.getLoc().getLocations().size() >0 && (plugin.getItemstacks().size() > 0 || plugin.getCommands().size() > 0)){
						plugin.startEvent();

					}
				// A start that fails its checks is tried again only after another full interval.
				seconds = plugin.getStartInterval();
			}
		}
	}


}
