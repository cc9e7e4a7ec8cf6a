// Stand-in for Bukkit's FileConfiguration (see README): a YAML file read with SnakeYAML, its
// nested keys named by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<?, ?> values;

	public FileConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			values = new Yaml().load(in);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\."))
			value = ((Map<?, ?>) value).get(key);
		return value;
	}

	/**
	 * A missing or non-boolean key throws here, unlike Bukkit, which returns false.
	 */
	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}

	public double getDouble(String path) {
		return ((Number) get(path)).doubleValue();
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}
}
