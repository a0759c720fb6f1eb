// Stand-in for the Bukkit server: the players it has seen, and a console start.
package org.bukkit;

import github.scarsz.discordsrv.DiscordSRV;

import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final Map<UUID, OfflinePlayer> players = new ConcurrentHashMap<>();

    private record Player(String getName, boolean isOnline, long getFirstPlayed, long getLastSeen) implements OfflinePlayer {
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return players.getOrDefault(uuid, new Player(null, false, 0, 0));
    }

    /** Has the player join and links the Discord id to it. */
    public static void link(String discordId, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        long now = System.currentTimeMillis();
        players.put(uuid, new Player(name, true, now, now));
        DiscordSRV.links.put(discordId, uuid);
    }

    /** Enables the plugin of plugin.yml, takes console lines until "stop", then disables it. */
    public static void main(String[] args) throws Exception {
        String main = new Yaml().<Map<String, String>>load(Bukkit.class.getResourceAsStream("/plugin.yml")).get("main");
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugin.onEnable();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] words = console.nextLine().split(" ");
            if (words[0].equals("stop")) break;
            if (words[0].equals("link") && words.length == 3) link(words[1], words[2]);
        }
        plugin.onDisable();
    }
}
