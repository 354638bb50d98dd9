/*
 * Holds the plugin's stacking settings as static fields read from config.yml in the plugin data
 * folder, and writes changes back to that file. initialize() must run first: loadConfig() creates
 * the folder and file, fills absent keys with defaults and saves, then update() copies every key
 * into the static fields and collections. Each setter writes one key through set() and saves at
 * once. The ignored entity types, ignored worlds and death causes are kept in the file as name
 * strings and parsed back on each update().
 */
package mc.rellox.mobbundle.entities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.rellox.mobbundle.MobBundle;
import mc.rellox.mobbundle.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

/**
 * Class used for handling all actions with configuration file and direct 
 * actions with stored data.
 */
public final class ConfigManager {
	
	public static boolean stacking_toggle;
	/**
	 * Squared value, not the configured radius; setRadius writes the unsquared number.
	 */
	public static int radius;
	
	public static boolean timer_toggle;
	public static int timer_time;
	
	public static boolean name_toggle;
	public static boolean name_visible;
	
	/**
	 * Entity types parsed from Stacking.Ignore, rebuilt from scratch on every update().
	 */
	public static final Set<EntityType> IGNORE = new HashSet<>();
	
	public static boolean damage_multiply;
	public static double damage_multiplier;
	
	public static StackingType stack_type;
	
	public static boolean multiplier_toggle;
	
	/**
	 * Worlds loaded when update() last ran, minus those named in Stacking.Worlds.Ignore; a world
	 * loaded later is not in it until the next update().
	 */
	public static final List<World> WORLDS = new ArrayList<>();

	/**
	 * Filled from Stacking.Death.Causes, which has no default key, so a file without that key
	 * leaves this empty.
	 */
	public static final Set<DeathCause> CAUSES = new HashSet<>();
	
	public static boolean filter_baby;
	public static boolean filter_tamed;
	public static boolean filter_leashed;
	public static boolean filter_named;
	
	public static boolean filter_slime_size;
	public static boolean filter_sheep_color;
	public static boolean filter_creeper_charge;
	
	public static boolean stacking_limit_toggle;
    public static int stacking_limit_amount;
	
	/**
	 * Null until loadConfig() runs, so the setters and update() depend on initialize() having been
	 * called.
	 */
	private static FileConfiguration config;
	private static File cf;
	
	/**
	 * Loads configuration file from the plugin's data folder and reads its values.
	 */
	public static void initialize() {
		// Loading comes first so update() reads a config that already holds every default key.
		ConfigManager.loadConfig();
		ConfigManager.update();
	}
	
