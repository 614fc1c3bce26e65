/*
 * Handles the /ticketmanager subcommands "update" and "reload". Each must be the only argument, is
 * matched case-insensitively and needs its own permission. The update branch relies on static
 * flags that TicketPlugin sets at startup. Reload calls back into the plugin to reread the config
 * and language files.
 */
package at.lorberix.ticketmanager.commands;

import at.lorberix.ticketmanager.main.TicketPlugin;
import at.lorberix.ticketmanager.main.Updater;
import at.lorberix.ticketmanager.util.LanguageHandler;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TicketManagerCommand implements CommandExecutor {
	private TicketPlugin main;

	public TicketManagerCommand(TicketPlugin main) {
		this.main = main;
	}

	/**
	 * Any other argument count or word gets no reply. Returning true in every case keeps Bukkit
	 * from printing the command's usage text.
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if (args.length == 1) {
			if (args[0].equalsIgnoreCase("update")) {
				if (cs.hasPermission("ticketmanager.update")) {
					if (TicketPlugin.autoupdate) {
						// update holds the result of the check made in onEnable, so a release
						// published after startup is not seen here until the plugin starts again.
						if (TicketPlugin.update) {
							cs.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_UPDATE_STARTING);
							Updater updater = new Updater(main, 94155, TicketPlugin.jar,
									Updater.UpdateType.NO_VERSION_CHECK, true);
							cs.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_UPDATE_FINISHED);
						} else {
							cs.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_UPDATE_NO_NEW_UPDATE);
						}
					} else {
						cs.sendMessage(
								LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_TRY_UPDATE_DISABLED_IN_CONFIG);
					}
				} else {
					cs.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);
				}
			}
			if (args[0].equalsIgnoreCase("reload")) {
				if (cs.hasPermission("ticketmanager.reload")) {
					// Reads config.yml again and applies it as the start does, then writes the
					// missing default keys into it. The reminder keeps the interval it was started
					// with.
					main.reloadConfig();
					try {
						main.loadConfig();
						TicketPlugin.cfg.options().copyDefaults(true);
						TicketPlugin.cfg.save(new File("plugins/TicketManager", "config.yml"));
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Runs after loadConfig so a changed language key selects its file. It also
					// runs when loading or saving the config threw.
					main.loadLang();
					cs.sendMessage(LanguageHandler.MAIN_PREFIX + " Reloaded.");
				} else {
					cs.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);
				}
			}
		}
		return true;
	}
}
