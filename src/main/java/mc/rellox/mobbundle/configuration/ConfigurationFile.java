/*
 * Keeps one YAML file of the data folder in step with its defaults, and lets a subclass turn it
 * into live values. initialize creates and loads the file, asks the subclass for its defaults,
 * saves the merged result and then calls the subclass's reload. That reload rebuilds the settings
 * or language values through the getters below. The getters and addDefault work on the
 * configuration loaded by the last initialize, so initialize must run before either of them.
 */
package mc.rellox.mobbundle.configuration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mc.rellox.mobbundle.MobBundle;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder with its defaults; initialize reads it again and
 * refreshes the snapshot that is built from it.
 */
public abstract class ConfigurationFile {

	private final String name;
	/**
	 * Null until the first initialize. Each initialize replaces it with a fresh load, which is why
	 * defaults() must add every default again.
	 */
	private YamlConfiguration file;
	
	protected ConfigurationFile(String name) {
		this.name = name;
	}
	
	/**
	 * Creates the folder and the file when missing, loads it and saves it with every missing
	 * default filled in; values a user set are kept.
	 */
	public void initialize() {
		File f = new File(MobBundle.instance().getDataFolder(), name);
		// createNewFile throws when the folder is missing, so the folder is made first.
		if(!f.getParentFile().exists())
			f.getParentFile().mkdirs();
		try {
			// An existing file is left untouched. If creation fails, the exception is ignored and
			// the load below gives an empty configuration.
			f.createNewFile();
		} catch(IOException e) {}
		file = YamlConfiguration.loadConfiguration(f);
		// Must follow the load, because the defaults are added to the configuration just read.
		defaults();
		// With this set, save writes each default whose path the user has not set. With a user
		// maximum of 3, the 3 stays and the other paths are added.
		file.options().copyDefaults(true);
		try {
			file.save(f);
		} catch(IOException e) {}
		// Runs last so the values are rebuilt from the merged file, defaults included.
		reload();
	}
	
	protected abstract void defaults();
	
	protected abstract void reload();
	
	protected void addDefault(String path, Object value) {
		file.addDefault(path, value);
	}
	
	/**
	 * A path with no value and no default gives false here, 0 or 0.0 from the number getters and
	 * null from getString.
	 */
	public boolean getBoolean(String path) {
		return file.getBoolean(path);
	}
	
	public int getInteger(String path) {
		return file.getInt(path);
	}
	
	public double getDouble(String path) {
		return file.getDouble(path);
	}
	
	public String getString(String path) {
		return file.getString(path);
	}
	
	/**
	 * A missing path gives an empty list, not null.
	 */
	public List<String> getStringList(String path) {
		return file.getStringList(path);
	}
	
	public static class SettingsFile extends ConfigurationFile {
		
		public SettingsFile() {
			super("settings.yml");
		}
		
		@Override
		protected void defaults() {
			addDefault("Stacking.radius", 16);
			addDefault("Stacking.stacking-type", "ALL");
			addDefault("Stacking.limit.enabled", false);
			addDefault("Stacking.limit.maximum", 64);
			addDefault("Stacking.timer.enabled", true);
			addDefault("Stacking.timer.time", 100);
			addDefault("Stacking.name.enabled", true);
			addDefault("Stacking.name.visible", true);
			addDefault("Stacking.ignored-entities", List.of("ENDER_DRAGON", "ARMOR_STAND"));
			addDefault("Stacking.ignored-worlds", List.of());
			addDefault("Stacking.death-causes", List.of());
			addDefault("Stacking.filters.baby", true);
			addDefault("Stacking.filters.tamed", true);
			addDefault("Stacking.filters.leashed", true);
			addDefault("Stacking.filters.named", true);
			addDefault("Stacking.filters.slime-size", true);
			addDefault("Stacking.filters.sheep-color", true);
			addDefault("Stacking.filters.creeper-charged", true);
			addDefault("Stacking.damage-multiplier.enabled", true);
			addDefault("Stacking.damage-multiplier.increase", 0.1);
			addDefault("Stacking.multiply-items", true);
			addDefault("Stacking.transfer.effects", true);
			addDefault("Stacking.transfer.fire", true);
		}
		
		@Override
		protected void reload() {
			// Hands the freshly read file to the shared settings object.
			Settings.settings.reload();
		}
	}
	
	public static class LanguageFile extends ConfigurationFile {
		
		public LanguageFile() {
			super("language.yml");
		}
		
		@Override
		protected void defaults() {
			// %entity% and %size% are filled for each mob. With this format, a single cave spider
			// reads "Cave Spider x1".
			addDefault("Name-format", "%entity% x%size%");
			addDefault("Permissions.name-entity", "&cYou do not have permission to name this!");
			addDefault("Permissions.tame-entity", "&cYou do not have permission to tame this!");
			addDefault("Entities.prefix.sheep.black", "Black");
			addDefault("Entities.prefix.sheep.blue", "Blue");
			addDefault("Entities.prefix.sheep.brown", "Brown");
			addDefault("Entities.prefix.sheep.cyan", "Cyan");
			addDefault("Entities.prefix.sheep.gray", "Gray");
			addDefault("Entities.prefix.sheep.green", "Green");
			addDefault("Entities.prefix.sheep.light-blue", "Light Blue");
			addDefault("Entities.prefix.sheep.light-gray", "Light Gray");
			addDefault("Entities.prefix.sheep.lime", "Lime");
			addDefault("Entities.prefix.sheep.magenta", "Magenta");
			addDefault("Entities.prefix.sheep.orange", "Orange");
			addDefault("Entities.prefix.sheep.pink", "Pink");
			addDefault("Entities.prefix.sheep.purple", "Purple");
			addDefault("Entities.prefix.sheep.red", "Red");
			addDefault("Entities.prefix.sheep.white", "White");
			addDefault("Entities.prefix.sheep.yellow", "Yellow");
			addDefault("Entities.prefix.creeper-charged", "Charged");
			addDefault("Entities.prefix.baby", "Baby");
		}
		
		@Override
		protected void reload() {
			Language.reload();
		}
	}
}
