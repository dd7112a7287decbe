// Stand-in for Fabric API's client tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientTickEvents {
    public static final EndTickEvent END_CLIENT_TICK = new EndTickEvent();

    public interface EndTick { void onEndTick(Minecraft client); }

    public static class EndTickEvent {
        private final List<EndTick> listeners = new ArrayList<>();

        /**
         * Unlike Fabric API, which rejects a null listener at registration, this stub stores it.
         */
        public void register(EndTick listener) { listeners.add(listener); }
        public void invoke(Minecraft client) { for (EndTick l : listeners) l.onEndTick(client); }
    }
}
