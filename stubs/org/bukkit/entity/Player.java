// Stand-in for Bukkit's Player (see README): what it is told is printed on the console.
package org.bukkit.entity;

public class Player {
	private String name;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
