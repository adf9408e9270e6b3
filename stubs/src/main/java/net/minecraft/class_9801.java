// Stand-in for Minecraft's built mesh: vertex bytes and the draw state.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9801 implements AutoCloseable {
    public record DrawState(int vertexCount, int comp_751) {
    }

    private final ByteBuffer vertices;
    private final DrawState state;

    class_9801(ByteBuffer vertices, int vertexCount) {
        this.vertices = vertices;
        // Counts six indices per four vertices, as for quads, whatever the mesh.
        this.state = new DrawState(vertexCount, vertexCount / 4 * 6);
    }

    public ByteBuffer method_60818() {
        return vertices;
    }

    public DrawState method_60822() {
        return state;
    }

    @Override
    public void close() {
    }
}
