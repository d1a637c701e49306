/*
 * Shows a drawer fragment whose RecyclerView has one row per label in a string-array resource. The
 * host calls setDrawerListener, and calls setUp once the fragment is attached, passing the
 * DrawerLayout and the toolbar. setUp stores the layout and the container view, which the row
 * click handler reads to close the drawer. A tap reports the tapped row's view and position to the
 * listener.
 */
package com.lantavel.uem.merchant.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.uem.merchant.R;
import com.lantavel.uem.merchant.listener.DrawerItemRecyclerViewListener;

/**
 * The navigation drawer of the drawer screens. Its rows are, by position: Home, Scan QR, Logout,
 * Transaction History and Transfer Point History; a tap closes the drawer and tells the listener.
 */
public class FragmentDrawer extends Fragment {

    /**
     * Links the toolbar's navigation icon to the drawer's open and closed state; it exists only
     * after setUp.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Stays null until setUp, so a tap that comes earlier skips closing and only reaches the
     * listener.
     */
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private RecyclerView mDrawerList;
    /**
     * May be null, and then a tap only closes the drawer.
     */
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerList = layout.findViewById(R.id.drawerList);
        mDrawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDrawerList.setAdapter(new DrawerAdapter(getResources().getStringArray(R.array.nav_drawer_labels), new DrawerItemRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                if (mDrawerLayout != null && containerView != null) {
                    mDrawerLayout.closeDrawer(containerView);
                }
                if (drawerListener != null) {
                    // Finds the view by the position RowHolder reported at tap time, so the
                    // listener gets the row that was clicked.
                    drawerListener.onDrawerItemSelected(mDrawerList.findViewHolderForAdapterPosition(position).itemView, position);
                }
            }
        }));
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // Needs the fragment attached, because getActivity is used to find the container that
        // closeDrawer is given.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // As a drawer listener, the toggle animates the icon while the drawer slides.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Posting runs syncState after the next layout pass, so the icon matches the drawer's
        // actual state rather than its state before layout.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    /**
     * Positions index straight into labels, so the row count and the clickable positions both
     * follow the array's length.
     */
    private static class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.RowHolder> {

        private final String[] labels;
        private final DrawerItemRecyclerViewListener listener;

        DrawerAdapter(String[] labels, DrawerItemRecyclerViewListener listener) {
            this.labels = labels;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drawer_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.title.setText(labels[position]);
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final TextView title;

            RowHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, not at bind time, so a
                        // recycled holder still reports its current row.
                        listener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }
}
