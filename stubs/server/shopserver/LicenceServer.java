package shopserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vendor's licence server, which can't be had here: at the app's licence_address
 * setting it answers every request (ReaquestTest, Verify) with a refusal and its message, so the
 * trial check stays in force.
 */
public class LicenceServer {

    private static HttpServer running;

    public static synchronized void start() throws Exception {
        if (running == null || System.getProperties().get("shopserver.licence") != running) {
            URI address = URI.create(ShopServer.setting("licence_address"));
            running = ShopServer.bind(address, "shopserver.licence");
            running.createContext(address.getPath(), exchange -> {
                ShopServer.read(exchange.getRequestBody());
                String message = "درخواست نسخه آزمایشی پذیرفته نشد";
                // "status" first: the app drops what stands before it
                String reply = "{\"status\":\"FALSE\",\"message\":" + JSONObject.quote(message)
                        + ",\"error\":{\"message\":" + JSONObject.quote(message) + "}}";
                ShopServer.send(exchange, 200, "application/json", ShopServer.ascii(reply).getBytes(StandardCharsets.US_ASCII));
            });
            running.start();
        }
    }
}
