// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {

	private boolean cancelled;
	private String format = "<%1$s> %2$s";
	private Set<Player> recipients;

	public PlayerChatEvent(Player player, Set<Player> recipients) {
		super(Type.PLAYER_CHAT, player);
		this.recipients = recipients;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		// Bukkit rejects a bad format here; this stub stores any.
		this.format = format;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
