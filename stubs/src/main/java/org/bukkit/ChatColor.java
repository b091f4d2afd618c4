// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	AQUA('b'), GOLD('6'), GREEN('a'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns altColorChar before a colour or format code into the section sign; leaves any other alone. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// The code letter keeps its case here, while Bukkit turns it to lower case.
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
