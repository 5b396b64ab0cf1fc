// Stand-in for the Bukkit server's item meta: one plain holder for every kind the plugin uses
// (display name, lore, book, stored enchantments, firework).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.FireworkMeta;

public class StandInItemMeta implements BookMeta, EnchantmentStorageMeta, FireworkMeta {
	private String displayName, title, author;
	private List<String> lore = new ArrayList<String>();
	private List<String> pages = new ArrayList<String>();
	private Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();
	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private Integer power;

	public boolean hasDisplayName(){
		return displayName != null;
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String name){
		displayName = name;
	}

	public boolean hasLore(){
		return !lore.isEmpty();
	}

	public List<String> getLore(){
		// Gives the live list, never null; Bukkit gives a copy, or null without lore, so adding
		// here changes the meta.
		return lore;
	}

	public void setLore(List<String> lore){
		this.lore = new ArrayList<String>(lore);
	}

	public List<String> getPages(){
		return pages;
	}

	public void setPages(List<String> pages){
		this.pages = new ArrayList<String>(pages);
	}

	public boolean hasTitle(){
		return title != null;
	}

	public String getTitle(){
		return title;
	}

	public boolean setTitle(String title){
		this.title = title;
		return true;
	}

	public boolean hasAuthor(){
		return author != null;
	}

	public String getAuthor(){
		return author;
	}

	public void setAuthor(String author){
		this.author = author;
	}

	public Map<Enchantment, Integer> getStoredEnchants(){
		return new LinkedHashMap<Enchantment, Integer>(stored);
	}

	public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction){
		// Any level is stored whatever the flag, where Bukkit refuses a level outside the
		// enchantment's range unless the restriction is ignored.
		stored.put(ench, level);
		return true;
	}

	public void addEffect(FireworkEffect effect){
		effects.add(effect);
	}

	public void setPower(int power){
		this.power = power;
	}

	@Override
	public String toString(){
		return (displayName != null ? " name=" + displayName : "") + (hasLore() ? " lore=" + lore : "")
				+ (title != null ? " title=" + title : "") + (author != null ? " author=" + author : "")
				+ (pages.isEmpty() ? "" : " pages=" + pages) + (stored.isEmpty() ? "" : " stored=" + stored)
				+ (effects.isEmpty() ? "" : " effects=" + effects) + (power != null ? " power=" + power : "");
	}
}
