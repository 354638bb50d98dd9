/*
 * Checks the effects a stack has on loot when it dies, on the damage it deals and on its drops.
 * Each is checked while its setting is on and again once it is off.
 */
package mc.rellox.mobbundle;

import static mc.rellox.mobbundle.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MultiplierTest {

	@BeforeEach
	void clean() throws Exception {
		clear();
	}

	@Test
	void listedDeathCausesMultiplyTheLoot() throws Exception {
		set("settings", "Stacking.death-causes", List.of("kill"));
		// "kill" is listed, so all 4 die at once: 4 drops and 5 × 4 = 20 exp.
		EntityDeathEvent death = host.kill(plain(Chicken.class, 0, 4, e -> {}), DamageCause.ENTITY_ATTACK, 5);
		assertEquals(4, death.getDrops().size());
		assertEquals(20, death.getDroppedExp());
		death = host.kill(plain(Chicken.class, 0, 4, e -> {}), DamageCause.FALL, 5);
		// A fall is not listed, so one chicken dies with one drop and 5 exp. The other 3 come back
		// a tick later.
		assertEquals(1, death.getDrops().size());
		assertEquals(5, death.getDroppedExp());
		host.tick(1);
		assertEquals(List.of(3), mobs().stream().map(Fixture::count).toList());
	}

	@Test
	void aStackHitsHarder() throws Exception {
		Creeper creeper = plain(Creeper.class, 0, 3, e -> {});
		// With the default increase of 0.1: 10 × (1 + 0.1 × (3 − 1)) = 12.
		assertEquals(12, host.attack(creeper, player, 10), 1e-9);
		// A single mob adds nothing to the damage.
		assertEquals(10, host.attack(plain(Creeper.class, 0, 1, e -> {}), player, 10));
		set("settings", "Stacking.damage-multiplier.enabled", false);
		assertEquals(10, host.attack(creeper, player, 10));
	}

	@Test
	void dropsAreMultipliedWhileSwitchedOn() throws Exception {
		Chicken chicken = plain(Chicken.class, 0, 6, e -> {});
		// One egg dropped by a stack of 6 becomes 6.
		assertEquals(6, host.drop(chicken, new ItemStack(Material.EGG)).getAmount());
		set("settings", "Stacking.multiply-items", false);
		assertEquals(1, host.drop(chicken, new ItemStack(Material.EGG)).getAmount());
	}
}
