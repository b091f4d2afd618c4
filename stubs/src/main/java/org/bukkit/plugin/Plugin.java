// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.plugin;

public interface Plugin {
}
