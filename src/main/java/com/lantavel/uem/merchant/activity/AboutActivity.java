/*
 * Shows the About screen inside the shared drawer layout from BaseMainActivity, with static about
 * text and five tappable rows. onCreate runs the base setup first and then setUpUI. setUpUI adds
 * the about layout to the base container, wires the toolbar and navigation drawer, and attaches
 * one click listener to every row. The listener picks an action from the tapped view's id. Terms,
 * privacy, FAQ and contact open AboutWebviewActivity with a URL and a title, and the hotline row
 * starts a phone call through AppUtility.
 */
package com.lantavel.uem.merchant.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.http.HttpConstant;
import com.lantavel.uem.merchant.util.AppPreference;
import com.lantavel.uem.merchant.util.AppUtility;

public class AboutActivity extends BaseMainActivity {


    private String TAG = "About Actiivty";
    private FragmentDrawer drawerFragment;
    private AppPreference mPrefrences;
    private TextView mAboutTextView;
    private TextView mTermsTextView;
    private TextView mPrivacyTextView;
    private TextView mFaqTextView;
    private TextView mContactUsTextView;

    private TextView mHotlineTextView;


    private boolean mPageFineshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpUI();
    }

    private void setUpUI() {

        // The about layout is inflated into the container_body frame of the layout
        // BaseMainActivity provides. That frame only exists after super.onCreate has run, which is
        // why onCreate calls this method second.
        FrameLayout frameLayout = super.findViewById(R.id.container_body);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_about, frameLayout);

        Toolbar toolbar = findViewById(R.id.Toolbar);
        this.setSupportActionBar(toolbar);

        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        title.setText(getString(R.string.about_title));

        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The drawer fragment lives in the base layout. setUp ties it to that layout's
        // drawer_layout and to this toolbar, and the activity registers itself as the drawer
        // listener.
        drawerFragment = (FragmentDrawer) super.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);

        // getActionBar returns the framework action bar, not the AppCompat one set from the
        // toolbar above. It is hidden only when one exists, so the toolbar is the only bar shown.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        mPrefrences = AppPreference.getInstance(this);
        mAboutTextView = findViewById(R.id.AboutTextView);
        mAboutTextView.setText(getString(R.string.about_content));
        mHotlineTextView = findViewById(R.id.HotlineTextView);

        mTermsTextView = findViewById(R.id.TermsConditionsTextView);
        mPrivacyTextView = findViewById(R.id.PrivacyTextView);
        mFaqTextView = findViewById(R.id.FaqTextView);
        mContactUsTextView = findViewById(R.id.ContactUsTextView);


        // All five rows share the same listener, which tells them apart by view id, so a new row
        // needs both a listener line here and a branch there.
        mTermsTextView.setOnClickListener(mClickListener);
        mPrivacyTextView.setOnClickListener(mClickListener);
        mFaqTextView.setOnClickListener(mClickListener);
        mContactUsTextView.setOnClickListener(mClickListener);
        mHotlineTextView.setOnClickListener(mClickListener);

    }

    /**
     * This field is initialised when the activity object is constructed, before onCreate, so it is
     * already non-null when setUpUI attaches it.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();

            // Each tap first plays a fade-in on the tapped row, even for the hotline row, and then
            // acts on it.
            Animation animation = AnimationUtils.loadAnimation(AboutActivity.this, android.R.anim.fade_in);
            view.startAnimation(animation);

            if (id == R.id.TermsConditionsTextView) {
                // The "url" and "title" extra keys must match the keys AboutWebviewActivity reads
                // in onCreate. Its toolbar shows the title and its WebView loads the URL.
                Intent termsIntent = new Intent(AboutActivity.this, AboutWebviewActivity.class);
                termsIntent.putExtra("url", HttpConstant.TERMS_CONDITIONS_URL);
                termsIntent.putExtra("title", getString(R.string.signup_terms_conditions_title));
                startActivity(termsIntent);

            } else if (id == R.id.PrivacyTextView) {
                Intent policyIntent = new Intent(AboutActivity.this, AboutWebviewActivity.class);
                policyIntent.putExtra("url", HttpConstant.PRIVACY_POLICY_URL);
                policyIntent.putExtra("title", getString(R.string.signup_privacy_policy_title));
                startActivity(policyIntent);

            } else if (id == R.id.FaqTextView) {
                Intent faqIntent = new Intent(AboutActivity.this, AboutWebviewActivity.class);
                faqIntent.putExtra("url", HttpConstant.FAQ_URL);
                faqIntent.putExtra("title", getString(R.string.about_faq));
                startActivity(faqIntent);

            } else if (id == R.id.ContactUsTextView) {
                Intent contactIntent = new Intent(AboutActivity.this, AboutWebviewActivity.class);
                contactIntent.putExtra("url", HttpConstant.CONTACT_US_URL);
                contactIntent.putExtra("title", getString(R.string.about_contact));
                startActivity(contactIntent);

            } else if (id == R.id.HotlineTextView) {
                // The hotline row opens no page. The number comes from a string resource and is
                // passed to AppUtility.makePhoneCall along with this activity as the context.
                AppUtility.makePhoneCall(getString(R.string.hotline_number),AboutActivity.this);

            }

        }
    };

}
