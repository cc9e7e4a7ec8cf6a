/*
 * Listens for chat, scores each tracked player's recent messages and mutes a player whose total
 * exceeds a threshold. Each chat from a player registered through addPlayer is scored by the
 * enabled dictionary and statistics tests and stored with a timestamp. The player's list is then
 * trimmed to messages younger than maxTime. The remaining window is re-scored with weights from
 * pointValues, and a total above maxPoints adds the name to the shared muted list, whose later
 * chats are cancelled. shutdown writes that list to muted.txt in the data folder.
 */
package vacuum.noSpam;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SpamDetector implements Listener {
	Hashtable<String, ArrayList<Message>> messages = new Hashtable<String, ArrayList<Message>>();
	ArrayList<String> muted;
	private Dictionary dict;
	private StatsAnalyzer stats;
	private int testCount = 0;
	/**
	 * Indexes 0 to 2 enable per-message scores, 3 enables the typing-rate score and 4 the
	 * repeated-message score; pointValues uses the same indexes.
	 */
	private boolean[] testsOptions;
	private float[] pointValues;
	private float maxPoints;
	private boolean verbose;
	private long maxTime;

	public SpamDetector(ArrayList<String> muted, boolean verbose,
			boolean[] testsOptions, float[] pointValues, float maxPoints,
			long maxTime, Dictionary dict, StatsAnalyzer stats) {

		this.testsOptions = testsOptions;
		this.maxPoints = maxPoints;
		this.pointValues = pointValues;
		this.verbose = verbose;
		this.maxTime = maxTime;
		this.stats = stats;
		this.muted = muted;
		this.dict = dict;

		// Counts enabled options among all five, including 3 and 4, which store no score, so the
		// tests array can have unused trailing slots.
		for (boolean option : testsOptions) {
			if (option)
				testCount++;
		}
	}

	public void addPlayer(String player) {
		messages.put(player, new ArrayList<Message>());
	}

	public void removePlayer(String player) {
		messages.remove(player);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		messages.remove(event.getPlayer().getName());

	}

	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		if (muted.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
			return;
		}
		if (!messages.containsKey(event.getPlayer().getName()))
			return;

		float[] tests = new float[testCount];
		String message = event.getMessage();

		// Packs scores so the nth enabled test among 0 to 2 lands at index n; the scoring loop
		// reads them back in the same order.
		int i = 0;
		if (testsOptions[0]) {
			tests[i++] = dict.checkMatches(message);
			log("Giving test 0 " + tests[i - 1] + " points");
		}
		if (testsOptions[1]) {
			tests[i++] = stats.wordSize(message);
			log("Giving test 1 " + tests[i - 1] + " points");
		}
		if (testsOptions[2]) {
			tests[i++] = stats.characterFrequency(message);
			log("Giving test 2 " + tests[i - 1] + " points");
		}
		messages.get(event.getPlayer().getName()).add(
				new Message(message, System.currentTimeMillis(), tests));

		// Filter out old messages
		ArrayList<Message> playerMessages = messages.get(event.getPlayer()
				.getName());
		for (int j = 0; j < playerMessages.size(); j++) {
			if (System.currentTimeMillis() - playerMessages.get(j).getTime() > maxTime) {
				playerMessages.remove(j);
				// Steps back so the element that shifted into slot j is not skipped.
				j--;
			}
		}

		float points = 0;
		Message last = null;
		int pos = 0;
		for (Message m : playerMessages) {
			log("Testing message \"" + m.getValue() + "\" at time " + m.getTime());
			// Characters per millisecond since the previous kept message, e.g. 20 characters 400
			// ms later gives 0.05 times the weight.
			if (last != null && testsOptions[3])
				points += ((float) m.getValue().length() / (m.getTime() - last.getTime()))
						* pointValues[3];
			if (testsOptions[4])
				//Test if any of the later messages match this one
				for (int j = pos + 1; j < playerMessages.size(); j++)
					points += (1 - stats.compareMessages(m,
							playerMessages.get(j)))
							* pointValues[4];

			i = 0;
			if (testsOptions[0])
				points += (1 - m.getTests()[i++]) * pointValues[0];

			if (testsOptions[1])
				points += (1 / m.getTests()[i++]) * pointValues[1];

			if (testsOptions[2])
				points += (m.getTests()[i++]) * pointValues[2];
			last = m;
			pos++;
		}
		log(event.getPlayer().getName() + " earned " + points);
		// Only a total strictly above maxPoints mutes.
		if (points > maxPoints) {
			System.out.println("[NoSpam] Muting "
					+ event.getPlayer().getName());
			muted.add(event.getPlayer().getName());
			event.getPlayer().sendMessage("You have been muted for spamming.");
		}
	}

	private void log(String s) {
		if (verbose)
			System.out.println("[NoSpam]->[SpamDetector]" + s);
	}
	
	public void shutdown(File dataFolder){
		try {
			File mutedFile = new File(dataFolder.toString() + File.separatorChar
					+ "muted.txt");
			FileWriter fw = new FileWriter(mutedFile, false);
			for (String player : this.muted) {
				fw.write(player + "\n");
			}
			fw.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
