/*
 * Checks the name label built from the language file. It covers type names, the prefixes for
 * colour, age and charge, the format's placeholders and colour codes, and when the label is set or
 * shown.
 */
package mc.rellox.mobbundle;

import static mc.rellox.mobbundle.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.DyeColor;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Sheep;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LabelTest {

	@BeforeEach
	void clean() throws Exception {
		clear();
	}

	@Test
	void theLabelFollowsTheLanguageFile() throws Exception {
		assertEquals("Cave Spider x1", spawn(EntityType.CAVE_SPIDER, 0).getCustomName());
		// Prefixes come colour first, then age, then the type.
		assertEquals("Black Baby Sheep x4", plain(Sheep.class, 20, 4, e -> {
			e.setColor(DyeColor.BLACK);
			e.setBaby();
		}).getCustomName());
		assertEquals("Charged Creeper x2", plain(Creeper.class, 40, 2, e -> e.setPowered(true)).getCustomName());
		set("language", "Entities.names.SHEEP", "Lamb");
		set("language", "Name-format", "&a#ff0000%entity% x%size%");
		// "&a" becomes §a, and "#ff0000" becomes §x followed by each hex digit behind a §. The
		// names section replaces "Sheep" with "Lamb".
		assertEquals("\u00A7a\u00A7x\u00A7f\u00A7f\u00A70\u00A70\u00A70\u00A70Lamb x1", spawn(EntityType.SHEEP, 60).getCustomName());
	}

	@Test
	void prefixesFollowTheFilters() throws Exception {
		set("settings", "Stacking.filters.sheep-color", false);
		// The language is reloaded after the settings change, so the label drops the colour
		// prefix.
		say("/mobbundle update language");
		assertEquals("Sheep x1", plain(Sheep.class, 0, 1, e -> e.setColor(DyeColor.BLACK)).getCustomName());
	}

	@Test
	void theLabelIsShownOnlyWhenEnabled() throws Exception {
		set("settings", "Stacking.name.visible", false);
		Sheep sheep = plain(Sheep.class, 0, 2, e -> {});
		assertEquals("Sheep x2", sheep.getCustomName());
		// The label is still set, only hidden.
		assertFalse(sheep.isCustomNameVisible());
		set("settings", "Stacking.name.enabled", false);
		assertNull(spawn(EntityType.SHEEP, 40).getCustomName());
	}

	@Test
	void reloadsDoNotRepeatThePrefixes() throws Exception {
		say("/mobbundle update language");
		say("/mobbundle update language");
		Sheep black = plain(Sheep.class, 0, 0, e -> e.setColor(DyeColor.BLACK));
		plain(Sheep.class, 1, 0, e -> e.setColor(DyeColor.BLACK));
		host.tick(99);
		// Two reloads leave a single "Black" prefix, and by now the 100-tick timer has joined the
		// two sheep.
		assertEquals("Black Sheep x2", black.getCustomName());
	}
}
