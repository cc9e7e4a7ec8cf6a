/*
 * Holds one chat message's text, the millisecond time it arrived and the packed scores of its
 * enabled per-message tests.
 */
package vacuum.noSpam;

public class Message {
	private String value;
	private long time;
	private float[] tests;

	public Message(String value, long time, float[] tests) {
		this.value = value;
		this.time = time;
		this.tests = tests;
	}

	public String getValue() {
		return value;
	}

	public long getTime() {
		return time;
	}

	public float[] getTests() {
		return tests;
	}
}
