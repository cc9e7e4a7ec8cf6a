// Stand-in for the Bukkit server (see README): starts the plugin that plugin.yml names and turns
// the console lines join NAME, chat NAME MESSAGE..., quit NAME and stop into its events.
package org.bukkit;

import java.io.File;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		Server server = new Server();
		plugin.init(server, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		Scanner console = new Scanner(System.in);
		String line;
		while (console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop")) {
			String[] words = line.split(" ", 3);
			if (words.length < 2)
				continue;
			Player player = new Player(words[1]);
			if (words[0].equals("join"))
				server.pluginManager.callEvent(new PlayerJoinEvent(player));
			else if (words[0].equals("quit"))
				server.pluginManager.callEvent(new PlayerQuitEvent(player));
			else if (words[0].equals("chat") && words.length == 3) {
				PlayerChatEvent event = new PlayerChatEvent(player, words[2]);
				server.pluginManager.callEvent(event);
				// Chat is only printed to the console here, unlike Bukkit, which delivers chat
				// that is not cancelled to the players online.
				if (!event.isCancelled())
					System.out.println("<" + words[1] + "> " + words[2]);
			}
		}
		plugin.onDisable();
	}
}
