/*
 * Loads the plugin on a host that answers 1.8.8 and checks that it refuses to load and leaves
 * nothing behind.
 */
package mc.rellox.mobbundle;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Runs in a JVM of its own, on a server that answers version 1.8.8.
 */
class RefusalTest {

	@Test
	void anUnsupportedServerIsRefused() throws Exception {
		File root = new File("target/old-server");
		Host host = new Host(root);
		host.load(getClass().getClassLoader(), getClass().getResourceAsStream("/plugin.yml"));
		// "1.8.8" gives "v_8_8", which VersionType lacks, so Version.version is null and loading
		// stops.
		assertEquals("[MobBundle] Unable to load, invalid server version!", host.console.get(0));
		assertFalse(new File(root, "plugins").exists());
		assertTrue(HandlerList.LISTENERS.isEmpty());
		assertNull(MobBundle.instance());
	}
}
