/*
 * Tracks a stack count on each living entity in its persistent data container and merges nearby
 * entities of the same type into one carrier. It splits a stack back out when its carrier dies, is
 * tamed, dyed, named or charged, and it builds the kill and stacking wands. join looks for a
 * partner with nearby, which applies isValid, filter and isLimit, and then merges the two through
 * STACKER_INTO or STACKER_OVER. initialize must run before any stack or type method, because the
 * keys are null until then.
 */
package mc.rellox.mobbundle.entities;

import static mc.rellox.mobbundle.MobBundle.instance;
import static mc.rellox.mobbundle.configuration.Language.language;
import static mc.rellox.mobbundle.configuration.Settings.settings;
import static mc.rellox.mobbundle.entities.SpawningManager.newEntity;
import static mc.rellox.mobbundle.utils.Utils.give;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import mc.rellox.mobbundle.utils.EntityStacker;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

public final class EntityManager {
	
	/**
	 * The entity that has lived more ticks survives, takes the other's effects and fire, and
	 * absorbs its count; the other goes to the remover. Example: e1 lived 500 ticks with 3, e2
	 * lived 200 with 2, so e1 becomes 5 and e2 is removed. On equal ticks e2 survives.
	 */
	private static final EntityStacker STACKER_INTO = (e1, s1, e2, s2, remover) -> {
		if(e1.getTicksLived() > e2.getTicksLived()) {
			transfer(e1, e2);
			remover.accept(e2);
			addStack(e1, s2);
		} else {
			transfer(e2, e1);
			remover.accept(e1);
			addStack(e2, s1);
		}
	};
	/**
	 * Removes nothing and only rewrites both counts, so join passes a null remover. In join, e1
	 * ends full at the limit and e2 keeps the overflow.
	 */
	private static final EntityStacker STACKER_OVER = (e1, s1, e2, s2, remover) -> {
		setStack(e2, s2);
		setStack(e1, s1);
	};
	
