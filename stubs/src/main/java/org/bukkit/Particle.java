// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit;

public enum Particle {
	SMOKE_NORMAL, VILLAGER_HAPPY
}
