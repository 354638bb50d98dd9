// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	boolean copyDefaults;
	String header;

	/**
	 * When true, save writes the defaults of every key that holds no value.
	 */
	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public YamlConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
