/*
 * Bukkit plugin entry point that, when config.yml enables it, starts an embedded HTTP server on
 * the configured port and registers the user and verify routes. The constructor stores the plugin
 * in a static field for the static accessor. httpServer stays null when the plugin is disabled or
 * the server fails to start, and onDisable relies on that to skip shutdown.
 */
package xyz.torvotia.ticketyIntegration;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

import xyz.torvotia.ticketyIntegration.Routes.UserRoute;
import xyz.torvotia.ticketyIntegration.Routes.VerifyRoute;

public final class TicketyIntegration extends JavaPlugin {

    private HttpServer httpServer;
    private static TicketyIntegration instance;

    public TicketyIntegration() {
        instance = this;
    }

    public static TicketyIntegration instance() {
        return instance;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();

        if (!getConfig().getBoolean("enabled", false)) {
            getLogger().info("Tickety Integration is disabled in config.yml, please enable it to use Tickety Integration");
            return;
        }

        int port = getConfig().getInt("port", 8080);

        this.httpServer = new HttpServer();

        // The check only warns, and the server still starts with the default authorization value.
        if ("changeme".equals(getConfig().getString("authorization","changeme"))) {
            getLogger().warning("Be careful, the authorization in the config file is still \"changeme\" or doesn't exist, please change it for security reasons !");
        }

        try {
            this.httpServer.startHttpServer(port);
            UserRoute.register(this.httpServer);
            VerifyRoute.register(this.httpServer);

            getLogger().info("Tickety Integration's HTTP server started on port " + port);
        } catch (IOException exception) {
            getLogger().severe("Failed to start Tickety Integration's HTTP server on port " + port + ": " + exception.getMessage());
            // Cleared so that onDisable does not try to stop a server that never started.
            this.httpServer = null;
        }
    }

    @Override
    public void onDisable() {
        if (this.httpServer != null && this.httpServer.isRunning()) {
            this.httpServer.stopHttpServer();
            getLogger().info("Tickety Integration's HTTP server stopped");
        }
    }
}
