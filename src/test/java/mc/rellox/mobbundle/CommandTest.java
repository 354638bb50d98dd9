/*
 * Types /mobbundle commands as the joined player and checks the last reply, stripped of colour
 * codes. It then checks the wands handed out and the mobs removed from the host's world. Each test
 * starts from clear(), so files, mobs, inventories and messages do not carry over between tests.
 */
package mc.rellox.mobbundle;

import static mc.rellox.mobbundle.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Sheep;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest {

	@BeforeEach
	void clean() throws Exception {
		clear();
	}

	@Test
	void theStackingWandSetsTheCount() {
		assertEquals("{!} Added stacking wand of 5 to your inventory!", say("/mobbundle wand stacking 5"));
		ItemStack wand = player.getInventory().getItemInMainHand();
		assertEquals(Material.BLAZE_ROD, wand.getType());
		// Read from the item, so the colour codes stay in the expected text.
		assertEquals("\u00A72Entity Stacking Wand: \u00A7b5", wand.getItemMeta().getDisplayName());
		Sheep sheep = plain(Sheep.class, 0, 0, e -> {});
		// Armor stands are in the default ignored-entities list.
		ArmorStand stand = plain(ArmorStand.class, 20, 0, e -> {});
		host.interact(player, sheep);
		host.interact(player, stand);
		// The wand sets the count of an unstacked sheep to its own 5.
		assertEquals("Sheep x5", sheep.getCustomName());
		// The ignored armor stand keeps a count of 1.
		assertEquals(1, count(stand));
		guest.getInventory().setItem(0, wand);
		// The guest holds the same wand but lacks mobbundle.wand.stack, so the stand stays
		// unnamed.
		host.interact(guest, stand);
		assertNull(stand.getCustomName());
		// Refused because the main hand already holds a stacking wand of that size.
		assertEquals("{!} You already have a stacking wand of 5!", say("/mobbundle wand stacking 5"));
	}

	@Test
	void theStackingWandsBoundsAndMessages() {
		assertEquals("{!} Stack size must be greater than 0!", say("/mobbundle wand stacking 0"));
		// 1000 is accepted below, so the bound is inclusive. The reply prints the limit with a
		// grouping comma.
		assertEquals("{!} Stack size must be less than 1,000!", say("/mobbundle wand stacking 1001"));
		assertEquals("Usage: /mobbundle wand stacking [amount*]", say("/mobbundle wand stacking five"));
		assertEquals("{!} Added stacking wand of 1000 to your inventory!", say("/mobbundle wand stacking 1000"));
		// Slot 0 already holds the 1000 wand, so filling slots 1 to 35 leaves none of the 36 free.
		for(int i = 1; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Material.EGG));
		assertEquals("{!} Your inventory is full!", say("/mobbundle wand stacking 1"));
		assertEquals("{!} Your inventory is full!", say("/mobbundle wand killing"));
	}

	@Test
	void theKillWandRemovesTheMob() {
		assertEquals("{!} Added kill wand to your inventory!", say("/mobbundle kill wand"));
		// Both forms give the same wand, so the second one finds it already held.
		assertEquals("{!} You already have a killing wand!", say("/mobbundle wand killing"));
		assertEquals(Material.BONE, player.getInventory().getItemInMainHand().getType());
		Sheep sheep = plain(Sheep.class, 0, 3, e -> {});
		ArmorStand stand = plain(ArmorStand.class, 20, 0, e -> {});
		guest.getInventory().setItem(0, player.getInventory().getItemInMainHand());
		// Without mobbundle.wand.kill the guest's wand does nothing.
		host.interact(guest, sheep);
		// Without sneaking the armor stand is spared, so both mobs remain.
		host.interact(player, stand);
		assertEquals(2, mobs().size());
		// The whole stack of 3 goes at once.
		host.interact(player, sheep);
		player.setSneaking(true);
		host.interact(player, stand);
		assertTrue(mobs().isEmpty());
	}

	@Test
	void killAllSparesPlayersAndIgnoredTypes() {
		plain(Sheep.class, 0, 3, e -> {});
		plain(Sheep.class, 40, 0, e -> {});
		plain(ArmorStand.class, 80, 0, e -> {});
		// Counts mobs, not stack sizes: the sheep of 3 and the single sheep make 2. The ignored
		// armor stand is left.
		assertEquals("{!} Removed 2 entities!", say("/mobbundle kill all"));
		// With false, as with no argument, the armor stand is kept and nothing else is left to
		// remove.
		assertEquals("{!} No entities removed!", say("/mobbundle kill all false"));
		// With true the ignored armor stand goes as well.
		assertEquals("{!} Removed 1 entity!", say("/mobbundle kill all true"));
		assertFalse(player.isDead());
	}

	@Test
	void killRadiusKillsOnlyNearMobs() {
		plain(Sheep.class, 5, 0, e -> {});
		plain(Sheep.class, 50, 0, e -> {});
		// Only the sheep at x 5, not the one at x 50, is in range 10 of the player.
		assertEquals("{!} Removed 1 entity!", say("/mobbundle kill radius 10"));
		assertEquals(1, mobs().size());
		assertEquals("Usage: /mobbundle kill radius [range*]", say("/mobbundle kill radius"));
		assertEquals("Usage: /mobbundle kill radius [range*]", say("/mobbundle kill radius ten"));
	}

	@Test
	void usageLinesAndNoReplyToTheConsole() {
		assertEquals("Usage: /mobbundle [update/wand/kill]", say("/mobbundle"));
		assertEquals("Usage: /mobbundle [update/wand/kill]", say("/mobbundle heal"));
		assertEquals("Usage: /mobbundle kill [all/radius]", say("/mobbundle kill"));
		assertEquals("Usage: /mobbundle wand [stacking/killing]", say("/mobbundle wand x"));
		assertEquals("Usage: /mobbundle update [configuration/language]", say("/mobbundle update"));
		// The console sender gets no reply, so its line count stays the same.
		int lines = host.console.size();
		host.command(host.getConsoleSender(), "/mobbundle kill all");
		assertEquals(lines, host.console.size());
	}

	@Test
	void tabCompletion() {
		assertEquals(List.of("kill", "wand", "update"), host.complete(player, "/mobbundle "));
		// Matching ignores case, so "UP" finds "update".
		assertEquals(List.of("update"), host.complete(player, "/mobbundle UP"));
		assertEquals(List.of("all", "radius"), host.complete(player, "/mobbundle kill "));
		assertEquals(List.of("true", "false"), host.complete(player, "/mobbundle kill all "));
		// After a range the flag is offered too, filtered by the typed "f".
		assertEquals(List.of("false"), host.complete(player, "/mobbundle kill radius 5 f"));
		// A range gets no suggestions.
		assertEquals(List.of(), host.complete(player, "/mobbundle kill radius "));
		assertEquals(List.of("stacking", "killing"), host.complete(player, "/mobbundle wand "));
		assertEquals(List.of("configuration", "language"), host.complete(player, "/mobbundle update "));
	}
}
