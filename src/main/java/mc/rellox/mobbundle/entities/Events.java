/*
 * Bukkit listener that ties mob events to EntityManager's stacks. Spawns join stacks, with spawner
 * spawns marked first. A death from a configured cause pays out loot and experience for the whole
 * stack, while other deaths go to EntityManager.die. Taming, naming, dyeing and lightning charging
 * split a mob off its stack, and wand clicks set a stack's size or kill it. A nested listener
 * scales sheep and chicken drops and is registered only while the multiply_items setting is on.
 */
package mc.rellox.mobbundle.entities;

import java.util.List;

import mc.rellox.mobbundle.MobBundle;
import mc.rellox.mobbundle.configuration.Language;
import mc.rellox.mobbundle.configuration.Settings;
import mc.rellox.mobbundle.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.Lootable;

public final class Events implements Listener {

	/**
	 * Private so instances come only from initialize.
	 */
	private Events() { }

	/**
	 * No handler in this class runs until an instance is registered here under
	 * MobBundle.instance().
	 */
	public static void initialize() {
		Bukkit.getPluginManager().registerEvents(new Events(), MobBundle.instance());
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onCreatureSpawn(CreatureSpawnEvent event) {
		LivingEntity entity = event.getEntity();
		// Only spawner spawns are marked, but every spawn, whatever its reason, is passed to join.
		if(event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.SPAWNER) {
			EntityManager.setStacking(entity, StackingType.SPAWNER);
		}
		EntityManager.join(entity);
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onEntityDeath(EntityDeathEvent event) {
		LivingEntity le = event.getEntity();
		// Player deaths never reach EntityManager.die.
		if(le.getType() == EntityType.PLAYER) {
			return;
		}
		EntityDamageEvent last = le.getLastDamageCause();
		if(last != null) {
			// A null result, or a cause missing from the settings list, falls through to
			// EntityManager.die.
			DeathCause cause = DeathCause.get(last.getCause());
			if(cause != null && Settings.settings.causes.contains(cause)) {
				if(le instanceof Lootable lootable) {
					// A stack of 5 gives 4 others; a single mob gives 0 and falls through to die.
					int others = EntityManager.getStack(le) - 1;
					if(others > 0) {
						LootTable table = lootable.getLootTable();
						if(table != null) {
							LootContext context = new LootContext.Builder(le.getLocation())
								.lootedEntity(le).killer(le.getKiller()).build();
							List<ItemStack> list = event.getDrops();
							// The dying mob's own drops stay, and one roll of the loot table is
							// added for each of the others; with 4 others, four populateLoot
							// results are appended.
							for(int i = 0; i < others; i++) {
								list.addAll(table.populateLoot(Utils.random, context));
							}
							// Each extra member adds the base experience, so 7 base experience
							// with 4 others becomes 35.
							event.setDroppedExp(event.getDroppedExp() * (others + 1));
							// Returning skips EntityManager.die, so the whole stack's loot is paid
							// out in this one event.
							return;
						}
					}
				}
			}
		}
		// Reached with no recorded damage, an unlisted cause, a non-lootable or single mob, or no
		// loot table.
		EntityManager.die(le);
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onEntityTame(EntityTameEvent event) {
		AnimalTamer tamer = event.getOwner();
		if(tamer instanceof Player player) {
			// Without permission the tame is cancelled and the stack is left as it was.
			if(!player.hasPermission("mobbundle.entity.tame")) {
				player.sendMessage(Language.language.permission_tame);
				event.setCancelled(true);
				return;
			}
		}
		LivingEntity entity = event.getEntity();
		// Also reached when the tamer is not a player.
		EntityManager.unstackTamed(entity);
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onEntityName(PlayerInteractEntityEvent event) {
		Entity entity = event.getRightClicked();
		if(entity instanceof LivingEntity living) {
			Player player = event.getPlayer();
			ItemStack item;
			if(event.getHand() == EquipmentSlot.HAND) {
				item = player.getInventory().getItemInMainHand();
			} else {
				item = player.getInventory().getItemInOffHand();
			}
			// An empty hand otherwise fails the NAME_TAG check below.
			if(item == null) {
				return;
			}
			if(item.getType() == Material.NAME_TAG) {
				ItemMeta meta = item.getItemMeta();
				// A tag without a display name needs no permission and unstacks nothing.
				if(!meta.hasDisplayName()) {
					return;
				}
				if(!player.hasPermission("mobbundle.entity.name")) {
					player.sendMessage(Language.language.permission_name);
					event.setCancelled(true);
					return;
				}
				String name = meta.getDisplayName();
				String customName = living.getCustomName();
				// A tag with the mob's current name does nothing, so an already named mob is not
				// unstacked again.
				if(customName != null && customName.equals(name))
					return;
				// The event is not cancelled, so the tag is still applied.
				EntityManager.unstackNamed(living);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onEntityInteract(PlayerInteractAtEntityEvent event) {
		Entity entity = event.getRightClicked();
		if(!(entity instanceof LivingEntity le)) {
			return;
		}
		Player player = event.getPlayer();
		ItemStack item;
		if(event.getHand() == EquipmentSlot.HAND) {
			item = player.getInventory().getItemInMainHand();
		} else {
			item = player.getInventory().getItemInOffHand();
		}
		if(item == null) {
			return;
		}
		// The stacking wand is tested first, so an item matching both checks acts as a stacking
		// wand.
		if(EntityManager.isStackingWand(item)) {
			if(!player.hasPermission("mobbundle.wand.stack")) {
				// A player without permission gets no message, unlike the tame and name checks.
				return;
			}
			int size = EntityManager.stackingWandSize(item);
			// A size of zero or less, or an ignored type, leaves the mob unchanged and shows no
			// particles.
			if(size <= 0 || (Settings.settings.ignored.contains(le.getType())))
				return;
			// player.spawnParticle shows the particles only to this player.
			player.spawnParticle(Particle.VILLAGER_HAPPY,
				le.getLocation().add(0, 1, 0), 10, 0.25, 0.5, 0.25, 0.0);
			EntityManager.setStack(le, size);
		} else if(EntityManager.isKillWand(item)) {
			if(!player.hasPermission("mobbundle.wand.kill")) {
				return;
			}
			player.spawnParticle(Particle.SMOKE_NORMAL, le.getLocation().
				add(0, 1, 0), 20, 0.25, 0.5, 0.25, 0.0);
			// The player's sneaking state is passed on to kill.
			EntityManager.kill(le, player.isSneaking());
		}
	}

	/**
	 * One shared instance; update adds or removes its registration.
	 */
	public static final ItemMultiplyExecuter ITEM_MULTIPLIER = new ItemMultiplyExecuter();

	public static class ItemMultiplyExecuter implements Listener {

		/**
		 * Tracks registration, so enabling twice registers once and disabling while unregistered
		 * calls nothing.
		 */
		private boolean registered;

		private ItemMultiplyExecuter() { }

		/**
		 * Must be called after settings change for multiply_items to take effect.
		 */
		public void update() {
			if(Settings.settings.multiply_items) {
				if(!registered) {
					Bukkit.getPluginManager().registerEvents(this, MobBundle.instance());
				}
				registered = true;
			} else {
				if(registered) {
					HandlerList.unregisterAll(this);
				}
				registered = false;
			}
		}

		@EventHandler(priority = EventPriority.HIGH)
		private void onEntityDropItem(EntityDropItemEvent event) {
			Entity entity = event.getEntity();
			if(entity instanceof LivingEntity living) {
				// A chicken in a stack of 3 laying one egg drops 3.
				if(entity instanceof Sheep || entity instanceof Chicken) {
					Item drop = event.getItemDrop();
					ItemStack item = drop.getItemStack();
					item.setAmount(item.getAmount() * EntityManager.getStack(living));
					drop.setItemStack(item);
				}
			}
		}

	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onSheepDye(SheepDyeWoolEvent event) {
		// Every dye event unstacks, and the dye is not cancelled.
		EntityManager.unstackDyed(event.getEntity());
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onCreeperCharge(CreeperPowerEvent event) {
		Creeper creeper = event.getEntity();
		// Only lightning striking an uncharged creeper is handled; the charge is cancelled and the
		// creeper is passed to unstackCharged.
		if(event.getLightning() != null && !creeper.isPowered()) {
			event.setCancelled(true);
			EntityManager.unstackCharged(creeper);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	private void onEntityAttack(EntityDamageByEntityEvent event) {
		Entity entity = event.getDamager();
		Entity damaged = event.getEntity();
		if(entity instanceof LivingEntity living) {
			// Only living damagers hitting players are scaled, so a projectile, which is not a
			// LivingEntity, is left alone.
			if(damaged instanceof Player) {
				if(!Settings.settings.damage_multiplier_enabled) {
					return;
				}
				int others = EntityManager.getStack(living) - 1;
				if(others > 0) {
					// With an increase of 0.5 and a stack of 3, others is 2, so 4 damage becomes 4
					// × 2.0 = 8.
					double damage = event.getDamage() * (1 + Settings.settings.damage_multiplier_increase * others);
					event.setDamage(damage);
				}
			}
		}
	}

}
