// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends HumanEntity, CommandSender {

	PlayerInventory getInventory();

	boolean isSneaking();

	void setSneaking(boolean sneak);

	void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
