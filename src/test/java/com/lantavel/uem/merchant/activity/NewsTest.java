/*
 * Drives the news screen under Robolectric. It stores a merchant id, builds the list activity,
 * waits for the adapter, lays the list out and checks both rows in order. It then taps the first
 * row and checks that the details screen repeats its title and date and adds the description.
 * laidOut and text are package-level static helpers that the property tests import.
 */
package com.lantavel.uem.merchant.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.Answers;
import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.Screens;
import com.lantavel.uem.merchant.util.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The merchant's news: the list from the server, and an item's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void merchantsNewsListsNewestFirstAndARowOpensItsDetails() {
        // Stored before the activity is built, so the value is already in place when setup() runs
        // the lifecycle.
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).putString("MERCHANT_ID", "1");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.news_recyclerview);
        // The adapter is only set once the list has been answered, so every later step waits on
        // this condition.
        Answers.until(() -> list.getAdapter() != null);
        laidOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Double points weekend", text(first, R.id.news_name_textview));
        assertEquals("05 March 2024", text(first, R.id.news_date_textview));
        assertEquals("New pastry menu", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.news_name_textview));

        // A click does not start anything under Robolectric; Screens.awaitNext builds the details
        // activity that the click asked for.
        first.performClick();
        NewsDetailsActivity details = Screens.awaitNext(NewsDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        assertEquals("Double points weekend", text(page, R.id.news_name_textview));
        assertEquals("05 March 2024", text(page, R.id.news_date_textview));
        assertEquals("Members earn double points on every drink this Saturday and Sunday.", text(page, R.id.news_desc_textview));
    }

    /** Lays a list out so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Mode 0 is MeasureSpec.UNSPECIFIED. The fixed 800 by 4000 layout gives the layout manager
        // enough height to create holders for the first rows; a row outside that area has no
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 800, 4000);
        return list;
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // parent does not contain the id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
