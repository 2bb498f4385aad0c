// Stand-in server (see README): loads plug-in jars and plays a Bukkit server's part for them, from
// lines typed on standard input. It is not a game server: players, worlds and menus are plain records.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	final PrintStream out;
	private final File dir;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Future<?>> tasks = new ArrayList<>();
	private final ExecutorService async = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[to console] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	public StandInServer(File dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		for (String name : new String[] { "world", "world_nether", "world_the_end" })
			worlds.put(name, () -> players.values().stream().filter(p -> p.world.equals(name)).collect(Collectors.toList()));
		Bukkit.setServer(this);
	}

	/** Arguments: the server's folder (default .), then the update service's data file, if any. */
	public static void main(String[] args) throws Exception {
		if (args.length > 1)
			UpdateService.start(new File(args[1]), new URL(System.getProperty("act.update.url")).getPort());
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File[] jars = new File(server.dir, "plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
			server.load(jar);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			server.line(line.trim());
		server.settle();
		server.stop();
		System.exit(0);
	}

	/** Loads a plug-in jar or classes folder as a server does: plugin.yml, its main class, then onEnable. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		plugin.init(this, new File(dir, "plugins/" + name), logger);
		for (Object command : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet())
			commands.put(command.toString().toLowerCase(), plugin);
		plugins.put(name, plugin);
		plugin.onEnable();
	}

	public void stop() {
		plugins.values().forEach(JavaPlugin::onDisable);
		plugins.clear();
	}

	/** Carries out one input line; the README lists them. */
	public void line(String line) {
		String[] words = line.split("\\s+");
		try {
			if (line.startsWith("/"))
				command(console, line.substring(1));
			else if (words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/"))
				command(player(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf('/') + 1));
			else if (words[0].equals("join"))
				join(words[1], words.length > 2 && words[2].equals("op"));
			else if (words[0].equals("move") && worlds.containsKey(words[2]))
				player(words[1]).world = words[2];
			else if (words[0].equals("move"))
				out.println("Error: no world " + words[2]);
			else if (words[0].equals("perm"))
				player(words[1]).permissions.add(words[2].toLowerCase());
			else if (words[0].equals("click"))
				click(player(words[1]), Integer.parseInt(words[2]));
			else if (words[0].equals("show"))
				show(player(words[1]));
			else if (!line.isEmpty())
				out.println("Unknown line: " + line);
		} catch (RuntimeException e) {
			out.println("Error: " + e);
		}
	}

	public StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name + " online");
		return player;
	}

	public void join(String name, boolean op) {
		StandInPlayer player = new StandInPlayer(name, op, "world", this);
		players.put(name, player);
		fire(new PlayerJoinEvent(player));
	}

	/** Sends a command line to the plug-in whose plugin.yml names the command. */
	public void command(CommandSender sender, String text) {
		String[] words = text.trim().split("\\s+");
		String label = words[0].toLowerCase();
		// Ignores plugin.yml permission and usage; Bukkit checks the permission first and sends
		// the usage when onCommand returns false.
		JavaPlugin plugin = commands.get(label);
		if (plugin == null)
			sender.sendMessage("Unknown command: /" + label);
		else
			plugin.onCommand(sender, new Command(label) {
			}, label, Arrays.copyOfRange(words, 1, words.length));
	}

	/** Clicks a slot of the player's open menu; returns the event fired, or null with no menu open. */
	public InventoryClickEvent click(StandInPlayer player, int slot) {
		if (player.view == null) {
			out.println(player.getName() + " has no menu open");
			return null;
		}
		InventoryClickEvent event = new InventoryClickEvent(player.view, slot);
		fire(event);
		return event;
	}

	private void show(StandInPlayer player) {
		out.println(player.getName() + ": world " + player.world + ", flight " + (player.flight ? "on" : "off") + ", fly speed " + player.flySpeed + ", walk speed " + player.walkSpeed + ", menu " + (player.view == null ? "none" : player.view.getTitle()));
		if (player.view != null) {
			ItemStack[] items = ((Menu) player.view.getTopInventory()).items;
			for (int slot = 0; slot < items.length; slot++)
				if (items[slot] != null)
					out.println("  slot " + slot + ": " + items[slot].getItemMeta().getDisplayName() + " " + items[slot].getItemMeta().getLore());
		}
	}

	void fire(Event event) {
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					out.println("Error in " + method + ": " + (e.getCause() == null ? e : e.getCause()));
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only the listener class's own declared methods count and the plugin is ignored; Bukkit
		// also takes inherited public handlers and refuses a disabled plugin.
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Object[] { listener, method });
			}
	}

	@Override
	public Collection<StandInPlayer> getOnlinePlayers() {
		// Hands out the live, modifiable values of the player map; Bukkit's collection is
		// read-only.
		return players.values();
	}

	@Override
	public Player getPlayerExact(String name) {
		// Case must match here; Bukkit's exact lookup ignores case.
		return players.get(name);
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Takes any size and ignores the owner; Bukkit throws unless the size is a multiple of 9
		// from 9 to 54.
		return new Menu(size, title);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Plugin getPlugin(String name) {
		// Gives null after stop, which forgets every plug-in; Bukkit still finds disabled
		// plug-ins.
		return plugins.get(name);
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	/** Runs the task on a thread of its own, as a server's async pool does. */
	@Override
	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		// Runs the task even for a disabled or null plugin, where Bukkit throws.
		tasks.add(async.submit(task));
		return new BukkitTask() {
		};
	}

	/** Waits until every async task started so far has ended. */
	public void settle() {
		List<Future<?>> started;
		synchronized (this) {
			started = new ArrayList<>(tasks);
			tasks.clear();
		}
		for (Future<?> task : started) {
			try {
				task.get();
			} catch (InterruptedException | ExecutionException e) {
				out.println("Error in an async task: " + e);
			}
		}
	}

	/** A chest menu: its title and slots. */
	public static class Menu implements Inventory {
		final ItemStack[] items;
		final String title;

		public Menu(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		public void setItem(int index, ItemStack item) {
			// Keeps the very stack passed in; Bukkit stores a copy, so later changes to it do not
			// show in the inventory.
			items[index] = item;
		}

		public ItemStack getItem(int index) {
			return index >= 0 && index < items.length ? items[index] : null;
		}
	}

	/** A menu as one player has it open. */
	static class View extends InventoryView {
		private final Menu menu;
		private final HumanEntity player;

		View(Menu menu, HumanEntity player) {
			this.menu = menu;
			this.player = player;
		}

		public Inventory getTopInventory() {
			return menu;
		}

		public HumanEntity getPlayer() {
			return player;
		}

		public String getTitle() {
			return menu.title;
		}
	}
}
