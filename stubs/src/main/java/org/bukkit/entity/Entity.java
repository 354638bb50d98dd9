// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.persistence.PersistentDataContainer;

public interface Entity {

	EntityType getType();

	Location getLocation();

	World getWorld();

	int getTicksLived();

	boolean isDead();

	void remove();

	String getCustomName();

	void setCustomName(String name);

	boolean isCustomNameVisible();

	void setCustomNameVisible(boolean flag);

	int getFireTicks();

	void setFireTicks(int ticks);

	EntityDamageEvent getLastDamageCause();

	void setLastDamageCause(EntityDamageEvent event);

	PersistentDataContainer getPersistentDataContainer();
}
