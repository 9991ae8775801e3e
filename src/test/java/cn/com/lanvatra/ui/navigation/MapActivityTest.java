/*
 * Checks the map screen: it marks the target and the device's own position, zooms with its two
 * buttons, lists the installed map apps in the navigation dialog and starts each with the
 * destination, and without a location fix it toasts the location error. open() passes the target's
 * coordinates as string extras; the first test sets up permission, a last known fix and two
 * installed map packages before opening, while the second opens with none of these.
 */
package cn.com.lanvatra.ui.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.widget.customdialog.NavigationDialog;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapActivityTest extends AppTestBase {

    private static MapActivity open() {
        // The target's latitude and longitude are strings, and the same digits appear later in the
        // navigation intent's data.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("targetLat", "29.549020")
                .putExtra("targetLon", "103.765330").putExtra("targetImage", "").putExtra("ismyself", false).putExtra("myImage", "");
        return Robolectric.buildActivity(MapActivity.class, i).setup().get();
    }

    @Test
    public void marksTargetAndMeAndNavigatesWithAnInstalledMapApp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted and a last known GPS fix is set, so the screen can place the
        // user's own marker.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(29.5560);
        me.setLongitude(103.7650);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, me);
        // Installs the two map app packages so the navigation dialog finds exactly these two.
        for (String pkg : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(p);
        }

        MapActivity a = open();
        AMap map = ((MapView) a.findViewById(R.id.mapview)).getMap();
        // Two markers: the target and the user's position.
        await(() -> map.getMapScreenMarkers().size() == 2);
        // The camera is centred on the target at zoom 18.
        assertEquals(29.549020, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        // After six more seconds on the main looper there are still two markers, and marker 0 sits
        // at the fix's latitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(29.5560, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        // Zoom-out lowers the zoom by one to 17, and zoom-in brings it back to 18.
        a.findViewById(R.id.iv_narrow).performClick();
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        a.findViewById(R.id.iv_enlarge).performClick();
        assertEquals(18f, map.getCameraPosition().zoom, 0);

        a.findViewById(R.id.iv_navigation).performClick();
        NavigationDialog dialog = (NavigationDialog) ShadowDialog.getLatestDialog();
        ListView apps = dialog.findViewById(R.id.lv_locapps);
        assertEquals(2, apps.getAdapter().getCount());
        // Position 0 starts the first package, and its data carries the destination coordinates
        // exactly as passed in.
        apps.performItemClick(null, 0, 0);
        Intent gaode = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertEquals(true, gaode.getDataString().contains("dlat=29.549020&dlon=103.765330"));
        // Position 1 starts the second package.
        apps.performItemClick(null, 1, 0);
        assertEquals("com.tencent.map", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void withoutAFixTellsTheLocationError() {
        open();
        // With no permission and no fix, the toast begins with the location-failed text and error
        // code 13.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("定位失败：13,"));
    }
}
