/*
 * Compiles a shader pair, using the image fragment shader for 2D-texture media and the video
 * fragment shader otherwise, and caches its attribute and uniform locations. makeScene then builds
 * a Sphere, points the three enabled attributes at its buffers and sets the uCount and uMediaType
 * uniforms. Each onDrawFrame call combines projection, view and model matrices into one MVP, binds
 * the texture to the target matching the shader choice, uploads the matrices and draws the
 * sphere's indexed triangles. All GL calls need a current context on the calling thread. A second,
 * fixed-function GL10 path draws either the sphere or a quad that SimplePlane loads into separate
 * buffers.
 */
package com.garletia.playerlib.gles;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.garletia.playerlib.R;
import com.garletia.playerlib.utils.PlayerType;
import com.garletia.playerlib.utils.ZshOpenGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SphericalSceneRenderer {
    /**
     * These four fields hold the quad that SimplePlane builds; only draw's non-panorama branch and
     * freeTexture use them.
     */
    private ShortBuffer mIndicesBuffer = null;
    private FloatBuffer mVerticesBuffer = null;
    private FloatBuffer mTextureBuffer = null;
    private FloatBuffer mTextureBuffer2 = null;
    /**
     * Stays -1 until setIndices stores a real count.
     */
    private int mNumOfIndices = -1;
    private ShaderProgram shaderProgram;
    private int aPositionLocation;
    private int aTextureCoordLocation1;
    private int aTextureCoordLocation2;
    private int uTextureMatrixLocation;
    private int uTextureMatrixLocation2;
    private int uMVPMatrixLocation;
    private int uCount;
    private int uMediaType;
    private Sphere sphere;
    /**
     * Passed to Sphere as its parallel count. With 180 slices that gives 181 * 181 = 32761
     * vertices, which fits the short-index limit.
     */
    public static final int SPHERE_SLICES = 180;
    
    public SphericalSceneRenderer(Context context, int left_or_right, float ratio, float scope, int MediaInfoType, int mTextureId, String mUrl) {
        if(PlayerType.isTexture2D(MediaInfoType)){
            shaderProgram = new ShaderProgram(
                    ZshOpenGL.readRawTextFile(context, R.raw.image_vertex_shader),
                    ZshOpenGL.readRawTextFile(context, R.raw.image_fragment_shader));
        }else{
            shaderProgram = new ShaderProgram(
                    ZshOpenGL.readRawTextFile(context, R.raw.image_vertex_shader),
                    ZshOpenGL.readRawTextFile(context, R.raw.video_fragment_shader));
        }
        uMVPMatrixLocation = shaderProgram.getUniform("uMVPMatrix");

        aPositionLocation = shaderProgram.getAttribute("aPosition");
        aTextureCoordLocation1 = shaderProgram.getAttribute("aTextureCoord1");
        aTextureCoordLocation2 = shaderProgram.getAttribute("aTextureCoord2");

        uTextureMatrixLocation = shaderProgram.getUniform("uTextureMatrix");
        uTextureMatrixLocation2 = shaderProgram.getUniform("uTextureMatrix2");
        uCount = shaderProgram.getUniform("uCount");
        uMediaType = shaderProgram.getUniform("uMediaType");
        // glUniform calls apply to the program in use, so the program is made current before
        // makeScene sets uCount and uMediaType.
        GLES20.glUseProgram(shaderProgram.getShaderHandle());
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLHelpers.checkGlError("glEnableVertexAttribArray");
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation1);
        GLHelpers.checkGlError("glEnableVertexAttribArray");
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation2);
        GLHelpers.checkGlError("glEnableVertexAttribArray");
        // Runs last because it needs the attribute and uniform locations looked up above.
        makeScene(left_or_right,ratio,scope,MediaInfoType,mTextureId,mUrl);
    }


    public void makeScene(int left_or_right,float ratio,float scope,int MediaInfoType,int mTextureId,String mUrl){
        // The sphere is centred at (0, ratio, 0) and its radius is scope.
        this.sphere = new Sphere(SPHERE_SLICES, 0.0f, ratio, 0.0f, scope,left_or_right,mTextureId,mUrl);

        // 设置顶点坐标数据
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, sphere.getVerticesStride(), sphere.getVertices());
        GLHelpers.checkGlError("glVertexAttribPointer");

        // 设置纹理坐标数据
        GLES20.glVertexAttribPointer(aTextureCoordLocation1, 2, GLES20.GL_FLOAT, false, sphere.getTexturesStride(),sphere.getTextures());
        // The second texture attribute reads from the sphere's other coordinate buffer with the
        // same 8-byte stride.
        GLES20.glVertexAttribPointer(aTextureCoordLocation2, 2,
                GLES20.GL_FLOAT, false, sphere.getTexturesStride(), sphere.getTextures2());
        GLHelpers.checkGlError("glVertexAttribPointer");
        
        // The mode value goes to the shader unchanged.
        GLES20.glUniform1i(uCount, left_or_right);

        // Every media type other than 3 is sent as 1.
        int mediaType = 1;

        // media type 3 is passed to the shader as -1
        if(MediaInfoType == 3)
        {
            mediaType = -1;
        }
        GLES20.glUniform1i(uMediaType, mediaType);
    }
    public void onDrawFrame(int MediaInfoType,boolean panoFlag,int mTextureId,float[] mTextureMatrix1,float[] mTextureMatrix2,float[] mModelMatrix, float[] mViewMatrix,float[] mProjectionMatrix){
        // Both result arrays are allocated fresh on every frame.
        float[] mVMatrix = new float[16];
        float[] mMVPMatrix = new float[16];
        // multiplyMM computes lhs * rhs, so the result is projection * view * model and the model
        // matrix acts on each vertex first.
        Matrix.multiplyMM(mVMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, mModelMatrix, 0);
        // This is the same test the constructor uses to pick the fragment shader, so the bound
        // target matches the loaded shader.
        if(PlayerType.isTexture2D(MediaInfoType)){
            // 绑定纹理
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        }else{
            // 绑定纹理
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        }
        // 赋值
        GLES20.glUniformMatrix4fv(uTextureMatrixLocation, 1, false, mTextureMatrix1, 0);
        GLES20.glUniformMatrix4fv(uTextureMatrixLocation2, 1, false, mTextureMatrix2, 0);
        GLES20.glUniformMatrix4fv(uMVPMatrixLocation, 1, false, mMVPMatrix, 0);
        // The index count and buffer come from the sphere that makeScene built most recently.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphere.getTotalIndices(), GLES20.GL_UNSIGNED_SHORT, sphere.getIndices());
    }
    /**
     * Fixed-function client-array path. The branch selects either the sphere's buffers or the quad
     * built by SimplePlane.
     */
    public void draw(javax.microedition.khronos.opengles.GL10 gl, boolean pano_flag){
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // The else branch needs SimplePlane to have run first; until then its buffers are null and
        // the index count is -1.
        if(pano_flag){
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphere.getVertices());		       
            gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, sphere.getTextures());
            gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, sphere.getTextures2());
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphere.getTotalIndices(), GLES20.GL_UNSIGNED_SHORT, sphere.getIndices());
        }else{
            // 顶点数据
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVerticesBuffer);		       
            // 纹理数据
            gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, mTextureBuffer);
            gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, mTextureBuffer2);
            gl.glDrawElements(GL10.GL_TRIANGLES, mNumOfIndices,	GL10.GL_UNSIGNED_SHORT, mIndicesBuffer);
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    /**
     * Draws the sphere's buffers, in the same way as draw's panorama branch.
     */
    public void drawPlane(javax.microedition.khronos.opengles.GL10 gl){
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphere.getVertices());
        gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, sphere.getTextures());
        gl.glTexCoordPointer(2,GL10.GL_FLOAT, 0, sphere.getTextures2());
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, sphere.getTotalIndices(), GLES20.GL_UNSIGNED_SHORT, sphere.getIndices());
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
    public void release(){
        // The field is nulled after release, so a repeated call does nothing.
        if(shaderProgram != null){
            shaderProgram.release();
            shaderProgram = null;
        }
    }

    /**
     * The texture is freed through ZshOpenGL. clear only resets the quad buffers' position and
     * limit; their contents and the sphere's buffers stay as they are.
     */
    public void freeTexture(int mTextureId){
        ZshOpenGL.freeTexture(mTextureId);
        if(mVerticesBuffer != null) {
            mVerticesBuffer.clear();
        }
        if(mTextureBuffer != null) {
            mTextureBuffer.clear();
        }
        if(mTextureBuffer2 != null) {
            mTextureBuffer2.clear();
        }

        if(mIndicesBuffer != null) {
            mIndicesBuffer.clear();
        }

    }

    /**
     * Set vertices.
     *
     * @param vertices
     */
    protected void setVertices(float vertices[]) {
        // a float has 4 bytes so we allocate for each coordinate 4 bytes
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // Native order lets GL read the floats directly from this direct buffer.
        vbb.order(ByteOrder.nativeOrder());

        mVerticesBuffer = vbb.asFloatBuffer();
        mVerticesBuffer.put(vertices);
        // put leaves the position at the end, so it is reset for GL.
        mVerticesBuffer.position(0);
    }

    /**
     * Set indices.
     *
     * @param indices
     */
    protected void setIndices(short indices[]) {
        // short is 2 bytes, therefore we multiply the number if
        // vertices with 2.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());

        mIndicesBuffer = ibb.asShortBuffer();
        mIndicesBuffer.put(indices);
        mIndicesBuffer.position(0);

        // draw uses this as the element count for the quad.
        mNumOfIndices = indices.length;
    }

    /**
     * Set texture coordinates.
     *
     * @param textureCoords
     */
    protected void setTextureCoordinates(float textureCoords[]) {
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(textureCoords.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());

        mTextureBuffer = byteBuf.asFloatBuffer();
        mTextureBuffer.put(textureCoords);
        mTextureBuffer.position(0);

        // Both float views share byteBuf's memory but each keeps its own position, so this put
        // writes the same values into the same bytes.
        mTextureBuffer2 = byteBuf.asFloatBuffer();
        mTextureBuffer2.put(textureCoords);
        mTextureBuffer2.position(0);
    }

    /**
     * Builds a unit quad centred on the origin in the z = 0 plane, spanning -0.5 to 0.5. Indices
     * 0,1,2 and 1,3,2 form two triangles that share the edge between vertices 1 and 2. Vertex 0 is
     * the bottom-left corner and gets texture coordinate (0,1), so the v axis is flipped relative
     * to y.
     */
    protected void SimplePlane()
    {
        short[] indices = {0, 1, 2, 1, 3, 2};
        setIndices(indices);
        float[] vertices	={
            -0.5f,-0.5f, 0.0f,
             0.5f,-0.5f, 0.0f,
            -0.5f, 0.5f, 0.0f,
             0.5f, 0.5f, 0.0f
        };

        setVertices(vertices);

        float[] textureCoordinates = {
                0, 1,
                1, 1,
                0, 0,
                1, 0
        };

        setTextureCoordinates(textureCoordinates);
    }

}
