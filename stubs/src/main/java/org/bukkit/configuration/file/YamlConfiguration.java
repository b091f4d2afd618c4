// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> root) {
		super(root);
	}

	/** Reads the file; a missing one reads as empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration(new LinkedHashMap<>());
		}
		try (InputStream stream = new FileInputStream(file)) {
			return loadConfiguration(stream);
		} catch (IOException e) {
			// Bukkit logs a read error and returns an empty configuration instead.
			throw new IllegalStateException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		Map<String, Object> root = new Yaml().load(stream);
		return new YamlConfiguration(root == null ? new LinkedHashMap<>() : root);
	}
}
