package com.dorrinex.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Cielo de incursión: tiñe de rojo la niebla mientras el servidor indica una incursión activa.
 */
@EventBusSubscriber(modid = "dorrinex", value = Dist.CLIENT)
public class RaidSkyRenderer {

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (!ClientRaidState.isSkyActive()) return;
        // Keeps a little of the plain colour's brightness under a strong red.
        event.setRed(0.6f + event.getRed() * 0.3f);
        event.setGreen(event.getGreen() * 0.15f);
        event.setBlue(event.getBlue() * 0.15f);
    }
}
