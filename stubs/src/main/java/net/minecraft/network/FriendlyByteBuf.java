// Stand-in for Minecraft's FriendlyByteBuf: var-ints, longs and resource locations over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;

public record FriendlyByteBuf(ByteBuf source) {
    public void m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) source.writeByte(value & 0x7F | 0x80);
        source.writeByte(value);
    }

    /**
     * Reads any number of bytes, unlike Minecraft, which throws on a var-int longer than five
     * bytes.
     */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) value |= ((b = source.readByte()) & 0x7F) << shift;
        return value;
    }

    public void m_130085_(ResourceLocation id) {
        byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(source.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString());
    }

    public void writeLong(long value) { source.writeLong(value); }
    public long readLong() { return source.readLong(); }
}
