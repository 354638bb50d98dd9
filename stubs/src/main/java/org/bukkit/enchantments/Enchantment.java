// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.enchantments;

public final class Enchantment {

	public static final Enchantment ARROW_DAMAGE = new Enchantment();

	private Enchantment() {}
}
