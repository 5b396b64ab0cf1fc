/*
 * Holds items.yml from the plugin's data folder as an in-memory YAML configuration, loaded at
 * construction, read and changed through the getter, and written back by save.
 */
package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.syrivo.warcrates.WarCrates;

public class Items {
	private FileConfiguration tConfig = null;
	/**
	 * Resolved once on first reload, then reused for every later load and save.
	 */
	private File tFile = null;
	private WarCrates plugin;
	public Items(WarCrates c) {
		this.plugin = c;
		reloadItemsFile();
	}
	/**
	 * Runs from the constructor, and each later call rereads items.yml so edits on disk are
	 * picked up.
	 */
	public void reloadItemsFile() {
		if(this.tFile == null) {
			this.tFile = new File(this.plugin.getDataFolder(), "//items.yml");
		}
		this.tConfig = YamlConfiguration.loadConfiguration(tFile);
	}
	public FileConfiguration getItemsFile() {
		if(this.tConfig == null) {
			reloadItemsFile();
		}
		return this.tConfig;
	}
	public void saveItemsFile() {
		if((this.tConfig == null) || (this.tFile == null)) return;
		try {
			this.getItemsFile().save(this.tFile);
		} catch(Exception ex) {
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + this.tFile, ex);
		}
	}
}
