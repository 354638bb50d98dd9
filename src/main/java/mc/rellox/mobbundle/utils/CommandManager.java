/*
 * Parses the /mobbundle command for players and offers its tab completions. onCommand walks the
 * arguments by position: the first word picks kill, wand or update, the later words pick the
 * action, and any missing or unknown word sends a colored usage line built by help. Actions call
 * EntityManager to remove entities or hand out wands and turn its byte result codes into messages,
 * while update reloads a Configuration file and, for settings, restarts SpawningManager's timer.
 * onTabComplete follows the same tree, and reduce filters each level's options by the typed
 * prefix.
 */
package mc.rellox.mobbundle.utils;

import java.util.ArrayList;
import java.util.List;

import mc.rellox.mobbundle.configuration.Configuration;
import mc.rellox.mobbundle.entities.EntityManager;
import mc.rellox.mobbundle.entities.SpawningManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles command processing and tab completion
 */
public final class CommandManager {

	/**
	 * Looked up once when the class loads; both entry points compare the incoming command against
	 * it with equals and do nothing for any other command.
	 */
	private static final Command MOBBUNDLE = Bukkit.getPluginCommand("mobbundle");
	
	// /mobbundle [kill/update/wand]
	// /mobbundle kill [all/radius]
	// /mobbundle wand [killing/stacking]
	public static void onCommand(CommandSender sender, Command command, String[] args) {
		
		// Console and other non-player senders get no reply at all, since every reply and the wand
		// actions need a Player.
		if(!(sender instanceof Player player)) { return; }
		
		if(command.equals(MOBBUNDLE)) {
			
			final String mainHelp = help(command, null, "update", "wand", "kill");
			
			if(args.length < 1) { player.sendMessage(mainHelp); }
			
			else if(args[0].equalsIgnoreCase("kill")) {

				final String killHelp = help(command, "kill", "all", "radius");
				
				if(args.length < 2) { player.sendMessage(killHelp); }
				
				else if(args[1].equalsIgnoreCase("all")) {
					
					final int killed;
					
					if(args.length < 3) {
						// Without a third argument the flag passed to killAll is false.
						killed = EntityManager.killAll(player.getWorld(), false);
					}
					else {
						// Boolean.parseBoolean gives true only for "true" in any letter case, so
						// any other word, such as "yes", counts as false.
						killed = EntityManager.killAll(player.getWorld(), Boolean.parseBoolean(args[2])); }
					
					// The plural is built from the count: 1 gives "Removed 1 entity!" and 3 gives
					// "Removed 3 entities!".
					if(killed <= 0) { success(player, "No entities removed!"); }
					else { success(player, "Removed " + killed + " entit" + (killed > 1 ? "ies" : "y") + "!"); }
				}
				else if(args[1].equalsIgnoreCase("radius")) {
					
					final String radiusHelp = help(command, "kill radius", "range*");
					
					if(args.length < 3) { player.sendMessage(radiusHelp); }
					else if(Utils.isInteger(args[2])) {
						
						// Parsing happens only after Utils.isInteger accepts the text; anything it
						// rejects gets the radius usage line instead.
						final int radius = Integer.parseInt(args[2]);
						
						final int killed;
						
						if(args.length < 4) {
							killed = EntityManager.killRadius(player.getLocation(), radius, false);
						}
						else {
							killed = EntityManager.killRadius(player.getLocation(), radius, Boolean.parseBoolean(args[3])); }
						
						if(killed <= 0) { success(player, "No entities removed!"); }
						else { success(player, "Removed " + killed + " entit" + (killed > 1 ? "ies" : "y") + "!"); }
					}
					else { player.sendMessage(radiusHelp); }
				}
				else if(args[1].equalsIgnoreCase("wand")) {
					
					// Here "kill wand" calls the same killWand as "wand killing" below. Code 0
					// means the player already has one, 1 a full inventory and 2 success; any
					// other value sends nothing.
					final byte result = EntityManager.killWand(player);
					
					if(result == 0) { warning(player, "You already have a kill wand!"); }
					else if(result == 1) { warning(player, "Your inventory is full!"); }
					else if(result == 2) { success(player, "Added kill wand to your inventory!"); }
				}
				else { player.sendMessage(killHelp); }
			}
			else if(args[0].equalsIgnoreCase("wand")) {
				
				final String wandHelp = help(command, "wand", "stacking", "killing");
				
				if(args.length < 2) { player.sendMessage(wandHelp); }
				
				else if(args[1].equalsIgnoreCase("stacking")) {
					
					final String stackingHelp = help(command, "wand stacking", "amount*");
					
					if(args.length < 3) { player.sendMessage(stackingHelp); }
					else if(Utils.isInteger(args[2])) {
						
						final int size = Integer.parseInt(args[2]);
						
						// Accepted sizes run from 1 to 1000 inclusive, so 1000 passes and 1001 is
						// refused.
						if(size <= 0) { warning(player, "Stack size must be greater than 0!"); }
						else if(size > 1000) { warning(player, "Stack size must be less than 1,000!"); }
						else {
							// The result codes follow the same pattern as killWand: 0 means the
							// player already has this wand, 1 a full inventory and 2 success.
							final byte result = EntityManager.stackingWand(player, size);
							
							if(result == 0) { warning(player, "You already have a stacking wand of " + size + "!"); }
							else if(result == 1) { warning(player, "Your inventory is full!"); }
							else if(result == 2) { success(player, "Added stacking wand of " + size + " to your inventory!"); }
						}
					}
					else { player.sendMessage(stackingHelp); }
				}
				else if(args[1].equalsIgnoreCase("killing")) {
					
					final byte result = EntityManager.killWand(player);
					
					if(result == 0) { warning(player, "You already have a killing wand!"); }
					else if(result == 1) { warning(player, "Your inventory is full!"); }
					else if(result == 2) { success(player, "Added killing wand to your inventory!"); }
				}
				else { player.sendMessage(wandHelp); }
			}
			else if(args[0].equalsIgnoreCase("update")) {

				final String updateHelp = help(command, "update", "configuration", "language");
				
				if(args.length < 2) { player.sendMessage(updateHelp); }
				
				else if(args[1].equalsIgnoreCase("configuration")) {
					// The settings are reloaded before SpawningManager.initialize, because its run
					// method reads the timer switch and interval from Settings. It cancels the
					// running task and only schedules a new one if the timer is enabled.
					Configuration.initialize(Configuration.CF.settings);
					SpawningManager.initialize();
					player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2F, 2F);
					success(player, "Updating configuration file..."); }
				
				else if(args[1].equalsIgnoreCase("language")) {
					// A language reload leaves the stacking timer alone.
					Configuration.initialize(Configuration.CF.language);
					player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2F, 2F);
					success(player, "Updating language file..."); }
				
				else { player.sendMessage(updateHelp); }
			}
			else { player.sendMessage(mainHelp); }
		}
	}
	
	/**
	 * Creates help message for command usage
	 * 
	 * @param command Base command
	 * @param subcommand Subcommand path
	 * @param options Available options
	 * @return Formatted help string
	 */
	private static String help(Command command, String subcommand, String... options) {
		
		StringBuilder builder = new StringBuilder();
		
		// For example, help(command, "kill", "all", "radius") yields "Usage: /mobbundle kill
		// [all/radius]" in gray, yellow, red and gold; a null subcommand leaves out the middle
		// part.
		builder.append(ChatColor.GRAY + "Usage: " + ChatColor.YELLOW + "/" + command.getName() + " " +
		(subcommand == null ? "" : (subcommand + " ")));
		
		builder.append(ChatColor.RED + "[");
		
		for(int i = 0; i < options.length; i++) {
			// A separator goes only between options, so a single option such as "range*" shows as
			// "[range*]".
			if(i != 0) { builder.append(ChatColor.RED + "/"); }
			builder.append(ChatColor.GOLD + options[i]);
		}
		
		builder.append(ChatColor.RED + "]");
		
		return builder.toString();
	}
	
	/**
	 * Sends warning message to player
	 * 
	 * @param player Target player
	 * @param s Warning message
	 */
	private static void warning(Player player, String s) {
		player.sendMessage(ChatColor.DARK_RED + "{!} " + ChatColor.GOLD + s);
	}
	
	/**
	 * Sends success message to player
	 * 
	 * @param player Target player
	 * @param s Success message
	 */
	private static void success(Player player, String s) {
		player.sendMessage(ChatColor.AQUA + "{!} " + ChatColor.YELLOW + s);
	}

	/**
	 * Returns tab completions for the mobbundle command
	 */
	public static List<String> onTabComplete(CommandSender sender, Command command, String[] args) {

		if(command.equals(MOBBUNDLE)) {
			// Only an empty argument array returns null; for this command every other case returns
			// a list.
			if(args.length < 1) {
				return null;
			}
			else if(args.length < 2) {
				// One argument means the first word is still being typed.
				return mobbundle(args[0]);
			}
			else if(args[0].equalsIgnoreCase("kill")) {
				if(args.length < 3) {
					return kill(args[1]);
				}
				else if(args[1].equalsIgnoreCase("all")) {
					if(args.length < 4) {
						// The third word of "kill all" is the true/false flag.
						return trueFalse(args[2]);
					}
				}
				else if(args[1].equalsIgnoreCase("radius")) {
					// The third word of "kill radius" is a number and gets no suggestions; only
					// the fourth word, the flag, is completed.
					if(args.length == 4) {
						return trueFalse(args[3]);
					}
				}
			}
			else if(args[0].equalsIgnoreCase("wand")) {
				if(args.length < 3) {
					return wand(args[1]);
				}
			}
			else if(args[0].equalsIgnoreCase("update")) {
				if(args.length < 3) {
					return update(args[1]);
				}
			}
			
			// Positions with nothing to suggest get an empty list rather than null.
			return new ArrayList<>();
		}
			
		return null;
	}
	
	/**
	 * Returns mobbundle command completions
	 * 
	 * @param s Current argument
	 * @return List of matching completions
	 */
	private static List<String> mobbundle(String s) {
		
		final List<String> l = new ArrayList<>();
		
		l.add("kill");
		l.add("wand");
		l.add("update");
		
		return reduce(l, s);
	}
	
	/**
	 * Returns kill command completions
	 * 
	 * @param s Current argument
	 * @return List of matching completions
	 */
	private static List<String> kill(String s) {
		
		final List<String> l = new ArrayList<>();
		
		l.add("all");
		l.add("radius");

		return reduce(l, s);
	}

	/**
	 * Returns wand command completions
	 * 
	 * @param s Current argument
	 * @return List of matching completions
	 */
	private static List<String> wand(String s) {
		
		final List<String> l = new ArrayList<>();
		
		l.add("stacking");
		l.add("killing");
		
		return reduce(l, s);
	}

	/**
	 * Returns configuration update completions
	 * 
	 * @param s Current argument
	 * @return List of matching completions
	 */
	private static List<String> update(String s) {
		
		final List<String> l = new ArrayList<>();
		
		l.add("configuration");
		l.add("language");
		
		return reduce(l, s);
	}

	/**
	 * Returns true/false completions
	 * 
	 * @param s Current argument
	 * @return List of matching completions
	 */
	private static List<String> trueFalse(String s) {
		
		final List<String> l = new ArrayList<>();
		
		l.add("true");
		l.add("false");
		
		return reduce(l, s);
	}

	/**
	 * Reduces completions list based on current input
	 * 
	 * @param l Original list of completions
	 * @param s Current input string
	 * @return Filtered list of matching completions
	 */
	private static List<String> reduce(List<String> l, String s) {
		
		// Empty input returns the given list itself, so every option is shown.
		if(s.isEmpty()) {
			return l;
		}
		
		final List<String> matches = new ArrayList<>();
		
		for(String option : l) {
			// Matching ignores case on both sides, so "Ra" keeps "radius" and "x" keeps nothing.
			if(option.toLowerCase().startsWith(s.toLowerCase())) { matches.add(option); }
		}
		
		return matches;
	}
}
