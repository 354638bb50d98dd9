// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HandlerList {

	/**
	 * The stand-in keeps one registry for all events: each registered listener with its
	 * @EventHandler methods.
	 */
	public static final Map<Listener, List<Method>> LISTENERS = new ConcurrentHashMap<>();

	public static void unregisterAll(Listener listener) {
		LISTENERS.remove(listener);
	}
}
