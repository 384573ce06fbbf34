/*
 * Stand-in for the elevation web service (Open-Elevation's lookup API, see app.elevation.ElevationService)
 * for tests and runs: an HTTP server on 127.0.0.1 that answers from a grid of heights it is given.
 * Point the elevationUrl setting at url().
 */
package com.drabelor.stubs;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ElevationServer implements AutoCloseable {
    private final HttpServer server;
    private final double south;
    private final double west;
    private final double step;
    private final double[][] heights;
    /** Points asked for, over all requests. */
    public volatile int pointsAsked;

    /**
     * heights[row][col] is the ground height in metres at latitude south + row * step and longitude
     * west + col * step; a point gets the height of the nearest grid node (clamped to the grid).
     */
    public ElevationServer(double south, double west, double step, double[][] heights) throws IOException {
        this.south = south;
        this.west = west;
        this.step = step;
        this.heights = heights;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request is read as a JSON body, whatever its method. A GET with a locations query,
        // which Open-Elevation also answers, has an empty body here, so it fails to parse and gets
        // a 400.
        server.createContext("/api/v1/lookup", exchange -> {
            byte[] body;
            int status = 200;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONArray locations = request.getJSONArray("locations");
                JSONArray results = new JSONArray();
                for (int i = 0; i < locations.length(); i++) {
                    JSONObject p = locations.getJSONObject(i);
                    double lat = p.getDouble("latitude"), lng = p.getDouble("longitude");
                    results.put(new JSONObject().put("latitude", lat).put("longitude", lng).put("elevation", heightAt(lat, lng)));
                }
                pointsAsked += locations.length();
                body = new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                body = ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public double heightAt(double lat, double lng) {
        int row = clamp((int) Math.round((lat - south) / step), heights.length);
        int col = clamp((int) Math.round((lng - west) / step), heights[row].length);
        return heights[row][col];
    }

    private static int clamp(int i, int size) {
        return Math.max(0, Math.min(size - 1, i));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/lookup";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
