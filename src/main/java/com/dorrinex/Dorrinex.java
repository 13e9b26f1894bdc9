/*
 * Mod entry point: the constructor registers the attachment types on the mod event bus and the
 * common config, then subscribes this instance to the game event bus so the raid commands are
 * added whenever commands are registered.
 */
package com.dorrinex;

import com.dorrinex.command.RaidCommand;
import com.dorrinex.config.DorrinexConfig;
import com.dorrinex.raid.ModAttachments;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod(Dorrinex.MODID)
public class Dorrinex {
    public static final String MODID = "dorrinex";

    public Dorrinex(IEventBus modEventBus, ModContainer container) {
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        container.registerConfig(ModConfig.Type.COMMON, DorrinexConfig.SPEC);
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // The build context is passed on so the mob argument can resolve entity types from the
        // registry.
        RaidCommand.register(event.getDispatcher(), event.getBuildContext());
    }
}
