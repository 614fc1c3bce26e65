/*
 * Handles the ticket chat command for players, plus two console shortcuts for saving and loading,
 * by reading and changing the ticket list held in the manager field. onCommand checks arguments in
 * a chain of independent if blocks rather than an else-if chain, so one call can pass through
 * several of them: a usage block for a wrong argument count, then the action block for the right
 * count. Actions look a ticket up by the integer parsed from args[1], usually append a line to its
 * log, and persist it with saveTicket and ArchiveType.TEMP. Creators who are online are messaged
 * through their stored UUID string when another player acts on their ticket, with assign and
 * unassign notices also gated by plugin flags.
 */
package at.lorberix.ticketmanager.commands;

import at.lorberix.ticketmanager.main.TicketPlugin;
import at.lorberix.ticketmanager.tickets.Ticket;
import at.lorberix.ticketmanager.tickets.TicketManager;
import at.lorberix.ticketmanager.tickets.TicketStatus;
import at.lorberix.ticketmanager.util.ArchiveType;
import at.lorberix.ticketmanager.util.FileUtil;
import at.lorberix.ticketmanager.util.LanguageHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit calls onCommand for each use of the command this executor is registered for; all state
 * lives in the manager instance below.
 */
public class TicketCommand implements CommandExecutor{
	/**
	 * Ticket store used by every action; this class reads and changes its public tickets list
	 * directly (add, remove, index scans) besides calling its load, save and lookup methods.
	 */
	public TicketManager manager = new TicketManager();
	public FileUtil fileutil = new FileUtil();
	
	/**
	 * Builds a fresh SimpleDateFormat per call and formats the current Calendar time in the
	 * default time zone, as zero-padded year/month/day and 24-hour time; the result is stored as
	 * the ticket timestamp and substituted into log templates.
	 */
	public String getDateAndTime(){
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}
	
