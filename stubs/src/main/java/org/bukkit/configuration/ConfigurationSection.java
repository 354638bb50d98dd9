// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

	Set<String> getKeys(boolean deep);
}
