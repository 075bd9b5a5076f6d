/*
 * Stand-in for the restaurant's own server, which is not part of this repository: a small working
 * replacement (JDK only) for the five calls that the app posts to http://<ipAddress>/<name>.
 * It keeps its users, tables, categories, dishes and one cart per table in memory.
 * Run: java stubs/RestaurantServer.java 8080 (listens on 127.0.0.1 and prints the QR code's text).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RestaurantServer {
    static final String INVALID_TOKEN = "Invalid or expired Access Token";
    // user name -> password, id, name
    private final Map<String, String[]> users = Map.of("waiter", new String[]{"1234", "1", "Waiter"});
    private final String[] tables = {"Table 1", "Table 2", "Table 3", "Table 4"};
    private final String[] categories = {"Starters", "Mains", "Drinks"};
    // id, title, description, price, category id
    private final String[][] dishes = {
            {"1", "Soup", "Tomato soup", "120.0", "1"},
            {"2", "Salad", "Green salad", "90.0", "1"},
            {"3", "Biryani", "Chicken biryani", "350.0", "2"},
            {"4", "Curry", "Vegetable curry", "250.0", "2"},
            {"5", "Tea", "Green tea", "50.0", "3"}};
    private final Map<String, String> tokens = new HashMap<>();
    // table id -> dish id -> qty; a table with lines has an active order
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, String> orderStatus = new HashMap<>();
    private int lastOrder = 0;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        String address = new RestaurantServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Restaurant server listening; put this in the QR code: " + address);
    }

    /**
     * Listens on 127.0.0.1 (port 0: any free one) and returns the "host:port" that the app saves.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        byte[] body;
        synchronized (this) {
            body = answer(exchange.getRequestURI().getPath().substring(1), form).getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String answer(String name, Map<String, String> form) {
        if (name.equals("login")) {
            String[] user = users.get(form.get("user_name"));
            if (user == null || !user[0].equals(form.get("password"))) return error("Wrong user name or password");
            String token = UUID.randomUUID().toString();
            tokens.put(token, user[1]);
            return "{\"status\":200,\"user\":{\"id\":\"" + user[1] + "\",\"name\":" + quote(user[2])
                    + ",\"accessToken\":\"" + token + "\"}}";
        }
        if (!tokens.containsKey(form.get("accessToken"))) return error(INVALID_TOKEN);
        if (name.equals("tables")) {
            StringBuilder json = new StringBuilder("{\"status\":200,\"tables\":[");
            for (int i = 1; i <= tables.length; i++) {
                json.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"order_table\":")
                        .append(quote(tables[i - 1])).append(",\"image\":\"\",\"status\":")
                        .append(quote(orderStatus.getOrDefault(String.valueOf(i), "0"))).append('}');
            }
            return json.append("]}").toString();
        }
        String table = form.get(name.equals("orderStatusRequest") ? "id" : "table_id");
        if (!String.valueOf(table).matches("[1-9][0-9]*") || Integer.parseInt(table) > tables.length) {
            return error("Unknown table");
        }
        Map<String, Integer> cart = carts.computeIfAbsent(table, t -> new LinkedHashMap<>());
        switch (name) {
            case "menu":
                return "{\"status\":200," + menu(cart) + "," + cart(table, cart) + "}";
            case "addDishCart":
                String[] dish = dish(form.get("product_id"));
                if (dish == null) return error("Unknown dish");
                int qty = Integer.parseInt(form.getOrDefault("qty", "0"));
                if (qty > 0) cart.put(dish[0], qty);
                else cart.remove(dish[0]);
                if (cart.isEmpty()) {
                    orders.remove(table);
                    orderStatus.remove(table);
                } else if (!orders.containsKey(table)) {
                    orders.put(table, ++lastOrder);
                    orderStatus.put(table, "1");
                }
                return "{\"status\":200,\"data\":{" + cart(table, cart) + "}}";
            case "orderStatusRequest":
                if (!orders.containsKey(table)) return error("No active order for this table");
                orderStatus.put(table, form.get("status"));
                return "{\"status\":200,\"message\":" + quote("Order " + orders.get(table) + " of "
                        + tables[Integer.parseInt(table) - 1] + " is now in status " + form.get("status")) + "}";
            default:
                return error("Unknown request " + name);
        }
    }

    private String menu(Map<String, Integer> cart) {
        StringBuilder json = new StringBuilder("\"categories\":[");
        for (int i = 1; i <= categories.length; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"image\":\"\",\"title\":")
                    .append(quote(categories[i - 1])).append('}');
        }
        json.append("],\"dishes\":[");
        for (String[] dish : dishes) {
            json.append(dish == dishes[0] ? "" : ",").append("{\"id\":\"").append(dish[0]).append("\",\"title\":")
                    .append(quote(dish[1])).append(",\"description\":").append(quote(dish[2]))
                    .append(",\"price\":").append(dish[3]).append(",\"category_id\":").append(dish[4])
                    .append(",\"image\":\"\",\"qty\":").append(cart.getOrDefault(dish[0], 0)).append('}');
        }
        return json.append(']').toString();
    }

    private String cart(String table, Map<String, Integer> cart) {
        StringBuilder json = new StringBuilder("\"cart_order\":[");
        for (Map.Entry<String, Integer> line : cart.entrySet()) {
            String[] dish = dish(line.getKey());
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"id\":\"").append(dish[0])
                    .append("\",\"title\":").append(quote(dish[1])).append(",\"qty\":").append(line.getValue())
                    .append(",\"price\":").append(dish[3]).append('}');
        }
        return json.append("],\"table_status\":{\"id\":\"").append(orders.getOrDefault(table, 0)).append("\"}").toString();
    }

    private String[] dish(String id) {
        for (String[] dish : dishes) {
            if (dish[0].equals(id)) return dish;
        }
        return null;
    }

    private static String error(String message) {
        return "{\"status\":400,\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
