// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Values and defaults as nested maps; a dotted path names nested keys, and a path without a value
 * answers its default.
 */
public abstract class FileConfiguration implements ConfigurationSection {

	protected Map<String, Object> map = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public YamlConfigurationOptions options() {
		return options;
	}

	public abstract void save(File file) throws IOException;

	public Object get(String path) {
		Object value = find(map, path);
		return value != null ? value : find(defaults, path);
	}

	public void set(String path, Object value) {
		put(map, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public boolean isSet(String path) {
		return find(map, path) != null;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean b ? b : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List<?> values)
			for(Object value : values)
				if(value != null) list.add(value.toString());
		return list;
	}

	/**
	 * The returned section answers only getKeys, giving that map's key set whatever the deep flag,
	 * where Bukkit returns a full section with get and set.
	 */
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> section ? deep -> (Set<String>) section.keySet() : null;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored and only the top-level keys of the set values come back, never
		// defaults; Bukkit lists nested dotted paths when deep is true.
		return map.keySet();
	}

	/**
	 * The values to save: with copyDefaults on, the defaults of keys without a value are copied in
	 * first.
	 */
	protected Map<String, Object> values() {
		if(options.copyDefaults) merge(map, defaults);
		return map;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			if(value instanceof Map<?, ?> section && into.computeIfAbsent(key, k -> new LinkedHashMap<>()) instanceof Map<?, ?> sub)
				merge((Map<String, Object>) sub, (Map<String, Object>) section);
			else into.putIfAbsent(key, value instanceof List<?> list ? new ArrayList<>(list) : value);
		});
	}

	private static Object find(Map<?, ?> section, String path) {
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++)
			if(!(section.get(keys[i]) instanceof Map<?, ?> sub)) return null;
			else section = sub;
		return section.get(keys[keys.length - 1]);
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if(value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}
}
