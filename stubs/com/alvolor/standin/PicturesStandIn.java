// Stand-in for the server of the tournament pictures' files (a tournamentPictureRewards row's assetsDownloadLink), part
// of PlatformStandInServer: each row of the game's bundled config (FlightsStandIn's data, the rows the flights serve)
// has its archive at its link, under the setting's address: a zip that holds, under each of the row's image names
// (thumbnailImage, infoScreenImage, shareImage, ".png"), a plain placeholder picture of one solid colour, a colour a
// row, made as it is asked for. TournamentPictureRewardManager unpacks it into its pictures folder.
package com.alvolor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PicturesStandIn implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONArray rows = new JSONObject(Files.readString(Path.of(FlightsStandIn.DATA.get("com.alvolor.wordxbeachandroid")[1])))
                    .getJSONArray("tournamentPictureRewards");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (exchange.getRequestURI().getPath().equals("/" + row.getString("assetsDownloadLink"))) {
                    byte[] zip = archive(row, Color.HSBtoRGB(i / (float) rows.length(), 0.6f, 0.9f));
                    exchange.sendResponseHeaders(200, zip.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(zip);
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            // no such row
        }
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    /** The row's images, each a 256 x 256 PNG of the colour. */
    static byte[] archive(JSONObject row, int color) throws IOException, JSONException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[256 * 256];
        Arrays.fill(pixels, color);
        image.setRGB(0, 0, 256, 256, pixels, 0, 256);
        Set<String> names = new LinkedHashSet<>();
        for (String key : new String[] {"thumbnailImage", "infoScreenImage", "shareImage"}) {
            names.add(row.getString(key) + ".png");
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                ImageIO.write(image, "png", out);
            }
        }
        return zip.toByteArray();
    }
}
