// Stand-in for the Minecraft server: one world "world", the online players, the plug-ins it loaded
// from their plugin.yml, a tick scheduler and the event bus. All it shows goes to one PrintStream,
// each line as "[name] text".
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}
	};

	/** The server keeps its plug-ins' data under root/plugins and becomes the one Bukkit serves. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
	}

	public void print(String name, String text) {
		out.println("[" + name + "] " + text);
	}

	public void log(String what, Throwable error) {
		print("server", what);
		error.printStackTrace(out);
	}

	/** Loads a plug-in jar or folder: its plugin.yml, its main class, data folder plugins/<name>, then onEnable. */
	public JavaPlugin load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, Server.class.getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new IllegalArgumentException(source + " holds no plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(new Yaml().load(in));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(root, "plugins/" + description.getName()), loader);
		plugins.add(plugin);
		plugin.onEnable();
		print("server", "Enabled " + description.getName() + " v" + description.getVersion());
		return plugin;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	/** Runs a command line typed without its slash, through the first plug-in that has its label. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(words[0]);
			if (command == null) {
				continue;
			}
			try {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (Throwable error) {
				sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
				log("Unhandled exception executing command '" + line + "' in plugin " + plugin.getDescription().getName(), error);
			}
			return;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public void join(Player player) {
		players.put(player.getName(), player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
		player.setOnline(false);
	}

	public Player getPlayer(String name) {
		Player player = players.get(name);
		// An unknown name throws here, while Bukkit's getPlayer returns null for a player who is
		// not online.
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public World getWorld(String name) {
		// Only the one world named "world" exists here; any other name gives null.
		return world.getName().equals(name) ? world : null;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
