// Stand-in for Minecraft's PacketCodec (intermediary class_9139): writes a value to a buffer and
// reads it back.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec for a value with no body: nothing is written, and reading gives the value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return value;
            }

            @Override
            public void encode(B buf, V unused) {
            }
        };
    }
}
