/*
 * Tests the property finder under Robolectric. Before each test, openFinder grants location
 * permission, simulates a fixed device position and opens the catalogue. It waits for the
 * catalogue's list and taps its finder link, so the finder receives the catalogue's properties in
 * the "propertyFeedBean" extra. pick drives a filter round trip by hand: it starts the value
 * screen from the intent the finder sent, taps a row and feeds the result back. Search and near-me
 * results are read through results and titles, and the @After step clears the location held in
 * AppUtility's static fields so that no test inherits it.
 */
package com.lantavel.uem.merchant.activity;

import static com.lantavel.uem.merchant.activity.NewsTest.laidOut;
import static com.lantavel.uem.merchant.activity.NewsTest.text;
import static com.lantavel.uem.merchant.activity.PropertyTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.adapter.PropertyFinderFilterRecyclerAdapter;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The property finder: its filters, the search results and the properties near the device. */
@RunWith(RobolectricTestRunner.class)
public class PropertyFinderTest {

    /**
     * The application context whose shadow grants permissions and whose LocationManager receives
     * the simulated fix.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFinder before every test; each test and pick act on this instance.
     */
    private PropertyFinderActivity finder;

    /** The device stands at KLCC, Kuala Lumpur; the finder is opened from the catalogue. */
    @Before
    public void openFinder() {
        // The permission is granted before the location is simulated and before any screen is
        // built, so the app's permission check already passes on first use.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.1579);
        here.setLongitude(101.7123);
        // The fix carries the current time so that it is not older than the moment the screens
        // read it.
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        // An empty customer id is used as the state with no member signed in, the same value
        // PropertyTest uses in openDetails.
        AppPreference.getInstance(app).putString("CUST_ID", "");
        PropertyCatalogueActivity catalogue = Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get();
        // The finder link is only tapped once the catalogue's adapter exists, so the properties
        // are already loaded when the finder is started with them.
        Answers.until(() -> ((RecyclerView) catalogue.findViewById(R.id.property_recyclerview)).getAdapter() != null);
        catalogue.findViewById(R.id.PropertyFinderTextView).performClick();
        finder = Screens.awaitNext(PropertyFinderActivity.class);
    }

    /** The fix is app-wide; later tests start without one. */
    @After
    public void forgetTheLocation() {
        // Both coordinates go back to 0 because they are static fields on AppUtility and outlive
        // the activity of a single test.
        AppUtility.latitude = 0;
        AppUtility.longitude = 0;
    }

    @Test
    public void locationTypeAndPriceWithoutAProjectFindTheirMatch() {
        // Three filters are set and the project filter is left at its default, so the search has
        // to match on location, type and price alone.
        pick(R.id.LocationFilterTextView, "Mont Kiara");
        pick(R.id.TypeFilterTextView, "Condominium");
        pick(R.id.PriceFilterTextView, "RM 500,000 - RM 1,000,000");
        finder.findViewById(R.id.SearchButton).performClick();
        RecyclerView results = results(Screens.awaitNext(PropertyFinderSearchActivity.class));
        assertEquals(List.of("Type A Condo"), titles(results));
        // matches() tests the whole string. For example, "6.72 km" and "6.7 km" pass, while "16.7
        // km" and "6.8 km" fail.
        assertTrue(text(row(results, 0), R.id.DistanceTextView).matches("6\\.7\\d* km"));

        // The result row opens the full details screen, whose title puts the project name before
        // the row title.
        row(results, 0).performClick();
        PropertyDetailsActivity details = Screens.awaitNext(PropertyDetailsActivity.class);
        assertEquals("Seri Alam Residences Type A Condo", text(details.getWindow().getDecorView(), R.id.property_name));
    }

    @Test
    public void aPriceRangeListsItsPropertiesNearestFirst() {
        pick(R.id.PriceFilterTextView, "RM 0 - RM 500,000");
        finder.findViewById(R.id.SearchButton).performClick();
        // Two results come back, and they must arrive in this order, nearest to the simulated
        // position first.
        assertEquals(List.of("Double Storey Terrace", "Type C Studio"), titles(results(Screens.awaitNext(PropertyFinderSearchActivity.class))));
    }

    @Test
    public void filtersThatNoPropertyMatchesFindNothing() {
        // The project and the location are each valid choices on their own, but no property has
        // both, so the result list is empty rather than missing.
        pick(R.id.ProjectFilterTextView, "Laguna Bay");
        pick(R.id.LocationFilterTextView, "Mont Kiara");
        finder.findViewById(R.id.SearchButton).performClick();
        assertEquals(List.of(), titles(results(Screens.awaitNext(PropertyFinderSearchActivity.class))));
    }

    @Test
    public void nearMeListsThePropertiesWithin50KmNearestFirst() {
        // No filter is set; the near-me screen works from the simulated fix alone and lists four
        // titles, ordered by distance.
        finder.findViewById(R.id.NearMeButton).performClick();
        RecyclerView near = results(Screens.awaitNext(PropertyFinderNearMeActivity.class));
        assertEquals(List.of("Type B Duplex", "Type A Condo", "Double Storey Terrace", "Type C Studio"), titles(near));
    }

