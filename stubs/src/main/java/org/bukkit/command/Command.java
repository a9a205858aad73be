// Stand-in for the Bukkit API: a command a plugin.yml names, run by its executor; as on a server,
// an executor that answers false makes the sender see the usage ("/<command>" unless plugin.yml
// gives one).
package org.bukkit.command;

public class Command {
	private final String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor.onCommand(sender, this, label, args)) {
			return true;
		}
		if (!usage.isEmpty()) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return false;
	}
}
