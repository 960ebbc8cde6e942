// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.event;

public abstract class Event {

	public enum Type {
		PLAYER_CHAT, PLAYER_JOIN, PLAYER_QUIT
	}

	public enum Priority {
		Monitor
	}

	private Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
