// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.loot;

public interface Lootable {

	LootTable getLootTable();
}
