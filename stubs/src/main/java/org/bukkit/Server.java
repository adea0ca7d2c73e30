// Stand-in for the Minecraft server (not the real one): holds the worlds, the online players, the
// commands, the plug-in manager and the scheduler, and runs a small console. Started as
// "org.bukkit.Server <plug-in jar>", it loads the jar and reads lines from standard input:
//   join <player> <world> <x> <y> <z> [permission ...]
//   quit <player>
//   <player> /<command> [args ...]
//   move <player> <x> <y> <z> [<yaw> <pitch>]
//   wait <ticks>
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	final Map<String, World> worlds = new HashMap<String, World>();
	/** The online players by lowercased name. */
	public final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	/** The commands by name and alias. */
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	/** Where the console's lines go. */
	public final Consumer<String> out;
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final File folder;

	/** A server running in that folder, whose plug-ins keep their data under its plugins/. */
	public Server(File folder, Consumer<String> out) {
		this.folder = folder;
		this.out = out;
		// Each new server replaces the last one here, while Bukkit.setServer refuses to replace a
		// server once it is set.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out::println);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.trim().isEmpty()) {
					server.type(line);
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public JavaPlugin load(ClassLoader loader) throws Exception {
		return JavaPlugin.load(loader, new File(folder, "plugins"));
	}

	/** Carries out one console line. */
	public void type(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			if (!worlds.containsKey(words[2])) {
				worlds.put(words[2], new World(words[2]));
			}
			Location at = new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0);
			// No join or quit event is fired, unlike Bukkit, which calls PlayerJoinEvent and
			// PlayerQuitEvent.
			players.put(words[1].toLowerCase(), new CraftPlayer(words[1], at, new HashSet<String>(Arrays.asList(words).subList(6, words.length))));
		} else if (words[0].equals("quit")) {
			players.remove(words[1].toLowerCase());
		} else if (words[0].equals("move")) {
			CraftPlayer player = players.get(words[1].toLowerCase());
			Location from = player.getLocation();
			boolean turn = words.length > 6;
			Location to = new Location(from.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					turn ? Float.parseFloat(words[5]) : from.getYaw(), turn ? Float.parseFloat(words[6]) : from.getPitch());
			pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
			player.location = to;
		} else if (words[0].equals("wait")) {
			scheduler.passTicks(Long.parseLong(words[1]));
		} else if (words.length > 1 && words[1].startsWith("/")) {
			CraftPlayer player = players.get(words[0].toLowerCase());
			String label = words[1].substring(1);
			PluginCommand command = commands.get(label.toLowerCase());
			if (command == null) {
				player.sendMessage("Unknown command.");
			} else {
				command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
			}
		} else {
			out.accept("unknown line: " + line);
		}
	}
}
