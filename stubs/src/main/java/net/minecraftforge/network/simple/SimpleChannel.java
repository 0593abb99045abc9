// Stand-in for Forge's SimpleChannel: a loopback to the integrated server, whose player is the connected one.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Unlike Forge's channel, sending to the server sends nothing. It encodes the message, decodes it
 * straight back and runs its handler at once on the calling thread, with the player held in
 * connected as sender.
 */
public class SimpleChannel {
    public ServerPlayer connected;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Integer> ids = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        byId.put(id, new Message<>(encoder, decoder, handler));
        ids.put(type, id);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M msg) {
        Integer id = ids.get(msg.getClass());
        if (id == null) throw new IllegalArgumentException("Unregistered message type " + msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(id);
        ((Message<M>) byId.get(id)).encoder.accept(msg, buf);

        Message<Object> received = (Message<Object>) byId.get(buf.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context(connected);
        received.handler.accept(received.decoder.apply(buf), () -> context);
    }
}