    /** A value whose prefix the list shows once comes back whole; one without a prefix is listed too. */
    @Test
    public void aGroupedValueComesBackWhole() {
        // The first value in the list is "All"; two values share a prefix and the last one has no
        // prefix.
        ArrayList<String> projects = new ArrayList<>(List.of("All", "Seri Alam - Phase 1", "Seri Alam - Phase 2", "Laguna Bay"));
        // The value screen is built directly from an intent with the same extras the finder would
        // send, so this test needs no finder interaction.
        Activity values = Robolectric.buildActivity(PropertyFinderDetailActivity.class, new Intent(app, PropertyFinderDetailActivity.class)
                .putExtra("propertyList", projects).putExtra("type", "project")).setup().get();
        RecyclerView list = laidOut(values.findViewById(R.id.PropertyRecycler));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(text(row(list, i), R.id.NameTextView));
        }
        // The shared prefix is stripped from the visible names, while the value without a prefix
        // is shown unchanged.
        assertEquals(List.of("All", "Phase 1", "Phase 2", "Laguna Bay"), shown);
        row(list, 2).performClick();
        // Tapping row 2 returns the full value with its prefix in the "selectedValue" extra of the
        // result intent, not the shortened name the row shows.
        assertEquals("Seri Alam - Phase 2", shadowOf(values).getResultIntent().getStringExtra("selectedValue"));
    }

    /** A typed query matches in any case, and the matches come nearest first. */
    @Test
    public void theFilterMatchesAQueryInAnyCaseNearestFirst() {
        // The properties are the ones the catalogue passed to the finder, so the filter runs on
        // the same data the screens use.
        ArrayList<PropertyFeedBean> properties = (ArrayList<PropertyFeedBean>) finder.getIntent().getSerializableExtra("propertyFeedBean");
        for (PropertyFeedBean property : properties) {
            // Each property gets its distance from the simulated position, because the adapter's
            // nearest-first ordering depends on a set distance.
            property.setDistance(AppUtility.calculateDistance(3.1579, 101.7123,
                    Double.parseDouble(property.getLatitude()), Double.parseDouble(property.getLongitude())));
        }
        // The click callback does nothing, because this test only reads the filtered rows.
        PropertyFinderFilterRecyclerAdapter adapter = new PropertyFinderFilterRecyclerAdapter(finder, properties, position -> { });
        RecyclerView list = new RecyclerView(finder);
        list.setLayoutManager(new LinearLayoutManager(finder));
        list.setAdapter(adapter);
        // A one-element array, because the listener lambda cannot assign a local variable that is
        // not effectively final.
        boolean[] filtered = new boolean[1];
        // Filter.filter does its work off the calling thread and reports through the
        // FilterListener, so the flag flips only after the filtered list has been published.
        adapter.getFilter().filter("Mont Kiara", count -> filtered[0] = true);
        Answers.until(() -> filtered[0]);
        // The list is laid out only after filtering, so the rows read here are the filtered ones.
        assertEquals(List.of("Type B Duplex", "Type A Condo"), titles(laidOut(list)));
    }

    /** Opens the filter's values, taps the one with that text, and hands the answer back. */
    private void pick(int filter, String value) {
        // The click records the value screen's intent. Robolectric does not start it, so
        // nextStarted hands it over and the screen is built by hand.
        finder.findViewById(filter).performClick();
        Intent request = Screens.nextStarted();
        Activity values = Robolectric.buildActivity(PropertyFinderDetailActivity.class, request).setup().get();
        RecyclerView list = laidOut(values.findViewById(R.id.PropertyRecycler));
        // Every filter's list must start with "All" before the wanted value is looked for.
        assertEquals("All", text(row(list, 0), R.id.NameTextView));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row whose name equals the value is clicked, not only the first. If no row
            // matches, nothing is clicked.
            if (text(row(list, i), R.id.NameTextView).equals(value)) {
                row(list, i).performClick();
            }
        }
        // Robolectric delivers no activity result by itself, so the value screen's result code and
        // intent are passed back to the finder with the original request.
        shadowOf(finder).receiveResult(request, shadowOf(values).getResultCode(), shadowOf(values).getResultIntent());
        // After the result arrives, the filter's own view shows the chosen value.
        assertEquals(value, text(finder.getWindow().getDecorView(), filter));
    }

    private static RecyclerView results(Activity screen) {
        // Search, near-me and value screens all use the same PropertyRecycler id, so one helper
        // serves all three.
        return laidOut(screen.findViewById(R.id.PropertyRecycler));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row through row(), so it relies on the layout from results or laidOut
            // having created a holder for every position.
            titles.add(text(row(list, i), R.id.TitleTextView));
        }
        return titles;
    }
}
