// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.loot.Lootable;

public interface Mob extends LivingEntity, Lootable {
}
