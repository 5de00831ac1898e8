/*
 * The host's sample content (see Start): the replacement API server starts empty, so before the app is launched
 * two users sign in with the SMS code that the server issues and publish a few panorama photos (drawn here), with
 * tags, through the server's own HTTP endpoints, as the app would. Not part of the app.
 */
package host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import server.ApiServer;

public class Seed {

    private static final Object[][] USERS = {
            {"13800000001", "Lin", new Object[][]{
                    {"Morning over the bay", "sea", new Color(0x1E88E5), new Color(0xFFCC80)},
                    {"Old town square", "city", new Color(0x6D4C41), new Color(0xFFE082)},
                    {"Ridge at dusk", "mountain", new Color(0x4527A0), new Color(0xFF8A65)}}},
            {"13800000002", "Mo", new Object[][]{
                    {"Harbour lights", "city", new Color(0x263238), new Color(0x4DD0E1)},
                    {"Pine valley", "mountain", new Color(0x2E7D32), new Color(0xC5E1A5)},
                    {"Low tide", "sea", new Color(0x00838F), new Color(0xFFF59D)}}},
    };

    /** Signs the sample users in and publishes their works on the server. */
    public static void seed(ApiServer server) throws IOException {
        for (Object[] user : USERS) {
            String phone = (String) user[0];
            post(server, "user/fetchSmsCode.do", form("telephone", phone), null);
            // No SMS is sent here: the code comes from the server's last message to that phone,
            // with every non-digit removed.
            String code = server.lastMessage(phone).replaceAll("\\D", "");
            String token = post(server, "user/login.do", form("telephone", phone, "smsCode", code), null).getString("uniqueCode");
            post(server, "user/editBaseInfoNew.do", form("nickName", user[1]), token);
            for (Object[] work : (Object[][]) user[2]) {
                // Each photo is drawn here rather than taken by a camera, as an 800×400 JPEG.
                byte[] photo = photo((String) work[0], (Color) work[2], (Color) work[3]);
                upload(server, form("mediaType", 1, "panoramaType", 5, "remark", work[0] + " #" + work[1], "tagNames", work[1],
                        "showAddress", work[1], "isPrivate", false, "uuid", UUID.randomUUID()), photo, token);
            }
        }
        System.out.println("[seed] " + USERS.length + " users with their works on " + server.url());
    }

    /** A 2:1 panorama: a sky-to-ground gradient with a horizon and the title. */
    private static byte[] photo(String title, Color sky, Color ground) throws IOException {
        BufferedImage image = new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, sky, 0, 400, ground));
        g.fillRect(0, 0, 800, 400);
        g.setColor(sky.darker());
        g.fillRect(0, 260, 800, 140);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(title, 40, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static Map<String, Object> form(Object... pairs) {
        Map<String, Object> form = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put((String) pairs[i], pairs[i + 1]);
        }
        return form;
    }

    private static JSONObject post(ApiServer server, String path, Map<String, Object> form, String token) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return send(server, path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8), token);
    }

    private static JSONObject upload(ApiServer server, Map<String, Object> form, byte[] photo, String token) throws IOException {
        String boundary = "----seed" + UUID.randomUUID();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"pano.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(photo);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(server, "work/publishAndUpload", "multipart/form-data; boundary=" + boundary, body.toByteArray(), token);
    }

    private static JSONObject send(ApiServer server, String path, String type, byte[] body, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/interfaces/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        if (token != null) {
            connection.setRequestProperty("uniqueCode", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (reply.getIntValue("code") != 200) {
                throw new IOException(path + ": " + reply);
            }
            return reply.getJSONObject("data");
        }
    }
}
