/*
 * Runs each /ticket subcommand through the in-process server and checks what every player is sent
 * and what ends up in the plug-in's files. Most tests begin with ticket(), which restarts the
 * plug-in with an empty ticket list, adds staff member Sam and player Alex, and has Alex open
 * ticket #0. Some tests call start() again partway through to show that statuses, reasons and
 * comments come back from the files.
 */
package at.lorberix.ticketmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.lorberix.ticketmanager.tickets.TicketManager;

import java.io.File;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TicketCommandTest extends PluginTest {
	/**
	 * Staff permissions for Sam; ticketmanager.new is not among them, so Sam cannot open tickets.
	 */
	static final String[] STAFF = { "ticketmanager.viewall", "ticketmanager.warp", "ticketmanager.closeall",
			"ticketmanager.assign", "ticketmanager.unassign", "ticketmanager.commentall", "ticketmanager.archive",
			"ticketmanager.list" };
	Player alex, sam;

	/** Alex, a player, opens ticket #0; Sam is staff. */
	void ticket() throws Exception {
		start();
		sam = server.join("Sam", 0, 70, 0, STAFF);
		alex = join("Alex", "ticketmanager.new", "ticketmanager.viewown", "ticketmanager.commentown",
				"ticketmanager.warp_to_own", "ticketmanager.closeown", "ticketmanager.list");
		run(alex, "ticket new Help me");
	}

	@Test
	void help() throws Exception {
		start();
		String player = run(join("Alex", "ticketmanager.new"), "ticket");
		assertTrue(player.contains("[Alex] --- TicketManager 1.0 ---"));
		assertTrue(player.contains("/ticket new <text>"));
		assertFalse(player.contains("/ticket view") || player.contains("Staff commands:"));
		String staff = run(join("Sam", "ticketmanager.assign"), "ticket");
		// Help lists only what the sender may use: Sam holds assign but not closeall, so the close
		// line is missing.
		assertTrue(staff.contains("[Sam] Staff commands:\n[Sam] /ticket assign <id> <name>"));
		assertFalse(staff.contains("/ticket close"));
	}

	@Test
	void info() throws Exception {
		start();
		Player alex = join("Alex");
		int from = server.output.size();
		run(alex, "ticket info");
		// The second line sent is compared raw, with its colour codes, because since() strips
		// them.
		assertEquals("[Alex]  §7[ §cTicketManager 1.0 §7]", server.output.get(from + 1));
		assertTrue(since(from).contains("[Alex]  - Author: ExampleDev\n[Alex]  - Version: 1.0"));
	}

	@Test
	void newTicket() throws Exception {
		start();
		Player sam = join("Sam", "ticketmanager.viewall", "ticketmanager.warp");
		Player alex = join("Alex", "ticketmanager.new");
		String said = run(alex, "ticket new Help me");
		assertTrue(said.contains("[Alex] [Tickets] Ticket #0 created."));
		assertTrue(said.contains("[Sam] Alex opened ticket #0."));
		// The saved title keeps a leading space, while view and the archive show it without one.
		assertTrue(read("plugins/TicketManager/temp/temp_0.yml").contains("Title: ' Help me'"));
		assertTrue(run(alex, "ticket open Again").contains("Ticket #1 created."));
		// After tickets #0 and #1, database.yml holds 2, one past the highest id handed out so
		// far.
		assertTrue(read("plugins/TicketManager/database.yml").contains("Last ID: 2"));
		assertFalse(run(sam, "ticket create Staff").contains("created"));
	}

	@Test
	void maxTicketsCountsOpenTicketsOnly() throws Exception {
		write("plugins/TicketManager/config.yml", "max-tickets: 1\n");
		ticket();
		assertTrue(run(alex, "ticket new Second").contains("[Alex] [Tickets] You have too many open tickets already."));
		// With max-tickets 1, the second ticket is refused until #0 is closed, so only open
		// tickets count toward the limit.
		run(sam, "ticket close 0");
		assertTrue(run(alex, "ticket new Second").contains("Ticket #1 created."));
	}

	@Test
	void close() throws Exception {
		ticket();
		Player bob = join("Bob", "ticketmanager.closeown");
		// Bob's closeown covers only his own tickets, and #0 belongs to Alex.
		assertTrue(run(bob, "ticket close 0").contains("[Bob] [Tickets] You do not have permission to do that."));
		String said = run(sam, "ticket close 0 Fixed it");
		assertTrue(said.contains("[Sam] [Tickets] Ticket #0 closed."));
		assertTrue(said.contains("[Alex] Your ticket #0 was closed."));
		assertFalse(said.contains("permission"));
		assertTrue(run(sam, "ticket close 0").contains("[Sam] [Tickets] Ticket #0 is already closed."));
		// After a restart, Sam must join the new server again; the close reason and the CLOSED
		// status come back from the files.
		start();
		String view = run(server.join("Sam", 0, 0, 0, STAFF), "ticket view 0");
		assertTrue(view.contains("[Sam] Sam closed the ticket: Fixed it"));
		assertTrue(view.contains("[Sam] Status: CLOSED"));
	}

	@Test
	void assign() throws Exception {
		ticket();
		String said = run(sam, "ticket assign 0 Sam");
		assertTrue(said.contains("[Sam] [Tickets] Ticket #0 assigned to Sam."));
		assertTrue(said.contains("[Alex] Your ticket #0 was assigned to Sam."));
		String file = read("plugins/TicketManager/temp/temp_0.yml");
		// The temp file is rewritten at once with the new status, the assignee and a log line.
		assertTrue(file.contains("Status: ASSIGNED") && file.contains("Assignee: Sam"));
		assertTrue(file.contains("Sam assigned the ticket to Sam."));
		run(sam, "ticket close 0");
		assertTrue(run(sam, "ticket assign 0 Bob").contains("[Sam] [Tickets] Ticket #0 is closed."));
	}

	@Test
	void unassign() throws Exception {
		ticket();
		run(sam, "ticket assign 0 Sam");
		String said = run(sam, "ticket unassign 0");
		assertTrue(said.contains("[Sam] [Tickets] Ticket #0 is no longer assigned to Sam."));
		assertTrue(said.contains("[Alex] [Tickets] Your ticket #0 is unassigned again."));
		assertTrue(read("plugins/TicketManager/temp/temp_0.yml").contains("Status: UNASSIGNED"));
		assertTrue(run(sam, "ticket unassign 0").contains("[Sam] [Tickets] Ticket #0 is not assigned."));
	}

	@Test
	void creatorIsToldAsEachNotifySettingSays() throws Exception {
		// The two notify flags work separately: the creator hears nothing on assign but is still
		// told on unassign.
		write("plugins/TicketManager/config.yml", "notify-on-assign: false\nnotify-on-unassign: true\n");
		ticket();
		assertFalse(run(sam, "ticket assign 0 Sam").contains("[Alex]"));
		assertTrue(run(sam, "ticket unassign 0").contains("[Alex]"));
	}

	@Test
	void comment() throws Exception {
		ticket();
		assertTrue(run(alex, "ticket comment 0 More info").contains("[Alex] [Tickets] Comment added to ticket #0."));
		// log is another name for comment, and the creator is told about staff comments.
		String said = run(sam, "ticket log 0 On my way");
		assertTrue(said.contains("[Alex] Staff commented on your ticket #0."));
		String view = run(alex, "ticket view 0");
		// The creator's comment is marked [U] and the staff comment [T], in the order they were
		// added.
		assertTrue(view.contains("[Alex] [U] Alex:  More info\n[Alex] [T] Sam:  On my way"));
		run(sam, "ticket close 0");
		assertTrue(run(alex, "ticket comment 0 Again").contains("Ticket #0 is closed."));
	}

	@Test
	void view() throws Exception {
		ticket();
		run(sam, "ticket assign 0 Sam");
		String view = run(alex, "ticket view 0");
		// Each expected line may come with or without the [Tickets] prefix.
		for (String line : new String[] { "TicketManager - Ticket ID: #0", "Title: Help me", "Creator: Alex", "Opened: 20",
				"Location: x: 10, y: 64, z: 5", "Assignee: Sam", "Status: ASSIGNED", "Alex opened the ticket on 20",
				"[U] Alex:  Help me" })
			assertTrue(view.contains("[Alex] " + line) || view.contains("[Alex] [Tickets] " + line), line);
		assertTrue(run(sam, "ticket view 0").contains("[Sam] Creator: Alex"));
		Player bob = join("Bob", "ticketmanager.viewown");
		assertTrue(run(bob, "ticket view 0").contains("[Bob] [Tickets] You may only view your own tickets."));
	}

	@Test
	void warp() throws Exception {
		ticket();
		// The server's Player prints a teleported line with the world and spot; Sam lands on
		// Alex's 10 64 5.
		assertTrue(run(sam, "ticket warp 0").contains("[Sam] teleported to world 10 64 5\n[Sam] [Tickets] Warped to ticket #0."));
		assertEquals(10, sam.getLocation().getBlockX());
		// tp is another name for warp, and Alex may use it on his own ticket through warp_to_own.
		assertTrue(run(alex, "ticket tp 0").contains("[Alex] teleported to world 10 64 5"));
		Player bob = join("Bob", "ticketmanager.warp_to_own");
		assertTrue(run(bob, "ticket warp 0").contains("[Bob] [Tickets] You may only warp to your own tickets."));
		run(sam, "ticket close 0");
		assertTrue(run(sam, "ticket warp 0").contains("[Sam] [Tickets] Ticket #0 is closed."));
		// A closed ticket blocks warping unless the player also holds bypass_close.
		Player ann = join("Ann", "ticketmanager.warp", "ticketmanager.bypass_close");
		assertTrue(run(ann, "ticket warp 0").contains("[Ann] teleported to world 10 64 5"));
	}

	@Test
	void list() throws Exception {
		ticket();
		Player bob = join("Bob", "ticketmanager.new");
		// Bob's ticket becomes #1 and Alex's second ticket #2; #1 is then assigned and #2 closed.
		run(bob, "ticket new Bob's");
		run(alex, "ticket new Second");
		run(sam, "ticket assign 1 Sam");
		run(sam, "ticket close 2");
		// The open list runs newest first and leaves out closed #2.
		assertTrue(run(sam, "ticket list open").contains("Open tickets:\n[Sam] [Tickets] #1 opened by Bob\n[Sam] [Tickets] #0 opened by Alex"));
		assertTrue(run(sam, "ticket list unassigned").contains("Unassigned tickets:\n[Sam] [Tickets] #0 opened by Alex"));
		assertTrue(run(sam, "ticket list assignedtome").contains("to you:\n[Sam] [Tickets] #1 opened by Bob"));
		assertTrue(run(sam, "ticket list assigned").contains("#1 opened by Bob"));
		assertTrue(run(sam, "ticket list closed").contains("Closed tickets:\n[Sam] [Tickets] #2 opened by Alex"));
		String mine = run(alex, "ticket list mine");
		// Alex's own list includes his closed #2 and shows it before #0.
		assertTrue(mine.indexOf("#2 opened at 20") < mine.indexOf("#0 opened at 20") && mine.contains("#0"));
		assertTrue(run(bob, "ticket list mine").contains("You do not have permission"));
		// After a restart, the assigned and closed states come back, and closing #1 empties the
		// assigned list.
		start();
		sam = server.join("Sam", 0, 70, 0, STAFF);
		assertTrue(run(sam, "ticket list assigned").contains("#1 opened by Bob"));
		assertTrue(run(sam, "ticket list closed").contains("#2 opened by Alex"));
		run(sam, "ticket close 1");
		assertTrue(run(sam, "ticket list assigned").contains("[Sam] [Tickets] No ticket found."));
	}

	@Test
	void archive() throws Exception {
		ticket();
		run(sam, "ticket comment 0 Done");
		assertTrue(run(sam, "ticket archive 0").contains("[Sam] [Tickets] Only closed tickets can be archived."));
		run(sam, "ticket close 0 Fixed");
		assertTrue(run(sam, "ticket archive 0").contains("[Sam] [Tickets] Ticket #0 archived."));
		// An archived ticket becomes a plain text file named after its id, with no colour codes.
		String archive = read("plugins/TicketManager/archive/ti_0.ticket");
		assertTrue(archive.contains("Title: Help me\nCreator: Alex\n"));
		assertTrue(archive.contains("[T] Sam:  Done\nSam closed the ticket: Fixed"));
		assertFalse(archive.contains("§") || archive.contains("&"));
		assertFalse(new File("plugins/TicketManager/temp/temp_0.yml").exists());
		// Archiving removes the temp file and the ticket itself, so #0 can no longer be found.
		assertTrue(run(sam, "ticket view 0").contains("There is no ticket #0."));
		run(alex, "ticket new Again");
		run(sam, "ticket close 1");
		// A new TicketManager still sees closed #1 because the ticket list is static, so archiving
		// removes its temp file.
		new TicketManager().archiveClosedTickets();
		assertFalse(new File("plugins/TicketManager/temp/temp_1.yml").exists());
	}

	@Test
	void wrongInput() throws Exception {
		ticket();
		assertTrue(run(sam, "ticket view abc").contains("[Sam] [Tickets] The ticket id has to be a number."));
		assertTrue(run(sam, "ticket close 7").contains("[Sam] [Tickets] There is no ticket #7."));
		assertTrue(run(sam, "ticket foo").contains("[Sam] [Tickets] Unknown argument: foo"));
		assertTrue(run(sam, "ticket assign 0").contains("[Sam] [Tickets] Usage: /ticket assign <id> <name>"));
		// assertEquals shows that the usage line is the only thing sent.
		assertEquals("[Sam] [Tickets] Usage: /ticket close <id> [text]", run(sam, "ticket close"));
		assertEquals("[Sam] [Tickets] Usage: /ticket comment <id> <text>", run(sam, "ticket comment 0"));
		Player bob = join("Bob");
		// Bob holds no permissions, so he gets the permission message even though the arguments
		// are missing.
		assertTrue(run(bob, "ticket close").contains("[Bob] [Tickets] You do not have permission to do that."));
		assertTrue(run(bob, "ticket comment 0").contains("[Bob] [Tickets] You do not have permission to do that."));
		assertTrue(run(sam, "ticket new").contains("[Sam] [Tickets] You do not have permission to do that."));
		assertTrue(run(alex, "ticket assign 0 Alex").contains("[Alex] [Tickets] You do not have permission to do that."));
	}
}