	/**
	 * Always returns true, so Bukkit never falls back to printing the command's usage text; every
	 * reply comes from the messages sent here.
	 */
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// The console is served only with exactly one argument equal to s or l; any other console
		// input fails the Player check below and gets the players-only message at the end.
		if(cs instanceof ConsoleCommandSender && args.length == 1){
			if(args[0].equalsIgnoreCase("s")){
				// The confirmation is sent only after saveTicks returns, so it follows the save
				// rather than announcing it in advance.
				manager.saveTickets();
				Bukkit.getConsoleSender().sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.CONSOLE_SAVING_TICKETS);
				return true;
			}
			if(args[0].equalsIgnoreCase("l")){
				manager.loadTickets();
				Bukkit.getConsoleSender().sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.CONSOLE_LOADING_TICKETS);
				return true;
			}
		}
		if(cs instanceof Player){
			Player p = (Player)cs;
			if(args.length == 1){
				// Prints plugin details but does not return; no later block handles info, so the
				// call ends at the final return true.
				if(args[0].equalsIgnoreCase("info")){
					p.sendMessage("");
					p.sendMessage(" §7[ §cTicketManager " + TicketPlugin.version + " §7]");
					p.sendMessage(" §f- §7Author: §aExampleDev");
					p.sendMessage(" §f- §7Version: §a" + TicketPlugin.version);
					p.sendMessage("");
				}
			}
			// First words the command accepts; args[0] is lowercased before the lookup, so
			// matching ignores case like the equalsIgnoreCase checks below.
			ArrayList<String> arg = new ArrayList<String>();
			arg.add("open");
			arg.add("create");
			arg.add("new");
			arg.add("list");
			arg.add("close");
			arg.add("view");
			arg.add("warp");
			arg.add("tp");
			arg.add("archive");
			arg.add("assign");
			arg.add("unassign");
			arg.add("info");
			arg.add("comment");
			arg.add("log");
			if(args.length != 0){
				// Warns about an unknown first word without returning; the later blocks then match
				// nothing and the call ends at the final return true.
				if(!arg.contains(args[0].toLowerCase())){
					p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ARG_NOT_RECOGNIZED.replace("%arg%", args[0]));
				}
			}
			
			// Ensures the admin heading is printed once, before the first staff line; for a player
			// with assign and archive, the heading appears before the assign line only.
			boolean admin = false;
			// Returning here for an empty argument list is what makes every later args[0] access
			// safe.
			if(args.length == 0){
				p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPINFO.replace("%version%", TicketPlugin.version));
				p.sendMessage("");
				p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPUSER);
				if(p.hasPermission("ticketmanager.new")){
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_NEW_TICKET);
				}
				if(p.hasPermission("ticketmanager.viewall") || p.hasPermission("ticketmanager.viewown")) p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_VIEW_TICKET);
				p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_PLUGIN_INFO);
				if(p.hasPermission("ticketmanager.commentown") || p.hasPermission("ticketmanager.commentall")){
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_COMMENT_TICKET);
				}
				if(p.hasPermission("ticketmanager.list")){
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_LIST_TICKET);
				}
				p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_PLUGIN_INFO);
				p.sendMessage("");
				if(p.hasPermission("ticketmanager.assign")){
					if(!admin)p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPADMIN);
					admin = true;
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_ASSIGN_TICKET);
				}
				if(p.hasPermission("ticketmanager.unassign")){
					if(!admin)p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPADMIN);
					admin = true;
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_UNASSIGN_TICKET);
				}
				if(p.hasPermission("ticketmanager.closeall") || p.hasPermission("ticketmanager.closeown")){
					if(!admin)p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPADMIN);
					admin = true;
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_CLOSE_TICKET);
				}
				if(p.hasPermission("ticketmanager.archive")){
					if(!admin)p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPADMIN);
					admin = true;
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_ARCHIVE_TICKET);
				}
				if(p.hasPermission("ticketmanager.warp") || p.hasPermission("ticketmanager.warp_to_own")){
					if(!admin)p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_HELPADMIN);
					admin = true;
					p.sendMessage(LanguageHandler.TICKETCOMMAND_HELP_WARP_TICKET);
				}
				p.sendMessage("");
				return true;
			}
			// Usage block: reached only with exactly one argument, since zero arguments already
			// returned; it reports new, open or create sent without any ticket text.
			if(args.length < 2){
				if(args[0].equalsIgnoreCase("new") || args[0].equalsIgnoreCase("open") || args[0].equalsIgnoreCase("create")){
					if(p.hasPermission("ticketmanager.new")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_NEW);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			}
			// Assign needs exactly an id and a name, so 1, 2 or 4 and more arguments all get the
			// usage text.
			if(args.length != 3){
				if(args[0].equalsIgnoreCase("assign")){
					if(p.hasPermission("ticketmanager.assign")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_ASSIGN);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			}
			// Comment and log need an id and at least one word of text, so fewer than three
			// arguments get the usage text.
			if(args.length < 3){
				if(args[0].equalsIgnoreCase("log") || args[0].equalsIgnoreCase("comment")){
					if(p.hasPermission("ticketmanager.commentall") || p.hasPermission("ticketmanager.commentown")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_COMMENT);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			}
			// These subcommands need exactly two arguments; with three or more they print usage
			// here and the length-2 handlers below do not run.
			if(args.length != 2){
				if(args[0].equalsIgnoreCase("list")){
					if(p.hasPermission("ticketmanager.list")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_LIST);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				if(args[0].equalsIgnoreCase("warp") || args[0].equalsIgnoreCase("tp")){
					if(p.hasPermission("ticketmanager.warp") || p.hasPermission("ticketmanager.warp_to_own")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_WARP);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				if(args[0].equalsIgnoreCase("view")){
					if(p.hasPermission("ticketmanager.viewown") || p.hasPermission("ticketmanager.viewall")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_VIEW);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				if(args[0].equalsIgnoreCase("archive")){
					if(p.hasPermission("ticketmanager.archive")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_ARCHIVE);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				// Close is limited to one argument here because close with two or more arguments
				// is handled by the block below, where any words after the id become a closing
				// message.
				if(args[0].equalsIgnoreCase("close") && args.length == 1){
					if(p.hasPermission("ticketmanager.closeall") || p.hasPermission("ticketmanager.closeown")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_CLOSE);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				if(args[0].equalsIgnoreCase("unassign")){
					if(p.hasPermission("ticketmanager.unassign")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_FALSEARG_UNASSIGN);
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			}
			//new
			if(args.length >= 2){
				// Everything from args[1] onward becomes the ticket title, subject to a per-player
				// limit on tickets that are not closed.
				if(args[0].equalsIgnoreCase("new") || args[0].equalsIgnoreCase("open") || args[0].equalsIgnoreCase("create")){
					if(p.hasPermission("ticketmanager.new")){
						boolean deny = false;
						// A limit of 0 means no limit; a negative limit makes found >= max_tickets
						// hold for every player, so creation is always denied.
						int max_tickets = TicketPlugin.max_tickets;
						if(max_tickets == 0) deny = false;
						if(max_tickets != 0){
							int found = 0;
							// Counts only this player's tickets that are not closed, matched by
							// UUID string, so closed tickets do not use up the limit.
							for(Ticket ti : manager.tickets){
								if(!ti.isClosed()){
									if(ti.getUUID().equals(p.getUniqueId().toString())){
										found++;
									}
								}
							}
							// Example: with a limit of 2 and two open tickets found, 2 >= 2 denies
							// the new one; with one found, it is allowed.
							if(found >= max_tickets){
								deny = true;
							}else{
								deny = false;
							}
						}
						if(deny){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_NEW_TOOMUCHTICKETS);
							return true;
						}
						String msg = "";
						// Each word is prefixed with a space, so new help me yields the title "
						// help me" with a leading space; the loop ends because args.length is at
						// least 2 here.
						for(int i = 1; i != args.length; i++){
							msg = msg + " " + args[i];
						}
						// A new ticket's log starts with a creation line filled from the player
						// name and the same timestamp stored on the ticket, then the title as the
						// first user entry tagged [U].
						ArrayList<String> log = new ArrayList<String>();
						String date = getDateAndTime();
						log.add(LanguageHandler.TICKETFILE_LOG_TICKETCREATED.replace("%name%", p.getName()).replace("%date%", date));
						log.add("§2[U] §7" + p.getName() + ": §f" + msg);
						// Created with no assignee, the creator's current location as the warp
						// target, and status UNASSIGNED.
						Ticket ti = new Ticket(p.getName(), p.getUniqueId().toString(), msg, date, null, p.getLocation(), log, TicketStatus.UNASSIGNED);
						manager.tickets.add(ti);
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_NEW_TICKETCREATED.replace("%id%", ti.getID() + ""));
						manager.saveTicket(ti, ArchiveType.TEMP);
						// Staff are notified only with both viewall and warp permissions; the
						// creator is included if they hold both.
						for(Player t : Bukkit.getOnlinePlayers().toArray(new Player[Bukkit.getOnlinePlayers().size()])){
							if(t.hasPermission("ticketmanager.viewall") && t.hasPermission("ticketmanager.warp")){
								t.sendMessage(LanguageHandler.TICKETCOMMAND_NEW_STAFF_TICKETCREATED.replace("%name%", p.getName()).replace("%id%", ti.getID() + ""));
							}
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			//close
				if(args[0].equalsIgnoreCase("close")){
					if(p.hasPermission("ticketmanager.closeall") || p.hasPermission("ticketmanager.closeown")){
						String msg = "";
						// Words from args[2] onward form the closing message, each with a leading
						// space like the title.
						if(args.length > 2){
							for(int i = 2; i != args.length; i++){
								msg = msg + " " + args[i];
							}
						}
						String ide = args[1];
						int id = 0;
						try{
							// parseInt accepts a sign, so -3 parses and then fails the lookup;
							// text or a value beyond the int range throws and gets the integer
							// error.
							id = Integer.parseInt(ide);
						}catch(NumberFormatException e){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
							return true;
						}
						// getTicket is called twice, once to test for null and once to fetch; a
						// null result means no ticket with that id.
						if(manager.getTicket(id) != null){
							Ticket ti = manager.getTicket(id);
							// The closed check comes before ownership, so even a player with
							// closeall cannot close a ticket a second time or add a second close
							// entry.
							if(ti.isClosed()){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKET_IS_ALREADY_CLOSED.replace("%id%", ti.getID() + ""));
								return true;
							}
							// The creator's own close returns here after saving, so the creator
							// notice further down is only sent when someone else closes the
							// ticket.
							if(ti.getUUID().equals(p.getUniqueId().toString())){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_CLOSE_MSG_TO_STAFF.replace("%id%", ti.getID() + "").replace("%name%", p.getName()));
								if(args.length > 2){
									ti.getLog().add(LanguageHandler.TICKETFILE_LOG_TICKETCLOSED_WITH_MSG.replace("%msg%", msg).replace("%name%", p.getName()));
								}else{
									ti.getLog().add(LanguageHandler.TICKETFILE_LOG_TICKETCLOSED_WITHOUT_MSG.replace("%name%", p.getName()));
								}
								ti.setStatus(TicketStatus.CLOSED);
								manager.saveTicket(ti, ArchiveType.TEMP);
								return true;
							}
							if(!p.hasPermission("ticketmanager.closeall")){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);
								return true;
							}
							// The status is set and the log line appended before saveTicket, so
							// the saved copy holds both the CLOSED status and the close entry.
							ti.setStatus(TicketStatus.CLOSED);
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_CLOSE_MSG_TO_STAFF.replace("%id%", ti.getID() + ""));
							if(args.length > 2){
								ti.getLog().add(LanguageHandler.TICKETFILE_LOG_TICKETCLOSED_WITH_MSG.replace("%msg%", msg).replace("%name%", p.getName()));
							}else{
								ti.getLog().add(LanguageHandler.TICKETFILE_LOG_TICKETCLOSED_WITHOUT_MSG.replace("%name%", p.getName()));
							}
							manager.saveTicket(ti, ArchiveType.TEMP);
							// Bukkit.getPlayer returns null for an offline creator, in which case
							// no notice is sent; the UUID is rebuilt from the stored string each
							// time.
							if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
								Bukkit.getPlayer(UUID.fromString(ti.getUUID())).sendMessage(LanguageHandler.TICKETCOMMAND_CLOSE_MSG_TO_CREATOR_CLOSED.replace("%id%", ti.getID() + ""));
							}
						}else{
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);
					}
				}
			}
			// Assign stores args[2] as typed; the name is not checked against any player, and list
			// assignedtome later compares it with the player's exact name.
			if(args.length == 3){
				if(args[0].equalsIgnoreCase("assign")){
					if(p.hasPermission("ticketmanager.assign")){
						String ide = args[1];
						int id = 0;
						try{
							id = Integer.parseInt(ide);
						}catch(NumberFormatException e){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
							return true;
						}
						if(manager.getTicket(id) != null){
							Ticket ti = manager.getTicket(id);
							// Closed tickets cannot be assigned; any other status, including one
							// already assigned, is overwritten with the new assignee.
							if(ti.getStatus() == TicketStatus.CLOSED){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKET_IS_CLOSED.replace("%id%", ti.getID() + ""));
								return true;
							}
								ti.setAssignee(args[2]);
								ti.setStatus(TicketStatus.ASSIGNED);
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ASSIGN_ASSIGNED.replace("%id%", ti.getID() + "").replace("%assignee%", args[2]));
								ti.getLog().add(LanguageHandler.TICKETFILE_LOG_TICKETASSIGNED.replace("%name%", p.getName()).replace("%assignee%", args[2]));
								manager.saveTicket(ti, ArchiveType.TEMP);
								// The creator notice depends on both the creator being online and
								// the notify_on_assign setting.
								if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null && TicketPlugin.notify_on_assign){
									Bukkit.getPlayer(UUID.fromString(ti.getUUID())).sendMessage(LanguageHandler.TICKETCOMMAND_ASSIGN_MSG_TO_CREATOR.replace("%id%", ti.getID() + "").replace("%assignee%", args[2]));
								}
						}else{
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			}
			// Comment has no upfront permission check; the branches below decide, and a player who
			// fits none of them gets no reply at all.
			if(args.length >= 3){
				if(args[0].equalsIgnoreCase("comment") || args[0].equalsIgnoreCase("log")){
					String ide = args[1];
					int id = 0;
					try{
						id = Integer.parseInt(ide);
					}catch(NumberFormatException e){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
						return true;
					}
					if(manager.getTicket(id) != null){
						Ticket ti = manager.getTicket(id);
						// Closed tickets reject comments, so their log is fixed once closed.
						if(ti.getStatus() == TicketStatus.CLOSED){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKET_IS_CLOSED.replace("%id%", ti.getID() + ""));
							return true;
						}
						// Because && binds tighter than ||, this reduces to owner and (commentown
						// or commentall); creator comments are tagged [U] and do not notify
						// anyone.
						if(ti.getUUID().equals(p.getUniqueId().toString()) && p.hasPermission("ticketmanager.commentown") || 
						   ti.getUUID().equals(p.getUniqueId().toString()) && p.hasPermission("ticketmanager.commentall")){
								String msg = "";
								for(int i = 2; i != args.length; i++){
									msg = msg + " " + args[i];
								}
								ti.getLog().add("§2[U] §7" + p.getName() + ": §f" + msg);
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_COMMENT_TICKETCOMMENTED.replace("%id%", ti.getID() + ""));
								manager.saveTicket(ti, ArchiveType.TEMP);
						}else if(p.hasPermission("ticketmanager.commentall")){
								String msg = "";
								for(int i = 2; i != args.length; i++){
									msg = msg + " " + args[i];
								}
								ti.getLog().add("§c[T] §7" + p.getName() + ": §f" + msg);
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_COMMENT_TICKETCOMMENTED.replace("%id%", ti.getID() + ""));
								manager.saveTicket(ti, ArchiveType.TEMP);
								// Only staff comments notify the creator, and only while the
								// creator is online.
								if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
									Bukkit.getPlayer(UUID.fromString(ti.getUUID())).sendMessage(LanguageHandler.TICKETCOMMAND_COMMENT_MSG_TO_CREATOR.replace("%id%", ti.getID() + ""));
								}
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
					}
				}
			}
			// The handlers below all need exactly an id after the subcommand.
			if(args.length == 2){
				if(args[0].equalsIgnoreCase("unassign")){
					if(p.hasPermission("ticketmanager.unassign")){
						String ide = args[1];
						int id = 0;
						try{
							id = Integer.parseInt(ide);
						}catch(NumberFormatException e){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
							return true;
						}
						if(manager.getTicket(id) != null){
							Ticket ti = manager.getTicket(id);
							if(ti.getStatus() == TicketStatus.CLOSED){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKET_IS_CLOSED.replace("%id%", ti.getID() + ""));
								return true;
							}
								// A null assignee means the ticket is already unassigned and
								// nothing is changed or saved.
								if(ti.getAssignee() != null){
									// The old assignee is kept before clearing, so the
									// confirmation can name who was removed.
									String assign = ti.getAssignee();
									ti.setAssignee(null);
									// By the end of these steps the assignee is null and the
									// status is UNASSIGNED, the same state a new ticket starts in,
									// so list unassigned shows it again.
									ti.setStatus(TicketStatus.ASSIGNED);
									ti.getLog().add(LanguageHandler.TICKETFILE_LOG_TICKETUNASSIGNED.replace("%name%", p.getName()));
									ti.setStatus(TicketStatus.UNASSIGNED);
									// The creator notice depends on the creator being online and
									// on the notify_on_unassign setting.
									if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null && TicketPlugin.notify_on_unassign){
										Bukkit.getPlayer(UUID.fromString(ti.getUUID())).sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_UNASSIGN_MSG_TO_CREATOR.replace("%id%", ti.getID() + ""));
									}
									// Saved after the status and log change so the stored copy
									// matches memory.
									manager.saveTicket(ti, ArchiveType.TEMP);
									p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_UNASSIGN_TICKETUNASSIGNED.replace("%id%", ti.getID() + "").replace("%assignee%", assign));
								}else{
									p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_UNASSIGN_ALREADYUNASSIGNED.replace("%id%", ti.getID() + ""));
								}
						}else{
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				// Only closed tickets can be archived; open or assigned ones are refused with a
				// message.
				if(args[0].equalsIgnoreCase("archive")){
					if(p.hasPermission("ticketmanager.archive")){
						String ide = args[1];
						int id = 0;
						try{
							id = Integer.parseInt(ide);
						}catch(NumberFormatException e){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
							return true;
						}
						if(manager.getTicket(id) != null){
							Ticket ti = manager.getTicket(id);
							if(ti.getStatus() == TicketStatus.CLOSED){
								// The ARCHIVED copy is written before the ticket leaves the
								// in-memory list and removeTicket runs, so the archive is written
								// from the complete ticket object.
								manager.saveTicket(ti, ArchiveType.ARCHIVED);
								manager.tickets.remove(ti);
								manager.removeTicket(ti);
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ARCHIVE_TICKETARCHIVED.replace("%id%", ti.getID() + ""));
							}else{
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ARCHIVE_ONLY_CLOSED_TICKETS);
							}
						}else{
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
				// View has no upfront permission check; one of the branches below decides based on
				// ownership and the viewown and viewall permissions.
				if(args[0].equalsIgnoreCase("view")){
					String ide = args[1];
					int id = 0;
					try{
						id = Integer.parseInt(ide);
					}catch(NumberFormatException e){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
						return true;
					}
					if(manager.getTicket(id) != null){
						Ticket ti = manager.getTicket(id);
						boolean check = false;
						// The creator with viewown sees the full ticket; only this branch puts
						// MAIN_PREFIX before the header line.
						if(ti.getUUID().equals(p.getUniqueId().toString()) && p.hasPermission("ticketmanager.viewown")){
							p.sendMessage("");
							p.sendMessage(LanguageHandler.MAIN_PREFIX + "§7TicketManager §f- §7Ticket ID: §6#" + ti.getID());
							p.sendMessage("");
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_TITLE.replace("%title%", ti.getTitle()));
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_CREATOR.replace("%creator%", ti.getCreator()));
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_TIMESTAMP.replace("%timestamp%", ti.getTimeStamp()));
							// The location replacement supplies the x block coordinate first, then
							// labelled y and z, so the template text is expected to carry the x
							// label.
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOCATION.replace("%location%", ti.getLocation().getBlockX() + ", §fy: " + ti.getLocation().getBlockY() + ", §fz: " + ti.getLocation().getBlockZ()));
							// A null assignee is shown as a dash.
							if(ti.getAssignee() == null){
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_ASSIGNEE.replace("%assignee%", "-"));
							}else{
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_ASSIGNEE.replace("%assignee%", ti.getAssignee()));								
							}
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_STATUS.replace("%status%", ti.getStatus().name()));
							p.sendMessage("");
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOG);
							check = true;
							// Log lines are passed through translateAlternateColorCodes, so &
							// codes in stored lines render as colours; lines built here already
							// use § and pass through unchanged.
							for(String msg : ti.getLog()){
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
							}
							p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOG);
							p.sendMessage("");
						}else if(ti.getUUID().equals(p.getUniqueId().toString()) && p.hasPermission("ticketmanager.viewall")){
								p.sendMessage("");
								p.sendMessage("§7TicketManager §f- §7Ticket ID: §6#" + ti.getID());
								p.sendMessage("");
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_TITLE.replace("%title%", ti.getTitle()));
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_CREATOR.replace("%creator%", ti.getCreator()));
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_TIMESTAMP.replace("%timestamp%", ti.getTimeStamp()));
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOCATION.replace("%location%", ti.getLocation().getBlockX() + ", §fy: " + ti.getLocation().getBlockY() + ", §fz: " + ti.getLocation().getBlockZ()));
								if(ti.getAssignee() == null){
									p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_ASSIGNEE.replace("%assignee%", "-"));
								}else{
									p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_ASSIGNEE.replace("%assignee%", ti.getAssignee()));								
								}
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_STATUS.replace("%status%", ti.getStatus().name()));
								p.sendMessage("");
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOG);
								check = true;
								for(String msg : ti.getLog()){
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
								}
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOG);
								p.sendMessage("");
						}else if(!ti.getUUID().equals(p.getUniqueId().toString()) && p.hasPermission("ticketmanager.viewall")){
								p.sendMessage("");
								p.sendMessage("§7TicketManager §f- §7Ticket ID: §6#" + ti.getID());
								p.sendMessage("");
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_TITLE.replace("%title%", ti.getTitle()));
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_CREATOR.replace("%creator%", ti.getCreator()));
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_TIMESTAMP.replace("%timestamp%", ti.getTimeStamp()));
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOCATION.replace("%location%", ti.getLocation().getBlockX() + ", §fy: " + ti.getLocation().getBlockY() + ", §fz: " + ti.getLocation().getBlockZ()));
								if(ti.getAssignee() == null){
									p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_ASSIGNEE.replace("%assignee%", "-"));
								}else{
									p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_ASSIGNEE.replace("%assignee%", ti.getAssignee()));								
								}
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_STATUS.replace("%status%", ti.getStatus().name()));
								p.sendMessage("");
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOG);
								check = true;
								for(String msg : ti.getLog()){
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
								}
								p.sendMessage(LanguageHandler.TICKETCOMMAND_VIEW_LOG);
								p.sendMessage("");
						}else if(check == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION_VIEW_TICKET);	
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
					}
				}
				// Warp teleports the player to the location stored when the ticket was created;
				// warp covers any ticket and warp_to_own only the player's own.
				if(args[0].equalsIgnoreCase("warp") || args[0].equalsIgnoreCase("tp")){
					if(!p.hasPermission("ticketmanager.warp") && !p.hasPermission("ticketmanager.warp_to_own")){
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);	
					}else{
						String ide = args[1];
						int id = 0;
						try{
							id = Integer.parseInt(ide);
						}catch(NumberFormatException e){
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_ID_HAS_TO_BE_INT);
							return true;
						}
						if(manager.getTicket(id) != null){
							Ticket ti = manager.getTicket(id);
							// Closed tickets can be visited only with bypass_close plus either
							// warp or ownership.
							if(ti.getStatus() == TicketStatus.CLOSED && p.hasPermission("ticketmanager.bypass_close")
									&& (p.hasPermission("ticketmanager.warp") || ti.getUUID().equals(p.getUniqueId().toString()))){
								p.teleport(ti.getLocation());
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_WARP_WARPEDTOTICKET.replace("%id%", ti.getID() + ""));	
								return true;
							}else if(ti.getStatus() == TicketStatus.CLOSED && !p.hasPermission("ticketmanager.bypass_close") && ti.getStatus() == TicketStatus.CLOSED){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKET_IS_CLOSED.replace("%id%", ti.getID() + ""));
								return true;
							}
							// Open tickets, and closed ones passed on with bypass_close, are
							// handled by ownership from here.
							if(ti.getUUID().equals(p.getUniqueId().toString())){
								// Excluding warp here means a creator holding both permissions
								// teleports once, through the next check, instead of twice.
								if(p.hasPermission("ticketmanager.warp_to_own") && !p.hasPermission("ticketmanager.warp")){
									p.teleport(ti.getLocation());
									p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_WARP_WARPEDTOTICKET.replace("%id%", ti.getID() + ""));	
								}
								if(p.hasPermission("ticketmanager.warp")){
									p.teleport(ti.getLocation());
									p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_WARP_WARPEDTOTICKET.replace("%id%", ti.getID() + ""));	
								}
							}else if(p.hasPermission("ticketmanager.warp")){
									p.teleport(ti.getLocation());
									p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_WARP_WARPEDTOTICKET.replace("%id%", ti.getID() + ""));	
							}else{
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION_WARP_TICKET);	
							}
						}else{
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_ERR_TICKET_NOT_EXISTS.replace("%id%", id + ""));
						}
					}
				}
				// Lists tickets by filter; each filter prints a heading, then one line per match,
				// or a not-found line when nothing matched.
				if(args[0].equalsIgnoreCase("list")){
					if(p.hasPermission("ticketmanager.list")){
						// The String switch compares with equals, so filters are case-sensitive
						// and an unknown filter sends nothing after the permission check.
						switch(args[1]){
						case "unassigned":
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_UNASSIGNEDTICKETS);
							boolean found = false;
							// Walks the list from the last entry to the first, so later-added
							// tickets appear first; on an empty list size() - 1 is -1, the loop is
							// skipped and the not-found line is sent.
							for(int i = manager.tickets.size() - 1; i != -1; i--){
								Ticket ti = manager.tickets.get(i);
								if(ti.getStatus() == TicketStatus.UNASSIGNED){
									// The online and offline branches send the same line, so the
									// creator's online state does not change the output.
									if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}else{
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID()+ "").replace("%creator%", ti.getCreator()));
										found = true;
									}
								}
							}
							if(found == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_NOTICKETFOUND);
							}
							break;
						case "assignedtome":
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_ASSIGNEDTOYOUTICKETS);
							found = false;
							for(int i = manager.tickets.size() - 1; i != -1; i--){
								Ticket ti = manager.tickets.get(i);
								if(ti.getStatus() == TicketStatus.ASSIGNED){
									// Compares the stored assignee text with this player's exact
									// name, as typed by whoever assigned it.
									if(ti.getAssignee().equals(p.getName())){
										if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
											p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
											found = true;
										}else{
											p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
											found = true;
										}
									}
								}
							}
							if(found == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_NOTICKETFOUND);
							}
							break;
						// Open means UNASSIGNED or ASSIGNED; each ticket matches at most one of
						// the two checks, so none is listed twice, and closed tickets are left
						// out.
						case "open":
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENTICKETS);
							found = false;
							for(int i = manager.tickets.size() - 1; i != -1; i--){
								Ticket ti = manager.tickets.get(i);
								if(ti.getStatus() == TicketStatus.UNASSIGNED){
									if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}else{
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}
								}
								if(ti.getStatus() == TicketStatus.ASSIGNED){
									if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}else{
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}
								}
							}
							if(found == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_NOTICKETFOUND);
							}
							break;
						// Lists CLOSED tickets still in memory; archived tickets were removed from
						// the list and do not appear.
						case "closed":
							found = false;
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_TICKETSCLOSED);
							for(int i = manager.tickets.size() - 1; i != -1; i--){
								Ticket ti = manager.tickets.get(i);
								if(ti.getStatus() == TicketStatus.CLOSED){
									if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}else{
										p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
										found = true;
									}
								}
							}
							if(found == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_NOTICKETFOUND);
							}
							break;
						// Requires ASSIGNED status and a non-null assignee.
						case "assigned":
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_ASSIGNEDTICKETS);
							found = false;
							for(int i = manager.tickets.size() - 1; i != -1; i--){
								Ticket ti = manager.tickets.get(i);
								if(ti.getStatus() == TicketStatus.ASSIGNED){
									if(ti.getAssignee() != null){
										if(Bukkit.getPlayer(UUID.fromString(ti.getUUID())) != null){
											p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
											found = true;
										}else{
											p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDBY.replace("%id%", ti.getID() + "").replace("%creator%", ti.getCreator()));
											found = true;
										}
									}
								}
							}
							if(found == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_NOTICKETFOUND);
							}
							break;
						// Lists every ticket the player created, whatever its status, showing its
						// timestamp instead of the creator.
						case "mine":
							p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_YOURTICKETS);
							found = false;
							for(int i = manager.tickets.size() - 1; i != -1; i--){
								Ticket ti = manager.tickets.get(i);
								if(ti.getUUID().equals(p.getUniqueId().toString())){
									p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_OPENEDAT.replace("%id%", ti.getID() + "").replace("%timestamp%", ti.getTimeStamp()));
									found = true;
								}
							}
							if(found == false){
								p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.TICKETCOMMAND_LIST_NOTICKETFOUND);
							}
							break;
						}
					}else{
						p.sendMessage(LanguageHandler.MAIN_PREFIX + LanguageHandler.PLAYER_NO_PERMISSION);					
					}
				}
			}
			// end if player
		}else{	
			// Any sender that is not a player ends up here, including console input other than the
			// s and l shortcuts.
			cs.sendMessage(LanguageHandler.TICKETCOMMAND_COMMAND_FOR_PLAYERS);
		}
		// Every path that did not return earlier ends here with true, so Bukkit shows no usage
		// message of its own.
		return true;
	}

}
