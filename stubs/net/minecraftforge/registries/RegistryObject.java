// Stand-in for Forge's RegistryObject: the value once its register has run.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    final String id;
    T value;

    RegistryObject(String id) {
        this.id = id;
    }

    public T get() {
        if (value == null) throw new IllegalStateException("Registry object " + id + " is not registered yet");
        return value;
    }
}
