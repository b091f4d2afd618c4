// Stand-in for a Minecraft server and its Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Loads one plug-in (its jar or classes folder, the first argument) with its data folder under
 * plugins/ in the second argument (default: the working directory), then plays the server's part
 * for the lines typed on standard input, one tick a line, until "stop" or the end of input:
 * join NAME, quit NAME, kick NAME, perm NAME NODE, move NAME X Y Z YAW PITCH [WORLD],
 * NAME /COMMAND ARGS... and console /COMMAND ARGS...
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Set<String>> permissions = new HashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		server.worlds.put("world", new World("world"));
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
		PluginDescriptionFile description;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File(args.length > 1 ? args[1] : ".", "plugins/" + description.getName()));
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
			if (!line.trim().isEmpty()) {
				server.run(plugin, line.trim().split("\\s+"));
			}
			server.scheduler.tick();
		}
		plugin.onDisable();
	}

	private void run(JavaPlugin plugin, String[] words) {
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "join":
			// The same permission set is reused by name, so nodes given before joining or during
			// an earlier stay still apply.
			player = new Player(words[1], permissions.computeIfAbsent(words[1], name -> new HashSet<>()), worlds.get("world").getSpawnLocation());
			players.put(words[1], player);
			announce(new PlayerJoinEvent(player, words[1] + " joined the game"));
			return;
		case "quit":
			announce(new PlayerQuitEvent(players.remove(words[1]), words[1] + " left the game"));
			return;
		case "kick":
			announce(new PlayerKickEvent(players.remove(words[1]), words[1] + " left the game"));
			return;
		case "perm":
			permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
			return;
		case "move":
			World world = words.length > 7 ? worlds.computeIfAbsent(words[7], World::new) : player.getWorld();
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Float.parseFloat(words[5]), Float.parseFloat(words[6])));
			return;
		}
		CommandSender sender = words[0].equals("console") ? message -> System.out.println("[console] " + message) : players.get(words[0]);
		if (sender == null || words.length < 2 || !words[1].startsWith("/")) {
			System.out.println("Unknown line: " + String.join(" ", words));
			return;
		}
		String label = words[1].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null) {
			System.out.println("Unknown command: " + label);
		} else if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length))) {
			System.out.println(command.getUsage());
		}
	}

	private void announce(PlayerEvent event) {
		pluginManager.callEvent(event);
		if (event.getMessage() != null && !event.getMessage().isEmpty()) {
			System.out.println(event.getMessage());
		}
	}
}
