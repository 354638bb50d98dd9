package mc.rellox.mobbundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import mc.rellox.mobbundle.entities.EntityManager;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

import standin.Host;
import standin.Mob;

/**
 * One stand-in server with the plugin loaded from the class path, shared by the tests of a JVM.
 */
final class Fixture {

	static final File FOLDER = new File("target/server/plugins/MobBundle");
	/** What the update check reads, and from where. */
	static String reply = "7.1", asked;
	static final Host host;
	static final Player player, guest;

	static {
		try {
			// This factory can be set only once per JVM, hence this static block. Returning null
			// keeps the JDK's handlers for other protocols. Every https request records its URL
			// and answers reply, without any network.
			URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) {
					return new URLConnection(url) {
						@Override
						public void connect() {}

						@Override
						public InputStream getInputStream() {
							asked = url.toString();
							return new ByteArrayInputStream(reply.getBytes());
						}
					};
				}
			});
			// Must come before the server loads the plugin, so enabling sees the owner's file and
			// has to write bStats afresh.
			userFiles();
			new File(FOLDER, "../bStats/config.yml").delete();
			host = new Host(new File("target/server"));
			host.load(Fixture.class.getClassLoader(), Fixture.class.getResourceAsStream("/plugin.yml"));
			// The player gets all four permissions and the guest none, which the refusal tests
			// rely on.
			player = host.join("player", "mobbundle.entity.tame", "mobbundle.entity.name", "mobbundle.wand.stack", "mobbundle.wand.kill");
			guest = host.join("guest");
		} catch(Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** A server owner's settings.yml: one value of their own, the rest left to the defaults. */
	private static void userFiles() throws Exception {
		// Deleting language.yml makes every reload write all language defaults again; settings.yml
		// keeps only the maximum of 3.
		new File(FOLDER, "language.yml").delete();
		FOLDER.mkdirs();
		Files.writeString(new File(FOLDER, "settings.yml").toPath(), "Stacking:\n  limit:\n    maximum: 3\n");
	}

	/** Back to the owner's files, read again; no mobs, and the player holds and heard nothing. */
	static void clear() throws Exception {
		userFiles();
		// Reading both files again stops a test's changes from leaking. The replies land in the
		// player's messages, which the loop below then clears.
		host.command(player, "/mobbundle update configuration");
		host.command(player, "/mobbundle update language");
		mobs().forEach(LivingEntity::remove);
		for(Player p : List.of(player, guest)) {
			p.getInventory().clear();
			p.setSneaking(false);
			Mob.of(p).messages.clear();
		}
	}

	static List<LivingEntity> mobs() {
		return host.mobs();
	}

	/** The server spawns a mob at x, one tick after the one before. */
	static LivingEntity spawn(EntityType type, double x, SpawnReason reason) {
		// The tick makes each mob one tick younger than the one before, which decides which mob is
		// the older.
		host.tick(1);
		return host.spawn(type, new Location(host.world, x, 64, 0), reason);
	}

	static LivingEntity spawn(EntityType type, double x) {
		return spawn(type, x, SpawnReason.NATURAL);
	}

	/** A mob put in the world without an event, with its count set when size is above 0. */
	static <T extends LivingEntity> T plain(Class<T> type, double x, int size, Consumer<T> setup) {
		host.tick(1);
		T entity = host.world.spawn(new Location(host.world, x, 64, 0), type, setup);
		// Size 0 leaves the count unset.
		if(size > 0) EntityManager.setStack(entity, size);
		return entity;
	}

	static int count(LivingEntity entity) {
		return EntityManager.getStack(entity);
	}

	/** The last message the player got, without colour codes. */
	static String last(Player who) {
		List<String> messages = Mob.of(who).messages;
		return messages.isEmpty() ? null : messages.get(messages.size() - 1).replaceAll("\u00A7.", "");
	}

	/** The player types the line; answers the reply. */
	static String say(Player who, String line) {
		// Cleared first so that the last message is the reply to this line.
		Mob.of(who).messages.clear();
		host.command(who, line);
		return last(who);
	}

	static String say(String line) {
		return say(player, line);
	}

	/** Changes one value in settings.yml or language.yml, and reads that file again. */
	static void set(String file, String path, Object value) throws Exception {
		File f = new File(FOLDER, file + ".yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
		yml.set(path, value);
		yml.save(f);
		// The update command clears the player's messages in turn.
		say("/mobbundle update " + (file.equals("settings") ? "configuration" : "language"));
	}
}
