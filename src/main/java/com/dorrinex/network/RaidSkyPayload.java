package com.dorrinex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → Client packet telling clients whether the raid sky should be active.
 */
public record RaidSkyPayload(boolean active) implements CustomPacketPayload {

    /**
     * The id dorrinex:raid_sky must match on both sides for the packet to be routed.
     */
    public static final CustomPacketPayload.Type<RaidSkyPayload> TYPE =
        new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("dorrinex", "raid_sky"));

    /**
     * The wire form is a single boolean, read back through the record constructor.
     */
    public static final StreamCodec<ByteBuf, RaidSkyPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, RaidSkyPayload::active,
            RaidSkyPayload::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
