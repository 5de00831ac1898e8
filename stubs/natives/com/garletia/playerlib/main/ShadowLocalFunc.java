/*
 * Stand-in for libplayerlib, the native half of LocalFunc: Robolectric, the host, runs no JNI library, so this
 * shadow (registered in src/test/resources/robolectric.properties) does the work in Java: it reads the lens
 * calibration from its file, builds the sphere or flat mesh that Sphere draws, and remaps a fisheye photo to an
 * equirectangular panorama (javax.imageio for the JPEGs).
 *
 * Calibration: the ints "eyes x1 y1 r1 x2 y2 r2" (whitespace or commas), as the whole of a calibration file or
 * in a JPEG's comment segment; eyes -1 when there are none. Circles are in pixels of a frame 1080 (one lens) or
 * 960 (two lenses) high. Lenses are taken as equidistant fisheyes of 180 degrees.
 *
 * Mesh orientation, as RenderThread looks at it (flip off, up is -y): the equirectangular image's top is at -y
 * and its middle faces the first view; one lens looks along +x; two lenses look along +y and -y (RenderThread
 * turns that model a quarter turn), circle 2 first in view. Texture coordinates run from the image's top left.
 */
package com.garletia.playerlib.main;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

@Implements(LocalFunc.class)
public class ShadowLocalFunc {

    private static final double HALF_FOV = Math.PI / 2;
    // a pixel at most this bright (largest of r, g, b) is outside the lens circle
    private static final int DARK = 40;

    @Implementation
    protected static void __staticInitializer__() {
        // no System.loadLibrary("playerlib"): this shadow is the library
    }

