// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
    protected final Component name;
    protected float progress = 1f;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        // Colour and overlay are ignored, unlike Minecraft.
        this.name = name;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }
}
