package app.geodesy;

public class GeoPointStub {

    public GeoPointStub(String str, double lat, double lng) {
    }
}
