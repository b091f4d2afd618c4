// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** An event about a player, with the message that the server shows for it. */
public abstract class PlayerEvent {
	private final Player player;
	String message;

	PlayerEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	/** The message the listeners left, which the server shows unless it is empty. */
	public String getMessage() {
		return message;
	}
}
