/*
 * Loads per-world chat settings from config.yml into LocalChatConfig objects, and keeps each
 * online player's chat mode as an integer in a map. Commands set or toggle that mode. For
 * single-message modes they then send the text through Player.chat, so the chat listener sees the
 * new mode. The listener, registered for chat, join and quit, reads the mode and the world
 * settings back through getState and getConfig, resets single-message modes and keeps the map in
 * step with who is online. The settings map stays empty until onEnable runs.
 */
package com.ixrelin.grover.localchat;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LocalChat extends JavaPlugin {

	/**
	 * Keyed by world name; a world without a section in config.yml has no entry, which turns off
	 * every command and chat filter there.
	 */
	private HashMap<String, LocalChatConfig> configs = new HashMap<String, LocalChatConfig>();
	/**
	 * Holds the mode codes described in the listener; a player absent from the map reads as 0
	 * through getState.
	 */
	private HashMap<Player, Integer> chat_state = new HashMap<Player, Integer>();
	private LocalChatPlayerListener playerListener = new LocalChatPlayerListener(
			this);

	public void onEnable() {
		File configFile = new File(getDataFolder() + "/config.yml");
		// With no file, a template section under the key nameofworld is written, and the load
		// below then reads that key back like any other world name.
		if (!configFile.exists()) {
			getServer()
					.getLogger()
					.warning(
							"[LocalChat] Config file not found; using defaults and creating blank config file!");
			try {
				if (!getDataFolder().exists()) {
					getDataFolder().mkdir();
				}
				configFile.createNewFile();
				YamlConfiguration template = new YamlConfiguration();
				template.set("nameofworld.allowooc", true);
				template.set("nameofworld.allowshout", true);
				template.set("nameofworld.localprefix", "[Local]");
				template.set("nameofworld.localradius", 40);
				template.set("nameofworld.shoutprefix", "[Shout]");
				template.set("nameofworld.shoutradius", 100);
				template.set("nameofworld.useserverformat", false);
				template.save(configFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		YamlConfiguration config = YamlConfiguration
				.loadConfiguration(configFile);
		// Each top-level key is taken as a world name. Values are read with defaults and written
		// straight back, so missing keys are filled in on save: a section holding only
		// localradius: 20 is saved with all seven keys. Here useserverformat falls back to true,
		// while the template above writes false.
		for (String world : config.getKeys(false)) {
			LocalChatConfig chatConfig = new LocalChatConfig();
			chatConfig.setAllowOoc(config.getBoolean(world + ".allowooc", true));
			chatConfig.setAllowShout(config.getBoolean(world + ".allowshout",
					true));
			chatConfig.setLocalPrefix(config.getString(world + ".localprefix",
					"[Local]"));
			chatConfig.setLocalRadius(config.getInt(world + ".localradius", 40));
			chatConfig.setShoutPrefix(config.getString(world + ".shoutprefix",
					"[Shout]"));
			chatConfig.setShoutRadius(config.getInt(world + ".shoutradius", 100));
			chatConfig.setFormat(config.getBoolean(world + ".useserverformat", true));
			config.set(world + ".allowooc", chatConfig.canOoc());
			config.set(world + ".allowshout", chatConfig.canShout());
			config.set(world + ".localprefix", chatConfig.getLocalPrefix());
			config.set(world + ".localradius", chatConfig.getLocalRadius());
			config.set(world + ".shoutprefix", chatConfig.getShoutPrefix());
			config.set(world + ".shoutradius", chatConfig.getShoutRadius());
			config.set(world + ".useserverformat", chatConfig.canFormat());
			addConfig(world, chatConfig);
		}
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_CHAT, playerListener, Event.Priority.Monitor,
				this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Monitor,
				this);
		pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Monitor,
				this);
		// Players already online when the plugin enables fire no join event for this listener, so
		// they are seeded with local mode here.
		for (Player player : getServer().getOnlinePlayers()) {
			chat_state.put(player, 0);
		}
	}

	public void onDisable() {
		chat_state.clear();
	}

	/**
	 * Returns true for the four commands when sent by a player, even when the world has no
	 * settings or the feature is off there; returns false for non-players and any other command
	 * name.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] split) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			LocalChatConfig config = getConfig(player.getWorld().getName());
			if (config == null) {
				return true;
			}
			if (command.getName().equals("shout")) {
				if(config.canShout()){
					// The mode is set before player.chat so that the listener applies the shout
					// radius to this one message and then resets the mode to 0.
					setPlayerState(player, 4);
					player.chat(implodeString(split));
				}
				return true;
			} else if (command.getName().equals("tshout")) {
				if (config.canShout()) {
					// tshout and tooc share one mode slot, so turning one on replaces the other;
					// running tshout while the OOC toggle is on switches to shout toggle rather
					// than off.
					if (chat_state.get(player) == 2) {
						setPlayerState(player, 0);
						player.sendMessage("Shout toggle disabled");
					} else {
						setPlayerState(player, 2);
						player.sendMessage("Shout toggle enabled");
					}
				}
				return true;
			} else if (command.getName().equals("tooc")) {
				if (config.canOoc()) {
					if (chat_state.get(player) == 3) {
						chat_state.put(player, 0);
						player.sendMessage("OOC toggle disabled");
					} else {
						chat_state.put(player, 3);
						player.sendMessage("OOC toggle enabled");
					}
				}
				return true;
			} else if (command.getName().equals("ooc")) {
				if (config.canOoc()) {
					chat_state.put(player, 1);
					player.chat(implodeString(split));
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends a single space after each argument, leaving a trailing space: {"hi","all"} gives "hi
	 * all ", and no arguments give an empty string.
	 */
	protected String implodeString(String[] split) {
		String message = "";
		for (String text : split) {
			message = message + text + " ";
		}
		return message;
	}

	protected void addConfig(String world, LocalChatConfig config) {
		configs.put(world, config);
	}

	/**
	 * Returns null for worlds with no section in config.yml; callers then do nothing.
	 */
	protected LocalChatConfig getConfig(String world) {
		if (configs.containsKey(world)) {
			return configs.get(world);
		}
		return null;
	}

	/**
	 * Players missing from the map, such as those not yet seen by a join event, count as local
	 * mode 0.
	 */
	protected int getState(Player player) {
		if (chat_state.containsKey(player)) {
			return chat_state.get(player);
		}
		return 0;
	}

	protected void setPlayerState(Player player, int state) {
		chat_state.put(player, state);
	}

	protected void removePlayerState(Player player) {
		chat_state.remove(player);
	}
}
