// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {

	public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, EquipmentSlot hand) {
		super(who, clickedEntity, hand);
	}
}
