// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class EntityTameEvent extends EntityEvent implements Cancellable {

	private final AnimalTamer owner;
	private boolean cancelled;

	public EntityTameEvent(LivingEntity entity, AnimalTamer owner) {
		super(entity);
		this.owner = owner;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public AnimalTamer getOwner() {
		return owner;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
