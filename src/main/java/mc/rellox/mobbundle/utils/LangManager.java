/*
 * Loads the plugin's lang.yml, fills in any missing default texts, saves it back, and keeps the
 * translated strings in static fields for building mob display names and permission messages.
 * update() re-reads the file, refills NAMES from the Entity.Name section, rebuilds the PREFIX
 * functions and refreshes the two permission texts. mob_name(...) fills the Mob.Name pattern with
 * a count and a type, where the type is the joined prefixes plus the entity's translated name.
 * Every lookup goes through text(), which turns "[#rrggbb]" tags into hex colours where the server
 * supports them and then translates '&' colour codes.
 */
package mc.rellox.mobbundle.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mc.rellox.mobbundle.MobBundle;
import mc.rellox.mobbundle.configuration.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;

public final class LangManager
{
	private static FileConfiguration lang;
	private static File langFile;
	
	/**
	 * Mob.Name pattern, already colorized, holding the %count% and %type% placeholders.
	 */
	private static String mob_name;
	/**
	 * Translated names, keyed by entity type; a key that is not a valid EntityType constant never
	 * gets in.
	 */
	private static final Map<EntityType, String> NAMES = new HashMap<>();
	/**
	 * Prefix producers, applied in list order; each returns "" when it does not apply.
	 */
	private static final List<Function<LivingEntity, String>> PREFIX = new ArrayList<>();
	
	public static String permission_entity_name;
	public static String permission_entity_tame;
	
	public static void initialize()
	{
		// The prefix functions only read lang and Settings when they are applied, so building them
		// before the file is loaded is harmless; update() rebuilds them anyway.
		updatePrefix();
		update();
	}
	
