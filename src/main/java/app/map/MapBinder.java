package app.map;

public final class MapBinder implements k4.a_2.d_2, k4.a_2.c_2 {
    public final k4.a_2 map;
    public final MapFragment fragment;

    public MapBinder(k4.a_2 map, MapFragment fragment) {
        this.map = map;
        this.fragment = fragment;
    }

    /**
     * Same as the other constructor with the arguments in swapped order.
     */
    public MapBinder(MapFragment fragment, k4.a_2 map) {
        this.fragment = fragment;
        this.map = map;
    }
}
