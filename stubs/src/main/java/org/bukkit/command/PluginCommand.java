// Stand-in for the Bukkit API, written from this plug-in's calls; not the real thing.
package org.bukkit.command;

/** A command from plugin.yml, run by the plug-in itself until it is given an executor of its own. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, CommandExecutor executor) {
		super(name);
		this.usage = usage;
		this.executor = executor;
	}

	public String getUsage() {
		// This is null when plugin.yml gives no usage, while Bukkit falls back to "/" and the
		// name.
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
