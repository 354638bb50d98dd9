// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
}
