// Stand-in for DiscordSRV: the account links that the stand-in server's console makes.
package github.scarsz.discordsrv;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DiscordSRV {
    public static final Map<String, UUID> links = new ConcurrentHashMap<>();

    public static DiscordSRV getPlugin() {
        return new DiscordSRV();
    }

    /** The link manager's calls are this class's own. */
    public DiscordSRV getAccountLinkManager() {
        return this;
    }

    public UUID getUuid(String discordId) {
        return links.get(discordId);
    }
}
