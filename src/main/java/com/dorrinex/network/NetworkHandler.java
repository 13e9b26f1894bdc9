/*
 * Registers the raid-sky packet on the mod bus and sends it from the server, either to every
 * player in one level or to a single player. On the client, the packet sets the sky flag in
 * ClientRaidState.
 */
package com.dorrinex.network;

import com.dorrinex.client.ClientRaidState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "dorrinex", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version for payloads registered through this registrar.
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToClient(
            RaidSkyPayload.TYPE,
            RaidSkyPayload.STREAM_CODEC,
            (payload, context) -> context.enqueueWork(
                () -> ClientRaidState.setSkyActive(payload.active()))
        );
    }

    /** Sends sky-state packet to all players in the given level. */
    public static void sendSkyStateToLevel(ServerLevel level, boolean active) {
        RaidSkyPayload payload = new RaidSkyPayload(active);
        // Only players in this level get the packet; players in other dimensions keep their
        // current state.
        for (ServerPlayer player : level.players()) {
            player.connection.send(payload);
        }
    }

    /** Syncs raid-active state to a single player (on login / dimension change). */
    public static void syncToPlayer(ServerPlayer player, boolean active) {
        player.connection.send(new RaidSkyPayload(active));
    }
}
