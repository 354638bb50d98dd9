/*
 * Runs the plugin's lifecycle on a Bukkit server. onLoad records whether a server version was
 * recognised, and onEnable does all setup only in that case: it stores the shared instance, starts
 * a version check and metrics, then initializes configuration, events, entity handling and
 * spawning. Command and tab-completion calls are passed straight to CommandManager.
 */
package mc.rellox.mobbundle;

import java.util.List;

import mc.rellox.mobbundle.configuration.Configuration;
import mc.rellox.mobbundle.entities.EntityManager;
import mc.rellox.mobbundle.entities.Events;
import mc.rellox.mobbundle.entities.SpawningManager;
import mc.rellox.mobbundle.utils.CommandManager;
import mc.rellox.mobbundle.utils.Utils;
import mc.rellox.mobbundle.utils.Version;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class MobBundle extends JavaPlugin {

	private static final double PLUGIN_VERSION = 7.0;
	
	private static Plugin plugin;
	
	private static boolean loaded;
	
	@Override
	public void onLoad() {
		// Holds false when Version.version is null, and onEnable then skips all setup and only
		// logs a console message.
		loaded = Version.version != null;
	}
	
	@Override
	public void onEnable() {
		if(loaded) {
			// Set before anything else because initializeMetrics reads this static field and other
			// classes reach the plugin through instance().
			plugin = this;
			Utils.check(81840, s -> {
				// A version string that is not a number is ignored, so no update notice is
				// printed.
				if(!Utils.isDouble(s)) return;
				double v = Double.parseDouble(s);
				if(v > PLUGIN_VERSION) Bukkit.getConsoleSender().sendMessage(
						"[MobBundle] A new version is available: v" + v
						+ "! To download visit: https://www.spigotmc.org/resources/mobbundle.81840/");
			});
			initializeMetrics();
			// Configuration is initialized before the event, entity and spawning managers.
			Configuration.initialize();
			Events.initialize();
			EntityManager.initialize();
			SpawningManager.initialize();
		} else Bukkit.getConsoleSender().sendMessage("[MobBundle] Unable to load, invalid server version!");
	}
	
	public static Plugin instance() {
		return plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		CommandManager.onCommand(sender, command, args);
		// Always true, so Bukkit never prints the command's usage message, whatever CommandManager
		// did.
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return CommandManager.onTabComplete(sender, command, args);
	}
	
	private void initializeMetrics() {
		new Metrics(plugin, 8729);
	}
}
