// Stand-in for Minecraft's growable byte buffer for vertices.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9799 implements AutoCloseable {
    ByteBuffer bytes;

    private class_9799(int capacity) {
        bytes = ByteBuffer.allocate(capacity);
    }

    public static class_9799 method_72201(int capacity) {
        return new class_9799(capacity);
    }

    void ensure(int more) {
        if (bytes.remaining() < more) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(bytes.capacity() * 2, bytes.position() + more));
            bigger.put(bytes.flip());
            bytes = bigger;
        }
    }

    /**
     * Empty here; Minecraft's builder frees its native memory on close.
     */
    @Override
    public void close() {
    }
}
