/*
 * Holds the parsed settings as public fields read across the plugin. reload fills them from the
 * settings file: it normalises values, clears each set before refilling it so that reloads replace
 * earlier entries rather than adding to them, and drops list entries it cannot resolve. It
 * finishes by updating the item multiplier in Events once all fields are assigned.
 */
package mc.rellox.mobbundle.configuration;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mc.rellox.mobbundle.entities.DeathCause;
import mc.rellox.mobbundle.entities.Events;
import mc.rellox.mobbundle.entities.StackingType;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public final class Settings {
	
	public static final Settings settings = new Settings();
	
	public boolean stacking_limit_enabled;
	public int stacking_limit_maximum;
	/**
	 * Stored as the square of the configured radius.
	 */
	public int stacking_radius;
	
	public boolean timer_enabled;
	public int timer_time;
	
	public boolean name_enabled, name_visible;
	
	public final Set<EntityType> ignored = new HashSet<EntityType>();
	public boolean damage_multiplier_enabled;
	public double damage_multiplier_increase;

	public StackingType stacking_type;
	
	public boolean multiply_items;
	
	public final Set<World> ignored_worlds = new HashSet<World>();
	public final Set<DeathCause> causes = new HashSet<>();
	
	public boolean filter_baby;
	public boolean filter_tamed;
	public boolean filter_leashed;
	public boolean filter_named;
	public boolean filter_slime_size;
	public boolean filter_sheep_color;
	public boolean filter_creeper_charge;
	
	public boolean transfer_effects;
	public boolean transfer_fire;
	
	private Settings() {}
	
	protected void reload() {
		stacking_limit_enabled = Configuration.CF.settings.getBoolean("Stacking.limit.enabled");
		stacking_limit_maximum = Configuration.CF.settings.getInteger("Stacking.limit.maximum");
		int v = Configuration.CF.settings.getInteger("Stacking.radius");
		// E.g. a configured radius of 5 is stored as 25.
		stacking_radius = v * v;
		stacking_type = StackingType.of(Configuration.CF.settings.getString("Stacking.stacking-type"));
		
		timer_enabled = Configuration.CF.settings.getBoolean("Stacking.timer.enabled");
		v = Configuration.CF.settings.getInteger("Stacking.timer.time");
		// Values below 20 are raised to 20: 10 becomes 20, while 40 stays 40.
		timer_time = v < 20 ? 20 : v;
		
		name_enabled = Configuration.CF.settings.getBoolean("Stacking.name.enabled");
		name_visible = Configuration.CF.settings.getBoolean("Stacking.name.visible");
		
		ignored.clear();
		List<String> entity_list = Configuration.CF.settings.getStringList("Stacking.ignored-entities");
		// Names are matched case-insensitively, so "zombie" gives ZOMBIE; unknown names map to
		// null and are dropped.
		ignored.addAll(entity_list.stream().map(Settings::of).filter(e -> e != null).collect(Collectors.toList()));
		
		ignored_worlds.clear();
		List<String> world_list = Configuration.CF.settings.getStringList("Stacking.ignored-worlds");
		// Worlds are found by name when reload runs, so a world that is not loaded at that moment
		// is left out.
		ignored_worlds.addAll(world_list.stream().map(Bukkit::getWorld).filter(w -> w != null).collect(Collectors.toList()));
		
		causes.clear();
		List<String> cause_list = Configuration.CF.settings.getStringList("Stacking.death-causes");
		// Entries for which DeathCause.of gives null are dropped.
		causes.addAll(cause_list.stream().map(DeathCause::of).filter(d -> d != null).collect(Collectors.toList()));
		
		filter_baby = Configuration.CF.settings.getBoolean("Stacking.filters.baby");
		filter_tamed = Configuration.CF.settings.getBoolean("Stacking.filters.tamed");
		filter_leashed = Configuration.CF.settings.getBoolean("Stacking.filters.leashed");
		filter_named = Configuration.CF.settings.getBoolean("Stacking.filters.named");
		filter_slime_size = Configuration.CF.settings.getBoolean("Stacking.filters.slime-size");
		filter_sheep_color = Configuration.CF.settings.getBoolean("Stacking.filters.sheep-color");
		filter_creeper_charge = Configuration.CF.settings.getBoolean("Stacking.filters.creeper-charged");
		
		damage_multiplier_enabled = Configuration.CF.settings.getBoolean("Stacking.damage-multiplier.enabled");
		damage_multiplier_increase = Configuration.CF.settings.getDouble("Stacking.damage-multiplier.increase");
		
		multiply_items = Configuration.CF.settings.getBoolean("Stacking.multiply-items");
		
		transfer_effects = Configuration.CF.settings.getBoolean("Stacking.transfer.effects");
		transfer_fire = Configuration.CF.settings.getBoolean("Stacking.transfer.fire");
		// Called last, after every field above has been reassigned.
		Events.ITEM_MULTIPLIER.update();
	}
	
	private static EntityType of(String name) {
		// Any exception, including one from a null name or an unknown constant, makes this return
		// null.
		try {
			return EntityType.valueOf(name.toUpperCase());
		} catch(Exception e) {
			return null;
		}
	}
}
