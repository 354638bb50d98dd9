// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
