// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
	public PlayerKickEvent(Player player, String message) {
		super(player, message);
	}

	public void setLeaveMessage(String message) {
		this.message = message;
	}
}
