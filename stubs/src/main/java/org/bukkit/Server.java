// Stand-in for the Bukkit server API, which no registry serves. It plays the host's part: it loads
// the plug-in that plugin.yml names and takes the typed lines that README.md lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private PrintStream out;
	private Logger logger = Logger.getLogger("Server");
	private PluginManager pluginManager = new PluginManager();
	private Map<String, Player> players = new LinkedHashMap<String, Player>();
	private Map<String, World> worlds = new HashMap<String, World>();
	private CommandSender console = message -> print("console", message);
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.type(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	public Server(File plugins, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugins.mkdirs();
		plugin.initialize(this, new File(plugins, (String) description.get("name")));
		plugin.onEnable();
	}

	public void type(String line) {
		String[] words = line.split(" ");
		String rest = line.substring(Math.min(line.length(), words[0].length() + 1));
		if (words[0].equals("join")) {
			World world = worlds.computeIfAbsent(words[2], World::new);
			Player player = new Player(this, words[1], new Location(world, Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5])));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(players.get(rest)));
			players.remove(rest);
		} else if (line.equals("reload")) {
			// Unlike a Bukkit reload, which loads new plug-in instances, this disables the same
			// instance, drops its listeners and enables it again, so fields not reset by onDisable
			// or onEnable survive.
			plugin.onDisable();
			pluginManager.unregisterEvents(plugin);
			plugin.onEnable();
		} else if (line.startsWith("/")) {
			command(console, line.substring(1));
		} else if (players.containsKey(words[0])) {
			players.get(words[0]).chat(rest);
		} else {
			out.println("Unknown player or line: " + line);
		}
	}

	public void chat(Player player, String message) {
		if (message.startsWith("/")) {
			command(player, message.substring(1));
			return;
		}
		PlayerChatEvent event = new PlayerChatEvent(player, new LinkedHashSet<Player>(players.values()));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player recipient : event.getRecipients()) {
				// The stub fills the format with getName where Bukkit uses the display name, and
				// it logs no chat to the console.
				recipient.sendMessage(String.format(event.getFormat(), player.getName(), message));
			}
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Map<String, Object> command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0],
				Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
		}
	}

	public void print(String name, String message) {
		out.println(name + " sees: " + message);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