	/**
	 * Updates data from configuration.
	 */
	public static void update() {
		// Any exception stops reading at that point: fields assigned before it keep their new
		// values, later ones keep their previous values, and only a console message reports it.
		try {
			stacking_toggle = config.getBoolean("Stacking.Toggle");
			int r = config.getInt("Stacking.Radius");
			// Squared once here, so a configured radius of 16 is stored as 256.
			radius = r * r;
			timer_toggle = config.getBoolean("Stacking.Timer.Toggle");
			r = config.getInt("Stacking.Timer.Time");
			// Clamped to a minimum of 20: a configured 5 becomes 20, while 100 stays 100.
			timer_time = r < 20 ? 20 : r;
			name_toggle = config.getBoolean("Stacking.Name.Toggle");
			name_visible = config.getBoolean("Stacking.Name.Visible");
			// Cleared first so names removed from the file drop out; an unreadable name is
			// reported and skipped instead of failing the whole update.
			IGNORE.clear();
			for(String name : config.getStringList("Stacking.Ignore")) {
				EntityType type;
				if((type = Utils.getEntityType(name)) == null) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] "
							+ ChatColor.YELLOW + "Unable to read entity type to ignore (" + ChatColor.AQUA + name + ChatColor.YELLOW + ")");
					continue;
				}
				IGNORE.add(type);
			}
			WORLDS.clear();
			// Starts from every currently loaded world and removes the ignored ones, so a listed
			// world that is not loaded is reported as unreadable.
			WORLDS.addAll(Bukkit.getWorlds());
			for(String name : config.getStringList("Stacking.Worlds.Ignore")) {
				World w;
				if((w = Bukkit.getWorld(name)) == null) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] "
							+ ChatColor.YELLOW + "Unable to read world to ignore (" + ChatColor.AQUA + name + ChatColor.YELLOW + ")");
					continue;
				}
				WORLDS.remove(w);
			}
			CAUSES.clear();
			// Names go through DeathCause.of, which compares ignoring case, so kill and KILL give
			// the same cause.
			for(String name : config.getStringList("Stacking.Death.Causes")) {
				DeathCause d;
				if((d = DeathCause.of(name)) == null) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] "
								+ ChatColor.YELLOW + "Unable to read death cause (" + ChatColor.AQUA + name + ChatColor.YELLOW + ")");
					continue;
				}
				CAUSES.add(d);
			}
			filter_baby = config.getBoolean("Stacking.Filter.Baby");
			filter_tamed = config.getBoolean("Stacking.Filter.Tamed");
			filter_leashed = config.getBoolean("Stacking.Filter.Leashed");
			filter_named = config.getBoolean("Stacking.Filter.Named");
			filter_slime_size = config.getBoolean("Stacking.Filter.Slime.Size");
			filter_sheep_color = config.getBoolean("Stacking.Filter.Sheep.Color");
			filter_creeper_charge = config.getBoolean("Stacking.Filter.Creeper.Charged");
			damage_multiply = config.getBoolean("Stacking.Damage.Multiply");
			damage_multiplier = config.getDouble("Stacking.Damage.Multiplier");
			stacking_limit_toggle = config.getBoolean("Stacking.Limit.Toggle");
	        stacking_limit_amount = config.getInt("Stacking.Limit.Amount");
			stack_type = StackingType.of(config.getString("Stacking.Type"));
			multiplier_toggle = config.getBoolean("Stacking.Items.Multiply");
			// Runs last, after every field above has been assigned.
			Events.ITEM_MULTIPLIER.update();
		} catch(Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] "
					+ ChatColor.DARK_RED + "An error accured while reading the configuration file!");
		}
	}
	
	/**
	 * Load configuration file from MobBundle directory.
	 */
	private static void loadConfig() {
		// Directories are created before the file because createNewFile cannot create a file whose
		// parent folder is missing.
		cf = new File(MobBundle.instance().getDataFolder(), "config.yml");
		if(!cf.getParentFile().exists())
			cf.getParentFile().mkdirs();
		if(cf.exists())
			config = YamlConfiguration.loadConfiguration(cf);
		try {
			// createNewFile does nothing when the file already exists, and any IOException it
			// throws is ignored.
			cf.createNewFile();
		} catch(IOException e) {}
		config = YamlConfiguration.loadConfiguration(cf);
		// Keys already present keep their values; absent ones take defaults, and the save that
		// follows writes them into the file.
		ConfigManager.setDefaults();
		ConfigManager.saveConfig();
	}
	
	public static void setStackingToggle(boolean b) {
		ConfigManager.set("Stacking.Toggle", b);
	}
	
	public static void setRadius(int r) {
		ConfigManager.set("Stacking.Radius", r);
	}
	
	public static void setTimerToggle(boolean b) {
		ConfigManager.set("Stacking.Timer.Toggle", b);
	}
	
	public static void setTimerTime(int r) {
		ConfigManager.set("Stacking.Timer.Time", r);
	}
	
	public static void setNameToggle(boolean r) {
		ConfigManager.set("Stacking.Name.Toggle", r);
	}
	
	public static void setNameVisible(boolean r) {
		ConfigManager.set("Stacking.Name.Visible", r);
	}
	
	/**
	 * Appends without checking for duplicates, so adding the same type twice stores it twice.
	 */
	public static void addIgnore(EntityType type) {
		List<String> l;
		(l = config.getStringList("Stacking.Ignore")).add(type.name());
		ConfigManager.set("Stacking.Ignore", l);
	}
	
	/**
	 * List.remove drops only the first matching name, so one call leaves any duplicate entry in
	 * place.
	 */
	public static void removeIgnore(EntityType type) {
		List<String> l;
		(l = config.getStringList("Stacking.Ignore")).remove(type.name());
		ConfigManager.set("Stacking.Ignore", l);
	}
	
	/**
	 * Stores the world name, which update() resolves back through Bukkit.getWorld.
	 */
	public static void addIgnoreWorld(World w) {
		List<String> l;
		(l = config.getStringList("Stacking.Worlds.Ignore")).add(w.getName());
		ConfigManager.set("Stacking.Worlds.Ignore", l);
	}
	
	public static void removeIgnoreWorld(World w) {
		List<String> l;
		(l = config.getStringList("Stacking.Worlds.Ignore")).remove(w.getName());
		ConfigManager.set("Stacking.Worlds.Ignore", l);
	}
	
	/**
	 * Stores the cause's name, which update() matches case-insensitively.
	 */
	public static void addDeathCause(DeathCause d) {
		List<String> l;
		(l = config.getStringList("Stacking.Death.Causes")).add(d.name());
		ConfigManager.set("Stacking.Death.Causes", l);
	}
	
	public static void removeDeathCause(DeathCause d) {
		List<String> l;
		(l = config.getStringList("Stacking.Death.Causes")).remove(d.name());
		ConfigManager.set("Stacking.Death.Causes", l);
	}
	
	public static void setStackingLimitToggle(boolean b) {
		ConfigManager.set("Stacking.Limit.Toggle", b);
	}
	
	public static void setStackingLimitAmount(int i) {
		ConfigManager.set("Stacking.Limit.Amount", i);
	}
	
	public static void setStackingFilterBaby(boolean b) {
		ConfigManager.set("Stacking.Filter.Baby", b);
	}
	
	public static void setStackingFilterTamed(boolean b) {
		ConfigManager.set("Stacking.Filter.Tamed", b);
	}
	
	public static void setStackingFilterLeashed(boolean b) {
		ConfigManager.set("Stacking.Filter.Leashed", b);
	}
	
	public static void setStackingFilterNamed(boolean b) {
		ConfigManager.set("Stacking.Filter.Named", b);
	}
	
	public static void setStackingFilterSlimeSize(boolean b) {
		ConfigManager.set("Stacking.Filter.Slime.Size", b);
	}
	
	public static void setStackingFilterSheepColor(boolean b) {
		ConfigManager.set("Stacking.Filter.Sheep.Color", b);
	}
	
	public static void setStackingFilterCreeperCharged(boolean b) {
		ConfigManager.set("Stacking.Filter.Creeper.Charged", b);
	}
	
	public static void setStackingDamageMultiply(boolean b) {
		ConfigManager.set("Stacking.Damage.Multiply", b);
	}
	
	public static void setStackingDamageMultiplier(double d) {
		ConfigManager.set("Stacking.Damage.Multiplier", d);
	}
	
	/**
	 * Stored as the constant's name and read back through StackingType.of in update().
	 */
	public static void setStackingType(StackingType type) {
		ConfigManager.set("Stacking.Type", type.name());
	}
	
	public static void setItemMultiplying(boolean b) {
		ConfigManager.set("Stacking.Items.Multiply", b);
	}
	
	/**
	 * Writes the key and saves immediately but leaves the static fields as they are; update() must
	 * run before they reflect the change.
	 */
	private static void set(String path, Object o) {
		config.set(path, o);
		ConfigManager.saveConfig();
	}
	
	/**
	 * Sets all default paths to their values.
	 */
	private static void setDefaults() {
		config.addDefault("Stacking.Toggle", true);
		config.addDefault("Stacking.Radius", 16);
		config.addDefault("Stacking.Timer.Time", 100);
		config.addDefault("Stacking.Timer.Toggle", true);
		config.addDefault("Stacking.Name.Toggle", true);
		config.addDefault("Stacking.Name.Visible", true);
		config.addDefault("Stacking.Type", StackingType.ALL.name());
		// The default ignore list holds the ender dragon and the armor stand.
		List<String> l = new ArrayList<>();
		l.add(EntityType.ENDER_DRAGON.name());
		l.add(EntityType.ARMOR_STAND.name());
		config.addDefault("Stacking.Ignore", l);
		config.addDefault("Stacking.Filter.Baby", true);
		config.addDefault("Stacking.Filter.Tamed", true);
		config.addDefault("Stacking.Filter.Leashed", true);
		config.addDefault("Stacking.Filter.Named", true);
		config.addDefault("Stacking.Filter.Slime.Size", true);
		config.addDefault("Stacking.Filter.Sheep.Color", true);
		config.addDefault("Stacking.Filter.Creeper.Charged", true);
		config.addDefault("Stacking.Damage.Multiply", true);
		config.addDefault("Stacking.Damage.Multiplier", 0.1D);
		config.addDefault("Stacking.Limit.Toggle", false);
        config.addDefault("Stacking.Limit.Amount", 64);
		config.addDefault("Stacking.Items.Multiply", true);
		// Without this the defaults would only serve as in-memory fallbacks and would not be
		// copied into the config or saved to the file.
		config.options().copyDefaults(true);
	}
	
	/**
	 * Saves any values, which were modified by default or by user, to configuration file.
	 */
	private static void saveConfig() {
		// An IOException while saving is swallowed, so a failed write changes only the in-memory
		// config.
		try {
			config.save(cf);
		} catch(IOException e) {}
	}
	
}
