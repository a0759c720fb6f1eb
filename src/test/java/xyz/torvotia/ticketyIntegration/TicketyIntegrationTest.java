/*
 * Starts the plugin from a config.yml written to plugins/TicketyIntegration, links Discord id 42
 * to player Steve, then sends real HTTP requests to localhost:8765 and checks status and body of
 * the verify and user routes, including 401 for a wrong Authorization and 405 for a wrong method.
 */
package xyz.torvotia.ticketyIntegration;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TicketyIntegrationTest {
    private static final TicketyIntegration plugin = new TicketyIntegration();

    @BeforeClass
    public static void enable() throws Exception {
        // createDirectories returns the directory, so config.yml lands inside it, in the
        // plugins/<class name>/ folder that JavaPlugin reads.
        Files.writeString(Files.createDirectories(Path.of("plugins/TicketyIntegration")).resolve("config.yml"), "enabled: true\nport: 8765\nauthorization: secret\n");
        plugin.onEnable();
        Bukkit.link("42", "Steve");
    }

    @AfterClass
    public static void disable() {
        plugin.onDisable();
    }

    private static String request(String method, String path, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8765" + path).openConnection();
        connection.setReadTimeout(5000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", authorization);
        int status = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream for status 400 and above, so error bodies
        // come from the error stream; the result reads like 401 followed by the JSON body.
        return status + " " + new String((status < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes());
    }

    @Test
    public void verify() throws Exception {
        Assert.assertEquals("200 {\"ok\":true}", request("GET", "/api/verify", "secret"));
        Assert.assertTrue(request("GET", "/api/verify", "wrong").startsWith("401"));
        Assert.assertTrue(request("POST", "/api/verify", "secret").startsWith("405"));
    }

    @Test
    public void user() throws Exception {
        Assert.assertTrue(request("GET", "/api/user?userId=42", "secret").contains("\"username\":\"Steve\",\"online\":true"));
        // %20 decodes to a single space, and such a userId is expected to give 400.
        Assert.assertTrue(request("GET", "/api/user?userId=%20", "secret").startsWith("400"));
        // %22 decodes to a quote, which the expected body shows escaped inside the echoed userId.
        Assert.assertEquals("404 {\"userId\":\"a\\\"b\", \"error\":\"User not found\"}", request("GET", "/api/user?userId=a%22b", "secret"));
    }
}
