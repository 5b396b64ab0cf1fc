// Stand-in for the Bukkit server API (no registry serves it); only the members WarCrates calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Values under dotted paths, each dot a nested section; read and written as YAML through SnakeYAML.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create){
		Map<String, Object> m = root;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1 && m != null; i++){
			Object o = m.get(parts[i]);
			if (!(o instanceof Map) && create){
				o = new LinkedHashMap<String, Object>();
				m.put(parts[i], o);
			}
			m = o instanceof Map ? (Map<String, Object>) o : null;
		}
		return m;
	}

	private static String last(String path){
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path){
		Map<String, Object> m = section(path, false);
		return m == null ? null : m.get(last(path));
	}

	public boolean contains(String path){
		return get(path) != null;
	}

	public void set(String path, Object value){
		if (value == null){
			Map<String, Object> m = section(path, false);
			if (m != null) m.remove(last(path));
		} else {
			section(path, true).put(last(path), value);
		}
	}

	public String getString(String path){
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path){
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String path){
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Every element becomes text here, while Bukkit's keeps only strings and primitive wrappers.
	 */
	public List<String> getStringList(String path){
		List<String> l = new ArrayList<String>();
		Object list = get(path);
		if (list instanceof List)
			for (Object o : (List<?>) list) l.add(String.valueOf(o));
		return l;
	}

	/**
	 * The deep flag is ignored and only top-level keys come back; Bukkit's getKeys(true) also
	 * lists the keys of nested sections.
	 */
	public Set<String> getKeys(boolean deep){
		return new LinkedHashMap<String, Object>(root).keySet();
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			new Yaml(o).dump(root, w);
		} finally {
			w.close();
		}
	}
}
