package mc.rellox.mobbundle.entities;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Class used for identifying different death causes, which are available. For
 * each death cause one or more damage causes are taken; multiple damage causes
 * are only grouping similar causes under one name.
 */
public final class DeathCause {

	/**
	 * Declared before the constants below on purpose: each constructor registers itself here
	 * during static initialisation, so this map must already exist when they run.
	 */
	private static final Map<DamageCause, DeathCause> CAUSES = new LinkedHashMap<>();
	
	/**
	 * Each constant claims its damage causes in the map. A damage cause listed by two constants
	 * would end up mapped to whichever constant is declared later.
	 */
	public static final DeathCause KILL = new DeathCause("KILL", DamageCause.ENTITY_ATTACK, DamageCause.ENTITY_SWEEP_ATTACK);
	public static final DeathCause EXPLODE = new DeathCause("EXPLODE", DamageCause.BLOCK_EXPLOSION, DamageCause.ENTITY_EXPLOSION);
	public static final DeathCause FALL = new DeathCause("FALL", DamageCause.FALL);
	public static final DeathCause FIRE = new DeathCause("FIRE", DamageCause.FIRE, DamageCause.FIRE_TICK);
	public static final DeathCause LAVA = new DeathCause("LAVA", DamageCause.LAVA, DamageCause.MELTING);
	public static final DeathCause MAGMA = new DeathCause("MAGMA", DamageCause.HOT_FLOOR);
	
	public static DeathCause[] values() {
		return CAUSES.values().stream().distinct().toArray(DeathCause[]::new);
	}
	
	/**
	 * Returns null for any damage cause that no constant groups, so those deaths have no death
	 * cause.
	 */
	public static DeathCause get(DamageCause cause) {
		return CAUSES.get(cause);
	}
	
	/**
	 * Case-insensitive lookup by name, used when reading names from the configuration. Returns
	 * null when no constant matches.
	 */
	public static DeathCause of(String name) {
		return CAUSES.values().stream().filter(cause -> cause.name.equalsIgnoreCase(name)).findFirst().orElse(null);
	}
	
	private final String name;
	
	private DeathCause(String name, DamageCause... causes) {
		this.name = name;
		for(DamageCause cause : causes)
			CAUSES.put(cause, this);
	}
	
	public String name() {
		return this.name;
	}
	
}
