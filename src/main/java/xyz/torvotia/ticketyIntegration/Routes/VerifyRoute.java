/*
 * Serves GET /api/verify as a credential check: a request that passes authorization gets
 * {"ok":true} with status 200, so a client can test its key without reading any data.
 */
package xyz.torvotia.ticketyIntegration.Routes;

import com.sun.net.httpserver.HttpExchange;

import xyz.torvotia.ticketyIntegration.HttpServer;
import xyz.torvotia.ticketyIntegration.HttpUtils;

public class VerifyRoute {
    public static void register(HttpServer httpServer) {
        httpServer.createRoute("/api/verify", "GET", VerifyRoute::handle);
    }

    private static void handle(HttpExchange exchange, String body) {
        if (HttpUtils.verifyAuthorization(exchange)) return;

        HttpServer.sendJson(exchange, 200, "{\"ok\":true}");
    }

}
