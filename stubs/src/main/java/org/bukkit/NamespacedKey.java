// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {

	/**
	 * Unlike Bukkit, invalid characters are not rejected.
	 */
	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName().toLowerCase(), key.toLowerCase());
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
