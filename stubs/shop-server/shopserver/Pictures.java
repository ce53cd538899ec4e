/*
 * Stand-in for the shop's server (stubs/shop-server): the pictures under the image base. An uploaded picture is
 * served as it was sent; every other path (the seed's pictures) is a plain placeholder PNG, one solid colour
 * chosen by its path.
 */
package shopserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Pictures {
    private static final Map<String, byte[]> uploads = new HashMap<>();

    private Pictures() {
    }

    static synchronized byte[] get(String path) throws IOException {
        byte[] uploaded = uploads.get(path);
        if (uploaded != null) {
            return uploaded;
        }
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Keeps an uploaded picture; answers its path under the image base. */
    static synchronized String keep(byte[] bytes) {
        String path = "upload/" + (uploads.size() + 1) + ".png";
        uploads.put(path, bytes);
        return path;
    }
}
