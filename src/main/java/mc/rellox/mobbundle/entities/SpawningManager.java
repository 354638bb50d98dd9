package mc.rellox.mobbundle.entities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.rellox.mobbundle.MobBundle;
import mc.rellox.mobbundle.configuration.Settings;
import mc.rellox.mobbundle.utils.Version;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Slime;
import org.bukkit.material.Colorable;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Consumer;

/**
 * Manages entity spawning with stacking logic and periodic stacking task
 */
public final class SpawningManager {

	/**
	 * Entities spawned since the last timer pass; the timer skips them once and then clears the
	 * set, so each is excluded from exactly one pass.
	 */
	private static final Set<LivingEntity> STACKED = new HashSet<>();

	private static BukkitTask task;
	
	/**
	 * Initializes the spawning manager
	 */
	public static void initialize() {
		SpawningManager.run();
	}
	
	/**
	 * Creates a new entity with default stacking parameters
	 * 
	 * @param le Source entity
	 * @param size Stack size for the new entity
	 * @return New living entity
	 */
	public static LivingEntity newEntity(LivingEntity le, int size) {
		return SpawningManager.newEntity(le, size, false);
	}
	
	/**
	 * Creates a new entity with stacking and special properties
	 * 
	 * @param le Source entity
	 * @param size Stack size for the new entity
	 * @param copyPowered Whether to copy the powered state of creepers
	 * @return New living entity
	 */
	public static LivingEntity newEntity(LivingEntity le, int size, boolean copyPowered) {
		
		try {
			// Bukkit runs this consumer before the new entity is added to the world, so the copied
			// traits and stack size are already set when it first appears.
			Consumer<Entity> consumer = 
				
				new Consumer<Entity>() { @Override public void accept(Entity e) {
					
					LivingEntity spawned = (LivingEntity) e;
					
					// Only one of the slime, colour or creeper branches can apply; age is checked
					// separately, so a colourable baby keeps both its colour and its age.
					if(le instanceof Slime slime) { ((Slime) spawned).setSize(slime.getSize()); }
					else if(le instanceof Colorable c) { ((Colorable) spawned).setColor(c.getColor()); }
					else if(le instanceof Creeper c) { if(copyPowered) { ((Creeper) spawned).setPowered(c.isPowered()); } }

					if(le instanceof Ageable a) { if(a.isAdult()) { ((Ageable) spawned).setAdult(); } else { ((Ageable) spawned).setBaby(); } }
			
					// The stack size is set before transfer, so transfer runs on an entity that
					// already has its stack.
					EntityManager.setStack(spawned, size);
					EntityManager.transfer(spawned, le);
				}};
			
			LivingEntity new_living = SpawningManager.spawn(le, consumer);
			
			if(new_living != null) { return new_living; }
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Fallback when the reflective spawn throws or returns null. The entity is spawned
		// plainly, without copied traits or a stack size.
		return (LivingEntity) le.getWorld().spawnEntity(le.getLocation(), le.getType());
	}
	
	/**
	 * Adds an entity to the stacked entities set
	 * 
	 * @param le Living entity to add
	 */
	public static void addAsNew(LivingEntity le) {
		STACKED.add(le);
	}
	
	/**
	 * Runs the periodic stacking task
	 */
	private static void run() {
		
		// Cancels any earlier timer so that calling initialize again, as the configuration reload
		// does, never leaves two timers running.
		if(task != null && !task.isCancelled()) {
			task.cancel(); }
		
		// With the timer disabled, the task cancelled above stays cancelled.
		if(!Settings.settings.timer_enabled) { return; }
		
		task = new BukkitRunnable() {

			// Reused across runs and cleared at the start of each one.
			List<LivingEntity> entities = new ArrayList<>();
			
			@Override public void run() {
				
				entities.clear();
				
				for(World w : Bukkit.getWorlds()) {
					if(Settings.settings.ignored_worlds.contains(w)) { continue; }
				
					for(LivingEntity le : w.getLivingEntities()) {
						if(STACKED.contains(le)) { continue; }
						
						if(EntityManager.isValid(le)) {
							entities.add(le);
						}
					}
				}

				EntityManager.joinStack(entities);
				
				STACKED.clear();
			}
			
		}.runTaskTimer(MobBundle.instance(), 100L, Settings.settings.timer_time);
	}
	
	// Spawns through reflection, as the consumer type of World#spawn differs between versions
	private static LivingEntity spawn(LivingEntity le, Consumer<Entity> action) {
		
		World world = le.getWorld();
		
		try {
			// getMethod needs exact parameter types, so the consumer class must match the running
			// server: java.util.function.Consumer from v_20_2 on, the Bukkit one below it.
			Method method = world.getClass().getMethod("spawn",
				
				Location.class,
				Class.class,

				Version.version.high(Version.VersionType.v_20_2)
					? java.util.function.Consumer.class : Consumer.class);
					
			return (LivingEntity) method.invoke(world, le.getLocation(), le.getType().getEntityClass(), action);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// A null return makes newEntity use its plain-spawn fallback.
		return null;
	}
}
