// Stand-in for Minecraft's BossEvent: a boss bar's title and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
    public final Component name;
    public float progress = 1;

    public enum BossBarColor {
        PURPLE
    }

    public enum BossBarOverlay {
        PROGRESS
    }

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }
}
