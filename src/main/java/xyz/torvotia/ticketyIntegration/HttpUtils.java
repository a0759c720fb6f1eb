/*
 * Route helpers: an Authorization check against config.yml that sends the 401 itself, and a parser
 * of the raw URL query into decoded name-value pairs.
 */
package xyz.torvotia.ticketyIntegration;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    /** Sends 401 and returns true unless the header is config.yml's authorization. */
    public static boolean verifyAuthorization(HttpExchange exchange) {
        String authorization = TicketyIntegration.instance().getConfig().getString("authorization", "changeme");
        // Returning true means the 401 is already sent and the caller should stop; a missing
        // header gives null and never matches.
        if (authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) return false;
        HttpServer.sendJson(exchange, 401, "{\"error\":\"Unauthorized\"}");
        return true;
    }

    public static Map<String, String> getQueryParameters(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return parameters;
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            // A pair without '=' maps to "", and a repeated name keeps its last value: a=1&b&a=2
            // gives a=2 and b="".
            parameters.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
        }
        return parameters;
    }
}
