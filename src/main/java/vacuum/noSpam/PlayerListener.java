/*
 * Registers each joining player with ns.sd according to ns.observeList and the ns.whitelist mode,
 * and removes every quitting player from it.
 */
package vacuum.noSpam;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
	
	private NoSpam ns;
	
	public PlayerListener(NoSpam ns) {
		this.ns=ns;
	}
	
	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent event) {
		String name=event.getPlayer().getName();
		// The lookup uses the lowercased name, but addPlayer receives the original casing.
		boolean onList=ns.observeList.contains(name.toLowerCase());
		// In whitelist mode only listed players are added; otherwise listed players are skipped.
		if (ns.whitelist) {
			if (onList) {
				ns.log("Adding player " + name);
				ns.sd.addPlayer(name);
			}
		} else {
			if (!onList) {
				ns.log("Adding player " + name);
				ns.sd.addPlayer(name);
			}
		}
	}
	

	@EventHandler(priority=EventPriority.MONITOR)
	public void onPlayerQuit(PlayerQuitEvent event) {
		ns.log("Removing player " + event.getPlayer().getName());
		// Runs for every quit, including players who were never added.
		ns.sd.removePlayer(event.getPlayer().getName());
	}
}
