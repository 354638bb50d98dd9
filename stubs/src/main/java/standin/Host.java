// Part of the server stand-in (stubs/): the host that loads plugins and delivers events, commands and ticks.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.Lootable;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Host implements Server, PluginManager, BukkitScheduler, ItemFactory {

	public final HostWorld world = new HostWorld("world");
	/** What the console printed. */
	public final List<String> console = new CopyOnWriteArrayList<>();
	/** Every permission that the loaded plugins' plugin.yml names. */
	public final Set<String> permissions = new HashSet<>();
	private final File root;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private final Random random = new Random();
	long ticks;

	private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			console.add(message);
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/**
	 * The server in root: plugins keep their data in root/plugins/NAME.
	 */
	public Host(File root) {
		this.root = root;
		Bukkit.setServer(this);
	}

	/**
	 * Reads plugin.yml, creates the main class from the loader, then calls onLoad and onEnable.
	 */
	@SuppressWarnings("unchecked")
	public Plugin load(ClassLoader loader, InputStream description) throws Exception {
		Map<String, Object> yml = new Yaml().load(description);
		PluginDescriptionFile file = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(file.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(file, new File(root, "plugins/" + file.getName()));
		for(String name : ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet())
			commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
		permissions.addAll(((Map<String, Object>) yml.getOrDefault("permissions", Map.of())).keySet());
		plugin.onLoad();
		plugin.setEnabled(true);
		return plugin;
	}

	public Player join(String name, String... permissions) {
		return world.spawn(new Location(world, 0, 64, 0), Player.class, player -> {
			Mob.of(player).permissions.addAll(List.of(permissions));
			Mob.of(player).properties.put("Name", name);
			Mob.of(player).properties.put("Inventory", new Items());
		});
	}

	/**
	 * Ticks the scheduler: each due task runs, an asynchronous one on a thread of its own.
	 */
	public void tick(int count) {
		for(int i = 0; i < count; i++) {
			ticks++;
			for(Task task : tasks)
				if(task.next <= ticks && !task.cancelled) {
					if(task.period > 0) task.next += task.period;
					else tasks.remove(task);
					if(!task.async) task.runnable.run();
					else {
						Thread thread = new Thread(task.runnable);
						thread.setDaemon(true);
						thread.start();
					}
				}
		}
	}

	/**
	 * A line such as "/mobbundle kill all" typed by the sender.
	 */
	public void command(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null) sender.sendMessage("Unknown command.");
		else command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * The completions of the last word of a line such as "/mobbundle k".
	 */
	public List<String> complete(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		List<String> list = command == null ? null : command.getPlugin().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return list == null ? List.of() : list;
	}

	/**
	 * The world's living entities that are not players, in the world's order.
	 */
	public List<LivingEntity> mobs() {
		return world.getLivingEntities().stream().filter(e -> !(e instanceof Player)).toList();
	}

	public <T extends Event> T call(T event) {
		callEvent(event);
		return event;
	}

	/**
	 * The server's own spawning, as a spawner or natural spawning does it: the mob enters the world
	 * only when the spawn event was not cancelled and the mob not removed.
	 */
	public LivingEntity spawn(EntityType type, Location location, SpawnReason reason) {
		LivingEntity entity = (LivingEntity) Mob.create(location, type.getEntityClass());
		if(call(new CreatureSpawnEvent(entity, reason)).isCancelled() || entity.isDead()) return null;
		world.entities.add(entity);
		return entity;
	}

	/**
	 * A death: the cause is set, the death event carries one roll of the mob's loot and the
	 * experience, then the mob is gone.
	 */
	public EntityDeathEvent kill(LivingEntity entity, DamageCause cause, int experience) {
		entity.setLastDamageCause(new EntityDamageEvent(entity, cause, 1000));
		LootTable loot = entity instanceof Lootable lootable ? lootable.getLootTable() : null;
		List<ItemStack> drops = new ArrayList<>();
		if(loot != null) drops.addAll(loot.populateLoot(random, new LootContext.Builder(entity.getLocation()).lootedEntity(entity).build()));
		EntityDeathEvent event = call(new EntityDeathEvent(entity, drops, experience));
		entity.remove();
		return event;
	}

	public boolean tame(Tameable animal, Player owner) {
		boolean tamed = !call(new EntityTameEvent(animal, owner)).isCancelled();
		if(tamed) animal.setTamed(true);
		return tamed;
	}

	public void dye(Sheep sheep, DyeColor color) {
		if(!call(new SheepDyeWoolEvent(sheep, color)).isCancelled()) sheep.setColor(color);
	}

	/**
	 * A right-click with the main hand; a name tag with a name names the entity unless cancelled.
	 */
	public void interact(Player player, Entity entity) {
		call(new PlayerInteractAtEntityEvent(player, entity, EquipmentSlot.HAND));
		ItemStack item = player.getInventory().getItemInMainHand();
		ItemMeta meta = item.getItemMeta();
		boolean named = item.getType() == Material.NAME_TAG && meta.hasDisplayName();
		if(!call(new PlayerInteractEntityEvent(player, entity, EquipmentSlot.HAND)).isCancelled() && named)
			entity.setCustomName(meta.getDisplayName());
	}

	public void strikeLightning(Creeper creeper) {
		LightningStrike bolt = Mob.create(creeper.getLocation(), LightningStrike.class);
		if(!call(new CreeperPowerEvent(creeper, bolt)).isCancelled()) creeper.setPowered(true);
	}

	/**
	 * The damage that the target takes after the event.
	 */
	public double attack(LivingEntity damager, Entity target, double damage) {
		return call(new EntityDamageByEntityEvent(damager, target, DamageCause.ENTITY_ATTACK, damage)).getDamage();
	}

	/**
	 * A mob drops an item (a chicken its egg); answers the stack that lands.
	 */
	public ItemStack drop(LivingEntity entity, ItemStack stack) {
		Item item = Mob.create(entity.getLocation(), Item.class);
		item.setItemStack(stack);
		call(new EntityDropItemEvent(entity, item));
		return item.getItemStack();
	}

	// Server

	@Override
	public String getName() {
		return "StandIn";
	}

	@Override
	public String getVersion() {
		return "stand-in (MC: 1.20.4)";
	}

	/**
	 * 1.20.4 unless the system property standin.version names another.
	 */
	@Override
	public String getBukkitVersion() {
		return System.getProperty("standin.version", "1.20.4-R0.1-SNAPSHOT");
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return world.entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
	}

	@Override
	public boolean getOnlineMode() {
		return false;
	}

	@Override
	public List<World> getWorlds() {
		return List.of(world);
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return consoleSender;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// The name is not lower-cased here, though the keys are; Bukkit lower-cases the name it
		// looks up.
		return commands.get(name);
	}

	@Override
	public ItemFactory getItemFactory() {
		return this;
	}

	@Override
	public ItemMeta getItemMeta(Material material) {
		// Any material gets a meta here, air too, where Bukkit answers null for air.
		return new Meta();
	}

	// PluginManager

	/**
	 * Registers the listener's @EventHandler methods, private ones too.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		List<Method> methods = new ArrayList<>();
		// Only methods declared by the listener's own class are found; Bukkit also registers
		// public ones it inherits.
		for(Method method : listener.getClass().getDeclaredMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				methods.add(method);
			}
		HandlerList.LISTENERS.put(listener, methods);
	}

	/**
	 * Calls the handlers whose parameter is the event's class, lowest priority first; a handler's
	 * failure is printed and the others still run.
	 */
	@Override
	public void callEvent(Event event) {
		// Only handlers whose parameter is exactly the event's class run, and ignoreCancelled is
		// not honoured. Bukkit also reaches handlers of a superclass event that shares its handler
		// list, and skips ignoreCancelled handlers once the event is cancelled.
		for(EventPriority priority : EventPriority.values())
			for(Map.Entry<Listener, List<Method>> entry : HandlerList.LISTENERS.entrySet())
				for(Method method : entry.getValue())
					if(method.getParameterTypes()[0] == event.getClass() && method.getAnnotation(EventHandler.class).priority() == priority)
						try {
							method.invoke(entry.getKey(), event);
						} catch(InvocationTargetException | IllegalAccessException e) {
							e.printStackTrace();
						}
	}

	// BukkitScheduler

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		// The plugin argument is ignored here; Bukkit throws for a plugin that is not enabled.
		return new Task(task, 0, 0, false);
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return new Task(task, delay, 0, false);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return new Task(task, delay, period, false);
	}

	@Override
	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return new Task(task, delay, 0, true);
	}

	/**
	 * Runs at the first tick after its delay (at least one), then every period when that is set.
	 */
	private class Task implements BukkitTask {

		final Runnable runnable;
		final long period;
		final boolean async;
		long next;
		boolean cancelled;

		Task(Runnable runnable, long delay, long period, boolean async) {
			this.runnable = runnable;
			this.period = period;
			this.async = async;
			next = ticks + Math.max(1, delay);
			tasks.add(this);
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void cancel() {
			cancelled = true;
			tasks.remove(this);
		}
	}
}
