// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private Server server;
	private String name;
	private Location location;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void chat(String message) {
		server.chat(this, message);
	}

	public void sendMessage(String message) {
		// Prints "name sees: message" to the server output instead of a client.
		server.print(name, message);
	}
}
