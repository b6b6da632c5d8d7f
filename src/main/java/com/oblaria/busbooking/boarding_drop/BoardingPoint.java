/*
 * Shows a vertical list of boarding point strings in a fragment that reuses the bus_list_adapter
 * layout with its toolbar hidden. onCreateView builds the RecyclerView and hands the fragment's
 * boardingPointsBeans list to BusBoardingAdapter. The adapter holds that same list object, so
 * changes to it appear once the adapter is notified.
 */
package com.oblaria.busbooking.boarding_drop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaria.busbooking.R;

import java.util.ArrayList;
import java.util.List;

public class BoardingPoint extends Fragment {

    RecyclerView recycler_view;

    LinearLayoutManager layoutManager;
    BusBoardingAdapter boardingAdapter;
    Toolbar toolbar;
    List<String> boardingPointsBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.bus_list_adapter,container,false);
        // Keeps this fragment instance, and with it the list, across configuration changes such as
        // rotation.
        setRetainInstance(true);
        toolbar = v.findViewById(R.id.toolbar);
        recycler_view = v.findViewById(R.id.recycler_view);
        toolbar.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Tells the RecyclerView that item changes do not alter its own size, which lets it skip a
        // full layout pass.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);
        boardingAdapter = new BusBoardingAdapter(getActivity(),boardingPointsBeans);
        recycler_view.setAdapter(boardingAdapter);
        return v;
    }

    public class BusBoardingAdapter extends RecyclerView.Adapter<BusBoardingAdapter.ViewHolder> {

        Context context;
        List<String> boardingPointsBeans = new ArrayList<>();
        private RadioButton selected = null;
        /**
         * Keeps the passed list itself rather than a copy, replacing the empty list created at
         * declaration.
         */
        public BusBoardingAdapter(Context context, List<String> boardingPoints){

            this.context = context;
            this.boardingPointsBeans = boardingPoints;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Each row is inflated from the same layout as the fragment; false leaves attaching
            // the row to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_list_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position){

            String boardingPoint = null;
            // Null entries are tolerated and leave boardingPoint null.
            if (boardingPointsBeans.get(position) != null){
                boardingPoint = boardingPointsBeans.get(position);

            }

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of a NullPointerException.
            return (boardingPointsBeans != null) ? boardingPointsBeans.size() : 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView stop_name;
            TextView time,stop_address;
            RelativeLayout rel;
            RadioButton select;

            public ViewHolder(View itemView) {
                super(itemView);

                // Only the time view is looked up; the other view fields stay null.
                time = itemView.findViewById(R.id.time);
            }
        }


    }


}
