// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class CreatureSpawnEvent extends EntityEvent implements Cancellable {

	private final SpawnReason reason;
	private boolean cancelled;

	public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason reason) {
		super(spawnee);
		this.reason = reason;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	/**
	 * Only two reasons exist here; Bukkit's SpawnReason has many more.
	 */
	public enum SpawnReason {
		NATURAL, SPAWNER
	}
}
