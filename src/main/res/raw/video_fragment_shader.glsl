#extension GL_OES_EGL_image_external : require
// Decoded video. The SurfaceTexture's matrix takes coordinates from the bottom left, so the
// mesh's are turned over first; with two lenses RenderThread passes no such matrix.
// uCount: 0 flat, -1 panorama, 1 one lens (black outside its circle), 2 two lenses.
precision mediump float;
uniform samplerExternalOES sTexture;
uniform mat4 uTextureMatrix;
uniform mat4 uTextureMatrix2;
uniform int uCount;
varying vec2 vTextureCoord1;
varying vec2 vTextureCoord2;
varying float vSide;
varying float vOutside;

vec2 bottomUp(vec2 coord) {
    return uCount == 2 ? coord : vec2(coord.x, 1.0 - coord.y);
}

void main() {
    if (uCount == 1 && vOutside > 0.0) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
    } else if (uCount == 2 && vSide < 0.0) {
        gl_FragColor = texture2D(sTexture, (uTextureMatrix2 * vec4(bottomUp(vTextureCoord2), 0.0, 1.0)).xy);
    } else {
        gl_FragColor = texture2D(sTexture, (uTextureMatrix * vec4(bottomUp(vTextureCoord1), 0.0, 1.0)).xy);
    }
}
