// Stand-in for Forge's registry event, posted on each mod bus once the mods are constructed.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
