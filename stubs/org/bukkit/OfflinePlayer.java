// Stand-in for Bukkit's OfflinePlayer: the members that TicketyIntegration reads.
package org.bukkit;

public interface OfflinePlayer {
    String getName();

    boolean isOnline();

    long getFirstPlayed();

    long getLastSeen();
}
