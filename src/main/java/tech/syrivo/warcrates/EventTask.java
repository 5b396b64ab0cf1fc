/*
 * Runs the active phase of an event, counting down getEventInterval runs of this task. Building
 * the task creates and registers a fresh ChestListener. While the plugin is active, each run
 * decrements the counter and, with ProtocolLib support and particles enabled, sends a particle
 * packet at each active crate to players in the same world within 30 blocks. At zero it stops the
 * event. In every ending path, including the plugin becoming inactive, it unregisters the listener
 * and cancels itself.
 */
package tech.syrivo.warcrates;

import com.comphenix.packetwrapper.WrapperPlayServerWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EventTask extends BukkitRunnable{
	
	private WarCrates plugin;
	private int seconds;
	private ChestListener chestListener;
	
	
	public EventTask(WarCrates wc){
		this.plugin = wc;
		this.seconds = plugin.getEventInterval();
		chestListener = new ChestListener(plugin);
		Bukkit.getPluginManager().registerEvents(chestListener, plugin);
	}

	@Override
	public void run() {
		if (plugin.isActive()){
			if (seconds > 0){
				seconds--;
				if (plugin.isPLIB()){
					if (plugin.pEnable()){
					for (Location l : plugin.getLoc().getActiveLocations()){
						WrapperPlayServerWorldParticles packet = new WrapperPlayServerWorldParticles();
						packet.setParticleType(plugin.pType());
						// Adding 0.5 centres the particles on the block; the offsets spread them
						// 0.5 sideways and 10 upward.
						packet.setX(l.getBlockX() + 0.5f);
						packet.setY(l.getBlockY());
						packet.setZ(l.getBlockZ() + 0.5f);
						packet.setOffsetX(0.5f);
						packet.setOffsetY(10.0f);
						packet.setOffsetZ(0.5f);
						packet.setNumberOfParticles(plugin.pAmount());
						for (Player p : Bukkit.getOnlinePlayers()){
							if (p.getWorld().getName() == l.getWorld().getName()){
								if (p.getLocation().distance(l) <= 30.0D)
								{
									packet.sendPacket(p);
								}
							}
						}
					}
					}
				}
			}else{
				plugin.stopEvent();
				chestListener.cancel();
				this.cancel();
			}
		}else{
			// An event stopped elsewhere ends here without calling stopEvent a second time.
			chestListener.cancel();
			this.cancel();
		}
	}


}
