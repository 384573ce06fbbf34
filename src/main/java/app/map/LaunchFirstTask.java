package app.map;

/** Fragment kapsamında bir eşyordam başlatır */
public final class LaunchFirstTask extends rc.i_2 implements qc.a_2 {
    public final MapFragment fragment;

    public LaunchFirstTask(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Each call starts a new FirstLaunchBlock in the fragment's scope.
     */
    @Override
    public Object b() {
        MapFragment fragment = this.fragment;
        rc.b_2.o(fragment, null, 0, new FirstLaunchBlock(fragment, null), 3, null);
        return gc.m_2.a;
    }
}
