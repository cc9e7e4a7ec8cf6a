/*
 * JUnit tests that drive NoSpam through Server and PluginManager. start fills a temporary data
 * folder, edits one config setting and enables the plugin; events then stand for joins, chats and
 * quits, and the last message sent to any player lands in told. The last tests call Dictionary,
 * download and StatsAnalyzer directly.
 */
package vacuum.noSpam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoSpamTest {
	private static final String SPAM = "buy cheap gold now";
	private static final String[] CHAT = { "hello everyone how is the build going",
			"we should fix the castle walls first", "does anyone have some spare iron",
			"a creeper blew up half of my house", "let us meet at the village tonight" };
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	/**
	 * Stays null while the plugin sends nothing, which the quiet tests assert.
	 */
	private String told;

	/** Starts the plugin as the server does, on the default settings with from replaced by to. */
	private NoSpam start(String from, String to) throws Exception {
		File dir = folder.getRoot();
		// Every SPAM and CHAT word goes in, sorted and deduplicated by the TreeSet; the file is
		// rewritten on each start.
		Files.write(new File(dir, "dictionary.txt").toPath(),
				new TreeSet<String>(Arrays.asList((SPAM + " " + String.join(" ", CHAT)).split(" "))));
		server = new Server();
		NoSpam ns = new NoSpam();
		ns.init(server, dir);
		// Runs before the edit so that config.yml exists. It never overwrites, so a second start
		// in the same folder edits the already edited file.
		ns.saveDefaultConfig();
		Path config = new File(dir, "config.yml").toPath();
		Files.write(config, new String(Files.readAllBytes(config)).replace(from, to).getBytes());
		ns.onEnable();
		return ns;
	}

	private Player player(String name) {
		return new Player(name) {
			@Override
			public void sendMessage(String message) {
				told = name + ": " + message;
			}
		};
	}

	private void join(String name) throws Exception {
		server.getPluginManager().callEvent(new PlayerJoinEvent(player(name)));
	}

	private boolean chat(String name, String message) throws Exception {
		PlayerChatEvent event = new PlayerChatEvent(player(name), message);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void floodersAreMutedAlsoAfterRestart() throws Exception {
		String[] names = { "Steve", "Alex" };
		NoSpam ns = start("", "");
		for (String name : names) {
			join(name);
			for (int i = 0; i < 5; i++)
				chat(name, SPAM);
			assertEquals(name + ": You have been muted for spamming.", told);
			assertTrue(chat(name, "hello"));
		}
		ns.onDisable();
		// A new plugin and Server share nothing in memory with the old ones, so the mute can only
		// come from what shutdown saved in the folder.
		start("", "");
		for (String name : names) {
			join(name);
			assertTrue(chat(name, "hello"));
		}
	}

	@Test
	public void ordinaryChatIsNotMuted() throws Exception {
		start("", "");
		join("Steve");
		for (String line : CHAT) {
			chat("Steve", line);
			// A second's pause follows each line, so the five lines are not sent back to back;
			// told must stay null.
			Thread.sleep(1000);
		}
		assertNull(told);
	}

	@Test
	public void quitStopsScoring() throws Exception {
		start("", "");
		join("Steve");
		server.getPluginManager().callEvent(new PlayerQuitEvent(player("Steve")));
		for (int i = 0; i < 5; i++)
			chat("Steve", SPAM);
		assertNull(told);
	}

	@Test
	public void observeListExemptsOrPicksPlayers() throws Exception {
		NoSpam ns = start("observe: []", "observe: [Steve]");
		join("Steve");
		join("Alex");
		assertEquals(Collections.singleton("Alex"), ns.sd.messages.keySet());
		// The config still holds observe: [Steve] from the first start, so whitelist true now
		// tracks only Steve, where before only Alex was tracked.
		ns = start("whitelist: false", "whitelist: true");
		join("Steve");
		join("Alex");
		assertEquals(Collections.singleton("Steve"), ns.sd.messages.keySet());
	}

	@Test
	public void dictionaryScoresListedWordsPreloadedOrNot() throws Exception {
		File list = folder.newFile();
		Files.write(list.toPath(), Arrays.asList("a", "b", "c", "d"));
		// a, b and d are listed and x is not, so 3 of 4 words give 0.75, whether the list is
		// preloaded or not.
		assertEquals(0.75, new Dictionary(list, true, false).checkMatches("a b d x"), 0);
		assertEquals(0.75, new Dictionary(list, false, false).checkMatches("a b d x"), 0);
	}

	@Test
	public void downloadSavesWhatTheUrlServes() throws Exception {
		File from = folder.newFile();
		File to = new File(folder.getRoot(), "copy.txt");
		Files.write(from.toPath(), "word".getBytes());
		NoSpam.download(from.toURI().toString(), to);
		assertEquals("word", new String(Files.readAllBytes(to.toPath())));
	}

	@Test
	public void measures() {
		StatsAnalyzer stats = new StatsAnalyzer();
		// 5 letters over 2 words is 2.5; a is 2 of 4 characters, 0.5; spam to spat is 1 edit over
		// length 4, 0.25.
		assertEquals(2.5, stats.wordSize("ab cde"), 0);
		assertEquals(0.5, stats.characterFrequency("abab"), 0);
		assertEquals(0.25, stats.compareMessages(new Message("spam", 0, null), new Message("spat", 0, null)), 0);
	}
}
