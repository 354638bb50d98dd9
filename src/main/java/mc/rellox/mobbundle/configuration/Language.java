/*
 * Builds the display names of stacked mobs from the language file. reload0 reads the name format,
 * permission texts and one name per entity type, and adds a prefix function for each enabled
 * filter in Settings; because it reads those filter flags, the settings should be current before
 * it runs. entity_name then joins the prefixes and the type name into the format.
 */
package mc.rellox.mobbundle.configuration;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import mc.rellox.mobbundle.utils.Version;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;

public final class Language {

	public static final Language language = new Language();
	
	public static void reload() {
		language.reload0();
	}
	
	private String name_format;
	public String permission_name, permission_tame;
	
	private final Map<EntityType, String> names = new HashMap<>();
	private final Map<DyeColor, String> sheep_color = new HashMap<>();
	/**
	 * Kept in order: sheep colour, then charged creeper, then baby, and each yields "" when it
	 * does not apply.
	 */
	private final List<Function<LivingEntity, String>> prefixes = new LinkedList<>();
	
	private Language() {}
	
	private void reload0() {
		
		name_format = text("Name-format");
		permission_name = text("Permissions.name-entity");
		permission_tame = text("Permissions.tame-entity");
		
		names.clear();
		Stream.of(EntityType.values()).forEach(type -> {
			String name = text("Entities.names." + type.name());
			// A type with no configured name falls back to its enum name in readable form, e.g.
			// ZOMBIE_VILLAGER becomes "Zombie Villager".
			if(name == null) name = capitalize(type.name());
			names.put(type, name);
		});

		// Cleared on every reload so that turning a filter off removes its prefix.
		prefixes.clear();
		if(Settings.settings.filter_sheep_color) {
			sheep_color.clear();
			sheep_color.put(DyeColor.BLACK, text("Entities.prefix.sheep.black"));
			sheep_color.put(DyeColor.BLUE, text("Entities.prefix.sheep.blue"));
			sheep_color.put(DyeColor.BROWN, text("Entities.prefix.sheep.brown"));
			sheep_color.put(DyeColor.CYAN, text("Entities.prefix.sheep.cyan"));
			sheep_color.put(DyeColor.GRAY, text("Entities.prefix.sheep.gray"));
			sheep_color.put(DyeColor.GREEN, text("Entities.prefix.sheep.green"));
			sheep_color.put(DyeColor.LIGHT_BLUE, text("Entities.prefix.sheep.light-blue"));
			sheep_color.put(DyeColor.LIGHT_GRAY, text("Entities.prefix.sheep.light-gray"));
			sheep_color.put(DyeColor.LIME, text("Entities.prefix.sheep.lime"));
			sheep_color.put(DyeColor.MAGENTA, text("Entities.prefix.sheep.magenta"));
			sheep_color.put(DyeColor.ORANGE, text("Entities.prefix.sheep.orange"));
			sheep_color.put(DyeColor.PINK, text("Entities.prefix.sheep.pink"));
			sheep_color.put(DyeColor.PURPLE, text("Entities.prefix.sheep.purple"));
			sheep_color.put(DyeColor.RED, text("Entities.prefix.sheep.red"));
			sheep_color.put(DyeColor.WHITE, text("Entities.prefix.sheep.white"));
			sheep_color.put(DyeColor.YELLOW, text("Entities.prefix.sheep.yellow"));
			prefixes.add(e -> {
				return (e instanceof Sheep) ? sheep_color.getOrDefault(((Sheep) e).getColor(), "") : "";
			});
		}

		if(Settings.settings.filter_creeper_charge) {
			String s = text("Entities.prefix.creeper-charged");
			// The text is read once here and captured by the lambda, so each call does not read
			// the file again.
			prefixes.add(e -> (e instanceof Creeper) && ((Creeper) e).isPowered() ? s : "");
		}
		
		if(Settings.settings.filter_baby) {
			String s = text("Entities.prefix.baby");
			prefixes.add(e -> (e instanceof Ageable) && (!(((Ageable) e).isAdult())) ? s : "");
		}
	}
	
	/**
	 * Each non-empty prefix gets a trailing space, e.g. a black baby sheep with both filters on
	 * gives black text + " " + baby text + " ".
	 */
	private String _prefix(LivingEntity entity) {
		return prefixes.stream().map(f -> {
			String s = f.apply(entity);
			return s.isEmpty() ? s : s + " ";
		}).reduce("", String::concat);
	}
	
	private String _name(LivingEntity entity) {
		return _prefix(entity) + names.get(entity.getType());
	}
	
	public String entity_name(LivingEntity entity, int size) {
		// Both placeholders are replaced; with a format "%entity% x%size%" and size 3 a cow gives
		// "Cow x3".
		return name_format.replace("%entity%", _name(entity))
				.replace("%size%", "" + size);
	}
	
	
	private String text(String s) {
		// Yields null when getString gives null, since colorize passes null through; reload0
		// relies on this for its name fallback.
		return colorize(Configuration.CF.language.getString(s));
	}
	
	// Translates '&' color codes and, on 1.16+, '#rrggbb' hex colors
	private String colorize(String s) {
		if(s == null || s.isEmpty()) return s;
		
		if(Version.version.high(Version.VersionType.v_16_1)) {
			char[] chars = s.toCharArray();
			StringBuilder builder = new StringBuilder();
			
			for (int i = 0; i < chars.length; ++i) {
				// Needs six characters after the '#'; with fewer, the '#' is copied as it is.
				if (chars[i] == '#' && (i + 6) < chars.length) {
					// Each of the six characters gets a '§' in front, behind a '§x' marker, e.g.
					// "#ff0000" becomes "§x§f§f§0§0§0§0"; i then skips those six.
					String color = "§x";
					for(int k = i + 1, j = k + 6; k < j; k++)
						color += "§" + chars[k];
					builder.append(color);
					i += 6;
				} else builder.append(chars[i]);
			}
			s = builder.toString();
		}
		// Runs after the hex step, so '&' codes are translated on every server version.
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	private String capitalize(String text) {
		if(text == null) return null;
		// Underscores and hyphens both become word breaks.
		text = text.replace('_', ' ').replace('-', ' ');
		String[] words = text.split(" ");
		
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for(String word : words) {
			sb.append(Character.toUpperCase(word.charAt(0)))
			.append(word.substring(1).toLowerCase());
			count++;
			// Puts a space between words but none after the last.
			if(count < words.length) sb.append(' ');
		}
		return sb.toString();
	}
}
