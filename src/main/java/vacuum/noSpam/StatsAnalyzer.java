package vacuum.noSpam;

import java.util.HashMap;
import java.util.Map;

/**
 * The measures of a message's shape that SpamDetector scores.
 */
public class StatsAnalyzer {
	/**
	 * Characters per word, words split on single spaces as Dictionary splits them.
	 */
	public float wordSize(String message) {
		return (float) message.replace(" ", "").length() / message.split(" ").length;
	}

	/**
	 * The share of the message's characters taken by its most frequent one.
	 */
	public float characterFrequency(String message) {
		Map<Character, Integer> counts = new HashMap<Character, Integer>();
		int max = 0;
		for (char c : message.toCharArray())
			max = Math.max(max, counts.merge(c, 1, Integer::sum));
		return (float) max / message.length();
	}

	/**
	 * The edit distance between the two texts over the longer length: 0 for the same text, up to 1.
	 */
	public float compareMessages(Message a, Message b) {
		String s = a.getValue(), t = b.getValue();
		int[] last = new int[t.length() + 1];
		for (int j = 0; j <= t.length(); j++)
			last[j] = j;
		for (int i = 1; i <= s.length(); i++) {
			int[] row = new int[t.length() + 1];
			row[0] = i;
			for (int j = 1; j <= t.length(); j++)
				row[j] = Math.min(Math.min(row[j - 1], last[j]) + 1,
						last[j - 1] + (s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1));
			last = row;
		}
		return (float) last[t.length()] / Math.max(1, Math.max(s.length(), t.length()));
	}
}
