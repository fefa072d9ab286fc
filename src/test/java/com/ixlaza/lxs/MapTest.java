/*
 * Checks location fixes, the place picker, the route map and navigation hand-off through the map
 * and location library classes. Each test gets a fresh ControlHostActivity as the context for
 * BLocation.Start, whose callbacks are collected in fixes. Some tests set the static
 * LocationClient.testLocation, to "" for a failed fix or to "lat,lng" for a chosen position, and
 * forgetTestLocation resets it after each test so the default position of 39.9087, 116.3975 holds
 * elsewhere.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melsaRix.melsarix.SimpleRowAdapter;
import melvoDex.BLocation;
import melvoDex.BMapActivity;
import melvoDex.BMapSetLocationActivity;
import melvoDex.MapHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import sybeRia.InfoDetailActivity;
import torraTra.PullToRefreshListView;

/** Map and location against the Baidu stand-ins: this machine stands at the manifest's stub.Location. */
public class MapTest extends InfoTestBase {
    /**
     * Expected province, city and district joined together for the default position; the picker's
     * addresses begin with it.
     */
    private static final String HERE = "N39E116\u7701N39.9E116.3\u5e02N39.90E116.39\u533a";
    private ControlHostActivity host;
    /**
     * Every callback is appended, so its size tells how many fixes arrived.
     */
    private final List<BLocation> fixes = new ArrayList<BLocation>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(ControlHostActivity.class).setup().get();
    }

    @After
    public void forgetTestLocation() {
        // The field is static, so leaving it set would change the location later tests see.
        LocationClient.testLocation = null;
    }

    private static BaiduMap mapOf(Activity a) {
        return ((MapView) a.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Passes the place and a route type as Show params; the assertions tie type 1 to a transit
     * overlay and 2 to a walking one.
     */
    private BMapActivity openMap(double lat, double lng, int routeType) {
        MapHelper.MapLocation place = new MapHelper.MapLocation();
        place.Lat = lat;
        place.Lng = lng;
        place.Name = "Shop";
        Intent i = new Intent(app, BMapActivity.class);
        i.putExtra("baseListParam", new ArrayList<Object>(Arrays.asList(place, routeType)));
        return Robolectric.buildActivity(BMapActivity.class, i).setup().get();
    }

    @Test
    public void currentLocationIsOneFixWithItsAddress() throws Exception {
        BLocation.Start(host, fixes::add);
        waitFor(() -> fixes.size() > 0);
        // Settling after the first fix gives any second callback time to arrive before exactly one
        // is asserted.
        settle();
        assertEquals(1, fixes.size());
        BLocation l = fixes.get(0);
        assertEquals(39.9087, l.lat, 1e-5);
        assertEquals(116.3975, l.lng, 1e-5);
        assertEquals(HERE, l.province + l.city + l.district);
        assertEquals("N39.9087 E116.3975", l.addr);
    }

    @Test
    public void failedFixReportsNoPosition() throws Exception {
        // An empty test location still calls back once, with zero coordinates and empty address
        // parts.
        LocationClient.testLocation = "";
        BLocation.Start(host, fixes::add);
        waitFor(() -> fixes.size() > 0);
        BLocation l = fixes.get(0);
        assertEquals(0, l.lat, 0);
        assertEquals(0, l.lng, 0);
        assertEquals("", l.province + l.city + l.district + l.addr);
    }

    @Test
    public void pickerReturnsTheChosenNearbyPlaceUnderTheKeyTheEditorsRead() throws Exception {
        BMapSetLocationActivity picker = Robolectric.buildActivity(BMapSetLocationActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.listView)).getRefreshableView();
        SimpleRowAdapter rows = (SimpleRowAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The picker lists five nearby places once the fix arrives; the address field starts as
        // the last one, HERE followed by the fix's coordinates.
        waitFor(() -> rows.getCount() == 5);
        EditText address = (EditText) picker.findViewById(R.id.et_address);
        assertEquals(HERE + "N39.9087 E116.3975", address.getText().toString());
        assertEquals(address.getText().toString(), rows.listRow.get(4).Name);
        Marker self = (Marker) mapOf(picker).getOverlays().get(0);
        assertEquals(R.drawable.map_icon_self, self.getIcon().getResId());
        assertEquals(39.9087, mapOf(picker).getCenter().latitude, 1e-5);

        // Row 0 is the place 0.001 degrees north, N39.9097; clicking it copies its name into the
        // address field.
        String north = rows.listRow.get(0).Name;
        assertEquals(HERE + "N39.9097 E116.3975", north);
        list.performItemClick(null, 0, 0);
        assertEquals(north, address.getText().toString());
        picker.findViewById(R.id.title_bar_right_button).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the fix's own coordinates (39.9087, not the row's 39.9097) with the
        // chosen row's name as Address, under the key named after the picker class.
        MapHelper.MapLocation got = (MapHelper.MapLocation) shadowOf(picker).getResultIntent()
                .getSerializableExtra("BMapSetLocationActivity");
        assertEquals(39.9087, got.Lat, 1e-5);
        assertEquals(116.3975, got.Lng, 1e-5);
        assertEquals(north, got.Address);
    }

    @Test
    public void infoMapIconShowsThePlaceWithARouteFromHereByCarBusOrFoot() throws Exception {
        // Info 6 of type 9 is the place the map titles 修车行; three overlays appear, the self marker
        // at the fix first and the place marker at 39.93 second.
        View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(9), 6)).setup().get());
        waitFor(() -> adapter(detail).getCount() == 1);
        row(detail, 0).findViewById(R.id.iv_map).performClick();
        BMapActivity map = startedActivity(BMapActivity.class);
        assertEquals("修车行", ((TextView) map.findViewById(R.id.title_bar_lbl)).getText().toString());
        waitFor(() -> mapOf(map).getOverlays().size() == 3);
        Marker self = (Marker) mapOf(map).getOverlays().get(0);
        Marker place = (Marker) mapOf(map).getOverlays().get(1);
        assertEquals(R.drawable.map_icon_self, self.getIcon().getResId());
        assertEquals(39.9087, self.getPosition().latitude, 1e-5);
        assertEquals(R.drawable.map_icon_other, place.getIcon().getResId());
        assertEquals(39.93, place.getPosition().latitude, 0);
        // A route from the info screen registers the driving overlay as the marker click listener.
        assertTrue(mapOf(map).getOnMarkerClickListener() instanceof MapHelper.MyDrivingRouteOverlay);

        BMapActivity bus = openMap(39.95, 116.4, 1);
        BMapActivity foot = openMap(39.95, 116.4, 2);
        waitFor(() -> mapOf(bus).getOverlays().size() == 3 && mapOf(foot).getOverlays().size() == 3);
        assertTrue(mapOf(bus).getOnMarkerClickListener() instanceof MapHelper.MyTransitRouteOverlay);
        assertTrue(mapOf(foot).getOnMarkerClickListener() instanceof MapHelper.MyWalkingRouteOverlay);
    }

    @Test
    public void routeThatCannotBePlannedTipsRouteError() throws Exception {
        // With the current position set to the destination itself, the test expects the route
        // error toast and no overlays.
        LocationClient.testLocation = "30.5,114.25";
        BMapActivity map = openMap(30.5, 114.25, 0);
        waitFor(() -> map.getString(R.string.map_route_error).equals(latestToast()));
        assertEquals(0, mapOf(map).getOverlays().size());
    }

    @Test
    public void navigationHandsTheRouteToBaiduMap() throws Exception {
        // Registering com.baidu.BaiduMap as installed makes navigation start that app with a
        // direction URI from the current name to the destination's coordinates.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        BMapActivity map = openMap(39.9512, 116.4034, 0);
        waitFor(() -> mapOf(map).getOverlays().size() == 3);
        map.findViewById(R.id.title_bar_right_button).performClick();
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("bdapp://map/direction?origin=name:"));
        assertTrue(nav.getDataString(), nav.getDataString().contains("|latlng:39.9512,116.4034&"));
        assertEquals(map.getString(R.string.map_navigation_waitng), latestToast());
    }

    @Test
    public void navigationWithoutAMapAppOffersToInstallOne() throws Exception {
        // With no map app installed, navigation offers a list instead; item 1 opens a market page.
        BMapActivity map = openMap(39.95, 116.4, 0);
        map.findViewById(R.id.title_bar_right_button).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.map_navigation_no_baidu_and_soso), shadowOf(offer).getTitle().toString());
        shadowOf(offer).clickOnItem(1);
        assertEquals("market://details?id=com.tencent.map", shadowOf(map).getNextStartedActivity().getDataString());
    }
}
