package com.garletia.playerlib.main;

import com.garletia.playerlib.gles.Sphere;
import com.garletia.playerlib.utils.Calibration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalFuncTest {

    @Test
    public void fins2panoTurnsAFisheyePhotoIntoAPanoramaOfItsPixels() throws Exception {
        // one lens circle, 320 wide, its quarters coloured: right-bottom red, left-bottom green, left-top blue, right-top yellow
        BufferedImage fisheye = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = fisheye.createGraphics();
        Color[] quarters = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            graphics.setColor(quarters[i]);
            graphics.fillArc(40, 40, 320, 320, -90 * (i + 1), 90);
        }
        graphics.dispose();
        File source = jpeg(fisheye);
        File pano = new File(source.getPath().replace(".jpg", "_0.jpg"));
        int[] eyes = {1};

        assertEquals(0, LocalFunc.fins2pano(source.getPath(), pano.getPath(), eyes));

        assertEquals(1, eyes[0]);
        BufferedImage result = ImageIO.read(pano);
        assertEquals(320, result.getHeight(), 2);
        assertEquals(2 * result.getHeight(), result.getWidth());
        // the lens looks at the panorama's middle, its picture the right way round; the far half is black
        assertEquals(Color.RED, colour(result, 0.6, 0.6));
        assertEquals(Color.GREEN, colour(result, 0.4, 0.6));
        assertEquals(Color.BLUE, colour(result, 0.4, 0.4));
        assertEquals(Color.YELLOW, colour(result, 0.6, 0.4));
        assertEquals(Color.BLACK, colour(result, 0.05, 0.5));
    }

    @Test
    public void fins2panoCountsTheLensesAndRefusesOtherFiles() throws Exception {
        BufferedImage dual = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = dual.createGraphics();
        graphics.setColor(Color.BLUE);
        graphics.fillOval(40, 40, 320, 320);
        graphics.setColor(Color.RED);
        graphics.fillOval(440, 40, 320, 320);
        graphics.dispose();
        File source = jpeg(dual);
        File pano = new File(source.getPath().replace(".jpg", "_0.jpg"));
        int[] eyes = {1};
        assertEquals(0, LocalFunc.fins2pano(source.getPath(), pano.getPath(), eyes));
        assertEquals(2, eyes[0]);
        BufferedImage result = ImageIO.read(pano);
        assertEquals(Color.RED, colour(result, 0.5, 0.5));
        assertEquals(Color.BLUE, colour(result, 0.02, 0.5));

        BufferedImage flat = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        graphics = flat.createGraphics();
        graphics.setColor(Color.GREEN);
        graphics.fillRect(0, 0, 400, 300);
        graphics.dispose();
        eyes[0] = 1;
        assertEquals(-1, LocalFunc.fins2pano(jpeg(flat).getPath(), pano.getPath(), eyes));
        assertEquals(0, eyes[0]);

        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), PlaybackActivityTest.mp4(1000, 1920, 960));
        eyes[0] = 1;
        assertEquals(-1, LocalFunc.fins2pano(video.getPath(), pano.getPath(), eyes));
        assertEquals(0, eyes[0]);
    }

    @Test
    public void calibrationIsReadFromItsFileOrAPhotosComment() throws Exception {
        File file = File.createTempFile("calibration", ".tmp");
        Files.write(file.toPath(), "2 480 480 460\n1440 480 460\n".getBytes(StandardCharsets.US_ASCII));
        Calibration fromFile = new Calibration(file.getPath());
        assertEquals(2, fromFile.getEyes());
        assertEquals(1440, fromFile.getX2(), 0);
        assertEquals(460, fromFile.getR2(), 0);

        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        byte[] plain = Files.readAllBytes(jpeg(image).toPath());
        byte[] comment = "1,960,540,500,0,0,0".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        photo.write(plain, 0, 2);
        photo.write(new byte[]{(byte) 0xff, (byte) 0xfe, 0, (byte) (comment.length + 2)});
        photo.write(comment);
        photo.write(plain, 2, plain.length - 2);
        File commented = File.createTempFile("photo", ".jpg");
        Files.write(commented.toPath(), photo.toByteArray());
        Calibration fromPhoto = new Calibration(commented.getPath());
        assertEquals(1, fromPhoto.getEyes());
        assertEquals(540, fromPhoto.getY1(), 0);
        assertEquals(500, fromPhoto.getR1(), 0);

        assertEquals(-1, new Calibration(jpeg(image).getPath()).getEyes());
        assertEquals(-1, new Calibration(new File(file.getParent(), "missing.tmp").getPath()).getEyes());
    }

    @Test
    public void sphereMeshesLieOnTheSphereOrTheFlatWall() throws Exception {
        Sphere sphere = new Sphere(180, 0, 0, 0, 1504, -1, 960, null);
        assertEquals(180 * 180 * 6, sphere.getTotalIndices());
        FloatBuffer vertices = sphere.getVertices();
        for (int i = 0; i < vertices.limit(); i += 3) {
            double length = Math.sqrt(vertices.get(i) * vertices.get(i) + vertices.get(i + 1) * vertices.get(i + 1)
                    + vertices.get(i + 2) * vertices.get(i + 2));
            assertEquals(1504, length, 0.01);
        }
        assertIndicesWithin(sphere.getIndices(), sphere.getTotalIndices(), 181 * 181);
        assertTexturesWithin(sphere.getTextures());

        File calibration = File.createTempFile("calibration", ".tmp");
        Files.write(calibration.toPath(), "2 480 480 460 1440 480 460".getBytes(StandardCharsets.US_ASCII));
        Sphere twoLenses = new Sphere(180, 0, 0, 0, 1504, 2, 1920, calibration.getPath());
        assertEquals(90 * 180 * 6, twoLenses.getTotalIndices());
        assertIndicesWithin(twoLenses.getIndices(), twoLenses.getTotalIndices(), 181 * 91);
        // each lens's pole is its circle's centre in the 3840 x 1920 frame
        assertEquals(0.25f, twoLenses.getTextures().get(2 * 180 * 91), 0.001f);
        assertEquals(0.5f, twoLenses.getTextures().get(2 * 180 * 91 + 1), 0.001f);
        assertEquals(0.75f, twoLenses.getTextures2().get(0), 0.001f);
        assertEquals(0.5f, twoLenses.getTextures2().get(1), 0.001f);

        Sphere flat = new Sphere(180, 0, 0, 0, 1504, 0, 960, null);
        for (int i = 2; i < flat.getVertices().limit(); i += 3) {
            assertEquals(1504, flat.getVertices().get(i), 0);
        }
    }

    private static void assertIndicesWithin(ShortBuffer indices, int count, int vertexCount) {
        for (int i = 0; i < count; i++) {
            assertTrue(indices.get(i) >= 0 && indices.get(i) < vertexCount);
        }
    }

    private static void assertTexturesWithin(FloatBuffer textures) {
        for (int i = 0; i < textures.limit(); i++) {
            assertTrue(textures.get(i) >= -0.001f && textures.get(i) <= 1.001f);
        }
    }

    private static File jpeg(BufferedImage image) throws IOException {
        File file = File.createTempFile("fisheye", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** The pure colour nearest the pixel at (x, y), given as fractions of the width and height. */
    private static Color colour(BufferedImage image, double x, double y) {
        int rgb = image.getRGB((int) (x * image.getWidth()), (int) (y * image.getHeight()));
        Color[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.BLACK};
        Color nearest = null;
        int best = Integer.MAX_VALUE;
        for (Color colour : colours) {
            int r = ((rgb >> 16) & 0xff) - colour.getRed();
            int g = ((rgb >> 8) & 0xff) - colour.getGreen();
            int b = (rgb & 0xff) - colour.getBlue();
            if (r * r + g * g + b * b < best) {
                best = r * r + g * g + b * b;
                nearest = colour;
            }
        }
        return nearest;
    }
}