	public static void update()
	{
		loadLang();
		
		try
		{
			// Any exception from a lookup here, including a bad hex tag in colorize, aborts the
			// rest of the refresh and is only reported on the console.
			mob_name = text("Mob.Name");
			
			ConfigurationSection cs = lang.getConfigurationSection("Entity.Name");
			
			if(cs != null)
			{
				// Cleared only when the section exists, so a file without Entity.Name keeps the
				// previously loaded names.
				NAMES.clear();
				
				for(String key : cs.getKeys(false))
				{
					try
					{
						EntityType entity = EntityType.valueOf(key);
						
						NAMES.put(entity, text("Entity.Name." + key));
					}
					catch(Exception e) {}
				}
			}
			
			updatePrefix();
			
			permission_entity_name = text("Permission.Entity.Name");
			permission_entity_tame = text("Permission.Entity.Tame");
		}
		catch(Exception e)
		{
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "An error occured while loading language file!");
		}
	}
	
	private static void updatePrefix()
	{
		PREFIX.clear();
		// The colour check reads Settings at call time, so toggling the filter takes effect
		// without a rebuild; colours not listed below fall through to "".
		PREFIX.add((le)->
		{
			if(Settings.settings.filter_sheep_color && le instanceof Sheep)
			{
				if(((Sheep) le).getColor() == DyeColor.BLACK) return text("Entity.Prefix.Sheep.Black");
				if(((Sheep) le).getColor() == DyeColor.BLUE) return text("Entity.Prefix.Sheep.Blue");
				if(((Sheep) le).getColor() == DyeColor.BROWN) return text("Entity.Prefix.Sheep.Brown");
				if(((Sheep) le).getColor() == DyeColor.CYAN) return text("Entity.Prefix.Sheep.Cyan");
				if(((Sheep) le).getColor() == DyeColor.GRAY) return text("Entity.Prefix.Sheep.Gray");
				if(((Sheep) le).getColor() == DyeColor.GREEN) return text("Entity.Prefix.Sheep.Green");
				if(((Sheep) le).getColor() == DyeColor.LIGHT_BLUE) return text("Entity.Prefix.Sheep.LightBlue");
				if(((Sheep) le).getColor() == DyeColor.LIGHT_GRAY) return text("Entity.Prefix.Sheep.LightGray");
				if(((Sheep) le).getColor() == DyeColor.LIME) return text("Entity.Prefix.Sheep.Lime");
				if(((Sheep) le).getColor() == DyeColor.MAGENTA) return text("Entity.Prefix.Sheep.Magenta");
				if(((Sheep) le).getColor() == DyeColor.ORANGE) return text("Entity.Prefix.Sheep.Orange");
				if(((Sheep) le).getColor() == DyeColor.PINK) return text("Entity.Prefix.Sheep.Pink");
				if(((Sheep) le).getColor() == DyeColor.PURPLE) return text("Entity.Prefix.Sheep.Purple");
				if(((Sheep) le).getColor() == DyeColor.RED) return text("Entity.Prefix.Sheep.Red");
				if(((Sheep) le).getColor() == DyeColor.WHITE) return text("Entity.Prefix.Sheep.White");
				if(((Sheep) le).getColor() == DyeColor.YELLOW) return text("Entity.Prefix.Sheep.Yellow");
			}
			
			return "";
		});
		PREFIX.add((le)->
		{
			if(Settings.settings.filter_creeper_charge && le instanceof Creeper)
			{
				if(((Creeper) le).isPowered()) return text("Entity.Prefix.Creeper.Charged");
			}
			
			return "";
		});
		PREFIX.add((le)->
		{
			if(Settings.settings.filter_baby && le instanceof Ageable && !((Ageable) le).isAdult()) return text("Entity.Prefix.Baby");
			
			return "";
		});
	}
	
	/**
	 * Each non-empty prefix gets a trailing space, so the result joins directly with the name.
	 * With all filters on, a black baby sheep gives "Black " + "Baby " = "Black Baby ".
	 */
	public static String mob_prefix(LivingEntity le)
	{
		String p = "";
		
		for(Function<LivingEntity, String> f : PREFIX)
		{
			String s = f.apply(le);
			
			if(!s.isEmpty())
			{
				p += s + " ";
			}
		}
		
		return p;
	}
	
	public static String mob_name(LivingEntity le, int amount)
	{
		// With the default pattern "&b%count% x %type%" and an amount of 3 for a black baby sheep,
		// this gives "§b3 x Black Baby Sheep".
		return mob_name.replace("%count%", "" + amount).replace("%type%", entity_name(le));
	}
	
	public static String mob_name(int amount, String name)
	{
		return mob_name.replace("%count%", "" + amount).replace("%type%", name);
	}
	
	private static String entity_name(LivingEntity le)
	{
		return mob_prefix(le) + NAMES.get(le.getType());
	}
	
	private static void loadLang()
	{
		langFile = new File(MobBundle.instance().getDataFolder(), "lang.yml");
		
		if(!langFile.getParentFile().exists())
		{
			langFile.getParentFile().mkdirs(); 
		}
		
		if(langFile.exists())
		{
			lang = YamlConfiguration.loadConfiguration(langFile);
		}
		
		try
		{
			langFile.createNewFile();
		}
		catch(IOException e) {}
		
		lang = YamlConfiguration.loadConfiguration(langFile);
		
		setDefaults();
		saveLang();
	}
	
	private static void setDefaults()
	{
		// When Mob.Name is not a plain string, for example a section, the whole Mob section is
		// dropped so that the default below can be written in its place.
		if(!lang.isString("Mob.Name"))
		{
			lang.set("Mob", null);
			saveLang();
		}
		
		// fixSection swaps '§' for '&', so the saved file holds '&' codes, which colorize converts
		// back when the text is read.
		lang.addDefault("Mob.Name", fixSection(ChatColor.AQUA + "%count% x %type%"));
		
		lang.addDefault("Entity.Prefix.Creeper.Charged", "Charged");
		lang.addDefault("Entity.Prefix.Baby", "Baby");
		lang.addDefault("Entity.Prefix.Sheep.Black", "Black");
		lang.addDefault("Entity.Prefix.Sheep.Blue", "Blue");
		lang.addDefault("Entity.Prefix.Sheep.Brown", "Brown");
		lang.addDefault("Entity.Prefix.Sheep.Cyan", "Cyan");
		lang.addDefault("Entity.Prefix.Sheep.Gray", "Gray");
		lang.addDefault("Entity.Prefix.Sheep.Green", "Green");
		lang.addDefault("Entity.Prefix.Sheep.LightBlue", "Light Blue");
		lang.addDefault("Entity.Prefix.Sheep.LightGray", "Light Gray");
		lang.addDefault("Entity.Prefix.Sheep.Lime", "Lime");
		lang.addDefault("Entity.Prefix.Sheep.Magenta", "Magenta");
		lang.addDefault("Entity.Prefix.Sheep.Orange", "Orange");
		lang.addDefault("Entity.Prefix.Sheep.Pink", "Pink");
		lang.addDefault("Entity.Prefix.Sheep.Purple", "Purple");
		lang.addDefault("Entity.Prefix.Sheep.Red", "Red");
		lang.addDefault("Entity.Prefix.Sheep.White", "White");
		lang.addDefault("Entity.Prefix.Sheep.Yellow", "Yellow");
		
		lang.addDefault("Permission.Entity.Name", fixSection(ChatColor.RED + "You do not have permission to name this!"));
		lang.addDefault("Permission.Entity.Tame", fixSection(ChatColor.RED + "You do not have permission to tame this!"));
		
		addDefaultEntities();
		
		// With copyDefaults on, the next save writes every missing default key into the file,
		// while values the user has edited are kept.
		lang.options().copyDefaults(true);
	}
	
	private static void addDefaultEntities()
	{
		addDefaultEntity("ARMOR_STAND","Armor Stand");
		addDefaultEntity("BAT","Bat");
		addDefaultEntity("BEE","Bee");
		addDefaultEntity("BLAZE","Blaze");
		addDefaultEntity("CAT","Cat");
		addDefaultEntity("CAVE_SPIDER","Cave Spider");
		addDefaultEntity("CHICKEN","Chicken");
		addDefaultEntity("COD","Cod");
		addDefaultEntity("COW","Cow");
		addDefaultEntity("CREEPER","Creeper");
		addDefaultEntity("DOLPHIN","Dolphin");
		addDefaultEntity("DONKEY","Donkey");
		addDefaultEntity("DROWNED","Drowned");
		addDefaultEntity("ELDER_GUARDIAN","Elder Guardian");
		addDefaultEntity("ENDER_DRAGON","Ender Dragon");
		addDefaultEntity("ENDERMAN","Enderman");
		addDefaultEntity("ENDERMITE","Endermite");
		addDefaultEntity("EVOKER","Evoker");
		addDefaultEntity("FOX","Fox");
		addDefaultEntity("GHAST","Ghast");
		addDefaultEntity("GIANT","Giant");
		addDefaultEntity("GUARDIAN","Guardian");
		addDefaultEntity("HOGLIN","Hoglin");
		addDefaultEntity("HORSE","Horse");
		addDefaultEntity("HUSK","Husk");
		addDefaultEntity("ILLUSIONER","Illusioner");
		addDefaultEntity("IRON_GOLEM","Iron Golem");
		addDefaultEntity("LLAMA","Llama");
		addDefaultEntity("MAGMA_CUBE","Magma Cube");
		addDefaultEntity("MULE","Mule");
		addDefaultEntity("MUSHROOM_COW","Mushroom Cow");
		addDefaultEntity("OCELOT","Ocelot");
		addDefaultEntity("PANDA","Panda");
		addDefaultEntity("PARROT","Parrot");
		addDefaultEntity("PHANTOM","Phantom");
		addDefaultEntity("PIG","Pig");
		addDefaultEntity("PIG_ZOMBIE","Pig Zombie");
		addDefaultEntity("PIGLIN","Piglin");
		addDefaultEntity("PIGLIN_BRUTE","Piglin Brute");
		addDefaultEntity("POLAR_BEAR","Polar Bear");
		addDefaultEntity("PUFFERFISH","Pufferfish");
		addDefaultEntity("RABBIT","Rabbit");
		addDefaultEntity("RAVAGER","Ravager");
		addDefaultEntity("SALMON","Salmon");
		addDefaultEntity("SHEEP","Sheep");
		addDefaultEntity("SHULKER","Shulker");
		addDefaultEntity("SILVERFISH","Silverfish");
		addDefaultEntity("SKELETON","Skeleton");
		addDefaultEntity("SKELETON_HORSE","Skeleton Horse");
		addDefaultEntity("SLIME","Slime");
		addDefaultEntity("SNOWMAN","Snowman");
		addDefaultEntity("SPIDER","Spider");
		addDefaultEntity("SQUID","Squid");
		addDefaultEntity("STRAY","Stray");
		addDefaultEntity("STRIDER","Strider");
		addDefaultEntity("TRADER_LLAMA","Trader Llama");
		addDefaultEntity("TROPICAL_FISH","Tropical Fish");
		addDefaultEntity("TURTLE","Turtle");
		addDefaultEntity("VEX","Vex");
		addDefaultEntity("VILLAGER","Villager");
		addDefaultEntity("VINDICATOR","Vindicator");
		addDefaultEntity("WANDERING_TRADER","Wandering Trader");
		addDefaultEntity("WITCH","Witch");
		addDefaultEntity("WITHER","Wither");
		addDefaultEntity("WITHER_SKELETON","Wither Skeleton");
		addDefaultEntity("WOLF","Wolf");
		addDefaultEntity("ZOGLIN","Zoglin");
		addDefaultEntity("ZOMBIE","Zombie");
		addDefaultEntity("ZOMBIE_HORSE","Zombie Horse");
		addDefaultEntity("ZOMBIE_VILLAGER","Zombie Villager");
		addDefaultEntity("ZOMBIFIED_PIGLIN","Zombified Piglin");
	}
	
	private static void addDefaultEntity(String key, String value)
	{
		try
		{
			EntityType type = EntityType.valueOf(key);
			
			// Constants the running server does not know make valueOf throw, so those names are
			// left out of the defaults.
			lang.addDefault("Entity.Name." + type.name(), value);
		}
		catch(Exception ex) {}
	}
	
	private static void saveLang()
	{
		try
		{
			lang.save(langFile);
		}
		catch(IOException e)
		{
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "An error occured while saving language file!");
		}
	}
	
	private static String text(String path)
	{
		// The path is resolved against the file values first and the registered defaults second.
		return colorize(lang.getString(path));
	}
	
	private static String colorize(String s)
	{
		// Hex tags are only processed when Version.version.high(v_16_1) holds; otherwise "[#...]"
		// passes through and only '&' codes are translated.
		if(Version.version.high(Version.VersionType.v_16_1))
		{
			char[] chars = s.toCharArray();
			StringBuilder result = new StringBuilder();
			
			// turns "[#rrggbb]" into a hex chat color
			for(int i = 0; i < chars.length; i++)
			{
				// i + 7 < length ensures the six digits after '#' exist; the closing bracket
				// itself is not checked.
				if(chars[i] == '[' && i + 1 < chars.length && chars[i + 1] == '#' && i + 7 < chars.length)
				{
					// After ++i, i sits on '#', so i+1..i+6 are the six digits. For "[#a1b2c3]Hi",
					// '[' is at 0 and the digits at 2–7, giving "#a1b2c3".
					String hex = "#" + chars[++i + 1] + chars[i + 2] + chars[i + 3] + chars[i + 4] + chars[i + 5] + chars[i + 6];
					
					result.append(net.md_5.bungee.api.ChatColor.of(hex));
					
					// This moves i to the closing ']' at 8, and the loop's i++ then steps past it
					// to 'H', so the whole tag is consumed.
					i += 7;
				}
				else
				{
					result.append(chars[i]);
				}
			}
			
			s = result.toString();
		}
		
		return org.bukkit.ChatColor.translateAlternateColorCodes('&', s);
	}
	
	private static String fixSection(String s)
	{
		return s.replace('§', '&');
	}
}
