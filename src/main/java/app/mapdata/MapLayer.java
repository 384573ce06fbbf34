/*
 * Describes one selectable base map: an id, an image resource, a name, a provider, a map type, an
 * optional url and link, and a style. Every field is final and set once by the constructor. equals
 * and hashCode compare all eight fields, so two layers built from the same values are
 * interchangeable as keys.
 */
package app.mapdata;

import kotlin.jvm.internal.Intrinsics;

public final class MapLayer {

    public final int id;
    public final int imgResource;
    public final String name;
    public final String provider;
    public final int mapType;
    public final String url;
    public final String link;
    public final String mapStyle;

    /**
     * Only name is checked for null here; the other strings are stored as given.
     */
    public MapLayer(int id, int imgResource, String name, String provider, int mapType, String url, String link, String mapStyle) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.imgResource = imgResource;
        this.name = name;
        this.provider = provider;
        this.mapType = mapType;
        this.url = url;
        this.link = link;
        this.mapStyle = mapStyle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapLayer)) {
            return false;
        }
        MapLayer mapLayer = (MapLayer) other;
        // Strings are compared with Intrinsics.areEqual, which treats two nulls as equal.
        return this.id == mapLayer.id && this.imgResource == mapLayer.imgResource && Intrinsics.areEqual(this.name, mapLayer.name) && Intrinsics.areEqual(this.provider, mapLayer.provider) && this.mapType == mapLayer.mapType && Intrinsics.areEqual(this.url, mapLayer.url) && Intrinsics.areEqual(this.link, mapLayer.link) && Intrinsics.areEqual(this.mapStyle, mapLayer.mapStyle);
    }

    @Override
    public int hashCode() {
        // url and link are hashed with a null check, and each gives 0 when it is null.
        return ((((((this.id * 31 + this.imgResource) * 31 + this.name.hashCode()) * 31 + this.provider.hashCode()) * 31 + this.mapType) * 31 + (this.url == null ? 0 : this.url.hashCode())) * 31 + (this.link != null ? this.link.hashCode() : 0)) * 31 + this.mapStyle.hashCode();
    }

    @Override
    public String toString() {
        return "MapLayer(id=" + this.id + ", imgResource=" + this.imgResource + ", name=" + this.name + ", provider=" + this.provider + ", mapType=" + this.mapType + ", url=" + this.url + ", link=" + this.link + ", mapStyle=" + this.mapStyle + ')';
    }
}
