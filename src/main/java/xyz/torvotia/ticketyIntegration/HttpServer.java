/*
 * Wraps the JDK's built-in HTTP server: each route accepts one method, reads the body as UTF-8
 * text and hands it to a handler, and sendJson writes a JSON reply and closes the exchange. The
 * server field is null until startHttpServer and again after stopHttpServer, so createRoute needs
 * a started server.
 */
package xyz.torvotia.ticketyIntegration;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BiConsumer;

public class HttpServer {
    private com.sun.net.httpserver.HttpServer server;

    public void startHttpServer(int port) throws IOException {
        server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(port), 0);
        server.start();
    }

    public boolean isRunning() {
        return server != null;
    }

    public void stopHttpServer() {
        server.stop(0);
        server = null;
    }

    public void createRoute(String path, String method, BiConsumer<HttpExchange, String> handler) {
        server.createContext(path, exchange -> {
            // A request with another method gets 405 before its body is read.
            if (!method.equals(exchange.getRequestMethod())) {
                sendJson(exchange, 405, "{\"error\":\"Method not allowed\"}");
                return;
            }
            handler.accept(exchange, new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        });
    }

    public static void sendJson(HttpExchange exchange, int status, String json) {
        byte[] bytes = json.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        try {
            // The length is the UTF-8 byte count, not the character count, so multi-byte text
            // still gets a correct Content-Length.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
