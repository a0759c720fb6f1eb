/*
 * Serves GET /api/user by taking the Discord user ID from the userId query parameter, mapping it
 * to a Minecraft UUID through DiscordSRV's account links, and returning that player's offline data
 * as hand-built JSON. A missing parameter gets a 400 response and an unlinked ID gets a 404, and
 * each string echoed into the JSON passes through escapeJson first.
 */
package xyz.torvotia.ticketyIntegration.Routes;

import com.sun.net.httpserver.HttpExchange;

import github.scarsz.discordsrv.DiscordSRV;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import xyz.torvotia.ticketyIntegration.HttpServer;
import xyz.torvotia.ticketyIntegration.HttpUtils;

public class UserRoute {
    public static void register(HttpServer httpServer) {
        httpServer.createRoute("/api/user", "GET", UserRoute::handle);
    }

    private static void handle(HttpExchange exchange, String body) {
        // A true result means the request failed authorization, so the handler stops here and
        // writes no response of its own.
        if (HttpUtils.verifyAuthorization(exchange)) {
            return;
        }

        Map<String, String> query = HttpUtils.getQueryParameters(exchange);
        String userId = query.get("userId");

        // A value made only of whitespace is rejected the same way as an absent one.
        if (userId == null || userId.isBlank()) {
            HttpServer.sendJson(exchange, 400, "{\"error\":\"Missing required query parameter: userId\"}");
            return;
        }

        UUID playerUUID = DiscordSRV.getPlugin().getAccountLinkManager().getUuid(userId);

        if (playerUUID == null) {
            HttpServer.sendJson(exchange, 404, "{\"userId\":\"" + escapeJson(userId) + "\", \"error\":\"User not found\"}");
            return;
        }

        OfflinePlayer player = Bukkit.getOfflinePlayer(playerUUID);
        String username = player.getName();

        StringBuilder json = new StringBuilder();
        json.append("{\"player\":{");
        json.append("\"userId\":\"").append(escapeJson(userId)).append("\",");
        json.append("\"uuid\":\"").append(playerUUID).append("\",");
        // getName can be null for a UUID this server has never seen, so the username is written as
        // a bare JSON null instead of a quoted string.
        json.append("\"username\":").append(username == null ? "null" : "\"" + escapeJson(username) + "\"").append(",");
        json.append("\"online\":").append(player.isOnline()).append(",");
        json.append("\"firstPlayed\":").append(player.getFirstPlayed()).append(",");
        // Both timestamps are epoch-millisecond longs and are written as bare numbers.
        json.append("\"lastPlayed\":").append(player.getLastSeen());
        json.append("}}");

        HttpServer.sendJson(exchange, 200, json.toString());
    }

    /**
     * Escapes only backslash, quote, newline and carriage return. Backslashes are replaced first
     * so that those added for quotes are not doubled, for example a"b becomes a\"b.
     */
    private static String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }
}
