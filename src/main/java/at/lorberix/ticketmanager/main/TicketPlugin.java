/*
 * Starts the plugin and keeps players informed about tickets and updates. onEnable creates the
 * folders and loads config.yml into fields. It then registers both command executors and this
 * listener, copies and loads the language files, optionally checks for an update and schedules a
 * repeating ticket reminder. The static fields written here are read by the commands and by
 * onJoin. loadConfig must run before loadLang and before those readers.
 */
package at.lorberix.ticketmanager.main;

import at.lorberix.ticketmanager.commands.TicketCommand;
import at.lorberix.ticketmanager.commands.TicketManagerCommand;
import at.lorberix.ticketmanager.tickets.Ticket;
import at.lorberix.ticketmanager.tickets.TicketManager;
import at.lorberix.ticketmanager.tickets.TicketStatus;
import at.lorberix.ticketmanager.util.FileUtil;
import at.lorberix.ticketmanager.util.LanguageHandler;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TicketPlugin extends JavaPlugin implements Listener {

	public FileUtil fileutil = new FileUtil();
	public TicketManager manager = new TicketManager();
	public static String version;
	public static boolean autoupdate;
	public static File jar;
	/**
	 * Set only by the startup update check. It stays false when auto-updating is off, so neither
	 * onJoin nor the update command offers an update.
	 */
	public static boolean update = false;
	public static String name = "";
	public static Updater.ReleaseType type = null;
	public static String plversion = "";
	public static String link = "";
	public String language;
	public static int max_tickets;
	public int notify_interval;
	public static boolean notify_on_assign;
	public static boolean notify_on_unassign;

	/**
	 * Assigned first in onEnable, so other classes can reach the running plugin through it.
	 */
	public static TicketPlugin instance;

	public LanguageHandler lang = new LanguageHandler();

	public static FileConfiguration cfg;

	@Override
	public void onEnable() {
		instance = this;
		FileUtil.createFolders();
		try {
			// Must come before loadLang and the scheduling below, which read language and
			// notify_interval. A failure only prints the trace and startup goes on.
			loadConfig();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileUtil.refresh();
		this.getCommand("ticket").setExecutor(new TicketCommand());
		this.getCommand("ticketmanager").setExecutor(new TicketManagerCommand(this));
		this.getServer().getPluginManager().registerEvents(this, this);

		version = getDescription().getVersion();

		try {
			prepareLang();
		} catch (IOException e) {
			e.printStackTrace();
		}

		loadLang();
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ti l");

		startMetrics();
		if (autoupdate == true) {
			// Kept in the static jar field so the update command can pass the same plugin file to
			// its own Updater.
			jar = getFile();
			Bukkit.getConsoleSender().sendMessage(LanguageHandler.MAIN_PREFIX
					+ (LanguageHandler.CONSOLE_CHECKING_FOR_UPDATE));
			Updater updater = new Updater(this, 94155, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);

			// The check's result and the latest release's name, game version, type and link are
			// copied into static fields; of these, onJoin reads update and name, and the update
			// command reads update.
			update = updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE;
			name = updater.getLatestName();
			plversion = updater.getLatestGameVersion();
			type = updater.getLatestType();
			link = updater.getLatestFileLink();

			if (update == true) {

				Bukkit.getConsoleSender().sendMessage(LanguageHandler.MAIN_PREFIX
						+ (LanguageHandler.CONSOLE_UPDATE_AVAILABLE.replace("%name%", name).replace("%version%", version)));
				Bukkit.getConsoleSender().sendMessage(LanguageHandler.MAIN_PREFIX
						+ (LanguageHandler.CONSOLE_UPDATE_AVAILABLE2));

			} else {
				Bukkit.getConsoleSender()
						.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.CONSOLE_NO_NEW_UPDATE));
			}
		}
		// An interval of 0 disables the reminder. The period is in ticks at 20 per second, so 300
		// seconds repeats every 6000 ticks.
		if (notify_interval != 0) {
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

				@Override
				public void run() {
					for (Player p : Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()])) {
						if (p.hasPermission("ticketmanager.showtickets")) {

							int open = 0;
							int unassigned = 0;
							int toyou = 0;
							for (Ticket ti : TicketManager.tickets) {
								if (!ti.isClosed()) {
									open += 1;
									if (ti.getStatus() == TicketStatus.UNASSIGNED)
										unassigned += 1;
									if (ti.getStatus() == TicketStatus.ASSIGNED
											&& ti.getAssignee().equals(p.getName()))
										toyou += 1;
								}
							}
							// The open count is the same for every player, so with no open tickets
							// the run ends here and nobody is messaged this round.
							if (open == 0)
								return;
							p.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.PLAYER_JOIN_TICKETS_ALLOPEN
									.replace("%tickets%", open + "")));
							p.sendMessage(LanguageHandler.MAIN_PREFIX
									+ (LanguageHandler.PLAYER_JOIN_TICKETS_ASSIGNED_UNASSIGNED
											.replace("%unassigned%", unassigned + "").replace("%assigned%", toyou + "")));

						}
					}

				}
			}, notify_interval * 20L, notify_interval * 20L);
		}
	}

	public void loadLang() {

		// Matches en, de and custom case-insensitively to their files. Any other value warns on
		// the console and falls back to english.yml. Load errors are only printed.
		if (language.equalsIgnoreCase("en")) {
			try {
				lang.load(new File("plugins/TicketManager", "english.yml"));
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		} else if (language.equalsIgnoreCase("de")) {
			try {
				lang.load(new File("plugins/TicketManager", "german.yml"));
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		} else if (language.equalsIgnoreCase("custom")) {
			try {
				lang.load(new File("plugins/TicketManager", "custom.yml"));
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		} else {
			Bukkit.getConsoleSender().sendMessage(LanguageHandler.MAIN_PREFIX
					+ "Defined language doesn't exist. Using 'english.yml' instead!");
			try {
				lang.load(new File("plugins/TicketManager", "english.yml"));
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}

	}

	public void startMetrics() {
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void prepareLang() throws IOException {
		// With replace set to false, saveResource copies a bundled file only when it is not
		// already in the data folder, so edited language files survive restarts.
		saveResource("german.yml", false);
		saveResource("english.yml", false);
		saveResource("custom.yml", false);
	}

	public void loadConfig() throws IOException {
		cfg = getConfig();
		// copyDefaults lets keys missing from the user's file fall back to the bundled defaults.
		// saveDefaultConfig writes config.yml only when none exists.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();

		language = getConfig().getString("language");
		autoupdate = getConfig().getBoolean("auto-updating");
		max_tickets = getConfig().getInt("max-tickets");
		notify_interval = getConfig().getInt("notify-interval-seconds");
		notify_on_assign = getConfig().getBoolean("notify-on-assign");
		notify_on_unassign = getConfig().getBoolean("notify-on-unassign");
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		if (p.hasPermission("ticketmanager.update")) {
			if (autoupdate) {
				if (update) {
					p.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.PLAYER_JOIN_NEW_UPDATE
							.replace("%name%", name).replace("%version%", version)));
					p.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.CONSOLE_UPDATE_AVAILABLE2));
				}
			}
		}
		if (p.hasPermission("ticketmanager.showtickets")) {
			int open = 0;
			int unassigned = 0;
			int toyou = 0;
			// Closed tickets are skipped. Among open ones, unassigned counts UNASSIGNED tickets
			// and toyou counts ASSIGNED tickets whose assignee is this player's name. Example:
			// three open tickets, one UNASSIGNED and two ASSIGNED of which one is this player's,
			// give open 3, unassigned 1 and toyou 1.
			for (Ticket ti : TicketManager.tickets) {
				if (!ti.isClosed()) {
					open += 1;
					if (ti.getStatus() == TicketStatus.UNASSIGNED)
						unassigned += 1;
					if (ti.getStatus() == TicketStatus.ASSIGNED && ti.getAssignee().equals(p.getName()))
						toyou += 1;
				}
			}
			// The counts are copied into finals for the delayed task and fixed at join time. The
			// messages go out 5 ticks later, a quarter second at 20 ticks per second.
			final int x = open;
			final int y = unassigned;
			final int z = toyou;
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
				public void run() {
					if (x == 0)
						p.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.PLAYER_JOIN_NOTICKETS));
					else {
						p.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.PLAYER_JOIN_TICKETS_ALLOPEN
								.replace("%tickets%", x + "")));
						p.sendMessage(LanguageHandler.MAIN_PREFIX + (LanguageHandler.PLAYER_JOIN_TICKETS_ASSIGNED_UNASSIGNED
								.replace("%unassigned%", y + "").replace("%assigned%", z + "")));
					}
				}
			}, 5L);
		}
	}

}
