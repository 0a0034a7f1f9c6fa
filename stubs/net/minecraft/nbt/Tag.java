// Stand-in for Minecraft's NBT tag type; tags are Java-serializable so the world file can hold them.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
}
