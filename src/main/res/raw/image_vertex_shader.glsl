// The sphere or flat mesh of Sphere. uMediaType -1 mirrors the model top to bottom. The texture
// matrices are applied in the fragment shaders; vSide tells the two lenses' halves apart.
uniform mat4 uMVPMatrix;
uniform int uMediaType;
attribute vec4 aPosition;
attribute vec2 aTextureCoord1;
attribute vec2 aTextureCoord2;
varying vec2 vTextureCoord1;
varying vec2 vTextureCoord2;
varying float vSide;
varying float vOutside;

void main() {
    gl_Position = uMVPMatrix * vec4(aPosition.x, aPosition.y * float(uMediaType), aPosition.z, 1.0);
    vTextureCoord1 = aTextureCoord1;
    vTextureCoord2 = aTextureCoord2;
    vSide = aPosition.y;
    // one lens: its coordinates lie within the circle (0.5, 0.5) radius 0.5
    vOutside = length(aTextureCoord1 - vec2(0.5)) - 0.5;
}
