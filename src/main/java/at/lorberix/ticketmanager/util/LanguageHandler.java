/*
 * Turns a YAML language file into colour-formatted message strings held in public static fields
 * that the rest of the plugin reads directly. A caller creates a LanguageHandler and calls load
 * with the file. load reads each key whose name matches a field, converts '&' colour codes to the
 * section-sign form Minecraft renders, and stores the result. The prefix gets a white-colour
 * suffix last. Because the fields are static, every reader sees whatever the most recent load call
 * on any instance set.
 */
package at.lorberix.ticketmanager.util;

import java.io.File;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds no per-message state of its own; each instance only keeps the parsed file from its last
 * load, while all message values live in class-wide statics.
 */
public class LanguageHandler {
	/**
	 * Reassigned on every load call and only read inside load, so it keeps the configuration
	 * parsed from the most recent file.
	 */
	FileConfiguration cfg;

	/**
	 * Every field starts as an empty string rather than null, so code that reads a message before
	 * load runs gets "" instead of a null reference. Each field name is also the exact YAML key
	 * load looks up, so renaming a field means renaming its key in the language file too. The
	 * grouping comments below are only for reading; load assigns by key and does not depend on
	 * these groups.
	 */
	public static String
	// PREFIX
	MAIN_PREFIX = "", TICKETCOMMAND_NEW_TOOMUCHTICKETS = "",

	// LISTENER
	PLAYER_NO_PERMISSION = "", PLAYER_NO_PERMISSION_VIEW_TICKET = "", PLAYER_NO_PERMISSION_WARP_TICKET = "", PLAYER_JOIN_NEW_UPDATE = "",
			PLAYER_TRY_UPDATE_DISABLED_IN_CONFIG = "", PLAYER_UPDATE_STARTING = "", PLAYER_UPDATE_FINISHED = "", PLAYER_UPDATE_NO_NEW_UPDATE = "",
			CONSOLE_UPDATE_AVAILABLE = "", CONSOLE_UPDATE_AVAILABLE2 = "", CONSOLE_CHECKING_FOR_UPDATE = "", CONSOLE_NO_NEW_UPDATE = "",
			CONSOLE_SAVING_TICKETS = "", CONSOLE_LOADING_TICKETS = "",
			// JOIN
			PLAYER_JOIN_NOTICKETS = "", PLAYER_JOIN_TICKETS_ALLOPEN = "", PLAYER_JOIN_TICKETS_ASSIGNED_UNASSIGNED = "",

			// CMDS
			TICKETCOMMAND_INFO_AUTHOR = "", TICKETCOMMAND_ARG_NOT_RECOGNIZED = "", TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT = "",
			TICKETCOMMAND_ERR_TICKET_NOT_EXISTS = "",

			// BASE.JAVA
			TICKETCOMMAND_HELP_HELPINFO = "", TICKETCOMMAND_HELP_NEW_TICKET = "", TICKETCOMMAND_HELP_VIEW_TICKET = "",
			TICKETCOMMAND_HELP_COMMENT_TICKET = "", TICKETCOMMAND_HELP_ASSIGN_TICKET = "", TICKETCOMMAND_HELP_UNASSIGN_TICKET = "",
			TICKETCOMMAND_HELP_CLOSE_TICKET = "", TICKETCOMMAND_HELP_ARCHIVE_TICKET = "", TICKETCOMMAND_HELP_WARP_TICKET = "",
			TICKETCOMMAND_HELP_LIST_TICKET = "", TICKETCOMMAND_HELP_PLUGIN_INFO = "",

			// HELP.JAVA
			TICKETCOMMAND_HELP_HELPUSER = "", TICKETCOMMAND_HELP_HELPADMIN = "",

			// FALSEARGS
			TICKETCOMMAND_FALSEARG_NEW = "", TICKETCOMMAND_FALSEARG_ASSIGN = "", TICKETCOMMAND_FALSEARG_UNASSIGN = "",
			TICKETCOMMAND_FALSEARG_COMMENT = "", TICKETCOMMAND_FALSEARG_WARP = "", TICKETCOMMAND_FALSEARG_VIEW = "",
			TICKETCOMMAND_FALSEARG_ARCHIVE = "", TICKETCOMMAND_FALSEARG_LIST = "", TICKETCOMMAND_FALSEARG_CLOSE = "",

			// NEW
			TICKETCOMMAND_NEW_TICKETCREATED = "", TICKETCOMMAND_NEW_STAFF_TICKETCREATED = "",

