/*
 * Checks when mobs join. On spawn, the older mob absorbs the newer one within the radius, unless
 * type, filters, spawn reason, the limit or an ignored world keep them apart. A timer also joins
 * mobs that were put in the world without a spawn event.
 */
package mc.rellox.mobbundle;

import static mc.rellox.mobbundle.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import mc.rellox.mobbundle.entities.EntityManager;

import org.bukkit.DyeColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StackingTest {

	@BeforeEach
	void clean() throws Exception {
		clear();
	}

	@Test
	void theOlderMobAbsorbsTheNewerOnSpawn() {
		LivingEntity first = spawn(EntityType.SHEEP, 0);
		assertEquals("Sheep x1", first.getCustomName());
		assertTrue(first.isCustomNameVisible());
		// The host gives null for a spawn that was absorbed.
		assertNull(spawn(EntityType.SHEEP, 3));
		assertEquals(List.of(first), mobs());
		assertEquals(2, count(first));
		assertEquals("Sheep x2", first.getCustomName());
	}

	/** A mob that the setup makes unlike a newly spawned one stays apart from it. */
	private <T extends LivingEntity> void apart(Class<T> type, Consumer<T> setup) throws Exception {
		// Cleared each time, because one test calls this for several types.
		clear();
		plain(type, 0, 0, setup);
		// Finds the EntityType whose class is the given one and spawns it 1 block away, within the
		// default radius of 16.
		spawn(List.of(EntityType.values()).stream().filter(t -> t.getEntityClass() == type).findFirst().orElseThrow(), 1);
		assertEquals(2, mobs().size(), type.getSimpleName());
	}

	@Test
	void unlikeMobsStayApart() throws Exception {
		// Armor stands are ignored by default.
		apart(ArmorStand.class, e -> {});
		apart(Sheep.class, Sheep::setBaby);
		apart(Sheep.class, e -> e.setColor(DyeColor.RED));
		apart(Slime.class, e -> e.setSize(2));
		apart(Creeper.class, e -> e.setPowered(true));
		apart(Wolf.class, e -> e.setTamed(true));
		apart(Sheep.class, e -> e.setLeashHolder(player));
		apart(Sheep.class, e -> e.setCustomName("Bob"));
		clear();
		spawn(EntityType.SHEEP, 0);
		// Sheep 16 apart are not joined, though 16 is the radius.
		spawn(EntityType.SHEEP, 16);
		assertEquals(2, mobs().size());
	}

	@Test
	void stackingTypeTakesOnlyItsOwnMobs() throws Exception {
		set("settings", "Stacking.stacking-type", "spawner");
		spawn(EntityType.SHEEP, 0);
		spawn(EntityType.SHEEP, 1);
		spawn(EntityType.SHEEP, 2, SpawnReason.SPAWNER);
		spawn(EntityType.SHEEP, 3, SpawnReason.SPAWNER);
		// The natural sheep stay at 1 each, and the spawner sheep join into 2.
		assertEquals(List.of(1, 1, 2), mobs().stream().map(Fixture::count).toList());
		set("settings", "Stacking.stacking-type", "NATURAL");
		spawn(EntityType.SHEEP, 4, SpawnReason.SPAWNER);
		spawn(EntityType.SHEEP, 5);
		// With NATURAL only, the spawner sheep at x 4 stays 1, and the natural one at x 5 joins
		// the oldest natural at x 0. So 1, 1, 2 becomes 2, 1, 2, 1.
		assertEquals(List.of(2, 1, 2, 1), mobs().stream().map(Fixture::count).toList());
	}

	@Test
	void theLimitIsNeverPassed() throws Exception {
		set("settings", "Stacking.limit.enabled", true);
		for(int i = 0; i < 4; i++) spawn(EntityType.SHEEP, i);
		// The owner's maximum of 3 from Fixture holds, so the fourth sheep starts a new stack.
		assertEquals(List.of(3, 1), mobs().stream().map(Fixture::count).toList());
		clear();
		set("settings", "Stacking.limit.enabled", true);
		Sheep near = plain(Sheep.class, 0, 2, e -> {});
		Sheep joiner = plain(Sheep.class, 1, 2, e -> {});
		// Joining moves mobs from the near stack into the joiner up to the limit: 2 + 1 = 3,
		// leaving 1.
		EntityManager.join(joiner);
		assertEquals(3, count(joiner));
		assertEquals(1, count(near));
	}

	@Test
	void theTimerJoinsMobsAndCarriesEffectsAndFire() {
		PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 200, 1);
		Sheep older = plain(Sheep.class, 0, 0, e -> {});
		plain(Sheep.class, 2, 0, e -> {
			e.addPotionEffect(speed);
			e.setFireTicks(40);
		});
		// Just short of the 100-tick timer, the sheep are still apart.
		host.tick(97);
		assertEquals(2, mobs().size());
		host.tick(2);
		assertEquals(List.of(older), mobs());
		assertEquals(2, count(older));
		// The newer sheep's speed effect and 40 fire ticks move to the older one.
		assertTrue(older.getActivePotionEffects().contains(speed));
		assertEquals(40, older.getFireTicks());
	}

	@Test
	void theTimerLeavesIgnoredWorldsAlone() throws Exception {
		set("settings", "Stacking.ignored-worlds", List.of("world"));
		plain(Sheep.class, 0, 0, e -> {});
		plain(Sheep.class, 2, 0, e -> {});
		host.tick(200);
		// In the ignored world "world" the timer joins nothing, even after 200 ticks.
		assertEquals(2, mobs().size());
	}
}
