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
		if(!f.getParentFile().exists())
			f.getParentFile().mkdirs();
		try {
			f.createNewFile();
		} catch(IOException e) {}
		file = YamlConfiguration.loadConfiguration(f);
		defaults();
		file.options().copyDefaults(true);
		try {
			file.save(f);
		} catch(IOException e) {}
		reload();
	}
	
	protected abstract void defaults();
	
	protected abstract void reload();
	
	protected void d(String path, Object value) {
		file.addDefault(path, value);
	}
	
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
	
	public List<String> getStringList(String path) {
		return file.getStringList(path);
	}
	
	public static class SettingsFile extends ConfigurationFile {
		
		public SettingsFile() {
			super("settings.yml");
		}
		
		@Override
		protected void defaults() {
			d("Stacking.radius", 16);
			d("Stacking.stacking-type", "ALL");
			d("Stacking.limit.enabled", false);
			d("Stacking.limit.maximum", 64);
			d("Stacking.timer.enabled", true);
			d("Stacking.timer.time", 100);
			d("Stacking.name.enabled", true);
			d("Stacking.name.visible", true);
			d("Stacking.ignored-entities", List.of("ENDER_DRAGON", "ARMOR_STAND"));
			d("Stacking.ignored-worlds", List.of());
			d("Stacking.death-causes", List.of());
			d("Stacking.filters.baby", true);
			d("Stacking.filters.tamed", true);
			d("Stacking.filters.leashed", true);
			d("Stacking.filters.named", true);
			d("Stacking.filters.slime-size", true);
			d("Stacking.filters.sheep-color", true);
			d("Stacking.filters.creeper-charged", true);
			d("Stacking.damage-multiplier.enabled", true);
			d("Stacking.damage-multiplier.increase", 0.1);
			d("Stacking.multiply-items", true);
			d("Stacking.transfer.effects", true);
			d("Stacking.transfer.fire", true);
		}
		
		@Override
		protected void reload() {
			Settings.settings.reload();
		}
	}
	
	public static class LanguageFile extends ConfigurationFile {
		
		public LanguageFile() {
			super("language.yml");
		}
		
		@Override
		protected void defaults() {
			d("Name-format", "%entity% x%size%");
			d("Permissions.name-entity", "&cYou do not have permission to name this!");
			d("Permissions.tame-entity", "&cYou do not have permission to tame this!");
			d("Entities.prefix.sheep.black", "Black");
			d("Entities.prefix.sheep.blue", "Blue");
			d("Entities.prefix.sheep.brown", "Brown");
			d("Entities.prefix.sheep.cyan", "Cyan");
			d("Entities.prefix.sheep.gray", "Gray");
			d("Entities.prefix.sheep.green", "Green");
			d("Entities.prefix.sheep.light-blue", "Light Blue");
			d("Entities.prefix.sheep.light-gray", "Light Gray");
			d("Entities.prefix.sheep.lime", "Lime");
			d("Entities.prefix.sheep.magenta", "Magenta");
			d("Entities.prefix.sheep.orange", "Orange");
			d("Entities.prefix.sheep.pink", "Pink");
			d("Entities.prefix.sheep.purple", "Purple");
			d("Entities.prefix.sheep.red", "Red");
			d("Entities.prefix.sheep.white", "White");
			d("Entities.prefix.sheep.yellow", "Yellow");
			d("Entities.prefix.creeper-charged", "Charged");
			d("Entities.prefix.baby", "Baby");
		}
		
		@Override
		protected void reload() {
			Language.reload();
		}
	}
}
