/*
 * Stand-in for ExoPlayer r1's DefaultAllocator (see Allocator).
 */
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
