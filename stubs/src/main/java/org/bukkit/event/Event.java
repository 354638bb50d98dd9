// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.event;

public abstract class Event {
}
