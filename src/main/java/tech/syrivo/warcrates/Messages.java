/*
 * Loads chat texts from messages.yml, turns every & colour code into §, and caches the results in
 * vals. If the file has no plugin-title key, every default text is written, saved and then loaded.
 * Each getter joins the cached title with one entry and fills its placeholders. Edits to the file
 * reach the getters only when loadValues runs again.
 */
package tech.syrivo.warcrates;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	
	WarCrates plugin;
	private FileConfiguration messages;
	private File messagesFile;
	/**
	 * Maps each config key to its converted text; the getters read only this map.
	 */
	private HashMap<String, String> vals;
	
	public Messages(WarCrates wc){
		this.plugin = wc;
		messages = null;
		messagesFile = null;
		vals = new HashMap<String, String>();
		reloadMessages();
		// Only plugin-title is checked to decide whether the file needs the default texts.
		if (getMessages().contains("plugin-title"))
			loadValues();
		else
			saveDefaultValues();
	}
	
	public void saveDefaultValues(){
		// Texts use & codes here; loadValues converts them when it caches them.
		getMessages().set("plugin-title", ":&4&lWarCrates&f:");
		getMessages().set("wrong-command", "&cInvalid command! Try &6/wc &cfor help.");
		getMessages().set("no-permission", "&cYou don't have permission to do that!");
		getMessages().set("must-be-player", "&cYou must be a player to do that!");
		getMessages().set("item-added", "&aAdded &b%ITEM% &ato the Item Pool!");
		getMessages().set("command-added", "&aAdded &c%COMMAND% &ato the Item Pool!");
		getMessages().set("plugin-reloaded", "&aConfiguration reloaded");
		getMessages().set("location-added", "&aCrate location added!");
		getMessages().set("location-removed", "&aCrate location removed.");
		getMessages().set("editmode-on", "&aCrate location EDIT MODE: &eON");
		getMessages().set("editmode-off", "&aCrate location EDIT MODE: &cOFF");
		getMessages().set("event-starting", "&eAn event is starting in &c%TIME%&e!");
		getMessages().set("event-started", "&e&lThe event has started!");
		getMessages().set("event-ended", "&e&lThe event has ended.");
		getMessages().set("event-already-running", "&cAn event is already running!");
		getMessages().set("event-not-running", "&cAn event is not running!");
		getMessages().set("found-crate", "&c%PLAYER% &efound a crate! There are &c%LEFT% &ecrates remaining.");
		getMessages().set("reset", "&aThe Item Pool was reset!");
		// Saved before loading, so the cache reads the values just written.
		saveMessages();
		loadValues();
	}
	
	public void loadValues(){
		vals.clear();
		// "&cHi" becomes "§cHi"; the title also gets a trailing space to keep it apart from the
		// message.
		vals.put("plugin-title", getMessages().getString("plugin-title").replaceAll("&", "§") + " ");
		vals.put("wrong-command", getMessages().getString("wrong-command").replaceAll("&", "§"));
		vals.put("no-permission", getMessages().getString("no-permission").replaceAll("&", "§"));
		vals.put("must-be-player", getMessages().getString("must-be-player").replaceAll("&", "§"));
		vals.put("item-added", getMessages().getString("item-added").replaceAll("&", "§"));
		vals.put("plugin-reloaded", getMessages().getString("plugin-reloaded").replaceAll("&", "§"));
		vals.put("location-added", getMessages().getString("location-added").replaceAll("&", "§"));
		vals.put("location-removed", getMessages().getString("location-removed").replaceAll("&", "§"));
		vals.put("editmode-on", getMessages().getString("editmode-on").replaceAll("&", "§"));
		vals.put("editmode-off", getMessages().getString("editmode-off").replaceAll("&", "§"));
		vals.put("event-starting", getMessages().getString("event-starting").replaceAll("&", "§"));
		vals.put("event-started", getMessages().getString("event-started").replaceAll("&", "§"));
		vals.put("event-ended", getMessages().getString("event-ended").replaceAll("&", "§"));
		vals.put("event-already-running", getMessages().getString("event-already-running").replaceAll("&", "§"));
		vals.put("event-not-running", getMessages().getString("event-not-running").replaceAll("&", "§"));
		vals.put("found-crate", getMessages().getString("found-crate").replaceAll("&", "§"));
		vals.put("reset", getMessages().getString("reset").replaceAll("&", "§"));
		// Older message files may lack this entry
		if (!getMessages().contains("command-added")){
			getMessages().set("command-added", "&aAdded &c%COMMAND% &ato the Item Pool!");
			saveMessages();
			reloadMessages();
		}
		vals.put("command-added", getMessages().getString("command-added").replaceAll("&", "§"));
	}
	
	
	public String wrongCommand(){
		return (vals.get("plugin-title") + vals.get("wrong-command"));
	}
	
	public String noPermission(){
		return (vals.get("plugin-title") + vals.get("no-permission"));
	}
	
	public String mustBePlayer(){
		return (vals.get("plugin-title") + vals.get("must-be-player"));
	}
	
	public String itemAdded(String item){
		// In replaceAll, the characters $ and \ in the item text have special meaning, while
		// commandAdded's replace inserts its text literally.
		return (vals.get("plugin-title") + vals.get("item-added").replaceAll("%ITEM%", item));
	}
	
	public String commandAdded(String cmd){
		return (vals.get("plugin-title") + vals.get("command-added").replace("%COMMAND%", cmd));
	}
	
	public String reloaded(){
		return (vals.get("plugin-title") + vals.get("plugin-reloaded"));
	}
	
	public String locAdded(){
		return (vals.get("plugin-title") + vals.get("location-added"));
	}
	
	public String locRemoved(){
		return (vals.get("plugin-title") + vals.get("location-removed"));
	}
	
	public String editModeOn(){
		return (vals.get("plugin-title") + vals.get("editmode-on"));
	}
	
	public String editModeOff(){
		return (vals.get("plugin-title") + vals.get("editmode-off"));
	}
	
	public String eventStarting(String time){
		return (vals.get("plugin-title") + vals.get("event-starting").replaceAll("%TIME%", time));
	}
	
	public String eventStarted(){
		return (vals.get("plugin-title") + vals.get("event-started"));
	}
	
	public String eventEnded(){
		return (vals.get("plugin-title") + vals.get("event-ended"));
	}
	
	public String eventAlreadyRunning(){
		return (vals.get("plugin-title") + vals.get("event-already-running"));
	}
	
	public String eventNotRunning(){
		return (vals.get("plugin-title") + vals.get("event-not-running"));
	}
	
	public String foundCrate(String name, int remaining){
		// With the default text, "Player1" and 3 give the title followed by "§cPlayer1 §efound a
		// crate! There are §c3 §ecrates remaining."
		return (vals.get("plugin-title") + vals.get("found-crate").replaceAll("%PLAYER%", name).replaceAll("%LEFT%", Integer.toString(remaining)));
	}
	
	public String reset(){
		return (vals.get("plugin-title") + vals.get("reset"));
	}
	
	
	public void reloadMessages() {
	    // Every call rereads the file from disk; the cached texts change only when loadValues runs.
	    if (messagesFile == null) {
	    // The path is the data folder with "/messages.yml" appended; the File is built once and
	    // reused.
	    messagesFile = new File(plugin.getDataFolder() + "/messages.yml");
	    }
	    messages = YamlConfiguration.loadConfiguration(messagesFile);
	}
	 
	public FileConfiguration getMessages(){
		if (messages == null){
			reloadMessages();
		}
		return messages;
	}
	 
	public void saveMessages(){
		// Skipped when nothing was loaded, so an empty config never overwrites the file.
		if (messages == null || messagesFile == null){
			return;
		}
		try {
			getMessages().save(messagesFile);
		} catch (Exception ex) {
			plugin.getLogger().log(Level.SEVERE, "Could not save config to " + messagesFile, ex);
		}
	}

}
