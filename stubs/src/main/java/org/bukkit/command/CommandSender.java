// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.command;

/**
 * Bukkit's CommandSender also has getName and hasPermission, and this has neither.
 */
public interface CommandSender {
	void sendMessage(String message);
}
