// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

	public PlayerJoinEvent(Player player) {
		super(Type.PLAYER_JOIN, player);
	}
}
