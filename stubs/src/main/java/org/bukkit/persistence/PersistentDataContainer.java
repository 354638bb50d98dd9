// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

	<P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

	<P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type);

	<P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);

	<P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue);

	void remove(NamespacedKey key);
}
