/*
 * Part of the stand-in server (see StubServer): the receipt OCR service. It hands the uploaded
 * image to Debian's tesseract-ocr and answers from the text it reads.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OcrService {

    /** An amount such as 12.50, 1,234.00 or 12,50 at the end of a line. */
    private static final Pattern AMOUNT = Pattern.compile("(\\d{1,3}(?:[,\\s]\\d{3})*|\\d+)[.,](\\d{2})\\s*$");

    void register(StubServer server) {
        server.route("/receipt/v1/simple/file", request -> {
            String text = read(request);
            Double total = total(text);
            JsonObject answer = new JsonObject();
            answer.add("totalAmount", data(total == null ? JsonNull.INSTANCE : new JsonPrimitive(total)));
            answer.addProperty("text", text);
            return StubServer.Response.json(answer);
        });
        server.route("/receipt/v1/match/file", request -> {
            String text = read(request);
            JsonObject answer = new JsonObject();
            answer.add("match", data(new JsonPrimitive(
                    matches(text, request.get("primaryKeywords")) ? "LIKELY" : "UNLIKELY")));
            return StubServer.Response.json(answer);
        });
    }

    private static JsonObject data(JsonElement value) {
        JsonObject data = new JsonObject();
        data.add("data", value);
        return data;
    }

    private static String read(StubServer.Request request) throws IOException {
        Multipart.Part file = request.parts().get("file");
        return file == null ? "" : text(file.data());
    }

    /** The text tesseract reads from an image, "" when it reads none. */
    static String text(byte[] image) throws IOException {
        Path input = Files.createTempFile("receipt", ".img");
        try {
            Files.write(input, image);
            Process process = new ProcessBuilder("tesseract", input.toString(), "stdout", "--psm", "6")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = process.getInputStream().readAllBytes();
            process.waitFor(60, TimeUnit.SECONDS);
            return new String(out, StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } finally {
            Files.deleteIfExists(input);
        }
    }

    /**
     * The amount on the receipt's total line (not its subtotal), else the largest amount on it;
     * null when the text holds no amount.
     */
    static Double total(String text) {
        Double total = null;
        Double largest = null;
        for (String line : text.split("\\R")) {
            Matcher amount = AMOUNT.matcher(line.trim());
            if (!amount.find()) {
                continue;
            }
            double value = Double.parseDouble(amount.group(1).replaceAll("[,\\s]", "") + "." + amount.group(2));
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.contains("total") && !lower.contains("subtotal") && !lower.contains("sub total")) {
                total = value;
            }
            largest = largest == null ? value : Math.max(largest, value);
        }
        return total != null ? total : largest;
    }

    /** Whether every keyword of the JSON array occurs in the text, ignoring case. */
    static boolean matches(String text, String keywords) {
        String lower = text.toLowerCase(Locale.ROOT);
        JsonArray list;
        try {
            list = new JsonParser().parse(keywords).getAsJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
        if (list.size() == 0) {
            return false;
        }
        for (JsonElement keyword : list) {
            if (!lower.contains(keyword.getAsString().trim().toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }
}
