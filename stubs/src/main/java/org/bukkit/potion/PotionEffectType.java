// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.potion;

public final class PotionEffectType {

	public static final PotionEffectType SPEED = new PotionEffectType();

	private PotionEffectType() {}
}
