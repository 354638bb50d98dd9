package mc.rellox.mobbundle.utils;

import java.util.function.Consumer;

import org.bukkit.entity.LivingEntity;

@FunctionalInterface
public interface EntityStacker {

	/**
	 * Returns nothing; any output has to go through the consumer r.
	 */
	void stack(LivingEntity l0, int s0, LivingEntity l1, int s1, Consumer<LivingEntity> r);
}
