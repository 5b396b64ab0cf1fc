// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private String name;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server that loads the plugin, before onEnable. */
	public final void init(Server server, String name, File dataFolder){
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(name);
		logger.setUseParentHandlers(false);
		for (Handler h : logger.getHandlers()) logger.removeHandler(h);
		// Records print straight to standard output instead of passing through Bukkit's plugin
		// logger.
		logger.addHandler(new Handler(){
			public void publish(LogRecord r){
				System.out.println("[console] [" + JavaPlugin.this.name + "] " + r.getLevel() + ": " + r.getMessage()
						+ (r.getThrown() != null ? " " + r.getThrown() : ""));
			}
			public void flush(){}
			public void close(){}
		});
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}

	public String getName(){
		return name;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Logger getLogger(){
		return logger;
	}

	public FileConfiguration getConfig(){
		if (config == null) reloadConfig();
		return config;
	}

	/** Copies the config.yml bundled with the plugin into the data folder unless one is there. */
	public void saveDefaultConfig(){
		File f = new File(dataFolder, "config.yml");
		if (f.exists()) return;
		try {
			dataFolder.mkdirs();
			InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
			try {
				Files.copy(in, f.toPath());
			} finally {
				in.close();
			}
		} catch (Exception e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	public void reloadConfig(){
		// Bukkit also sets the bundled config.yml as defaults here; this stub reads only the data
		// folder's file, so a key missing there has no fallback.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig(){
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (Exception e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
