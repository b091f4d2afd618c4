// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/** A firework; it goes off, printed, once its meta is set. */
public class Firework {
	private final Location location;
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		this.location = location;
	}

	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		System.out.println("Firework at " + location + ": " + meta);
	}
}
