/*
 * Holds named LatLng constants, each a fixed latitude and longitude pair. ORIGIN is the point at
 * zero latitude and zero longitude. Each constant is created once when the class loads.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;

import org.jetbrains.annotations.NotNull;

public final class MapLocations {

    @NotNull
    public static final LatLng ORIGIN = new LatLng(0.0, 0.0);

    @NotNull
    public static final LatLng WARSAW = new LatLng(52.271191029165850, 21.012566573917866);

    @NotNull
    public static final LatLng LODZ = new LatLng(51.782421474848560, 19.324030838906765);

}
