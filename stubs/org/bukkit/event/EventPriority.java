// Stand-in for Bukkit's EventPriority (see README): handlers run in this order.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, MONITOR
}
