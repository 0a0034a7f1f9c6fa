// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {

    public enum Flag {
        MOVE, LOOK
    }

    // Goals here never compete for control, so the flags change nothing.
    public void m_7021_(EnumSet<Flag> flags) {
    }

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8037_() {
    }
}
