// Bitmaps: texture coordinates run from the image's top left, as the mesh's do.
// uCount: 0 flat, -1 panorama, 1 one lens (black outside its circle), 2 two lenses.
precision mediump float;
uniform sampler2D sTexture;
uniform mat4 uTextureMatrix;
uniform mat4 uTextureMatrix2;
uniform int uCount;
varying vec2 vTextureCoord1;
varying vec2 vTextureCoord2;
varying float vSide;
varying float vOutside;

void main() {
    if (uCount == 1 && vOutside > 0.0) {
        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);
    } else if (uCount == 2 && vSide < 0.0) {
        gl_FragColor = texture2D(sTexture, (uTextureMatrix2 * vec4(vTextureCoord2, 0.0, 1.0)).xy);
    } else {
        gl_FragColor = texture2D(sTexture, (uTextureMatrix * vec4(vTextureCoord1, 0.0, 1.0)).xy);
    }
}
