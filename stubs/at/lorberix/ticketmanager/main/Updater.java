// Stand-in for the updater (outside code, written here from its callers): it asks a files service
// over HTTP for the project's files, a JSON array, newest last, of objects with name, downloadUrl,
// releaseType and gameVersion. The service's address is the setting "service" in
// plugins/Updater/config.yml, which points at this machine by default. NO_DOWNLOAD compares the
// version in the newest file's name with the plug-in's; NO_VERSION_CHECK downloads the newest
// file into plugins/update/ under the name of the given file. announce is not used: it logs nothing.
package at.lorberix.ticketmanager.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Updater {
	public enum UpdateType {
		NO_DOWNLOAD, NO_VERSION_CHECK
	}

	public enum UpdateResult {
		SUCCESS, NO_UPDATE, FAIL_SERVICE, FAIL_NOVERSION, FAIL_DOWNLOAD, UPDATE_AVAILABLE
	}

	public enum ReleaseType {
		ALPHA, BETA, RELEASE
	}

	private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");
	private UpdateResult result = UpdateResult.FAIL_SERVICE;
	private String latestName, latestGameVersion, latestFileLink;
	private ReleaseType latestType;

	/**
	 * Runs to the end in the constructor, so results are ready at once, unlike the public Updater,
	 * which checks in its own thread.
	 */
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		File config = new File("plugins/Updater", "config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(config);
		if (cfg.getString("service") == null) {
			cfg.set("service", "http://localhost:8080/projects/");
			try {
				cfg.save(config);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try (Reader in = new InputStreamReader(open(cfg.getString("service") + id + "/files"), StandardCharsets.UTF_8)) {
			JsonArray files = JsonParser.parseReader(in).getAsJsonArray();
			if (files.size() == 0)
				return;
			JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
			latestName = latest.get("name").getAsString();
			latestFileLink = latest.get("downloadUrl").getAsString();
			latestType = ReleaseType.valueOf(latest.get("releaseType").getAsString().toUpperCase());
			latestGameVersion = latest.get("gameVersion").getAsString();
		} catch (IOException | RuntimeException e) {
			return;
		}
		if (type == UpdateType.NO_DOWNLOAD) {
			Matcher latest = VERSION.matcher(latestName);
			Matcher current = VERSION.matcher(plugin.getDescription().getVersion());
			if (!latest.find() || !current.find())
				result = UpdateResult.FAIL_NOVERSION;
			else
				result = isNewer(latest.group(), current.group()) ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
			return;
		}
		File target = new File("plugins/update", file.getName());
		target.getParentFile().mkdirs();
		try (InputStream in = open(latestFileLink)) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			result = UpdateResult.SUCCESS;
		} catch (IOException | RuntimeException e) {
			result = UpdateResult.FAIL_DOWNLOAD;
		}
	}

	private static InputStream open(String address) throws IOException {
		return URI.create(address).toURL().openStream();
	}

	/**
	 * Compares numbers part by part. The public Updater counts any differing version as newer.
	 */
	private static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y)
				return x > y;
		}
		return false;
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}

	public String getLatestGameVersion() {
		return latestGameVersion;
	}

	public ReleaseType getLatestType() {
		return latestType;
	}

	public String getLatestFileLink() {
		return latestFileLink;
	}
}
