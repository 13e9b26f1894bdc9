// Stand-in for Minecraft: a player logged in to the stand-in server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final String name;
    private final boolean op;

    public ServerPlayer(ServerLevel level, String name, boolean op) {
        super(level);
        this.name = name;
        this.op = op;
    }

    public String getScoreboardName() {
        return name;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(name, level(), position(), op ? 4 : 0);
    }

    /** Moves the player; into another level, that is a change of dimension. */
    public void teleportTo(ServerLevel target, double x, double y, double z) {
        ServerLevel from = (ServerLevel) level();
        from.entities.remove(getUUID());
        target.entities.put(getUUID(), this);
        level = target;
        moveTo(x, y, z, 0f, 0f);
        // Only PlayerChangedDimensionEvent is posted, while NeoForge also posts
        // EntityTravelToDimensionEvent first, which can cancel the move.
        if (from != target) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }

    @Override
    public String toString() {
        return name + " (" + super.toString() + ")";
    }
}
