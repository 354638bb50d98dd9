// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Unlike Bukkit, this runnable may be scheduled more than once.
 */
public abstract class BukkitRunnable implements Runnable {

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return Bukkit.getScheduler().runTaskLater(plugin, this, delay);
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, long delay) {
		return Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, delay);
	}
}
