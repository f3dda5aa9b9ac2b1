/*
 * Feeds the bundled pictures into the home screen's RecyclerView. Each card shows the drawable and
 * the title at its position. Tapping the picture plays a short bubble sound, then starts Landscape
 * when the drawable is wider than tall or SplitImageDisplay otherwise, passing only the position.
 * mDataset and mImageName come from ImageData and must line up index for index.
 */
package com.google.firebase.newapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    public Context mContext;
    private ArrayList<Integer> mDataset;
    private ArrayList<String> mImageName;


    // Provide a reference to the views for each data item
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView iv;
        public TextView imageName;
        /**
         * The views are looked up once per inflated card and reused every time the card is rebound
         * to another position.
         */
        public MyViewHolder(View v) {
            super(v);
            view = v;
            iv=(ImageView)v.findViewById(R.id.images_play);

           imageName=(TextView)v.findViewById(R.id.image_name);
        }
    }

    public MyAdapter(ArrayList<Integer> myDataset,ArrayList<String> image_name,Context context) {
        mDataset = myDataset;
        mContext = context;
        mImageName=image_name;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent,
                                                     int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.our_imgs_card_view, parent, false);

        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get element from your dataset at this position

        holder.iv.setImageResource(mDataset.get(position));
        // getItemCount counts mDataset only, so mImageName needs at least as many entries or this
        // lookup fails.
        holder.imageName.setText(mImageName.get(position));
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap gets its own MediaPlayer, released 500 ms later. At most half a second
                // of the clip plays, and players do not pile up.
                final MediaPlayer mp= MediaPlayer.create(v.getContext(),R.raw.bubble);
                mp.start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mp.release();
                    }
                },500);



                // The full drawable is decoded only to compare its sides. Unlike MainActivity's
                // 1.33 ratio test, any width above the height counts as landscape here, and a
                // square picture goes to SplitImageDisplay.
                Bitmap mbitmap= BitmapFactory.decodeResource(mContext.getResources(),mDataset.get(position));
                if (mbitmap.getWidth() > mbitmap.getHeight()) {

                    Intent intent = new Intent(mContext, Landscape.class);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SplitImageDisplay.class);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }



            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
