// Part of the server stand-in (stubs/): the start program, a server that reads its actions from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

/**
 * Loads each jar in plugins/ and has one player, who holds the plugins' permissions, in the world
 * "world". Lines: spawn TYPE X Y Z [REASON], tick N, list, /command ..., complete /command ...
 */
public class Main {

	public static void main(String[] args) throws Exception {
		Host host = new Host(new File("."));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader());
			host.load(loader, loader.findResource("plugin.yml").openStream());
		}
		Player player = host.join("player", host.permissions.toArray(new String[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" +");
			try {
				switch(w[0]) {
					case "spawn" -> host.spawn(EntityType.valueOf(w[1].toUpperCase()), new Location(host.world,
							Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])),
							w.length > 5 ? SpawnReason.valueOf(w[5].toUpperCase()) : SpawnReason.NATURAL);
					case "tick" -> host.tick(Integer.parseInt(w[1]));
					case "list" -> {
						for(LivingEntity e : host.world.getLivingEntities())
							if(!(e instanceof Player)) System.out.println(e.getType() + " at " + e.getLocation() + ": " + e.getCustomName());
					}
					case "complete" -> System.out.println(host.complete(player, line.trim().substring(9)));
					default -> {
						if(w[0].startsWith("/")) host.command(player, line.trim());
						else if(!w[0].isEmpty()) System.out.println("Unknown line: " + line);
					}
				}
			} catch(RuntimeException e) {
				System.out.println("Cannot do \"" + line + "\": " + e);
			}
		}
		System.exit(0);
	}
}
