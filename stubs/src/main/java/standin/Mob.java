// Part of the server stand-in (stubs/): every entity, a proxy of its kind's interface over this state.
package standin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTable;
import org.bukkit.potion.PotionEffect;

/**
 * A getter answers what its setter stored (getColor what setColor stored), or the zero of its
 * type; the members listed in invoke do more.
 */
public class Mob implements InvocationHandler {

	private final EntityType type;
	public final List<String> messages = new ArrayList<>();
	public final Set<String> permissions = new HashSet<>();
	private final HostWorld world;
	/**
	 * The location is fixed at creation: teleport falls to the default branch and answers false,
	 * so, unlike on the server, the entity never moves.
	 */
	private final Location location;
	private final long born = ((Host) Bukkit.getServer()).ticks;
	final Map<String, Object> properties = new HashMap<>();
	private final List<PotionEffect> effects = new ArrayList<>();
	private final Data data = new Data();
	private boolean dead;

	private Mob(EntityType type, Location location) {
		this.type = type;
		this.world = (HostWorld) location.getWorld();
		this.location = location.clone();
	}

	public static <T extends Entity> T create(Location location, Class<T> clazz) {
		EntityType type = List.of(EntityType.values()).stream().filter(t -> t.getEntityClass() == clazz).findFirst().orElseThrow();
		return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] { clazz }, new Mob(type, location)));
	}

	public static Mob of(Entity entity) {
		return (Mob) Proxy.getInvocationHandler(entity);
	}

	/**
	 * One roll of the kind's drop: one stack of one or two.
	 */
	private LootTable loot() {
		Material drop = switch(type) {
			case SHEEP -> Material.WHITE_WOOL;
			case CHICKEN -> Material.FEATHER;
			case CREEPER -> Material.GUNPOWDER;
			case SLIME -> Material.SLIME_BALL;
			default -> null;
		};
		return drop == null ? null : (random, context) -> List.of(new ItemStack(drop, 1 + random.nextInt(2)));
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Object value = switch(name) {
			case "equals" -> proxy == args[0];
			case "hashCode" -> System.identityHashCode(proxy);
			case "toString" -> type + " " + location + " " + properties.get("CustomName");
			case "getType" -> type;
			case "getWorld" -> world;
			case "getLocation" -> location.clone();
			case "getTicksLived" -> (int) (((Host) Bukkit.getServer()).ticks - born);
			case "isDead" -> dead;
			case "remove" -> {
				dead = true;
				yield world.entities.remove(proxy);
			}
			case "getPersistentDataContainer" -> data;
			case "getActivePotionEffects" -> new ArrayList<>(effects);
			// Here effects of one type pile up, while the server keeps at most one active effect
			// per type.
			case "addPotionEffect" -> effects.add((PotionEffect) args[0]);
			case "addPotionEffects" -> effects.addAll((Collection<PotionEffect>) args[0]);
			case "getLootTable" -> loot();
			case "isAdult" -> properties.getOrDefault("Adult", true);
			case "setAdult", "setBaby" -> properties.put("Adult", name.equals("setAdult"));
			case "isLeashed" -> properties.get("LeashHolder") != null;
			// Only names added to permissions count, whereas the server also grants permissions by
			// default or to operators.
			case "hasPermission" -> permissions.contains(args[0]);
			case "sendMessage" -> {
				messages.add((String) args[0]);
				System.out.println("[" + properties.get("Name") + "] " + args[0]);
				yield null;
			}
			case "spawnParticle", "playSound" -> null;
			default -> name.startsWith("set") ? properties.put(name.substring(3), args[0])
					: properties.get(name.substring(name.startsWith("is") ? 2 : 3));
		};
		Class<?> returns = method.getReturnType();
		if(returns == void.class) return null;
		if(returns.isPrimitive() && !(value instanceof Number || value instanceof Boolean)) return Array.get(Array.newInstance(returns, 1), 0);
		return value;
	}
}
