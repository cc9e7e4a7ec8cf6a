// Stand-in for Bukkit's PlayerChatEvent (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this event has no setMessage.
 */
public class PlayerChatEvent extends PlayerEvent {
	private String message;
	private boolean cancelled;

	public PlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
