/*
 * Shows a list of named items with thumbnails, built from three parallel lists in the fragment
 * arguments: names, image URLs and integer ids. Each row is bound by position across all three
 * lists. Tapping a row opens CategoryTwo or ActivityMain, depending on the shared
 * General.archiveBrowse mode, and passes the row's id as a string extra. Images load through Glide
 * and fall back to a default picture.
 */
package onliner.ir.talebian.woocommerce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import onliner.ir.talebian.woocommerce.categoryone.ActivityMain;
import onliner.ir.talebian.woocommerce.categorytwo.CategoryTwo;

public class CheeseListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the RecyclerView, so the inflated view is cast and returned
        // directly.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(
                R.layout.fragment_cheese_list, container, false);
        setupRecyclerView(recyclerView);
        return recyclerView;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter takes the argument lists as they are. The arguments must carry the nameitem,
        // imageadres and iditem keys before the view is created.
        recyclerView.setAdapter(new SimpleStringRecyclerViewAdapter(getActivity(), getNames(), getImageUrls(), getIds()));

    }

    private List<String> getNames() {
        return getArguments().getStringArrayList("nameitem");
    }

    private List<String> getImageUrls() {
        return getArguments().getStringArrayList("imageadres");
    }

    /**
     * Ids are read as integers here and turned into strings when they are put into intents.
     */
    private List<Integer> getIds() {
        return getArguments().getIntegerArrayList("iditem");
    }

    public class SimpleStringRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

        /**
         * Receives the theme's selectableItemBackground attribute, which is resolved in the
         * constructor.
         */
        private final TypedValue mTypedValue = new TypedValue();
        private List<String> mValues;
        private List<Integer> mIds;
        private List<String> mImageUrls;



        public String getValueAt(int position) {
            return mValues.get(position);
        }


        /**
         * The context is used only to resolve the theme attribute, so it must not be null.
         */
        public SimpleStringRecyclerViewAdapter(Context context, List<String> items, List<String> mImageItems, List<Integer> mIdItems) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
            mValues = items;
            mIds = mIdItems;
            mImageUrls = mImageItems;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item, parent, false);
            return new ViewHolder(view);
        }


        /**
         * The click listener captures the position from this bind and reads mIds and mValues only
         * when the row is tapped.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            // Exceptions while setting the text or the listener are swallowed, so the image step
            // below still runs.
            try {
                holder.mBoundString = mValues.get(position);
                holder.mTextView.setText(mValues.get(position));
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Context context = v.getContext();
                        // In "sub" mode a valid id opens CategoryTwo with the id and the title. A
                        // null or too-short id list shows a toast instead, and any mode other than
                        // "sub" or "parent" does nothing.
                        if (General.archiveBrowse.equals("sub")) {
                            if (mIds != null && mIds.size() > position) {
                                Intent intent = new Intent(context, CategoryTwo.class);
                                // The id is sent as text, so id 42 becomes "42".
                                intent.putExtra("id", "" + String.valueOf(mIds.get(position)));
                                intent.putExtra("title", "" + mValues.get(position));

                                startActivity(intent);
                            } else {
                                Toast.makeText(context, "فاقد دسته", Toast.LENGTH_SHORT).show();
                            }

                        } else if (General.archiveBrowse.equals("parent")) {

                            // In "parent" mode only the id is passed, to ActivityMain.
                            if (mIds != null && mIds.size() > position) {
                                Intent intent = new Intent(context, ActivityMain.class);
                                intent.putExtra("id", "" + String.valueOf(mIds.get(position)));

                                startActivity(intent);
                            } else {
                                Toast.makeText(context, "فاقد دسته", Toast.LENGTH_SHORT).show();
                            }


                        }


                    }
                });
            } catch (Exception e) {
            }

            // A missing URL at this position is swallowed, and the image view shows no_pic_onliner
            // instead of a recycled row's picture. Glide shows it while loading and on error.
            try {
                Glide.with(General.context)
                        .load(mImageUrls.get(position))
                        .apply(new RequestOptions().placeholder(R.drawable.no_pic_onliner).error(R.drawable.no_pic_onliner))
                        .into(holder.mImageView);
            } catch (Exception e) {
                Glide.with(General.context).clear(holder.mImageView);
                holder.mImageView.setImageResource(R.drawable.no_pic_onliner);
            }

        }


        @Override
        public int getItemCount() {
            // The row count follows the names list only. The URL and id lists may be shorter,
            // which the bind code tolerates through its checks and catches.
            return mValues.size();
        }

        /**
         * Caches each inflated row's root view, avatar image and text1 view so they are looked up
         * only once.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final ImageView mImageView;
            public final TextView mTextView;
            /**
             * Set to the row's name on each bind.
             */
            public String mBoundString;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                mImageView = (ImageView) view.findViewById(R.id.avatar);
                mTextView = (TextView) view.findViewById(android.R.id.text1);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + mTextView.getText();
            }
        }

    }
}
