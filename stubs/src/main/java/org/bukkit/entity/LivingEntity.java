// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {

	boolean isLeashed();

	boolean setLeashHolder(Entity holder);

	Player getKiller();

	Collection<PotionEffect> getActivePotionEffects();

	boolean addPotionEffect(PotionEffect effect);

	boolean addPotionEffects(Collection<PotionEffect> effects);
}
