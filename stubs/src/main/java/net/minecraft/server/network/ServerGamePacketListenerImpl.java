// Stand-in for Minecraft: a player's connection, its client in the same process.
package net.minecraft.server.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Encodes the payload with its registered codec; the client decodes it and runs its handler. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> void send(T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.CLIENTBOUND.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        MinecraftServer.print(player.getScoreboardName() + "'s client receives " + payload.type().id() + " " + received);
        // The handler runs synchronously, and enqueued work runs at once rather than later on the
        // client's main thread as in NeoForge.
        registration.handler().handle(received, work -> {
            work.run();
            return CompletableFuture.completedFuture(null);
        });
    }
}
