/*
 * Builds a grid of image cells inside a given LinearLayout, plays a star reveal, and marks
 * matching cells with a check. Each of the four setDivided methods adds rows of equal-weight
 * cells, with every cell a RelativeLayout holding one ImageView. Each appends every ImageView to
 * the caller's list in row order, so index i in that list is cell i of the grid. They differ only
 * in how a row is sized against the bitmap's aspect ratio. looseShowRight later walks that same
 * list and uses the RelativeLayout wrappers to lay a check mark over cells whose tag matches.
 */
package com.google.firebase.newapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class Helper {
    /**
     * starDisplay and looseShowRight load an animation and create views with this context. The
     * no-argument constructor leaves it null, so those two methods need an instance built with a
     * context.
     */
    Context context;

    Helper(Context context) {
        this.context = context;
    }

    Helper() {

    }

    /**
     * Adds block rows of window cells each, so window times block ImageViews end up in
     * imageViewSelected, row by row. verticalLayout must already be laid out, because its measured
     * width and height decide each row's size.
     */
    public void setDividedWidthMore(Bitmap tempBitmap, LinearLayout verticalLayout, int window, int block, Context activity, final ArrayList imageViewSelected) {
        for (int i = 0; i < block; i++) {
            //Horizontal layout for total blocks
            LinearLayout horizontalLayout = new LinearLayout(activity);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams horizontalParams;
            // When the bitmap is relatively narrower than the layout, each row gets the width the
            // bitmap would have when scaled to the layout's full height. Otherwise rows span the
            // full width. Example: a 600x800 bitmap (0.75) in a 1080x1200 layout (0.9) gives rows
            // 600*1200/800 = 900 px wide. If the layout is not yet measured, 0/0 is NaN, the test
            // is false and rows fall back to MATCH_PARENT.
            float availableLayoutRef = (float) verticalLayout.getWidth() / verticalLayout.getHeight();
            float bitmapLayoutRef = (float) tempBitmap.getWidth() / tempBitmap.getHeight();
            if (bitmapLayoutRef < availableLayoutRef) {
                horizontalParams = new LinearLayout.LayoutParams(
                        tempBitmap.getWidth() * verticalLayout.getHeight() / tempBitmap.getHeight(),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                horizontalParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Every row gets the same weight, so the parent divides its spare space among them
            // equally.
            horizontalParams.weight=1;
            horizontalLayout.setLayoutParams(horizontalParams);
            for (int j = 0; j < window; j++) {
                RelativeLayout subRelativeLayout = new RelativeLayout(activity);

                ImageView imageView = new ImageView(activity);
                // Width 0 with weight 1 gives each cell an equal share of the row's width,
                // whatever its image. The RelativeLayout wrapper is the parent that looseShowRight
                // finds in order to overlay a check mark.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                params.gravity = Gravity.CENTER;
                subRelativeLayout.setLayoutParams(params);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                subRelativeLayout.addView(imageView);
                imageViewSelected.add(imageView);
                horizontalLayout.addView(subRelativeLayout);
            }
            verticalLayout.addView(horizontalLayout);
        }
        verticalLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Adds window rows of block cells each. Unlike setDividedWidthMore, the row width is always
     * the bitmap width scaled to the layout's height, with no aspect-ratio test. Example: a
     * 1600x900 bitmap in a layout 600 px high gives rows 1600*600/900 = 1066 px wide after integer
     * division.
     */
    public void setDividedWidthEqualHeightLandscape(Bitmap tempBitmap, LinearLayout verticalLayout, int window, int block, Context activity, final ArrayList imageViewSelected) {
        for (int i = 0; i < window; i++) {
            //Horizontal layout for total blocks
            LinearLayout horizontalLayout = new LinearLayout(activity);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(
                    tempBitmap.getWidth() * verticalLayout.getHeight() / tempBitmap.getHeight(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            horizontalParams.weight = 1;
            horizontalLayout.setLayoutParams(horizontalParams);
            for (int j = 0; j < block; j++) {
                RelativeLayout subRelativeLayout = new RelativeLayout(activity);

                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                params.gravity = Gravity.CENTER;
                subRelativeLayout.setLayoutParams(params);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                subRelativeLayout.addView(imageView);
                imageViewSelected.add(imageView);
                horizontalLayout.addView(subRelativeLayout);
            }
            verticalLayout.addView(horizontalLayout);
        }
        verticalLayout.setGravity(Gravity.CENTER);

    }

    /**
     * Rows get fixed pixel heights instead of weights. height_weight is the height the bitmap
     * would have when scaled to the layout's full width, and it is shared equally among the window
     * rows. Example: an 800x800 bitmap in a 1080 px wide layout gives 1080, so 3 rows get 360 px
     * each. Integer division drops any remainder, so the rows can total a few pixels less.
     */
    public void setDividedWidthEqualHeight(Bitmap tempBitmap, LinearLayout verticalLayout, int window, int block, Context activity, final ArrayList imageViewSelected) {
        int height_weight = tempBitmap.getHeight() * verticalLayout.getWidth() / tempBitmap.getWidth();
        for (int i = 0; i < window; i++) {
            //Horizontal layout for total blocks
            LinearLayout horizontalLayout = new LinearLayout(activity);

            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height_weight / window));
            for (int j = 0; j < block; j++) {
                RelativeLayout subRelativeLayout = new RelativeLayout(activity);

                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                params.gravity = Gravity.CENTER;
                subRelativeLayout.setLayoutParams(params);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                subRelativeLayout.addView(imageView);
                imageViewSelected.add(imageView);
                horizontalLayout.addView(subRelativeLayout);
            }
            verticalLayout.addView(horizontalLayout);
        }
        verticalLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Applies both sizing rules, chosen per row. A bitmap relatively narrower than the layout gets
     * weighted rows as wide as the bitmap scaled to the layout's height. Otherwise each row is
     * full width and a fixed 1/window of the bitmap's height scaled to the layout's width.
     * Example: a 900x600 bitmap (1.5) in a 1080x1200 layout (0.9) takes the else branch;
     * 600*1080/900 = 720, so with window 4 each row is 180 px high.
     */
    public void setDividedHeightMore(Bitmap tempBitmap, LinearLayout verticalLayout, int window, int block, Context activity, final ArrayList imageViewSelected) {
        LinearLayout.LayoutParams horizontalParams;
        for (int i = 0; i < window; i++) {
            //Horizontal layout for total blocks
            LinearLayout horizontalLayout = new LinearLayout(activity);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

            float availableLayoutRef = (float) verticalLayout.getWidth() / verticalLayout.getHeight();
            float bitmapLayoutRef = (float) tempBitmap.getWidth() / tempBitmap.getHeight();
            if (bitmapLayoutRef < availableLayoutRef) {
                horizontalParams = new LinearLayout.LayoutParams(
                        tempBitmap.getWidth() * verticalLayout.getHeight() / tempBitmap.getHeight(),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                horizontalParams.weight = 1;
            } else {
                int height_weight = tempBitmap.getHeight() * verticalLayout.getWidth() / tempBitmap.getWidth();
                horizontalParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height_weight / window);
            }
            horizontalLayout.setLayoutParams(horizontalParams);


            for (int j = 0; j < block; j++) {


                RelativeLayout subRelativeLayout = new RelativeLayout(activity);

                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1.0f;
                params.gravity = Gravity.CENTER;
                subRelativeLayout.setLayoutParams(params);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                subRelativeLayout.addView(imageView);
                imageViewSelected.add(imageView);
                horizontalLayout.addView(subRelativeLayout);
            }
            verticalLayout.addView(horizontalLayout);
        }
        verticalLayout.setGravity(Gravity.CENTER);

    }

    /**
     * Reveals stars one by one on delayed handler callbacks. A star value of 1 or less fills all
     * three stars, 2 or 3 fills two, and above 3 fills one. Every filled star plays the star
     * sound. In the first two cases each star also fades in, and the previous star's animation is
     * cleared when the next one starts. All steps share one Animation object. The Handlers are
     * created on the calling thread, which therefore needs a Looper, as the main thread has.
     */
    public void starDisplay(final ImageView star1, final ImageView star2, final ImageView star3, int star, final SoundPool soundPool, final int starSound) {
        final Animation starAnim;
        starAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        if (star <= 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star1.setImageResource(R.mipmap.star);
                    star1.startAnimation(starAnim);
                    // Full volume on both channels, priority 1, no loop, normal rate. Later steps
                    // run 500 ms apart.
                    soundPool.play(starSound, 1, 1, 1, 0, 1);
                }
            }, 750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star2.setImageResource(R.mipmap.star);
                    star1.clearAnimation();
                    star2.startAnimation(starAnim);
                    soundPool.play(starSound, 1, 1, 1, 0, 1);
                }
            }, 1250);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star3.setImageResource(R.mipmap.star);
                    star2.clearAnimation();
                    star3.startAnimation(starAnim);
                    soundPool.play(starSound, 1, 1, 1, 0, 1);
                }
            }, 1750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star3.clearAnimation();
                }
            }, 2250);

        } else if (star <= 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star1.setImageResource(R.mipmap.star);
                    star1.startAnimation(starAnim);
                    soundPool.play(starSound, 1, 1, 1, 0, 1);
                }
            }, 750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star2.setImageResource(R.mipmap.star);
                    star1.clearAnimation();
                    star2.startAnimation(starAnim);
                    soundPool.play(starSound, 1, 1, 1, 0, 1);
                }
            }, 1250);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star2.clearAnimation();
                }
            }, 1750);
        } else if (star > 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star1.setImageResource(R.mipmap.star);
                    soundPool.play(starSound, 1, 1, 1, 0, 1);
                }
            }, 750);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    star1.clearAnimation();
                }
            }, 1250);
        }
    }

    /**
     * Walks both lists by index, so imgBitmapList must be ordered like imgSelected and be at least
     * as long. A cell counts as right when its tag equals the Drawable at the same index. Drawable
     * keeps Object's identity equals, so the tag must be that very instance. Each ImageView must
     * sit in a RelativeLayout, as the setDivided methods arrange.
     */
    public void looseShowRight(final ArrayList<ImageView> imgSelected, final ArrayList<Drawable> imgBitmapList) {

        for (int i = 0; i < imgSelected.size(); i++) {
            if (imgBitmapList.get(i).equals((imgSelected.get(i).getTag()))) {
                RelativeLayout parentRel = (RelativeLayout) imgSelected.get(i).getParent();
                // A cell whose RelativeLayout already holds more than the image already carries
                // its mark, so repeated calls add at most one check per cell.
                if (parentRel.getChildCount() <= 1) {
                    ImageView correctView = new ImageView(context);
                    correctView.setBackgroundResource(R.mipmap.checkgreen);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    correctView.setLayoutParams(params);
                    parentRel.addView(correctView);
                }
            }
        }
    }
}
