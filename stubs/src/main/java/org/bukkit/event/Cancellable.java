// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
