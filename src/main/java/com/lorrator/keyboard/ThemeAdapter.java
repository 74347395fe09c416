/*
 * Feeds a RecyclerView with theme preview images: mDataset holds one drawable resource id per row,
 * which Glide loads into each holder's ImageView. Tapping a preview first notifies the supplied
 * listener. It then writes a theme name and key text colour to MyPrefs chosen by the row position,
 * clears the custom-theme flag and shows a toast.
 */
package com.lorrator.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrator.keyboard.listener.OnItemRecyclerViewClick;

import utils.MyPrefs;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.MyViewHolder> {


    /**
     * Item count comes from this array, so its length decides how many previews appear and which
     * positions can reach the switch.
     */
    int[] mDataset ;
    String[] themeNames ;
    public MyPrefs prefs;
    private Context mContext;
    /**
     * Called on every preview tap, before the preferences are written.
     */
    OnItemRecyclerViewClick listener;



    /**
     * Holds only the preview ImageView found by id themeImage in the inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public MyViewHolder(View v) {
            super(v);


            mImageView = v.findViewById(R.id.themeImage);

        }
    }

    public ThemeAdapter(Context c, int[] myDataset , String [] names , OnItemRecyclerViewClick listener) {
        mContext = c;
        // The adapter creates its own MyPrefs from the given context.
        prefs = new MyPrefs(c);

        mDataset = myDataset;
        themeNames = names;
        this.listener = listener;


    }

    // Create new views (invoked by the layout manager)
    @Override
    public ThemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_perview, parent, false);

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        Glide.with(mContext ).load(mDataset[position]).into(holder.mImageView);


        // A new listener replaces the holder's previous one on each bind; position is captured as
        // final, so a tap uses the index from bind time.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the preferences change, so anything it reads still sees
                // the previous theme.
                listener.onItemClick();
                // Positions 0 to 8 map to fixed theme names; for example, position 6 stores
                // "ic_07" with red text, and every other listed position uses white.
                switch (position) {


                    case 0:

                        prefs.setTheme("ic_01");
                        prefs.setTextColor("white");


                        break;
                    case 1:

                        prefs.setTheme("ic_02");
                        prefs.setTextColor("white");

                        break;
                    case 2:

                        prefs.setTheme("ic_03");
                        prefs.setTextColor("white");

                        break;
                    case 3:

                        prefs.setTheme("ic_04");
                        prefs.setTextColor("white");

                        break;
                    case 4:

                        prefs.setTheme("ic_05");
                        prefs.setTextColor("white");

                        break;

                    case 5:

                        prefs.setTheme("ic_011");
                        prefs.setTextColor("white");
                        break;

                    case 6:

                        prefs.setTheme("ic_07");
                        prefs.setTextColor("red");

                        break;

                    case 7:

                        prefs.setTheme("ic_08");
                        prefs.setTextColor("white");
                        break;


                    case 8:

                        prefs.setTheme("ic_09");
                        prefs.setTextColor("white");
                        break;



                    // Any position of 9 or more, reachable only when the dataset is longer, stores
                    // "ic_02" with white text.
                    default:
                        prefs.setTheme("ic_02");
                        prefs.setTextColor("white");

                        break;
                }

                // Runs after every case, so choosing any preset clears the custom-theme flag.
                prefs.isCustomTheme(false);
                Toast.makeText(mContext, "Theme has been updated successfully", Toast.LENGTH_SHORT).show();


            }
        });



    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty array gives zero rows.
        return mDataset.length;
    }
}
