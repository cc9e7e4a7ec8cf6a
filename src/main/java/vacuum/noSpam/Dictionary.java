package vacuum.noSpam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Scanner;

/**
 * Holds a word list from a file and scores messages by the share of their words found in it.
 */
public class Dictionary {
	private File location;
	private boolean verbose;
	private String[] dictionary;

	public Dictionary(File location, boolean preload, boolean verbose) {
		this.verbose = verbose;
		this.location = location;
		// A missing list file is downloaded first so that loading and scanning below have a file
		// to read.
		if (!location.exists()) {
			NoSpam.download(
					"http://docs.oracle.com/javase/tutorial/collections/interfaces/examples/dictionary.txt",
					location);
		}

		if (preload) {
			try {
				loadDictionary();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the percent of words in the message that match those in the
	 * English dictionary
	 * 
	 * @param message
	 *            The message to check for dictionary words
	 * @return Percentage of words in the dictionary
	 */
	public float checkMatches(String message) {
		String s[] = message.split(" ");
		int collisions = 0;
		if (dictionary != null) {
			for (int i = 0; i < s.length; i++) {
				// Binary search, so the loaded lines must be in String.compareTo order.
				if (Arrays.binarySearch(dictionary, s[i]) >= 0)
					collisions++;
			}
		} else {// Dictionary isn't in memory so we load directly from file
			try {
				Scanner read = new Scanner(location);
				while (read.hasNext()) {
					String line = read.nextLine();
					for (int i = 0; i < s.length; i++) {
						if (s[i].equals(line))
							collisions++;
					}
				}
				read.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Tokens are split on single spaces; 3 hits out of 4 tokens gives 0.75. An empty message
		// yields one empty token, so the divisor is never zero.
		return (float) collisions / s.length;
	}

	private void loadDictionary() throws FileNotFoundException {
		Scanner s = new Scanner(location);
		LinkedList<String> ll = new LinkedList<String>();
		while (s.hasNext()) {
			ll.add(s.nextLine());
			log("Adding " + ll.getLast() + ".");
		}
		s.close();
		dictionary = ll.toArray(new String[ll.size()]);
	}

	private void log(String s) {
		if (verbose)
			System.out.println("[NoSpam]->[Dictionary]" + s);
	}
}
