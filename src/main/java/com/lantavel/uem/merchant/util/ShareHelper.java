/*
 * Keeps a subject and a text given at construction; share() sends them as a text/plain ACTION_SEND
 * through the system chooser.
 */
package com.lantavel.uem.merchant.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system share sheet with a subject and a plain text.
 */
public class ShareHelper {

    private final Activity mActivity;
    private final String mSubject;
    private final String mText;

    public ShareHelper(Activity activity, String subject, String text) {
        this.mActivity = activity;
        this.mSubject = subject;
        this.mText = text;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mSubject);
        intent.putExtra(Intent.EXTRA_TEXT, mText);
        // createChooser shows the app list on every share, titled with the subject, instead of
        // going straight to a default app.
        mActivity.startActivity(Intent.createChooser(intent, mSubject));
    }
}
