/*
 * Keeps the plugin's items.yml from its data folder as one in-memory YAML configuration. The
 * constructor loads it, getItemsFile hands out that shared object, and saveItemsFile writes it
 * back to the same file.
 */
package tech.syrivo.warcrates;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Items {

    private FileConfiguration tConfig = null;
    private File tFile = null;
    private WarCrates plugin;

    public Items(WarCrates plugin)
    {
        this.plugin = plugin;
        reloadItemsFile();
    }

    public void reloadItemsFile() 
    {
        // The file is read only while tFile is unset, so later calls keep the configuration
        // already in memory.
        if (tFile == null) 
        {
            tFile = new File(plugin.getDataFolder(), "//items.yml");
            tConfig = YamlConfiguration.loadConfiguration(tFile);
        }

    }

    public FileConfiguration getItemsFile() 
    {
        if (tConfig == null) 
        {
            reloadItemsFile();
        }
        return tConfig;
    }

    public void saveItemsFile() 
    {
        if (tConfig == null || tFile == null) {
            return;
        } else {
            try {
                getItemsFile().save(tFile);
            } catch (Exception ex) {
                plugin.getLogger().log(Level.SEVERE, "Could not save config to " + tFile, ex);
            }
        }
    }
}
