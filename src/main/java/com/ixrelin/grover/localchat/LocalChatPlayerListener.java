/*
 * Applies each player's chat mode to outgoing chat. Local and shout modes drop recipients farther
 * away than the world's radius, or in another world, and prepend a prefix to the message format.
 * OOC modes leave recipients and format untouched. Single-message modes set by the shout and ooc
 * commands are cleared back to local once their message passes through. Join and quit events add
 * players to the plugin's mode map and drop them from it.
 */
package com.ixrelin.grover.localchat;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LocalChatPlayerListener extends PlayerListener {

	private LocalChat plugin;

	public LocalChatPlayerListener(LocalChat plugin) {
		this.plugin = plugin;
	}

	/**
	 * Every joining player starts in local mode, so toggles do not carry over a rejoin.
	 */
	public void onPlayerJoin(PlayerJoinEvent event) {
		plugin.setPlayerState(event.getPlayer(), 0);
	}

	public void onPlayerQuit(PlayerQuitEvent event) {
		plugin.removePlayerState(event.getPlayer());
	}

	public void onPlayerChat(PlayerChatEvent event) {
		if (event.isCancelled()) {
			// A cancelled single shout or OOC message still ends that single message.
			int single = plugin.getState(event.getPlayer());
			if (single == 1 || single == 4)
				plugin.setPlayerState(event.getPlayer(), 0);
			return;
		}
		LocalChatConfig config = plugin.getConfig(event.getPlayer().getWorld()
				.getName());
		if (config == null)
			return;
		// States: 0 local, 1 single OOC message, 2 shout toggle, 3 OOC toggle, 4 single shout
		int state = plugin.getState(event.getPlayer());
		if (state == 0) {
			// Recipients are gathered here and removed after the loop, so the recipient set is not
			// changed while it is being iterated.
			ArrayList<Player> notinarea = new ArrayList<Player>();
			for (Player player : event.getRecipients()) {
				// Location.distance throws for locations in different worlds, so only same-world
				// recipients are measured. The others are out of range.
				if (player.getWorld().getName()
						.equals(event.getPlayer().getWorld().getName())) {
					double distance = player.getLocation().distance(
							event.getPlayer().getLocation());
					// With localradius 40, a player 40.0 blocks away still receives the message,
					// while one at 40.5 does not.
					if (distance > config.getLocalRadius()) {
						notinarea.add(player);
					}
				} else {
					notinarea.add(player);
				}
			}
			for (Player player : notinarea) {
				event.getRecipients().remove(player);
			}
			// The prefix is joined to the format with no space, so "[Local]" directly precedes
			// whatever format earlier handlers left.
			event.setFormat(config.getLocalPrefix() + event.getFormat());
		}
		// A single OOC message keeps its recipients and format, and the mode returns to local for
		// the next message. State 3 has no branch, so the OOC toggle passes chat through
		// unchanged.
		if (state == 1) {
			plugin.setPlayerState(event.getPlayer(), 0);
		}
		if (state == 2) {
			ArrayList<Player> notinarea = new ArrayList<Player>();
			for (Player player : event.getRecipients()) {
				if (player.getWorld().getName()
						.equals(event.getPlayer().getWorld().getName())) {
					double distance = player.getLocation().distance(
							event.getPlayer().getLocation());
					if (distance > config.getShoutRadius()) {
						notinarea.add(player);
					}
				} else {
					notinarea.add(player);
				}
			}
			for (Player player : notinarea) {
				event.getRecipients().remove(player);
			}
			event.setFormat(config.getShoutPrefix() + event.getFormat());
		}
		// Filters like the shout toggle, but the mode is reset first, so only this one message is
		// shouted.
		if (state == 4) {
			plugin.setPlayerState(event.getPlayer(), 0);
			ArrayList<Player> notinarea = new ArrayList<Player>();
			for (Player player : event.getRecipients()) {
				if (player.getWorld().getName()
						.equals(event.getPlayer().getWorld().getName())) {
					double distance = player.getLocation().distance(
							event.getPlayer().getLocation());
					if (distance > config.getShoutRadius()) {
						notinarea.add(player);
					}
				} else {
					notinarea.add(player);
				}
			}
			for (Player player : notinarea) {
				event.getRecipients().remove(player);
			}
			event.setFormat(config.getShoutPrefix() + event.getFormat());
			return;
		}
	}
}
