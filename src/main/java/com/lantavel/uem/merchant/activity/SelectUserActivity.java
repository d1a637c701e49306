/*
 * Offers two tiles that both open LoginActivity and differ only in the userType extra:
 * "citizenSetia" for the citizen tile and "public" for the public one. A tap fades the tile in,
 * starts the login screen and finishes this one, so back from login does not return here. This
 * activity uses its own full layout, not BaseMainActivity's container.
 */
package com.lantavel.uem.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.uem.merchant.R;

public class SelectUserActivity extends AppCompatActivity {
    private RelativeLayout mCitizenRelativeLayout;
    private RelativeLayout mPublicRelativeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        setContentView(R.layout.activity_select_user);

        mCitizenRelativeLayout = findViewById(R.id.CitizenRelativeLayout);
        mPublicRelativeLayout = findViewById(R.id.PublicRelativeLayout);
        mCitizenRelativeLayout.setOnClickListener(mClickListener);
        mPublicRelativeLayout.setOnClickListener(mClickListener);

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than the two tiles only get the fade animation and open nothing.
            int id = v.getId();

            Animation fadeInAnimation = AnimationUtils.loadAnimation(SelectUserActivity.this, android.R.anim.fade_in);
            v.startAnimation(fadeInAnimation);

            if (id == R.id.CitizenRelativeLayout) {
                Intent loginPageIntent = new Intent(SelectUserActivity.this, LoginActivity.class);
                // LoginActivity receives the user type as the exact string in this extra.
                loginPageIntent.putExtra("userType", "citizenSetia");
                startActivity(loginPageIntent);
                finish();
            } else if (id == R.id.PublicRelativeLayout) {
                Intent loginPageIntent = new Intent(SelectUserActivity.this, LoginActivity.class);
                loginPageIntent.putExtra("userType", "public");
                startActivity(loginPageIntent);
                finish();
            }
        }
    };
}
