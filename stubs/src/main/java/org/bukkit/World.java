// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
	private final String name;
	private int spawnX = 0;
	private int spawnY = 64;
	private int spawnZ = 0;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return new Location(this, spawnX, spawnY, spawnZ);
	}

	public void setSpawnLocation(int x, int y, int z) {
		spawnX = x;
		spawnY = y;
		spawnZ = z;
	}

	/** Spawns an entity; Firework is the one kind there is here. */
	public <T> T spawn(Location location, Class<T> clazz) {
		// Any class other than Firework throws ClassCastException here.
		return clazz.cast(new Firework(location));
	}

	@Override
	public String toString() {
		return name;
	}
}
