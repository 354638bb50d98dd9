/*
 * Checks how one mob leaves a stack on death, taming, naming, dyeing and a lightning strike. The
 * rest stay together as a mob of their own with the looks of the original.
 */
package mc.rellox.mobbundle;

import static mc.rellox.mobbundle.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SplitTest {

	@BeforeEach
	void clean() throws Exception {
		clear();
	}

	private static LivingEntity other(LivingEntity entity) {
		// Gives the first mob other than the given one, and fails when there is none.
		return mobs().stream().filter(e -> e != entity).findFirst().orElseThrow();
	}

	@Test
	void deathLeavesTheRestWithTheirLooks() {
		Sheep sheep = plain(Sheep.class, 0, 3, e -> {
			e.setColor(DyeColor.RED);
			e.setBaby();
		});
		Slime slime = plain(Slime.class, 20, 3, e -> e.setSize(3));
		Creeper creeper = plain(Creeper.class, 40, 3, e -> e.setPowered(true));
		for(LivingEntity e : List.of(sheep, slime, creeper)) host.kill(e, DamageCause.ENTITY_ATTACK, 5);
		// The stacks are gone right after the kills, and the rest appear a tick later.
		assertTrue(mobs().isEmpty());
		host.tick(1);
		List<LivingEntity> rest = mobs();
		// In spawn order, each stack of 3 leaves 2.
		assertEquals(List.of(2, 2, 2), rest.stream().map(Fixture::count).toList());
		assertEquals("Red Baby Sheep x2", rest.get(0).getCustomName());
		assertEquals(3, ((Slime) rest.get(1)).getSize());
		assertTrue(((Creeper) rest.get(2)).isPowered());
	}

	@Test
	void tamingTakesOneOut() {
		Wolf wolf = plain(Wolf.class, 0, 3, e -> {});
		// The guest lacks mobbundle.entity.tame, so the taming is refused with the language
		// message.
		assertFalse(host.tame(wolf, guest));
		assertEquals("You do not have permission to tame this!", last(guest));
		assertEquals(1, mobs().size());
		assertTrue(host.tame(wolf, player));
		// The tamed wolf loses its label, and the other 2 stay on as their own wolf.
		assertEquals("", wolf.getCustomName());
		assertEquals(2, count(other(wolf)));
	}

	private static ItemStack tag(String name) {
		ItemStack tag = new ItemStack(Material.NAME_TAG);
		ItemMeta meta = tag.getItemMeta();
		meta.setDisplayName(name);
		tag.setItemMeta(meta);
		return tag;
	}

	@Test
	void namingTakesOneOut() {
		Sheep sheep = plain(Sheep.class, 0, 3, e -> {});
		// A tag without a name does nothing.
		player.getInventory().setItem(0, tag(null));
		host.interact(player, sheep);
		guest.getInventory().setItem(0, tag("Bob"));
		host.interact(guest, sheep);
		// The guest lacks mobbundle.entity.name.
		assertEquals("You do not have permission to name this!", last(guest));
		assertEquals(List.of(sheep), mobs());
		assertEquals("Sheep x3", sheep.getCustomName());
		player.getInventory().setItem(0, tag("Bob"));
		host.interact(player, sheep);
		// After the player's tag, the sheep carries "Bob" and the other 2 make a second stack.
		host.interact(player, sheep);
		assertEquals("Bob", sheep.getCustomName());
		assertEquals(2, mobs().size());
		assertEquals("Sheep x2", other(sheep).getCustomName());
	}

	@Test
	void dyeingTakesOneOutToAMatchingStack() {
		Sheep red = plain(Sheep.class, 3, 1, e -> e.setColor(DyeColor.RED));
		Sheep sheep = plain(Sheep.class, 0, 3, e -> {});
		// The dyed sheep keeps a count of 1, and the undyed 2 become a third mob.
		host.dye(sheep, DyeColor.RED);
		assertEquals(1, count(sheep));
		assertEquals("Sheep x2", mobs().get(2).getCustomName());
		host.tick(1);
		// A tick later the dyed sheep joins the older red sheep at x 3, giving it 2.
		assertTrue(sheep.isDead());
		assertEquals(2, count(red));
	}

	@Test
	void lightningChargesOneCreeper() {
		Creeper creeper = plain(Creeper.class, 0, 3, e -> {});
		host.strikeLightning(creeper);
		// Only one creeper is charged and labelled.
		assertEquals("Charged Creeper x1", creeper.getCustomName());
		Creeper rest = (Creeper) other(creeper);
		assertFalse(rest.isPowered());
		assertEquals(2, count(rest));
		host.strikeLightning(rest);
		host.tick(29);
		// A second strike right away does not charge the rest, even 29 ticks later.
		assertFalse(rest.isPowered());
		assertEquals(2, mobs().size());
		host.tick(1);
		host.strikeLightning(rest);
		// 30 ticks after the first strike, a new strike charges another creeper off, making 3
		// mobs.
		assertTrue(rest.isPowered());
		assertEquals(3, mobs().size());
	}
}
