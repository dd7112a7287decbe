// Stand-in for the game's registry holder and its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public interface Holder<T> {
    Optional<ResourceKey<T>> unwrapKey();

    record ResourceKey<T>(Identifier identifier) {}
}
