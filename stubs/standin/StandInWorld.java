// Stand-in for a world of the Bukkit server: its blocks by coordinates, and fireworks that report
// their launch.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class StandInWorld implements World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public StandInWorld(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public Block getBlockAt(int x, int y, int z){
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) blocks.put(key, new StandInBlock(this, x, y, z));
		return blocks.get(key);
	}

	public Entity spawnEntity(final Location loc, EntityType type){
		// Whatever type is asked for, a firework comes back, unlike Bukkit, which spawns the given
		// type; only setFireworkMeta reports the launch.
		return new Firework(){
			public Location getLocation(){
				return loc;
			}

			public World getWorld(){
				return StandInWorld.this;
			}

			public FireworkMeta getFireworkMeta(){
				return new StandInItemMeta();
			}

			public void setFireworkMeta(FireworkMeta meta){
				StandInServer.print(name, "firework launched at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ() + ":" + meta);
			}
		};
	}
}
