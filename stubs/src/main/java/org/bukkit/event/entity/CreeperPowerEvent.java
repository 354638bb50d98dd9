// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Cancellable;

public class CreeperPowerEvent extends EntityEvent implements Cancellable {

	private final LightningStrike bolt;
	private boolean cancelled;

	/**
	 * Bukkit's event also carries a PowerCause; this stub keeps none.
	 */
	public CreeperPowerEvent(Creeper creeper, LightningStrike bolt) {
		super(creeper);
		this.bolt = bolt;
	}

	@Override
	public Creeper getEntity() {
		return (Creeper) entity;
	}

	public LightningStrike getLightning() {
		return bolt;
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
