// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration; keys read back as strings. */
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration c = new YamlConfiguration();
		if (file.exists()){
			try {
				Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8");
				try {
					Object o = new Yaml().load(r);
					if (o instanceof Map) c.root = strings((Map<?, ?>) o);
				} finally {
					r.close();
				}
			} catch (Exception e) {
				System.out.println("[console] Cannot load " + file + ": " + e);
			}
		}
		return c;
	}

	private static Map<String, Object> strings(Map<?, ?> m){
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : m.entrySet())
			s.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? strings((Map<?, ?>) e.getValue()) : e.getValue());
		return s;
	}
}
