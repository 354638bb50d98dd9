// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.DyeColor;
import org.bukkit.entity.Sheep;
import org.bukkit.event.Cancellable;

public class SheepDyeWoolEvent extends EntityEvent implements Cancellable {

	/**
	 * Fixed here, where Bukkit's event lets setColor change the dye.
	 */
	private final DyeColor color;
	private boolean cancelled;

	public SheepDyeWoolEvent(Sheep sheep, DyeColor color) {
		super(sheep);
		this.color = color;
	}

	@Override
	public Sheep getEntity() {
		return (Sheep) entity;
	}

	public DyeColor getColor() {
		return color;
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
