// Stand-in for the Bukkit server's inventories: a chest's 27 slots, or a player's slots and armour
// (slot 0 is the main hand).
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final ItemStack[] slots;
	private final ItemStack[] armor = new ItemStack[4];

	public StandInInventory(int size){
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents(){
		return slots.clone();
	}

	/** Each item goes, copied, into the first free slot; what finds none is handed back. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items){
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++){
			int free = Arrays.asList(slots).indexOf(null);
			if (free < 0) left.put(i, items[i]);
			else slots[free] = items[i].clone();
		}
		return left;
	}

	public void clear(){
		Arrays.fill(slots, null);
		Arrays.fill(armor, null);
	}

	public void setItem(int index, ItemStack item){
		slots[index] = item;
	}

	public void setContents(ItemStack[] items){
		System.arraycopy(items, 0, slots, 0, Math.min(items.length, slots.length));
	}

	public ItemStack[] getArmorContents(){
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items){
		System.arraycopy(items, 0, armor, 0, Math.min(items.length, armor.length));
	}

	public ItemStack getItemInMainHand(){
		return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
	}
}
