// Stand-in for the Bukkit API of Minecraft 1.20 (see README): only the members used here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return loadConfiguration(Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try (reader) {
			Object data = new Yaml().load(reader);
			if (data instanceof Map)
				config.values = (Map<String, Object>) data;
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return config;
	}

	/** With copyDefaults the defaults' top-level values are written where this one has none. */
	@Override
	public String saveToString() {
		Map<String, Object> out = new LinkedHashMap<>(values);
		if (options().copyDefaults() && defaults != null)
			defaults.values.forEach(out::putIfAbsent);
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(style).dump(out);
	}
}
