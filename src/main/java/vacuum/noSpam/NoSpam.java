/*
 * Plugin entry point: onEnable writes the default config.yml if absent, reads its settings and the
 * muted names in muted.txt, builds a Dictionary and a SpamDetector from them, and registers
 * SpamDetector and a PlayerListener for events. onDisable hands the data folder to
 * SpamDetector.shutdown, so it relies on onEnable having set sd.
 */
package vacuum.noSpam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin: reads the settings and the muted list, and hands chat to SpamDetector.
 */
public class NoSpam extends JavaPlugin {
	ArrayList<String> observeList = new ArrayList<String>();
	boolean whitelist;
	SpamDetector sd;
	private boolean verbose;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		FileConfiguration config = getConfig();
		verbose = config.getBoolean("verbose");
		whitelist = config.getBoolean("whitelist");
		// Names are stored lower-cased, so a check against this list must lower-case the name too.
		for (String name : config.getStringList("observe"))
			observeList.add(name.toLowerCase());
		// In SpamDetector's index order.
		String[] names = { "dictionary", "wordSize", "characterFrequency", "typingSpeed", "repetition" };
		boolean[] testsOptions = new boolean[names.length];
		float[] pointValues = new float[names.length];
		for (int i = 0; i < names.length; i++) {
			testsOptions[i] = config.getBoolean("tests." + names[i] + ".enabled");
			pointValues[i] = (float) config.getDouble("tests." + names[i] + ".points");
		}
		ArrayList<String> muted = new ArrayList<String>();
		File mutedFile = new File(getDataFolder(), "muted.txt");
		// Without muted.txt nobody starts muted. A read error is printed and the list stays empty,
		// since readAllLines either returns every line or throws.
		try {
			if (mutedFile.exists())
				muted.addAll(Files.readAllLines(mutedFile.toPath()));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		Dictionary dict = new Dictionary(new File(getDataFolder(), "dictionary.txt"),
				config.getBoolean("preloadDictionary"), verbose);
		sd = new SpamDetector(muted, verbose, testsOptions, pointValues,
				(float) config.getDouble("maxPoints"), (long) config.getDouble("maxTime"), dict,
				new StatsAnalyzer());
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		getServer().getPluginManager().registerEvents(sd, this);
	}

	@Override
	public void onDisable() {
		sd.shutdown(getDataFolder());
	}

	public void log(String s) {
		if (verbose)
			System.out.println("[NoSpam]" + s);
	}

	/**
	 * Copies whatever the URL serves to location, replacing an existing file. A failure is only
	 * printed, so the caller cannot tell it from success.
	 */
	public static void download(String url, File location) {
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, location.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
