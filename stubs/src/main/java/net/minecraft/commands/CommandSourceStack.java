// Stand-in for Minecraft: who runs a command, where, and with which permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final String name;
    private final Level level;
    private final Vec3 position;
    private final int permission;

    public CommandSourceStack(String name, Level level, Vec3 position, int permission) {
        this.name = name;
        this.level = level;
        this.position = position;
        this.permission = permission;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    /** Typed Level, not ServerLevel, so that Java 17 accepts the mod's pattern match on it. */
    public Level getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public void sendFailure(Component message) {
        MinecraftServer.print("[" + name + "] error: " + message.getString());
    }
}
