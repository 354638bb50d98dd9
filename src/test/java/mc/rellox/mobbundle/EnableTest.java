/*
 * Checks what enabling the plugin leaves on the shared host: both YAML files with every default,
 * the command owner, the listeners and the bStats file. It then checks the update notice and a
 * reload through the update commands.
 */
package mc.rellox.mobbundle;

import static mc.rellox.mobbundle.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import mc.rellox.mobbundle.entities.Events;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnableTest {

	@BeforeEach
	void clean() throws Exception {
		clear();
	}

	@Test
	void enableWritesEveryDefaultAndKeepsTheOwners() throws Exception {
		assertSame(host.getPluginCommand("mobbundle").getPlugin(), MobBundle.instance());
		YamlConfiguration settings = YamlConfiguration.loadConfiguration(new File(FOLDER, "settings.yml"));
		// The owner's value of 3 from Fixture survives, where the default would be 64.
		assertEquals(3, settings.getInt("Stacking.limit.maximum"));
		for(String key : "radius stacking-type limit.enabled timer.enabled timer.time name.enabled name.visible ignored-entities ignored-worlds death-causes filters.baby filters.tamed filters.leashed filters.named filters.slime-size filters.sheep-color filters.creeper-charged damage-multiplier.enabled damage-multiplier.increase multiply-items transfer.effects transfer.fire".split(" "))
			assertTrue(settings.isSet("Stacking." + key), key);
		YamlConfiguration language = YamlConfiguration.loadConfiguration(new File(FOLDER, "language.yml"));
		// One label per sheep colour, 16 in all.
		assertEquals(16, language.getConfigurationSection("Entities.prefix.sheep").getKeys(false).size());
		for(String key : "Name-format Permissions.name-entity Permissions.tame-entity Entities.prefix.sheep.light-gray Entities.prefix.creeper-charged Entities.prefix.baby".split(" "))
			assertTrue(language.isSet(key), key);
		assertTrue(HandlerList.LISTENERS.containsKey(Events.ITEM_MULTIPLIER));
		// Exactly two listeners are registered, the item multiplier among them.
		assertEquals(2, HandlerList.LISTENERS.size());
		assertTrue(Files.readString(new File(FOLDER, "../bStats/config.yml").toPath()).contains("serverUuid"));
	}

	@Test
	void aGreaterVersionPrintsTheNotice() throws Exception {
		host.tick(50);
		String notice = "[MobBundle] A new version is available: v7.1! To download visit: https://www.spigotmc.org/resources/mobbundle.81840/";
		// The notice may come from another thread, so the console is polled for up to 50 × 100 ms.
		for(int i = 0; i < 50 && !host.console.contains(notice); i++) Thread.sleep(100);
		assertTrue(host.console.contains(notice));
		// The request names resource 81840, and the reply 7.1 comes from Fixture.
		assertTrue(asked.endsWith("resource=81840"));
	}

	@Test
	void reloadReadsTheChangedFile() throws Exception {
		set("settings", "Stacking.radius", 2);
		assertEquals("{!} Updating configuration file...", say("/mobbundle update configuration"));
		spawn(EntityType.SHEEP, 0);
		// With a radius of 2, sheep 5 blocks apart are not joined.
		spawn(EntityType.SHEEP, 5);
		assertEquals(2, mobs().size());
		set("language", "Name-format", "%size%x %entity%");
		assertEquals("{!} Updating language file...", say("/mobbundle update language"));
		// The new format puts the size first, so 1 and "Sheep" give "1x Sheep".
		assertEquals("1x Sheep", spawn(EntityType.SHEEP, 40).getCustomName());
	}
}
