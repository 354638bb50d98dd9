// Part of the server stand-in (stubs/): the start program, a server that reads its actions from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Tameable;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Loads each jar in plugins/ and has one player, who holds the plugins' permissions, in the world
 * "world". Lines: spawn TYPE X Y Z [REASON], tick N, list, /command ..., complete /command ...,
 * and on mob N of the list: kill N CAUSE [EXP], tame N, name N TEXT, dye N COLOR, strike N,
 * attack N DAMAGE, drop N MATERIAL AMOUNT, click N; sneak true|false.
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
						List<LivingEntity> mobs = host.mobs();
						for(int i = 0; i < mobs.size(); i++)
							System.out.println(i + " " + mobs.get(i).getType() + " at " + mobs.get(i).getLocation() + ": " + mobs.get(i).getCustomName());
					}
					case "complete" -> System.out.println(host.complete(player, line.stripLeading().substring(9)));
					case "kill" -> {
						EntityDeathEvent death = host.kill(mob(host, w[1]), DamageCause.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 0);
						System.out.println("Drops " + death.getDrops() + ", experience " + death.getDroppedExp());
					}
					case "tame" -> System.out.println("Tamed: " + host.tame((Tameable) mob(host, w[1]), player));
					case "name" -> {
						LivingEntity mob = mob(host, w[1]);
						ItemStack held = player.getInventory().getItem(0), tag = new ItemStack(Material.NAME_TAG);
						ItemMeta meta = tag.getItemMeta();
						meta.setDisplayName(line.trim().split(" +", 3)[2]);
						tag.setItemMeta(meta);
						player.getInventory().setItem(0, tag);
						host.interact(player, mob);
						player.getInventory().setItem(0, held);
					}
					case "dye" -> host.dye((Sheep) mob(host, w[1]), DyeColor.valueOf(w[2].toUpperCase()));
					case "strike" -> host.strikeLightning((Creeper) mob(host, w[1]));
					case "attack" -> System.out.println("Damage: " + host.attack(mob(host, w[1]), player, Double.parseDouble(w[2])));
					case "drop" -> System.out.println("Lands: " + host.drop(mob(host, w[1]), new ItemStack(Material.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3]))));
					case "click" -> host.interact(player, mob(host, w[1]));
					case "sneak" -> player.setSneaking(Boolean.parseBoolean(w[1]));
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

	/**
	 * Mob N of list, numbered from 0.
	 */
	private static LivingEntity mob(Host host, String number) {
		return host.mobs().get(Integer.parseInt(number));
	}
}
