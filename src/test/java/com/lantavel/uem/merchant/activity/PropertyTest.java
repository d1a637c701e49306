/*
 * Tests the property catalogue, a member's bookmarks, a property's detail tabs and the enquiry
 * form under Robolectric. Each test opens the catalogue with a customer id in AppPreference:
 * newMember registers a fresh account for the bookmark test, and the other tests use an empty id.
 * rows waits for the catalogue's adapter and lays the list out, row reads one laid-out row, and
 * openDetails taps a row and awaits the details activity it asked for. Other screens are either
 * awaited through Screens.awaitNext or checked through the intent that Screens.nextStarted
 * returns. row, together with NewsTest's laidOut and text, is shared with PropertyFinderTest.
 */
package com.lantavel.uem.merchant.activity;

import static com.lantavel.uem.merchant.activity.NewsTest.laidOut;
import static com.lantavel.uem.merchant.activity.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.youtube.player.YouTubePlayerView;
import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.bean.PropertyFeedBean;
import com.lantavel.uem.merchant.http.ApisCall;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The property catalogue, its bookmarks, a property's details and the enquiry form. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    /**
     * The floor-plan image expected in AppUtility.floorImageUrl after the first plan of the first
     * property is tapped.
     */
    private static final String PLAN = "https://server.merchant.example/loyalty/images/properties/101-plan-1.jpg";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write the customer id and the enquiry's contact fields through this instance before
     * building screens that read them.
     */
    private final AppPreference preference = AppPreference.getInstance(app);

    @Test
    public void membersBookmarksAreKeptByTheServerAndFilterTheList() throws JSONException {
        // A newly registered member starts with no bookmarks, so the first bookmark check does not
        // depend on earlier runs.
        preference.putString("CUST_ID", newMember());
        PropertyCatalogueActivity catalogue = Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get();
        RecyclerView list = rows(catalogue);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Type B Duplex", text(row(list, 1), R.id.ProductNameTextView));
        // Row 1 is used because it starts without a bookmark for a new member.
        assertFalse(bookmarked(row(list, 1)));

        row(list, 1).findViewById(R.id.BookmarkImageView).performClick();
        // The bookmark is shown after the server answers. Each check lays the list out again so
        // that the rebound row is the one read.
        Answers.until(() -> bookmarked(row(laidOut(list), 1)));

        // A fresh catalogue loads its list again, which shows the bookmark was kept by the server
        // rather than only in the first screen's state.
        PropertyCatalogueActivity again = Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get();
        RecyclerView marked = rows(again);
        // The menu item switches the list to bookmarked properties only, so exactly the one
        // bookmarked property remains.
        shadowOf(again).clickMenuItem(R.id.action_bookmark);
        assertEquals(1, laidOut(marked).getAdapter().getItemCount());
        assertEquals("Type B Duplex", text(row(marked, 0), R.id.ProductNameTextView));

        row(marked, 0).findViewById(R.id.BookmarkImageView).performClick();
        // Removing the bookmark is checked the same way: the row is relaid out until the icon
        // changes.
        Answers.until(() -> !bookmarked(row(laidOut(marked), 0)));
        PropertyCatalogueActivity third = Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get();
        RecyclerView none = rows(third);
        // The bookmark menu item toggles. The first click shows bookmarks only (none left), and
        // the second click brings back all five properties.
        shadowOf(third).clickMenuItem(R.id.action_bookmark);
        assertEquals(0, none.getAdapter().getItemCount());
        shadowOf(third).clickMenuItem(R.id.action_bookmark);
        assertEquals(5, none.getAdapter().getItemCount());

        third.findViewById(R.id.PropertyFinderTextView).performClick();
        Intent finder = Screens.nextStarted();
        assertEquals(PropertyFinderActivity.class.getName(), finder.getComponent().getClassName());
        // The finder is started with the full list in the "propertyFeedBean" extra, which
        // PropertyFinderTest reads back.
        assertEquals(5, ((ArrayList<PropertyFeedBean>) finder.getSerializableExtra("propertyFeedBean")).size());
    }

    @Test
    public void rowReusedForAPropertyWithoutALabelShowsNoFlag() {
        preference.putString("CUST_ID", "");
        RecyclerView list = rows(Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        ImageView flag = holder.itemView.findViewById(R.id.LabelImageView);
        // Row 0's flag comes from R.mipmap.flag_a, so the holder has a drawable before it is
        // reused.
        assertEquals(R.mipmap.flag_a, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // Binding the same holder to a property with no label must clear the drawable left from
        // row 0; otherwise the old flag would stay on the reused row.
        list.getAdapter().onBindViewHolder(holder, 1);
        assertEquals("Type B Duplex", text(holder.itemView, R.id.ProductNameTextView));
        assertNull(flag.getDrawable());
    }

    @Test
    public void detailsShowTheGalleryFloorPlansMapAndVideo() {
        PropertyDetailsActivity details = openDetails(0);
        assertEquals("Seri Alam Residences Type A Condo", text(details.getWindow().getDecorView(), R.id.property_name));
        // A field with no value is shown as "N/A".
        assertEquals("N/A", ((TextView) details.findViewById(R.id.land_area_textview)).getText().toString());
        assertEquals("240", ((TextView) details.findViewById(R.id.no_of_units_textview)).getText().toString());
        SliderLayout slider = details.findViewById(R.id.HighlightSlider);
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("/101-1.jpg"));
        // The slider moves without animation, so the current slider changes at once.
        slider.moveNextPosition(false);
        assertTrue(slider.getCurrentSlider().getUrl().endsWith("/101-2.jpg"));

        details.findViewById(R.id.floor_tab_textview).performClick();
        RecyclerView plans = laidOut(details.findViewById(R.id.FloorTabRecyclerview));
        // Tapping the floor tab shows the plans list.
        assertEquals(View.VISIBLE, plans.getVisibility());
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals("Type A, ground floor", text(row(plans, 1), R.id.FloorTextView));
        // Tapping a plan shows a CustomDialogClassPromptFloorImage and puts the plan's image in
        // the static AppUtility.floorImageUrl, which the dialog uses.
        row(plans, 0).performClick();
        Dialog plan = ShadowDialog.getLatestDialog();
        assertTrue(plan instanceof CustomDialogClassPromptFloorImage && plan.isShowing());
        assertEquals(PLAN, AppUtility.floorImageUrl);
        plan.findViewById(R.id.CancelImageView).performClick();
        assertFalse(plan.isShowing());

        details.findViewById(R.id.location_tab_textview).performClick();
        // The map is read only after the location tab is tapped.
        GoogleMap map = map(details);
        Marker marker = map.getMarkers().get(0);
        assertEquals(3.1707, marker.getPosition().latitude, 1e-9);
        assertEquals(101.6527, marker.getPosition().longitude, 1e-9);
        assertEquals("Seri Alam Residences Type A Condo", marker.getTitle());
        // The marker's info window is already shown; the user does not have to tap the marker.
        assertTrue(marker.isInfoWindowShown());
        // The camera is moved away first so that the relocate button can be shown to bring it back
        // to the property at zoom 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 3));
        details.findViewById(R.id.RelocateButton).performClick();
        assertEquals(3.1707, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        details.findViewById(R.id.DriveMeButton).performClick();
        // The drive intent arrives wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT. The geo URI repeats the coordinates as the query so that the map app drops
        // a pin there.
        Intent drive = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("geo:3.1707,101.6527?q=3.1707,101.6527", drive.getDataString());

        details.findViewById(R.id.details_tab_textview).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.PropertyRelative).getVisibility());
        details.findViewById(R.id.PropertyRelative).performClick();
        YoutubeVideoActivity video = Screens.awaitNext(YoutubeVideoActivity.class);
        YouTubePlayerView player = video.findViewById(R.id.PropertyYoutube);
        // The player's first child is read as a TextView holding the video id the property
        // carries.
        assertEquals("pK9x2Lm4QaE", ((TextView) player.getChildAt(0)).getText().toString());
    }

    @Test
    public void propertyWithoutFloorPlansOrVideoSaysSo() {
        // Position 2 is a property with neither floor plans nor a video.
        PropertyDetailsActivity details = openDetails(2);
        assertEquals("Taman Harmoni Double Storey Terrace", text(details.getWindow().getDecorView(), R.id.property_name));
        // With no video, both the video block and its hint stay hidden.
        assertEquals(View.GONE, details.findViewById(R.id.PropertyRelative).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.VideoHintTextView).getVisibility());
        details.findViewById(R.id.floor_tab_textview).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.NoFloorImageTextView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.FloorTabRecyclerview).getVisibility());
        details.findViewById(R.id.details_tab_textview).performClick();
        // Coming back to the details tab must not reveal the video block again.
        assertEquals(View.GONE, details.findViewById(R.id.PropertyRelative).getVisibility());
    }

    @Test
    public void callShareAndAnEnquiryTheServerKeeps() {
        PropertyDetailsActivity details = openDetails(0);
        details.findViewById(R.id.call_textview).performClick();
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The space in the stored contact number is percent-encoded in the tel: URI as %20.
        assertEquals("tel:03-6201%205500", dial.getDataString());

        // Storage permission is granted before the share button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.share_textview).performClick();
        // The share intent arrives wrapped in a chooser and is read from EXTRA_INTENT. Its text is
        // the property title, a blank line with a space, and the property's link.
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Example Homes", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Type A Condo\n \nhttps://server.merchant.example/loyalty/properties/101", share.getStringExtra(Intent.EXTRA_TEXT));

        // The form is pre-filled from these preference values. The first name is stored in lower
        // case, and the thank-you message shows it capitalised.
        preference.putString("firstname", "anna");
        preference.putString("lastname", "lee");
        preference.putString("phone", "0123456789");
        preference.putString("email", "anna.lee@mail.example");
        details.findViewById(R.id.enquiry_textview).performClick();
        EnquiryFormActivity form = Screens.awaitNext(EnquiryFormActivity.class);
        assertEquals("Type A Condo", ((TextView) form.findViewById(R.id.ProductTextView)).getText().toString());
        Spanned consent = (Spanned) ((TextView) form.findViewById(R.id.CheckBoxTextView)).getText();
        ClickableSpan privacy = consent.getSpans(0, consent.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", consent.subSequence(consent.getSpanStart(privacy), consent.getSpanEnd(privacy)).toString());
        // The span's onClick is called with a null widget; it must start a screen whose "url"
        // extra is the privacy policy address.
        privacy.onClick(null);
        assertEquals(HttpConstant.PRIVACY_POLICY_URL, Screens.nextStarted().getStringExtra("url"));
        EditText mobile = form.findViewById(R.id.MobileEditText);
        EditText email = form.findViewById(R.id.LoginTypeEditText);
        EditText enquiry = form.findViewById(R.id.EnquiryEditText);

        // Each submit fixes only the field rejected last time, so the checks show their order:
        // mobile length, email, enquiry text, consent box.
        mobile.setText("01234");
        form.findViewById(R.id.SubmitLinearLayout).performClick();
        assertEquals(form.getString(R.string.signup_mobile_length_error), String.valueOf(mobile.getError()));
        mobile.setText("0123456789");
        email.setText("anna@");
        form.findViewById(R.id.SubmitLinearLayout).performClick();
        assertEquals(form.getString(R.string.signup_email_error), String.valueOf(email.getError()));
        email.setText("anna.lee@mail.example");
        form.findViewById(R.id.SubmitLinearLayout).performClick();
        assertEquals(form.getString(R.string.enquiry_enquiry_error), String.valueOf(enquiry.getError()));

        enquiry.setText("Is parking included?");
        form.findViewById(R.id.SubmitLinearLayout).performClick();
        // An unticked consent box is reported in an alert, not as a field error; the alert is
        // dismissed before the next submit.
        assertEquals(form.getString(R.string.signup_checkbox_not_selected), Screens.awaitAlert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((CheckBox) form.findViewById(R.id.PrivacyCheckBox)).setChecked(true);
        form.findViewById(R.id.SubmitLinearLayout).performClick();
        // The enquiry number in the message is only required to be digits, since the server
        // assigns it.
        assertTrue(Screens.awaitAlert().matches("Thank you, Anna\\. Your enquiry no\\. \\d+ about Type A Condo was sent to sales@serialam\\.example\\."));
        // The positive button of the thank-you alert ends the form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        Answers.until(form::isFinishing);
    }

    @Test
    public void callWithoutAContactNumberOpensTheDialerEmpty() throws JSONException {
        preference.putString("CUST_ID", "");
        RecyclerView list = rows(Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get());
        row(list, 0).performClick();
        Intent open = Screens.nextStarted();
        // The details screen gets the property as a JSON string. Here the contact number is
        // removed and the same intent is rebuilt into the details activity.
        JSONObject property = new JSONObject(open.getStringExtra("propertyFeedBean"));
        property.remove("ContactNo");
        PropertyDetailsActivity details = Robolectric.buildActivity(PropertyDetailsActivity.class,
                open.putExtra("propertyFeedBean", property.toString())).setup().get();
        details.findViewById(R.id.call_textview).performClick();
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // With no contact number, the dial intent is sent without data, so the dialer opens empty.
        assertNull(dial.getData());
    }

    /** Opens the catalogue (no member signed in) and the details of the property in that row. */
    private PropertyDetailsActivity openDetails(int position) {
        preference.putString("CUST_ID", "");
        RecyclerView list = rows(Robolectric.buildActivity(PropertyCatalogueActivity.class).setup().get());
        row(list, position).performClick();
        return Screens.awaitNext(PropertyDetailsActivity.class);
    }

    /** The catalogue's list, once the server answered. */
    private static RecyclerView rows(PropertyCatalogueActivity catalogue) {
        RecyclerView list = catalogue.findViewById(R.id.property_recyclerview);
        Answers.until(() -> list.getAdapter() != null);
        // Lays the list out so that row() can find holders for the first rows.
        return laidOut(list);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so this throws NullPointerException unless the list was laid out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean bookmarked(View row) {
        ImageView icon = row.findViewById(R.id.BookmarkImageView);
        // The icon counts as bookmarked only when its drawable was created from
        // R.mipmap.ic_bookmark_filled.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_bookmark_filled;
    }

    private static GoogleMap map(PropertyDetailsActivity details) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map1)).getMapAsync(ready -> map[0] = ready);
        // map[0] is read right after getMapAsync, so it is only set if the callback ran before the
        // call returned; otherwise this returns null.
        return map[0];
    }

    private String newMember() throws JSONException {
        long unique = System.nanoTime() % 1_000_000_000L;
        // Answers.of is given the call with its listener l and yields the server's answer as a
        // JSONObject.
        JSONObject answer = Answers.of(l -> ApisCall.registerUser(false, app, "Nur", "Aisyah", "01" + unique,
                "nur" + unique + "@mail.example", "98" + unique + "1", "pass1234", "2", l));
        // The new member's customer id is read from the answer's "custid" field.
        return answer.getString("custid");
    }
}
