package mc.rellox.mobbundle.utils;

import java.util.function.Consumer;

import org.bukkit.entity.LivingEntity;

@FunctionalInterface
public interface EntityStacker {

	/**
	 * Merges two entities with their stack sizes; an entity that goes away is handed to the remover.
	 */
	void stack(LivingEntity entity, int size, LivingEntity other, int otherSize, Consumer<LivingEntity> remover);
}