			// CLOSE
			TICKETCOMMAND_CLOSE_MSG_TO_CREATOR_CLOSED = "", TICKETCOMMAND_CLOSE_MSG_TO_STAFF = "",
			TICKETCOMMAND_CLOSE_STAFFCLOSED_MSG_TO_CREATOR = "",

			// ASSIGN
			TICKETCOMMAND_ASSIGN_ASSIGNED = "", TICKETCOMMAND_ASSIGN_MSG_TO_CREATOR = "",

			// COMMENT
			TICKETCOMMAND_COMMENT_TICKETCOMMENTED = "", TICKETCOMMAND_COMMENT_MSG_TO_CREATOR = "",

			// UNASSIGN
			TICKETCOMMAND_UNASSIGN_MSG_TO_CREATOR = "", TICKETCOMMAND_UNASSIGN_TICKETUNASSIGNED = "",
			TICKETCOMMAND_UNASSIGN_ALREADYUNASSIGNED = "",

			// ARCHIVE
			TICKETCOMMAND_ARCHIVE_TICKETARCHIVED = "", TICKETCOMMAND_ARCHIVE_ONLY_CLOSED_TICKETS = "",

			// VIEW
			TICKETCOMMAND_VIEW_TITLE = "", TICKETCOMMAND_VIEW_CREATOR = "", TICKETCOMMAND_VIEW_TIMESTAMP = "",
			TICKETCOMMAND_VIEW_LOCATION = "", TICKETCOMMAND_VIEW_ASSIGNEE = "", TICKETCOMMAND_VIEW_STATUS = "",
			TICKETCOMMAND_VIEW_LOG = "",

			// WARP
			TICKETCOMMAND_WARP_WARPEDTOTICKET = "",

			// LIST
			TICKETCOMMAND_LIST_TICKETSCLOSED = "", TICKETCOMMAND_LIST_OPENTICKETS = "",
			TICKETCOMMAND_LIST_ASSIGNEDTICKETS = "", TICKETCOMMAND_LIST_UNASSIGNEDTICKETS = "",
			TICKETCOMMAND_LIST_ASSIGNEDTOYOUTICKETS = "", TICKETCOMMAND_LIST_YOURTICKETS = "",
			TICKETCOMMAND_LIST_NOTICKETFOUND = "", TICKETCOMMAND_LIST_OPENEDBY = "", TICKETCOMMAND_LIST_OPENEDAT = "",

			// LOG
			TICKETFILE_LOG_TICKETUNASSIGNED = "", TICKETFILE_LOG_TICKETASSIGNED = "",
			TICKETFILE_LOG_TICKETCLOSED_WITH_MSG = "", TICKETFILE_LOG_TICKETCLOSED_WITHOUT_MSG = "",
			TICKETFILE_LOG_TICKETCREATED = "",

			// ARCHIVE FILE
			TICKETFILE_ARCHIVE_TITLE = "", TICKETFILE_ARCHIVE_CREATOR = "", TICKETFILE_ARCHIVE_CREATORID = "",
			TICKETFILE_ARCHIVE_TICKETID = "", TICKETFILE_ARCHIVE_STATUS = "", TICKETFILE_ARCHIVE_TIMESTAMP = "",
			TICKETFILE_ARCHIVE_ASSIGNEE = "", TICKETFILE_ARCHIVE_LOG = "", TICKETFILE_ARCHIVE_SEPARATOR = "",
			TICKETCOMMAND_COMMAND_FOR_PLAYERS = "",
			TICKET_IS_CLOSED = "",
			TICKET_IS_ALREADY_CLOSED = "";

