/*
 * Keeps the list of saved crate locations and a list of those still active, and stores the saved
 * list in locations.yml in the plugin data folder. The constructor loads the file once. Each entry
 * is written under its list index as a world name and x, y, z. Both lists are returned directly,
 * so other classes change them in place.
 */
package tech.syrivo.warcrates;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Locations {
	
	private FileConfiguration tConfig = null;
	private File tFile = null;
	
	private WarCrates plugin;
	private List<Location> locations;
	private List<Location> activeLocations;
	
	public Locations(WarCrates wc){
		this.plugin = wc;
		locations = new ArrayList<Location>();
		activeLocations = new ArrayList<Location>();
		reloadLocFile();
		loadLocations();
	}
	
	public List<Location> getLocations(){
		return locations;
	}
	
	public List<Location> getActiveLocations(){
		return activeLocations;
	}
	
	public void saveLocations(){
		// Old keys are cleared first; shrinking from 5 to 3 locations removes keys 3 and 4 instead
		// of leaving them in the file.
		for (String key : getLocFile().getKeys(false))
			getLocFile().set(key, null);
		for (int i = 0; i < locations.size(); i++){
			// Keys look like "0.w" and "0.x"; pitch and yaw are not stored.
			getLocFile().set(i + ".w", locations.get(i).getWorld().getName());
			getLocFile().set(i + ".x", locations.get(i).getX());
			getLocFile().set(i + ".y", locations.get(i).getY());
			getLocFile().set(i + ".z", locations.get(i).getZ());
		}
		saveLocFile();
	}
	
	private void loadLocations(){
		// Top-level keys are read in file order, so indices written by saveLocations come back in
		// list order.
		for (String key : getLocFile().getKeys(false)){
			// A world name with no loaded world gives a Location whose world is null. Its blocks
			// can't be reached, so it is left out, and the next save drops it from the file.
			Location l = new Location(Bukkit.getWorld(getLocFile().getString(key + ".w")), getLocFile().getDouble(key + ".x"), getLocFile().getDouble(key + ".y"), getLocFile().getDouble(key + ".z"));
			if (l.getWorld() != null)
				locations.add(l);
		}
	}

	public void reloadLocFile() {
	    // Every call rereads the file from disk.
	    if (tFile == null) {
	    // The same File is kept for later rereads and saves.
	    tFile = new File(plugin.getDataFolder(), "//locations.yml");
	    }
	    tConfig = YamlConfiguration.loadConfiguration(tFile);
	}

	public FileConfiguration getLocFile(){
		if (tConfig == null){
			reloadLocFile();
		}
		return tConfig;
	}

	public void saveLocFile(){
		// Skipped when no file has been loaded, so an empty config never overwrites the file.
		if (tConfig == null || tFile == null){
		return;
		}
		try {
		getLocFile().save(tFile);
		} catch (Exception ex) {
		plugin.getLogger().log(Level.SEVERE, "Could not save config to " + tFile, ex);
		}
	}

}
