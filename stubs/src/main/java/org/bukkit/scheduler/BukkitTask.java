// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.scheduler;

public interface BukkitTask {

	boolean isCancelled();

	void cancel();
}