	/**
	 * Fills every static message field from the given file in one pass, overwriting values from
	 * any earlier call. Each assignment is independent, so the order of the reads does not matter,
	 * except for the prefix suffix added at the very end.
	 */
	public void load(File file) throws IllegalArgumentException, IllegalAccessException, InstantiationException {
		// Parses the file into a fresh configuration object each time. Any key left out of the new
		// file is therefore not carried over from an earlier load.
		cfg = YamlConfiguration.loadConfiguration(file);

		// MAIN_PREFIX
		MAIN_PREFIX = ChatColor.translateAlternateColorCodes('&', cfg.getString("MAIN_PREFIX"));
		TICKETCOMMAND_NEW_TOOMUCHTICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_NEW_TOOMUCHTICKETS"));
		// LISTENER
		// JOIN
		PLAYER_JOIN_NOTICKETS = ChatColor.translateAlternateColorCodes('&', cfg.getString("PLAYER_JOIN_NOTICKETS"));
		// The join messages are read here, before the permission and update messages, even though
		// the declarations list them in a different order. Placement within load has no effect on
		// the result.
		PLAYER_JOIN_TICKETS_ALLOPEN = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("PLAYER_JOIN_TICKETS_ALLOPEN"));
		PLAYER_JOIN_TICKETS_ASSIGNED_UNASSIGNED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("PLAYER_JOIN_TICKETS_ASSIGNED_UNASSIGNED"));
		// The permission-denial strings are stored already translated, so a caller can send them
		// as they are without doing its own colour conversion.
		PLAYER_NO_PERMISSION = ChatColor.translateAlternateColorCodes('&', cfg.getString("PLAYER_NO_PERMISSION"));
		PLAYER_NO_PERMISSION_VIEW_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("PLAYER_NO_PERMISSION_VIEW_TICKET"));
		PLAYER_NO_PERMISSION_WARP_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("PLAYER_NO_PERMISSION_WARP_TICKET"));

		// The update-related player messages are read by exact key names. Getting the case wrong
		// in the YAML means getString finds nothing under that path.
		PLAYER_JOIN_NEW_UPDATE = ChatColor.translateAlternateColorCodes('&', cfg.getString("PLAYER_JOIN_NEW_UPDATE"));
		PLAYER_TRY_UPDATE_DISABLED_IN_CONFIG = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("PLAYER_TRY_UPDATE_DISABLED_IN_CONFIG"));
		PLAYER_UPDATE_STARTING = ChatColor.translateAlternateColorCodes('&', cfg.getString("PLAYER_UPDATE_STARTING"));
		PLAYER_UPDATE_FINISHED = ChatColor.translateAlternateColorCodes('&', cfg.getString("PLAYER_UPDATE_FINISHED"));
		PLAYER_UPDATE_NO_NEW_UPDATE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("PLAYER_UPDATE_NO_NEW_UPDATE"));
		// The console messages go through the same colour translation as chat messages. Any '&'
		// code written for them in the file ends up as a section-sign code in the stored value.
		CONSOLE_UPDATE_AVAILABLE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("CONSOLE_UPDATE_AVAILABLE"));
		CONSOLE_UPDATE_AVAILABLE2 = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("CONSOLE_UPDATE_AVAILABLE2"));
		CONSOLE_CHECKING_FOR_UPDATE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("CONSOLE_CHECKING_FOR_UPDATE"));
		CONSOLE_NO_NEW_UPDATE = ChatColor.translateAlternateColorCodes('&', cfg.getString("CONSOLE_NO_NEW_UPDATE"));

		// The two ticket save and load console messages are plain key lookups like the rest.
		// Nothing here formats or fills in placeholders; that is left to whoever uses the strings.
		CONSOLE_SAVING_TICKETS = ChatColor.translateAlternateColorCodes('&', cfg.getString("CONSOLE_SAVING_TICKETS"));
		CONSOLE_LOADING_TICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("CONSOLE_LOADING_TICKETS"));

		// BASE.JAVA
		TICKETCOMMAND_INFO_AUTHOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_INFO_AUTHOR"));
		// These error strings are declared under the CMDS group but loaded under the BASE.JAVA
		// heading. Only the key name links a field to its value.
		TICKETCOMMAND_ARG_NOT_RECOGNIZED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ARG_NOT_RECOGNIZED"));
		TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT"));
		TICKETCOMMAND_ERR_TICKET_NOT_EXISTS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ERR_TICKET_NOT_EXISTS"));

		// HELP
		TICKETCOMMAND_HELP_HELPINFO = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_HELPINFO"));
		// Each help line for a subcommand has its own key, so adding a new help entry needs a new
		// static field, a matching line here, and a matching key in every language file.
		TICKETCOMMAND_HELP_NEW_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_NEW_TICKET"));
		TICKETCOMMAND_HELP_VIEW_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_VIEW_TICKET"));
		TICKETCOMMAND_HELP_COMMENT_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_COMMENT_TICKET"));
		TICKETCOMMAND_HELP_ASSIGN_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_ASSIGN_TICKET"));
		TICKETCOMMAND_HELP_UNASSIGN_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_UNASSIGN_TICKET"));
		TICKETCOMMAND_HELP_CLOSE_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_CLOSE_TICKET"));
		TICKETCOMMAND_HELP_ARCHIVE_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_ARCHIVE_TICKET"));
		TICKETCOMMAND_HELP_WARP_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_WARP_TICKET"));
		TICKETCOMMAND_HELP_LIST_TICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_LIST_TICKET"));
		// The user and admin help headings are read between the subcommand help lines and the
		// plugin-info line. As elsewhere, their position here changes nothing.
		TICKETCOMMAND_HELP_HELPUSER = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_HELPUSER"));
		TICKETCOMMAND_HELP_HELPADMIN = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_HELPADMIN"));

		// Declared in the BASE.JAVA group but read after the HELP.JAVA entries.
		TICKETCOMMAND_HELP_PLUGIN_INFO = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_HELP_PLUGIN_INFO"));

		// FALSE ARGS

		TICKETCOMMAND_FALSEARG_NEW = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_NEW"));
		// The wrong-argument messages are stored one per subcommand; this group holds nine
		// entries, from NEW through CLOSE.
		TICKETCOMMAND_FALSEARG_ASSIGN = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_ASSIGN"));
		TICKETCOMMAND_FALSEARG_UNASSIGN = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_UNASSIGN"));
		TICKETCOMMAND_FALSEARG_COMMENT = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_COMMENT"));
		TICKETCOMMAND_FALSEARG_WARP = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_WARP"));
		TICKETCOMMAND_FALSEARG_VIEW = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_VIEW"));
		TICKETCOMMAND_FALSEARG_ARCHIVE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_ARCHIVE"));
		TICKETCOMMAND_FALSEARG_LIST = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_LIST"));
		TICKETCOMMAND_FALSEARG_CLOSE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_FALSEARG_CLOSE"));

		// NEW
		TICKETCOMMAND_NEW_TICKETCREATED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_NEW_TICKETCREATED"));
		// The creator-facing and staff-facing creation messages are separate keys, so each
		// language file can word them differently.
		TICKETCOMMAND_NEW_STAFF_TICKETCREATED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_NEW_STAFF_TICKETCREATED"));

		// CLOSE
		TICKETCOMMAND_CLOSE_MSG_TO_CREATOR_CLOSED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_CLOSE_MSG_TO_CREATOR_CLOSED"));
		// The CLOSE group loads three distinct keys covering creator, staff and staff-closed
		// cases. Each must exist in the file on its own.
		TICKETCOMMAND_CLOSE_MSG_TO_STAFF = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_CLOSE_MSG_TO_STAFF"));
		TICKETCOMMAND_CLOSE_STAFFCLOSED_MSG_TO_CREATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_CLOSE_STAFFCLOSED_MSG_TO_CREATOR"));

		// ASSIGN
		TICKETCOMMAND_ASSIGN_ASSIGNED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ASSIGN_ASSIGNED"));
		TICKETCOMMAND_ASSIGN_MSG_TO_CREATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ASSIGN_MSG_TO_CREATOR"));

		// COMMENT
		TICKETCOMMAND_COMMENT_TICKETCOMMENTED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_COMMENT_TICKETCOMMENTED"));
		TICKETCOMMAND_COMMENT_MSG_TO_CREATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_COMMENT_MSG_TO_CREATOR"));

		// UNASSIGN
		TICKETCOMMAND_UNASSIGN_MSG_TO_CREATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_UNASSIGN_MSG_TO_CREATOR"));
		// The UNASSIGN group has three keys, one more than ASSIGN, because it also carries the
		// already-unassigned case.
		TICKETCOMMAND_UNASSIGN_TICKETUNASSIGNED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_UNASSIGN_TICKETUNASSIGNED"));
		TICKETCOMMAND_UNASSIGN_ALREADYUNASSIGNED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_UNASSIGN_ALREADYUNASSIGNED"));

		// ARCHIVE
		TICKETCOMMAND_ARCHIVE_TICKETARCHIVED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ARCHIVE_TICKETARCHIVED"));
		// This is read as a normal translated string; nothing here checks ticket state.
		TICKETCOMMAND_ARCHIVE_ONLY_CLOSED_TICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_ARCHIVE_ONLY_CLOSED_TICKETS"));

		// VIEW
		TICKETCOMMAND_VIEW_TITLE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_VIEW_TITLE"));
		TICKETCOMMAND_VIEW_CREATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_VIEW_CREATOR"));
		TICKETCOMMAND_VIEW_TIMESTAMP = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_VIEW_TIMESTAMP"));
		TICKETCOMMAND_VIEW_LOCATION = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_VIEW_LOCATION"));
		TICKETCOMMAND_VIEW_ASSIGNEE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_VIEW_ASSIGNEE"));
		TICKETCOMMAND_VIEW_STATUS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_VIEW_STATUS"));
		// The seven VIEW labels are stored separately, from title down to log, rather than as one
		// formatted block. A language file can reorder their wording but not the order callers use
		// them in.
		TICKETCOMMAND_VIEW_LOG = ChatColor.translateAlternateColorCodes('&', cfg.getString("TICKETCOMMAND_VIEW_LOG"));

		// WARP
		TICKETCOMMAND_WARP_WARPEDTOTICKET = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_WARP_WARPEDTOTICKET"));

		// LIST
		TICKETCOMMAND_LIST_TICKETSCLOSED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_TICKETSCLOSED"));
		// The nine LIST strings cover headings, the no-result text and the opened-by/opened-at
		// labels. Every one is read from its own key.
		TICKETCOMMAND_LIST_OPENTICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_OPENTICKETS"));
		TICKETCOMMAND_LIST_ASSIGNEDTICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_ASSIGNEDTICKETS"));
		TICKETCOMMAND_LIST_UNASSIGNEDTICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_UNASSIGNEDTICKETS"));
		TICKETCOMMAND_LIST_ASSIGNEDTOYOUTICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_ASSIGNEDTOYOUTICKETS"));
		TICKETCOMMAND_LIST_YOURTICKETS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_YOURTICKETS"));
		// Like every value here, this is empty before load and then replaced by whatever
		// translated text the file provides.
		TICKETCOMMAND_LIST_NOTICKETFOUND = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_NOTICKETFOUND"));
		TICKETCOMMAND_LIST_OPENEDBY = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_OPENEDBY"));
		TICKETCOMMAND_LIST_OPENEDAT = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_LIST_OPENEDAT"));

		// LOG & ARCHIVE
		// LOG
		TICKETFILE_LOG_TICKETUNASSIGNED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_LOG_TICKETUNASSIGNED"));
		// The TICKETFILE_LOG values receive the same colour translation as chat text. Any '&' code
		// in them is stored as a section-sign code.
		TICKETFILE_LOG_TICKETASSIGNED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_LOG_TICKETASSIGNED"));
		TICKETFILE_LOG_TICKETCLOSED_WITH_MSG = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_LOG_TICKETCLOSED_WITH_MSG"));
		TICKETFILE_LOG_TICKETCLOSED_WITHOUT_MSG = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_LOG_TICKETCLOSED_WITHOUT_MSG"));
		// The creation log entry is the last of five LOG keys.
		TICKETFILE_LOG_TICKETCREATED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_LOG_TICKETCREATED"));

		// Archive
		TICKETFILE_ARCHIVE_TITLE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_TITLE"));
		// The archive labels follow, nine keys ending with the separator, each translated
		// independently.
		TICKETFILE_ARCHIVE_CREATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_CREATOR"));
		TICKETFILE_ARCHIVE_CREATORID = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_CREATORID"));
		TICKETFILE_ARCHIVE_TICKETID = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_TICKETID"));
		TICKETFILE_ARCHIVE_STATUS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_STATUS"));
		TICKETFILE_ARCHIVE_TIMESTAMP = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_TIMESTAMP"));
		TICKETFILE_ARCHIVE_ASSIGNEE = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_ASSIGNEE"));
		// This is a single-line read like the others.
		TICKETFILE_ARCHIVE_LOG = ChatColor.translateAlternateColorCodes('&', cfg.getString("TICKETFILE_ARCHIVE_LOG"));
		TICKETFILE_ARCHIVE_SEPARATOR = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETFILE_ARCHIVE_SEPARATOR"));
		
		// These last three keys are read after the archive block and follow the same
		// translate-and-store pattern.
		TICKETCOMMAND_COMMAND_FOR_PLAYERS = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKETCOMMAND_COMMAND_FOR_PLAYERS"));

		// A missing key here behaves like any other key: getString returns null for a path that is
		// absent from the file.
		TICKET_IS_CLOSED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKET_IS_CLOSED"));

		// This is the final key lookup before the prefix is finished off.
		TICKET_IS_ALREADY_CLOSED = ChatColor.translateAlternateColorCodes('&',
				cfg.getString("TICKET_IS_ALREADY_CLOSED"));
		
		
		MAIN_PREFIX = MAIN_PREFIX + " \u00a7f"; // Add a space and white color after the prefix
	}

}