    @Implementation
    protected static int[] getCalibrationInfoFromFile(String file) {
        int[] none = {-1, 0, 0, 0, 0, 0, 0};
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = in.readNBytes(64 * 1024);
        } catch (IOException e) {
            return none;
        }
        String text = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8
                ? jpegComment(data) : new String(data, StandardCharsets.US_ASCII);
        if (text == null) {
            return none;
        }
        String[] tokens = text.trim().split("[\\s,]+");
        if (tokens.length < 7) {
            return none;
        }
        int[] info = new int[7];
        try {
            for (int i = 0; i < 7; i++) {
                info[i] = Integer.parseInt(tokens[i]);
            }
        } catch (NumberFormatException e) {
            return none;
        }
        return info;
    }

    /** The text of the first comment (COM) segment before the image data, or null. */
    private static String jpegComment(byte[] data) {
        int i = 2;
        while (i + 4 <= data.length && (data[i] & 0xff) == 0xff) {
            int marker = data[i + 1] & 0xff;
            int length = ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
            if (marker == 0xda || marker == 0xd9) {
                break;
            }
            if (marker == 0xfe && i + 2 + length <= data.length) {
                return new String(data, i + 4, length - 2, StandardCharsets.US_ASCII);
            }
            i += 2 + length;
        }
        return null;
    }

    /**
     * Fills the mesh of Sphere: (parallels + 1) x (slices + 1) vertices, slices 90 for two lenses
     * and 180 otherwise, and slices x parallels x 6 indices. eyes 0 builds a flat square that fills
     * RenderThread's 28-degree flat view at the sphere's far wall; -1 a sphere with an
     * equirectangular image; 1 a sphere seen through one lens (coordinates within the circle,
     * which RenderThread crops to); 2 a sphere seen through two lenses (coordinates in the frame,
     * 2:1, frameHeight high, with the circles of the calibration file). Returns the index count.
     */
    @Implementation
    protected static int makeModel(int parallels, float centerX, float centerY, float centerZ, float radius,
            int eyes, float[] vertices, float[] textures, float[] textures2, short[] indices, int frameHeight,
            String calibrationFile) {
        int slices = eyes == 2 ? 90 : 180;
        double[] circles = eyes == 2 ? dualCircles(calibrationFile, frameHeight) : null;
        double half = (radius + 1) * Math.tan(Math.toRadians(14));
        int v = 0;
        for (int i = 0; i <= parallels; i++) {
            double theta = Math.PI * i / parallels;
            for (int j = 0; j <= slices; j++, v++) {
                double phi = 2 * Math.PI * j / slices;
                double u = (double) j / slices;
                double w = (double) i / parallels;
                double dx = Math.sin(theta) * Math.cos(phi);
                double dy = -Math.cos(theta);
                double dz = -Math.sin(theta) * Math.sin(phi);
                if (eyes == 0) {
                    vertices[3 * v] = (float) (centerX + (2 * u - 1) * half);
                    vertices[3 * v + 1] = (float) (centerY + (2 * w - 1) * half);
                    vertices[3 * v + 2] = centerZ + radius;
                } else {
                    vertices[3 * v] = (float) (centerX + radius * dx);
                    vertices[3 * v + 1] = (float) (centerY + radius * dy);
                    vertices[3 * v + 2] = (float) (centerZ + radius * dz);
                }
                double s = u;
                double t = w;
                double s2 = u;
                double t2 = w;
                if (eyes == 1) {
                    // looking along +x with up +y: right is +z
                    double rho = Math.acos(clamp(dx)) / HALF_FOV;
                    double n = Math.hypot(dy, dz);
                    s = n == 0 ? 0.5 : 0.5 + 0.5 * rho * dz / n;
                    t = n == 0 ? 0.5 : 0.5 - 0.5 * rho * dy / n;
                    s2 = s;
                    t2 = t;
                } else if (eyes == 2) {
                    // lens 1 along +y (right -z), lens 2 along -y (right +z), up +x for both
                    double rho1 = (Math.PI - theta) / HALF_FOV;
                    double rho2 = theta / HALF_FOV;
                    s = (circles[0] + circles[2] * rho1 * Math.sin(phi)) / (2.0 * circles[6]);
                    t = (circles[1] - circles[2] * rho1 * Math.cos(phi)) / circles[6];
                    s2 = (circles[3] - circles[5] * rho2 * Math.sin(phi)) / (2.0 * circles[6]);
                    t2 = (circles[4] - circles[5] * rho2 * Math.cos(phi)) / circles[6];
                }
                textures[2 * v] = (float) s;
                textures[2 * v + 1] = (float) t;
                textures2[2 * v] = (float) s2;
                textures2[2 * v + 1] = (float) t2;
            }
        }
        int k = 0;
        for (int i = 0; i < parallels; i++) {
            for (int j = 0; j < slices; j++) {
                int a = i * (slices + 1) + j;
                int b = a + slices + 1;
                indices[k++] = (short) a;
                indices[k++] = (short) b;
                indices[k++] = (short) (a + 1);
                indices[k++] = (short) b;
                indices[k++] = (short) (b + 1);
                indices[k++] = (short) (a + 1);
            }
        }
        return k;
    }

    /** {x1, y1, r1, x2, y2, r2, frameHeight} in frame pixels; side-by-side circles without a calibration. */
    private static double[] dualCircles(String calibrationFile, int frameHeight) {
        double height = frameHeight > 0 ? frameHeight : 960;
        int[] info = getCalibrationInfoFromFile(calibrationFile);
        if (info[0] != 2 || info[3] <= 0 || info[6] <= 0) {
            return new double[]{height / 2, height / 2, height / 2, 1.5 * height, height / 2, height / 2, height};
        }
        double ratio = height / 960;
        return new double[]{info[1] * ratio, info[2] * ratio, info[3] * ratio, info[4] * ratio, info[5] * ratio,
                info[6] * ratio, height};
    }

    /**
     * Remaps a fisheye photo to an equirectangular JPEG as high as the lens circle is wide and
     * twice as wide, sampling the source's nearest pixels. Two circles side by side (a frame at
     * least 1.8 times as wide as high) are two lenses looking opposite ways, the right one at the
     * middle of the panorama; one circle is one lens at the middle, the far half black. Writes
     * the lens count to eyes[0] (0 when the file is no fisheye image) and returns 0 when the
     * panorama is written, -1 otherwise.
     */
    @Implementation
    protected static int fins2pano(String source, String destination, int[] eyes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(source));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            eyes[0] = 0;
            return -1;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        double[] front;
        double[] back = null;
        double[] left = width >= 1.8 * height ? circle(image, 0, width / 2, height) : null;
        double[] right = left != null ? circle(image, width / 2, width - width / 2, height) : null;
        if (right != null) {
            front = right;
            back = left;
        } else {
            front = circle(image, 0, width, height);
        }
        if (front == null) {
            eyes[0] = 0;
            return -1;
        }
        eyes[0] = back == null ? 1 : 2;

        int outHeight = (int) Math.round(2 * front[2]);
        int outWidth = 2 * outHeight;
        BufferedImage pano = new BufferedImage(outWidth, outHeight, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < outHeight; y++) {
            double theta = Math.PI * (y + 0.5) / outHeight;
            for (int x = 0; x < outWidth; x++) {
                double phi = 2 * Math.PI * (x + 0.5) / outWidth;
                double dx = Math.sin(theta) * Math.cos(phi);
                double dy = -Math.cos(theta);
                double dz = -Math.sin(theta) * Math.sin(phi);
                double n = Math.hypot(dy, dz);
                // the front lens looks along -x with up -y (right +z), the back one along +x (right -z)
                double[] lens = front;
                double rho = Math.acos(clamp(-dx)) / HALF_FOV;
                double side = dz;
                if (rho > 1 && back != null) {
                    lens = back;
                    rho = Math.acos(clamp(dx)) / HALF_FOV;
                    side = -dz;
                }
                if (rho > 1) {
                    continue;
                }
                double sx = lens[0] + (n == 0 ? 0 : lens[2] * rho * side / n);
                double sy = lens[1] + (n == 0 ? 0 : lens[2] * rho * dy / n);
                int px = (int) Math.max(0, Math.min(width - 1, Math.round(sx)));
                int py = (int) Math.max(0, Math.min(height - 1, Math.round(sy)));
                pano.setRGB(x, y, image.getRGB(px, py));
            }
        }
        try {
            if (!ImageIO.write(pano, "jpg", new File(destination))) {
                return -1;
            }
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    /**
     * The lens circle {x, y, r} in the columns [left, left + width) of the image: the bounds of
     * its bright pixels, when the region's corners are dark and its middle is not. Else null.
     */
    private static double[] circle(BufferedImage image, int left, int width, int height) {
        int corner = Math.max(1, Math.min(width, height) / 12);
        if (brightness(image, left, 0, corner) > DARK || brightness(image, left + width - corner, 0, corner) > DARK
                || brightness(image, left, height - corner, corner) > DARK
                || brightness(image, left + width - corner, height - corner, corner) > DARK
                || brightness(image, left + (width - corner) / 2, (height - corner) / 2, corner) <= DARK) {
            return null;
        }
        int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = left; x < left + width; x++) {
                if (bright(image.getRGB(x, y)) > DARK) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        return new double[]{(minX + maxX) / 2.0, (minY + maxY) / 2.0,
                Math.max(maxX - minX + 1, maxY - minY + 1) / 2.0};
    }

    /** The mean brightness of the size x size square at (x, y). */
    private static int brightness(BufferedImage image, int x, int y, int size) {
        long sum = 0;
        for (int j = y; j < y + size; j++) {
            for (int i = x; i < x + size; i++) {
                sum += bright(image.getRGB(i, j));
            }
        }
        return (int) (sum / ((long) size * size));
    }

    private static int bright(int rgb) {
        return Math.max((rgb >> 16) & 0xff, Math.max((rgb >> 8) & 0xff, rgb & 0xff));
    }

    private static double clamp(double cosine) {
        return Math.max(-1, Math.min(1, cosine));
    }
}
