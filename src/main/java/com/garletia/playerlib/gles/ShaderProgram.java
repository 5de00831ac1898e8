/*
 * Compiles a vertex and a fragment source, links them into one program and exposes the program
 * handle with its uniform and attribute lookups. Compile or link failure throws RuntimeException
 * with the GL info log. release deletes the program and zeroes the handle.
 */
package com.garletia.playerlib.gles;

import android.opengl.GLES20;

/**
 * A linked vertex and fragment shader pair; needs a current GL context.
 */
public class ShaderProgram {
    private int programHandle;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertexShader);
        GLES20.glAttachShader(programHandle, fragmentShader);
        GLES20.glLinkProgram(programHandle);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);
        // the linked program keeps the shaders; they go with it
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // On a failed link the program is deleted too, so the throw leaves no program object
        // behind.
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(programHandle);
            GLES20.glDeleteProgram(programHandle);
            throw new RuntimeException("Could not link program: " + log);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // 0 is GL_FALSE; the shader is deleted before throwing.
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            // The shader type appears in the message as its numeric GL constant.
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    public int getUniform(String name) {
        // GL returns -1 when the name is not an active uniform.
        return GLES20.glGetUniformLocation(programHandle, name);
    }

    public int getAttribute(String name) {
        // GL returns -1 when the name is not an active attribute.
        return GLES20.glGetAttribLocation(programHandle, name);
    }

    public int getShaderHandle() {
        // This is the linked program, the handle to pass to glUseProgram.
        return programHandle;
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        // GL ignores deleting program 0, so a second release does nothing.
        programHandle = 0;
    }
}
