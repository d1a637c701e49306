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
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

final class Images {

    /** Every path under it is answered by the route registered for it. */
    static final String FOLDER = "/loyalty/images/";

    void register(StubServer server) {
        server.route(FOLDER, request -> placeholder(request.path()));
        server.route("/loyalty/ecom/qrcode.php", this::qrCode);
    }

    /** One colour for each path: consecutive hash codes are spread far apart on the colour wheel. */
    private static StubServer.Response placeholder(String path) throws IOException {
        int colour = Color.HSBtoRGB(((path.hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.5f, 0.85f);
        return png(160, 120, (x, y) -> colour);
    }

    private StubServer.Response qrCode(StubServer.Request request) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(request.get("code"), BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException | IllegalArgumentException e) {
            return StubServer.Response.notFound();
        }
        return png(matrix.getWidth(), matrix.getHeight(), (x, y) -> matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
    }

    /** A PNG of that size whose every pixel has the colour (RGB) given for it. */
    private static StubServer.Response png(int width, int height, IntBinaryOperator colour) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, colour.applyAsInt(x, y));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Response(200, "image/png", out.toByteArray());
    }
}
