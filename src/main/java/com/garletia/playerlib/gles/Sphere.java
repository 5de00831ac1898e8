/*
 * Builds a sphere mesh by having LocalFunc.makeModel fill plain Java arrays with positions, two
 * sets of texture coordinates and triangle indices. The constructor then copies those arrays into
 * native-order direct buffers and rewinds them, so OpenGL can read them straight away. The getters
 * hand out these buffers, their byte strides and the index count for drawing.
 */
package com.garletia.playerlib.gles;

import com.garletia.playerlib.main.LocalFunc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Sphere {
    private FloatBuffer mVertices;
    private FloatBuffer mTextures;
    private FloatBuffer mTextures2;
    int vert_count = 3;
    int text_count = 2;

    private ShortBuffer mIndices;
    private int mTotalIndices;

    // Android obj is in shorts. Shorts are two bytes.
    public final static int SHORT_SIZE = 2;
    public final static int FLOAT_SIZE = 4;

    public Sphere(int slices, float centerX, float centerY, 
		  float centerZ, float radius, int left_or_right, int left_or_right_t, String mUrl){
		
		// Mode 2 builds 90 slices and any other mode builds 180. With slices 180 and mode 1 the
		// mesh has 181 * 181 = 32761 vertices, which is just under the limit checked below.
		int numSlices = ((left_or_right == 2)?90:180);
		int numParallels = slices;
		int numVertices = (numParallels + 1) * (numSlices + 1);

		// Indices are stored as shorts, so every vertex number must fit in a positive signed
		// short.
		if(numVertices > 32767){
		    throw new RuntimeException("numSlices "	+ slices + " too big for vertex");
		}
		// Each slice-by-parallel cell is two triangles, which takes six indices: 180 * 180 * 6 =
		// 194400.
		mTotalIndices = numSlices * numParallels * 6;
		float vLineBuffer[] = new float[vert_count * numVertices];
		float vTextBuffer[] = new float[text_count * numVertices];
		float vTextBuffer2[] = new float[text_count * numVertices];
		short indexBuffer[] = new short[mTotalIndices];
		
		// Four bytes per float. Native byte order is what GL expects when it reads client memory.
		mVertices = ByteBuffer.allocateDirect(vert_count * numVertices * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mTextures = ByteBuffer.allocateDirect(text_count * numVertices * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mTextures2 = ByteBuffer.allocateDirect(text_count * numVertices * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mIndices = ByteBuffer.allocateDirect(mTotalIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		
		// The temporary arrays hold whatever makeModel writes into them. A null URL is replaced
		// with "null.tmp" before the call.
		LocalFunc.makeModel(numParallels,centerX,centerY,centerZ,radius,left_or_right,vLineBuffer,vTextBuffer,vTextBuffer2,indexBuffer,left_or_right_t,mUrl==null?"null.tmp":mUrl);
		mIndices.put(indexBuffer, 0, mTotalIndices);
		mVertices.put(vLineBuffer, 0, vLineBuffer.length);
		mTextures.put(vTextBuffer, 0, vTextBuffer.length);
		mTextures2.put(vTextBuffer2, 0, vTextBuffer2.length);
		
		// After put each buffer's position sits at its end, so the buffers are rewound for GL to
		// read from the start.
		mIndices.position(0);
		mIndices.position(0);
		mVertices.position(0);
		mTextures.position(0);
		mTextures2.position(0);
    }

    public FloatBuffer getVertices(){
        return mVertices;
    }

    public FloatBuffer getTextures(){
        return mTextures;
    }

    public FloatBuffer getTextures2(){
    	return mTextures2;
    }
    
    /**
     * Three floats per vertex come to 12 bytes between consecutive positions.
     */
    public int getVerticesStride(){
        return (vert_count * FLOAT_SIZE);
    }

    /**
     * Two floats per coordinate pair come to 8 bytes.
     */
    public int getTexturesStride(){
        return (text_count * FLOAT_SIZE);
    }

    public ShortBuffer getIndices(){
        return mIndices;
    }
    public int getTotalIndices(){
        return mTotalIndices;
    }
}
