// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
