// Stand-in for Bukkit's JavaPlugin: a logger, and config.yml in plugins/<class name>/ read with SnakeYAML.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Path configFile = Path.of("plugins", getClass().getSimpleName(), "config.yml");

    public abstract void onEnable();

    public abstract void onDisable();

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public void saveDefaultConfig() {
        try {
            if (Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** The configuration's getters are this class's own. */
    public JavaPlugin getConfig() {
        return this;
    }

    private Object get(String path, Object def) {
        try {
            // Rereads the file on each call and matches only top-level keys, while Bukkit caches
            // the loaded config and resolves dotted paths.
            return new Yaml().<Map<String, Object>>load(Files.readString(configFile)).getOrDefault(path, def);
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public boolean getBoolean(String path, boolean def) {
        return (Boolean) get(path, def);
    }

    public int getInt(String path, int def) {
        return (Integer) get(path, def);
    }

    public String getString(String path, String def) {
        return String.valueOf(get(path, def));
    }
}
