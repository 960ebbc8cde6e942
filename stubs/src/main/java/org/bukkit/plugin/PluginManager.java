// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Registration(Event.Type type, PlayerListener listener, JavaPlugin plugin) {
	}

	private List<Registration> registrations = new ArrayList<Registration>();

	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority,
			JavaPlugin plugin) {
		// Priority is ignored, so listeners run in registration order, where Bukkit orders them by
		// priority.
		registrations.add(new Registration(type, listener, plugin));
	}

	public void unregisterEvents(JavaPlugin plugin) {
		registrations.removeIf(registration -> registration.plugin() == plugin);
	}

	public void callEvent(Event event) {
		for (Registration registration : registrations) {
			if (registration.type() != event.getType())
				continue;
			if (event instanceof PlayerChatEvent chat)
				registration.listener().onPlayerChat(chat);
			else if (event instanceof PlayerJoinEvent join)
				registration.listener().onPlayerJoin(join);
			else if (event instanceof PlayerQuitEvent quit)
				registration.listener().onPlayerQuit(quit);
		}
	}
}
