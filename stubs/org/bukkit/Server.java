// Stand-in for the Bukkit server (not the real Bukkit), and the example that plays it: it takes
// the current folder as the server's folder, has one world named "world", loads plugin.yml from
// the classpath, creates and enables the plug-in's main class, then (main) reads lines from
// standard input while it ticks 20 times a second, and stops at the end of the input:
//   join NAME X Y Z [PERMISSION ...]   a player joins at that spot holding exactly those permissions
//   NAME /COMMAND ARGS                 that player runs a command
//   /COMMAND ARGS                      the console runs it
// What a player is sent is printed as "[NAME] text", what the console is sent as it is.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ConsoleCommandSender console = new ConsoleCommandSender(this::print);
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final boolean echo;
	/** Every line that a player or the console was sent, in order. */
	public final List<String> output = new ArrayList<>();

	public Server(boolean echo) {
		this.echo = echo;
		Bukkit.server = this;
	}

	private void print(String line) {
		output.add(line);
		if (echo)
			System.out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** Creates the main class that plugin.yml names, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin enablePlugin() throws Exception {
		new File("plugins").mkdirs();
		Map<String, Object> yml;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Class<?> main = Class.forName((String) yml.get("main"));
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(yml),
				new File(main.getProtectionDomain().getCodeSource().getLocation().toURI()));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
			PluginCommand command = new PluginCommand();
			commands.put(e.getKey(), command);
			if (e.getValue() != null && e.getValue().get("aliases") instanceof List)
				for (Object alias : (List<?>) e.getValue().get("aliases"))
					commands.put(alias.toString(), command);
		}
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, double x, double y, double z, String... permissions)
			throws ReflectiveOperationException {
		Player player = new Player(name, new Location(world, x, y, z), new HashSet<>(Arrays.asList(permissions)),
				this::print);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** The first word names a command or an alias; its executor gets the remaining words. */
	boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// Only commands and aliases from plugin.yml are known here. Bukkit also has its own
		// built-in commands.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		// The executor is called directly: unlike Bukkit, no permission from plugin.yml is
		// checked, and a false result sends no usage message.
		return command.getExecutor().onCommand(sender, command, words[0],
				Arrays.copyOfRange(words, 1, words.length));
	}

	public void tick() {
		scheduler.tick();
	}

	private void handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		if (line.startsWith("/"))
			dispatchCommand(console, line.substring(1));
		else if (words[0].equals("join") && words.length >= 5)
			join(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Arrays.copyOfRange(words, 5, words.length));
		else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0]))
			dispatchCommand(players.get(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
		else
			print("Not understood: " + line);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(true);
		server.enablePlugin();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		AtomicBoolean ended = new AtomicBoolean();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			ended.set(true);
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			boolean last = ended.get();
			String line = lines.poll();
			if (line == null && last)
				break;
			if (line != null && !line.isBlank()) {
				try {
					server.handle(line);
				} catch (RuntimeException e) {
					server.print("Not understood: " + line + " (" + e + ")");
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
