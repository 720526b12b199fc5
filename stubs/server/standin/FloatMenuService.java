package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the 360 float-menu config server (http://float.example), over
 * stubs/data/float_menu.json. GET /float/config.json?pname=... answers {"errno":0,"data":[menu items]}
 * with image_url / pressed_image_url pointing at /float/icons/{type}.png and {type}_pressed.png;
 * an icon is a 48x48 square in the colour the data gives its type (pressed: darker), 404 for a type
 * without one. No pname: errno 1. Requests are counted per path (hits).
 */
public final class FloatMenuService implements StandInServer.Service {
    public static final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

    @Override
    public String[] hosts() {
        return new String[] {"float.example"};
    }

    @Override
    public void handle(StandInServer.Request r) throws IOException {
        hits.merge(r.path, 1, Integer::sum);
        JsonObject data = StandInJson.data("float_menu.json");
        if (r.path.equals("/float/config.json")) {
            JsonObject out = new JsonObject();
            String pname = r.params.get("pname");
            out.addProperty("errno", pname == null || pname.isEmpty() ? 1 : 0);
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("menu")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                String type = item.get("type").getAsString();
                item.addProperty("image_url", "http://float.example/float/icons/" + type + ".png");
                item.addProperty("pressed_image_url", "http://float.example/float/icons/" + type + "_pressed.png");
                items.add(item);
            }
            out.add("data", items);
            r.reply(200, "application/json; charset=utf-8", out.toString());
            return;
        }
        String name = r.path.startsWith("/float/icons/") && r.path.endsWith(".png")
                ? r.path.substring("/float/icons/".length(), r.path.length() - 4) : "";
        boolean pressed = name.endsWith("_pressed");
        JsonElement colour = data.getAsJsonObject("icons").get(pressed ? name.substring(0, name.length() - 8) : name);
        if (colour == null) {
            r.reply(404, "text/plain", "no such icon");
            return;
        }
        Color c = Color.decode(colour.getAsString());
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(pressed ? c.darker() : c);
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        r.reply(200, "image/png", png.toByteArray());
    }
}
