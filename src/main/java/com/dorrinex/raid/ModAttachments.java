/*
 * Registers the attachment type used to tag entities that belong to a raid.
 */
package com.dorrinex.raid;

import java.util.Optional;
import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "dorrinex");

    /** Optional<RaidTag> — present on minions and the boss; absent on vanilla mobs. */
    public static final Supplier<AttachmentType<Optional<RaidTag>>> RAID_TAG =
        ATTACHMENT_TYPES.register("raid_tag", () ->
            AttachmentType.builder(holder -> Optional.<RaidTag>empty()).build());
}
