/*
 * Checks start-up and its files: the folders and YAML files it creates, tickets read back by a
 * fresh start or by the console's save and load commands, English as the fallback language, every
 * message field filled by each language, and reload reading the config again.
 */
package at.lorberix.ticketmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.lorberix.ticketmanager.util.LanguageHandler;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

	@Test
	void startMakesTheFilesAndReadsTicketsBack() throws Exception {
		assertEquals("[Tickets] Tickets loaded.", start());
		for (String name : new String[] { "archive", "temp", "config.yml", "english.yml", "german.yml", "custom.yml" })
			assertTrue(new File("plugins/TicketManager", name).exists(), name);
		run(join("Alex", "ticketmanager.new", "ticketmanager.list"), "ticket new Help me");
		// A second start empties the static ticket list, so ticket #0 listed next must have been
		// read from the files.
		start();
		assertTrue(run(join("Alex", "ticketmanager.list"), "ticket list mine").contains("[Alex] [Tickets] #0 opened at 20"));
	}

	@Test
	void consoleSavesAndLoads() throws Exception {
		start();
		Player alex = join("Alex", "ticketmanager.new", "ticketmanager.list");
		run(alex, "ticket new Help me");
		// Deleting the file and then saving shows that save writes the tickets held in memory back
		// to temp.
		new File("plugins/TicketManager/temp/temp_0.yml").delete();
		assertEquals("[Tickets] Tickets saved.", run(Bukkit.getConsoleSender(), "ticket s"));
		assertTrue(new File("plugins/TicketManager/temp/temp_0.yml").exists());
		assertEquals("[Tickets] Tickets loaded.", run(Bukkit.getConsoleSender(), "ti l"));
		String mine = run(alex, "ticket list mine");
		// Loading on top of the tickets already in memory still lists #0 only once.
		assertEquals(mine.indexOf("#0 opened"), mine.lastIndexOf("#0 opened"));
		assertEquals("This command is for players only.", run(Bukkit.getConsoleSender(), "ticket new Help"));
	}

	@Test
	void germanAndUnknownLanguages() throws Exception {
		write("plugins/TicketManager/config.yml", "language: de\n");
		start();
		assertTrue(run(join("Alex"), "ticket foo").contains("[Alex] [Tickets] Unbekanntes Argument: foo"));
		write("plugins/TicketManager/config.yml", "language: fr\n");
		assertTrue(start().contains("Defined language doesn't exist. Using 'english.yml' instead!"));
		assertTrue(run(join("Alex"), "ticket foo").contains("[Alex] [Tickets] Unknown argument: foo"));
	}

	@Test
	void everyLanguageFileFillsEveryMessage() throws Exception {
		for (String language : new String[] { "en", "de", "custom" }) {
			emptyServerFolder();
			// Every public field is blanked first, so a message that a language file fails to set
			// stays empty and fails the check below; the cast there expects each field to hold a
			// String.
			for (Field field : LanguageHandler.class.getFields())
				field.set(null, "");
			write("plugins/TicketManager/config.yml", "language: " + language + "\n");
			start();
			for (Field field : LanguageHandler.class.getFields())
				assertFalse(((String) field.get(null)).isEmpty(), language + " " + field.getName());
		}
	}

	@Test
	void reloadReadsTheConfigAgain() throws Exception {
		start();
		Player ann = join("Ann", "ticketmanager.reload");
		write("plugins/TicketManager/config.yml", "language: de\n");
		assertTrue(run(join("Bob"), "ticketmanager reload").contains("[Bob] [Tickets] You do not have permission"));
		assertTrue(run(ann, "ticketmanager reload").contains("[Ann] [Tickets]  Reloaded."));
		assertTrue(run(ann, "ticket foo").contains("Unbekanntes Argument: foo"));
		String config = read("plugins/TicketManager/config.yml");
		// Reload writes the config back with defaults filled in, so notify-on-unassign appears
		// beside the one line written above.
		assertTrue(config.contains("language: de") && config.contains("notify-on-unassign: true"));
	}
}
