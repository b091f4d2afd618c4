// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
