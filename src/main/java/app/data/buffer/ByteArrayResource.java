package app.data.buffer;

import a0.a1_2;

import d8.v_2;

/**
 * Holds the caller's array without copying; get returns that same array.
 */
public final class ByteArrayResource implements v_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        a1_2.l(bytes);
        this.bytes = bytes;
    }

    /**
     * Size is the array length in bytes.
     */
    @Override
    public final int a() {
        return this.bytes.length;
    }

    @Override
    public final void c() {
    }

    @Override
    public final Class<byte[]> d() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }
}
