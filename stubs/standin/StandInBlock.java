// Stand-in for a block of the Bukkit server's world. A chest block holds 27 slots and drops what it
// holds at its spot when it is set to another type.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInBlock implements Block, Chest {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private StandInInventory inventory;

	public StandInBlock(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType(){
		return type;
	}

	public void setType(Material type){
		if (this.type == Material.CHEST && type != Material.CHEST){
			for (ItemStack i : inventory.getContents())
				if (i != null) StandInServer.print(world.getName(), "dropped " + i + " at " + x + " " + y + " " + z);
			inventory = null;
		}
		if (type == Material.CHEST && this.type != Material.CHEST) inventory = new StandInInventory(27);
		this.type = type;
	}

	public Location getLocation(){
		return new Location(world, x, y, z);
	}

	public BlockState getState(){
		return this;
	}

	public World getWorld(){
		return world;
	}

	public Inventory getBlockInventory(){
		return inventory;
	}
}
