// Stand-in for the Bukkit server (not the real Bukkit): settings as nested sections, where a
// dotted path such as "Ti.Ticket ID" names a key inside a section.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	/** The value at the path, else the defaults' value, else null. */
	public Object get(String path) {
		Object value = find(root, path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	private static Object find(Object value, String path) {
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	/** Writes the settings, and with copyDefaults on, the defaults' keys that are missing. */
	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null)
			copyMissing(defaults.root, "");
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		write(file);
	}

	private void copyMissing(Map<?, ?> from, String prefix) {
		for (Map.Entry<?, ?> e : from.entrySet()) {
			String path = prefix + e.getKey();
			if (e.getValue() instanceof Map)
				copyMissing((Map<?, ?>) e.getValue(), path + ".");
			else if (find(root, path) == null)
				set(path, e.getValue());
		}
	}

	protected abstract void write(File file) throws IOException;
}