	/**
	 * Creepers recently handled by unstackCharged; reject drops each entry after its delay, and
	 * while an entity is listed unstackCharged ignores it.
	 */
	private static final Set<LivingEntity> REJECT = new HashSet<>();
	/**
	 * Template for the kill wand; isKillWand matches by isSimilar, so a held item counts only if
	 * its name, lore, enchant and flags equal these.
	 */
	private static final ItemStack KILL_WAND = new ItemStack(Material.BONE);
	static {
		ItemMeta meta = KILL_WAND.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + "Entity Kill Wand");
		meta.addEnchant(Enchantment.ARROW_DAMAGE, 0, true);
		meta.addItemFlags(ItemFlag.values());
		List<String> lore = new ArrayList<>();
		lore.add("");
		lore.add(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "Right-Click on an entity to remove it.");
		lore.add(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "Sneak-Right-Click on an entity to remove it");
		lore.add(ChatColor.YELLOW + "even if it's on ignore list.");
		meta.setLore(lore);
		KILL_WAND.setItemMeta(meta);
	}
	
	/**
	 * Set by initialize; the same stack key also marks stacking wand items.
	 */
	private static NamespacedKey key_stack, key_type;

	public static void initialize() {
		key_stack = new NamespacedKey(instance(), "stack");
		key_type = new NamespacedKey(instance(), "stacking_type");
	}
	
	/**
	 * Returns 1 for entities tagged as spawner-made and 0 otherwise; entities with no tag read as
	 * 0.
	 */
	public static byte getStacking(LivingEntity entity) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		return p.getOrDefault(key_type, PersistentDataType.BYTE, (byte) 0);
	}
	public static void setStacking(LivingEntity entity, StackingType type) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		p.set(key_type, PersistentDataType.BYTE, (byte) (type == StackingType.SPAWNER ? 1 : 0));
	}
	
	/**
	 * An entity with no stack tag counts as a single mob.
	 */
	public static int getStack(LivingEntity entity) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		return p.getOrDefault(key_stack, PersistentDataType.INTEGER, 1);
	}
	public static void clearStack(LivingEntity entity) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		p.remove(key_stack);
	}
	/**
	 * Tells a real tag apart from getStack's default of 1; isNamed relies on this to separate
	 * stack names from other names.
	 */
	public static boolean hasStack(LivingEntity entity) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		return p.has(key_stack, PersistentDataType.INTEGER);
	}
	public static void setStack(LivingEntity entity, int size) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		p.set(key_stack, PersistentDataType.INTEGER, size);
		updateName(entity);
	}
	public static void addStack(LivingEntity entity, int size) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		int total = p.getOrDefault(key_stack, PersistentDataType.INTEGER, 1) + size;
		p.set(key_stack, PersistentDataType.INTEGER, total);
		updateName(entity);
	}
	/**
	 * The count never drops below 1: a stack of 3 minus 5 gives -2, which is stored as 1.
	 */
	public static void removeStack(LivingEntity entity, int size) {
		PersistentDataContainer p = entity.getPersistentDataContainer();
		int total = p.getOrDefault(key_stack, PersistentDataType.INTEGER, 1) - size;
		p.set(key_stack, PersistentDataType.INTEGER, total <= 0 ? 1 : total);
		updateName(entity);
	}
	
	/**
	 * Skips the dead check since the entity is already dying; a stack of 4 leaves 3, which go to a
	 * new entity one tick later.
	 */
	public static void die(LivingEntity entity) {
		if(!isValid(entity, false)) return;
		int others = getStack(entity) - 1;
		if(others <= 0) return;
		new BukkitRunnable() {
			@Override
			public void run() {
				newEntity(entity, others, true);
			}
		}.runTaskLater(instance(), 1);
	}
	/**
	 * The tamed entity loses its shown name, and the rest of its stack moves to a new entity.
	 */
	public static void unstackTamed(LivingEntity entity) {
		if(!isValid(entity)) return;
		clearName(entity);
		int others = getStack(entity) - 1;
		if(others <= 0) return;
		newEntity(entity, others);
	}
	/**
	 * The dyed entity drops to 1 and rejoins a tick later, so it can merge only with sheep that
	 * pass the colour filter; the remainder spawns uncolored by this code.
	 */
	public static void unstackDyed(LivingEntity entity) {
		if(!isValid(entity)) return;
		int others = getStack(entity) - 1;
		setStack(entity, 1);
		EntityManager.joinStack(entity);
		if(others > 0) newEntity(entity, others);
	}
	@SuppressWarnings("deprecation")
	public static void unstackNamed(LivingEntity entity) {
		if(!isValid(entity)) return;
		int others = getStack(entity) - 1;
		clearStack(entity);
		entity.setCustomNameVisible(false);
		if(others > 0) newEntity(entity, others);
	}
	/**
	 * The 30-tick rejection stops this method from acting on the same creeper again right away.
	 * The charged creeper keeps 1 and rejoins; the rest go to a new creeper that is set uncharged
	 * and also rejected for 30 ticks.
	 */
	public static void unstackCharged(Creeper creeper) {
		if(!isValid(creeper)) return;
		if(REJECT.contains(creeper)) return;
		reject(creeper, 30);
		creeper.setPowered(true);
		int others = getStack(creeper) - 1;
		setStack(creeper, 1);
		EntityManager.joinStack(creeper);
		if(others > 0) {
			LivingEntity near = newEntity(creeper, others);
			((Creeper) near).setPowered(false);
			reject(near, 30);
		}
	}
	
	/**
	 * Joining runs one tick later, so the entity's current state (name, colour, charge) is settled
	 * before matching.
	 */
	public static void joinStack(LivingEntity living) {
		new BukkitRunnable() {
			@Override
			public void run() {
				join(living);
			}
		}.runTaskLater(instance(), 1);
	}
	public static void joinStack(List<LivingEntity> list) {
		new BukkitRunnable() {
			@Override
			public void run() {
				list.forEach(EntityManager::join);
			}
		}.runTaskLater(instance(), 1);
	}
	
	/**
	 * Returns how many entities were removed.
	 */
	public static int killAll(World world, boolean ignore) {
		return world.getLivingEntities().stream().mapToInt(e -> kill(e, ignore)).sum();
	}
	public static int killRadius(Location loc, int radius, boolean ignore) {
		return loc.getWorld().getNearbyEntities(loc, radius, radius, radius, e -> e instanceof LivingEntity).stream().mapToInt(e -> kill(e, ignore)).sum();
	}
	/**
	 * Players are never removed; ignored types are kept unless ignore is true, since && binds
	 * tighter than ||.
	 */
	public static int kill(Entity entity, boolean ignore) {
		if((entity instanceof Player) || !ignore && settings.ignored.contains(entity.getType())) return 0;
		entity.remove();
		return 1;
	}

	public static byte killWand(Player player) {
		// A clone is given so the shared template is never changed.
		return give(player, KILL_WAND.clone());
	}
	public static boolean isKillWand(ItemStack item) {
		return item.isSimilar(KILL_WAND);
	}
	
	/**
	 * The size is stored under the same key as entity stacks, so stackingWandSize can read it
	 * back.
	 */
	public static byte stackingWand(Player player, int size) {
		ItemStack item = new ItemStack(Material.BLAZE_ROD);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.DARK_GREEN + "Entity Stacking Wand: " + ChatColor.AQUA + size);
		meta.addEnchant(Enchantment.ARROW_DAMAGE, 0, true);
		meta.addItemFlags(ItemFlag.values());
		List<String> lore = new ArrayList<>();
		lore.add("");
		lore.add(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "Right-Click an entity to set its");
		lore.add(ChatColor.YELLOW + "stack size to " + size);
		meta.setLore(lore);
		PersistentDataContainer p = meta.getPersistentDataContainer();
		p.set(key_stack, PersistentDataType.INTEGER, size);
		item.setItemMeta(meta);
		return give(player, item);
	}
	public static boolean isStackingWand(ItemStack item) {
		if(item.getType() == Material.BLAZE_ROD
				&& item.getItemMeta().getPersistentDataContainer().has(key_stack, PersistentDataType.INTEGER)) return true;
		return false;
	}
	/**
	 * Returns 0 for a null item, a non-blaze-rod item, or a rod without the size tag.
	 */
	public static int stackingWandSize(ItemStack item) {
		if(item == null || item.getType() != Material.BLAZE_ROD) return 0;
		PersistentDataContainer p = item.getItemMeta().getPersistentDataContainer();
		return p.getOrDefault(key_stack, PersistentDataType.INTEGER, 0);
	}
	
	public static void join(LivingEntity entity) {
		join(entity, Entity::remove);
	}
	/**
	 * With no partner the entity is tagged, named and handed to SpawningManager.addAsNew. With a
	 * limit, a stack already at the limit stops; otherwise room = limit - stack. Example: limit
	 * 10, stack 6, neighbour 7 gives room 4; since 7 > 4 the entity becomes 10 and the neighbour
	 * 3. With neighbour 3 ≤ 4 the two merge fully. Without a limit, STACKER_INTO chooses the
	 * survivor by age, so the argument order matters only on equal ticks.
	 */
	public static void join(LivingEntity entity, Consumer<LivingEntity> remover) {
		if(!isValid(entity)) return;
		LivingEntity near = nearby(entity);
		if(near == null) {
			updateName(entity);
			if(!hasStack(entity)) setStack(entity, 1);
			SpawningManager.addAsNew(entity);
		} else {
			int stack = getStack(entity);
			int nearStack = getStack(near);
			if(settings.stacking_limit_enabled) {
				int limit = settings.stacking_limit_maximum;
				if(limit == stack) return;
				int room = limit - stack;
				if(nearStack > room) STACKER_OVER.stack(entity, limit, near, nearStack - room, null);
				else STACKER_INTO.stack(near, nearStack, entity, stack, remover);
			} else 
				if(stack < nearStack) STACKER_INTO.stack(entity, stack, near, nearStack, remover);
				else STACKER_INTO.stack(near, nearStack, entity, stack, remover);
		}
	}
	
	/**
	 * Each setting-based filter can exclude the entity; in SPAWNER mode only spawner-tagged
	 * entities stack, in NATURAL mode only untagged or natural ones.
	 */
	public static boolean isValid(LivingEntity entity, boolean checkDead) {
		if(checkDead && entity.isDead()) return false;
		if(!isValid(entity.getType())) return false;
		if(settings.filter_tamed && (entity instanceof Tameable tamable) && tamable.isTamed()) return false;
		if(settings.filter_leashed && entity.isLeashed()) return false;
		if(settings.filter_named && isNamed(entity)) return false;
		if(settings.stacking_type == StackingType.SPAWNER && getStacking(entity) == 0) return false;
		if(settings.stacking_type == StackingType.NATURAL && getStacking(entity) == 1) return false;
		return true;
	}
	public static boolean isValid(LivingEntity entity) {
		return isValid(entity, true);
	}
	private static boolean isValid(EntityType type) {
		return type != EntityType.PLAYER && !settings.ignored.contains(type);
	}
	/**
	 * A custom name counts only when the entity has no stack tag, since stack names are set
	 * through updateName.
	 */
	private static boolean isNamed(LivingEntity entity) {
		String name = entity.getCustomName();
		if(name == null || name.isEmpty() || hasStack(entity)) return false;
		return true;
	}
	/**
	 * Keeps nearby from choosing a partner that is already full.
	 */
	private static boolean isLimit(LivingEntity entity) {
		if(settings.stacking_limit_enabled && getStack(entity) >= settings.stacking_limit_maximum)
			return true;
		return false;
	}
	@SuppressWarnings("deprecation")
	private static void updateName(LivingEntity entity) {
		if(settings.name_enabled) entity.setCustomName(language.entity_name(entity, getStack(entity)));
		if(settings.name_visible) entity.setCustomNameVisible(true);
	}
	@SuppressWarnings("deprecation")
	private static void clearName(LivingEntity entity) {
		entity.setCustomName("");
		entity.setCustomNameVisible(false);
	}
	/**
	 * At most one of the slime, sheep and creeper checks applies, in that order of priority. The
	 * baby check is added on top, and its cast holds because nearby tests only entities of the
	 * same type.
	 */
	private static Predicate<LivingEntity> filter(LivingEntity entity) {
		Predicate<LivingEntity> predicate = (e) -> true;
		if(settings.filter_slime_size && entity instanceof Slime slime)	
			predicate = predicate.and(e -> {
				if(e instanceof Slime another)
					if(slime.getSize() == another.getSize()) return true;
				return false;
			});
		else if(settings.filter_sheep_color && entity instanceof Sheep sheep)
			predicate = predicate.and(e -> {
				if(e instanceof Sheep another)
					if(sheep.getColor() == another.getColor()) return true;
				return false;
			});
		else if(settings.filter_creeper_charge && entity instanceof Creeper creeper)
			predicate = predicate.and(e -> {
				if(e instanceof Creeper another)
					if(creeper.isPowered() == another.isPowered()) return true;
				return false;
			});
		if(settings.filter_baby && (entity instanceof Ageable ageable))
			return predicate.and(e -> ((Ageable) e).isAdult() == ageable.isAdult());
		return predicate;
	}
	private static LivingEntity nearby(LivingEntity entity) {
		// The filter is built once from this entity's own size, colour, charge and age, then
		// tested against each candidate.
		Predicate<LivingEntity> filter = filter(entity);
		// This is a linear scan of every living entity in the world. The radius setting holds the
		// squared radius, so it is compared against the squared distance. It returns the first
		// match found, not the closest.
		for(LivingEntity e : entity.getWorld().getLivingEntities())
			if( !e.equals(entity) && !e.isDead() &&
				e.getType() == entity.getType() && e.getLocation()
				.distanceSquared(entity.getLocation()) < settings.stacking_radius)
					if(isValid(e) && filter.test(e) && !isLimit(e))
						return e;
		return null;
	}
	
	/**
	 * Copies onto entity the other's potion effects and fire; fire ticks replace the current value
	 * rather than adding to it.
	 */
	public static void transfer(LivingEntity entity, LivingEntity other) {
		if(settings.transfer_effects) {
			Collection<PotionEffect> effects = other.getActivePotionEffects();
			if(!effects.isEmpty()) entity.addPotionEffects(effects);
		} if(settings.transfer_fire) {
			entity.setFireTicks(other.getFireTicks());
		}
	}
	/**
	 * Adds the entity at once and schedules its removal after the given ticks.
	 */
	private static void reject(LivingEntity entity, int ticks) {
		REJECT.add(entity);
		new BukkitRunnable() {
			@Override
			public void run() {
				REJECT.remove(entity);
			}
		}.runTaskLater(instance(), ticks);
	}
}
