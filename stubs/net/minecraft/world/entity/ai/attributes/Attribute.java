// Stand-in for Minecraft's Attribute: an identity that entities hold values for.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
