// Stand-in for Minecraft: a boss bar, and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.BossEvent;

/**
 * The game sends boss bar packets to the players who see the bar, but this stub sends nothing and
 * prints a console line for each change.
 */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    @Override
    public void setProgress(float progress) {
        if (progress != this.progress && !players.isEmpty()) {
            MinecraftServer.print(String.format("[boss bar] %s: progress %.4f", name.getString(), progress));
        }
        super.setProgress(progress);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            MinecraftServer.print(String.format("[boss bar] %s sees %s: progress %.4f", player.getScoreboardName(), name.getString(), progress));
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            MinecraftServer.print("[boss bar] " + player.getScoreboardName() + " no longer sees " + name.getString());
        }
    }

    public void removeAllPlayers() {
        new ArrayList<>(players).forEach(this::removePlayer);
    }
}
