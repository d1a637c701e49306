/*
 * Part of the stand-in server (see StubServer): the pictures it hands out. Every path under
 * /loyalty/images/ is a small PNG placeholder of one solid colour picked from the path, so pictures
 * show and tell apart; ecom/qrcode.php is a PNG QR code (ZXing core) of the code it is given.
 */
package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Images {

    /** Every path under it is answered by the route registered for it. */
    static final String FOLDER = "/loyalty/images/";

    void register(StubServer server) {
        server.route(FOLDER, request -> png(placeholder(request.path())));
        server.route("/loyalty/ecom/qrcode.php", this::qrCode);
    }

    /** One colour for each path: consecutive hash codes are spread far apart on the colour wheel. */
    private static BufferedImage placeholder(String path) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int colour = Color.HSBtoRGB(((path.hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.5f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, colour);
            }
        }
        return image;
    }

    private StubServer.Response qrCode(StubServer.Request request) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(request.get("code"), BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException | IllegalArgumentException e) {
            return StubServer.Response.notFound();
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    private static StubServer.Response png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Response(200, "image/png", out.toByteArray());
    }
}
