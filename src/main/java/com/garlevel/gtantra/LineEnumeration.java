package com.garlevel.gtantra;

import java.util.Vector;

/**
 * Breaks text into lines that fit a width in a font.
 */
public class LineEnumeration {

	private GFont font;

	/**
	 * The text and width passed here are not kept; wrapText takes them again.
	 */
	public LineEnumeration(GFont font, String text, int width) {
		this.font = font;
	}

	/**
	 * Breaks at each '\n' and between words, so that each line fits width; runs of spaces become
	 * one, and a word wider than width gets a line of its own.
	 */
	public String[] wrapText(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		// The <= lets text that is empty or ends in '\n' still give a final empty line.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = "";
			String[] words = text.substring(start, end).split(" ");
			for (int i = 0; i < words.length; i++) {
				if (words[i].length() == 0) {
					continue;
				}
				String longer = line.length() == 0 ? words[i] : line + " " + words[i];
				// The first word of a line is always taken, so a word wider than width stands
				// alone.
				if (line.length() > 0 && font.getStringWidth(longer) > width) {
					lines.addElement(line);
					line = words[i];
				} else {
					line = longer;
				}
			}
			lines.addElement(line);
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
