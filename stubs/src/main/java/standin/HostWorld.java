// Part of the server stand-in (stubs/): a world, the entities in it and the plain spawning that plugins call.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class HostWorld implements World {

	final List<Entity> entities = new ArrayList<>();
	private final String name;

	public HostWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> list = new ArrayList<>();
		for(Entity entity : entities)
			if(entity instanceof LivingEntity living) list.add(living);
		return list;
	}

	/**
	 * The entities in the box that reaches x, y and z from the location.
	 */
	@Override
	public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<? super Entity> filter) {
		List<Entity> list = new ArrayList<>();
		for(Entity entity : entities) {
			Location l = entity.getLocation();
			if(Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z && (filter == null || filter.test(entity))) list.add(entity);
		}
		return list;
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type.getEntityClass(), null);
	}

	/**
	 * Creates the entity, runs the function on it before it appears, then adds it; no event.
	 */
	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
		T entity = Mob.create(location, clazz);
		if(function != null) function.accept(entity);
		// Bukkit fires CreatureSpawnEvent with reason CUSTOM when a living entity is spawned this
		// way.
		entities.add(entity);
		return entity;
	}
}
