// Stand-in for a player on the Bukkit server. No game client is rebuilt: what reaches the player
// (chat, particle packets) is printed as it arrives. An op holds every permission, others none.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	private final String name;
	private final World world;
	private final double x, y, z;
	private final boolean op;
	private final StandInInventory inventory = new StandInInventory(36);

	public StandInPlayer(String name, World world, double x, double y, double z, boolean op){
		this.name = name;
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.op = op;
	}

	public String getName(){
		return name;
	}

	public String getDisplayName(){
		return name;
	}

	public PlayerInventory getInventory(){
		return inventory;
	}

	public ItemStack getItemInHand(){
		return inventory.getItemInMainHand();
	}

	public World getWorld(){
		return world;
	}

	public Location getLocation(){
		return new Location(world, x, y, z);
	}

	public void sendMessage(String message){
		receive(message);
	}

	public boolean hasPermission(String permission){
		return op;
	}

	public void receive(String what){
		StandInServer.print("to " + name, what);
	}
}
