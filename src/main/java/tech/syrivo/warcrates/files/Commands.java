/*
 * Holds commands.yml from the plugin's data folder as an in-memory YAML configuration that the
 * constructor loads, callers edit through the getter, and save writes back.
 */
package tech.syrivo.warcrates.files;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import tech.syrivo.warcrates.WarCrates;

public class Commands {
	private FileConfiguration tConfig = null;
	/**
	 * Set once on first reload and kept afterwards.
	 */
	private File tFile = null;
	private WarCrates plugin;

	public Commands(WarCrates c) {
		plugin = c;
		reloadCommandsFile();
	}

	/**
	 * Rereads commands.yml on every call, so edits to the file on disk are picked up.
	 */
	public void reloadCommandsFile() {
		if (this.tFile == null) {
			this.tFile = new File(this.plugin.getDataFolder(), "//commands.yml");
		}
		this.tConfig = YamlConfiguration.loadConfiguration(this.tFile);
	}

	public FileConfiguration getCommandsFile() {
		if (this.tConfig == null) {
			reloadCommandsFile();
		}
		return this.tConfig;
	}

	public void saveCommandsFile() {
		// Skips the write quietly when nothing has been loaded.
		if ((this.tConfig == null) || (this.tFile == null)) {
			return;
		}
		try {
			getCommandsFile().save(this.tFile);
		} catch (Exception ex) {
			this.plugin.getLogger().log(Level.SEVERE, "Could not save config to " + this.tFile, ex);
		}
	}
}
