// Part of the server stand-in (stubs/), not the real Bukkit API.
package org.bukkit.plugin;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Plugin {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	String getName();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
