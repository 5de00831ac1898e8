/*
 * Stand-in for ExoPlayer r1's Allocator: the stand-in sample source buffers in a file and allocates nothing.
 */
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
