// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit;

/**
 * These are only two named colours with no RGB value, unlike Bukkit's Color.
 */
public final class Color {
	public static final Color AQUA = new Color("AQUA");
	public static final Color RED = new Color("RED");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
