/*
 * Loads an animation resource and starts it on the given ImageView. Each call loads a fresh
 * Animation into its field, replacing the earlier one, so the fields hold only the latest.
 */
package com.google.firebase.newapp;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MyAnimations {
    Context context;
    Animation rotate,pickImageAnim;
    public MyAnimations(Context context){
        this.context =context;
    }
    public void playRotateAnim(ImageView ball){
        rotate= AnimationUtils.loadAnimation(context,R.anim.move_above);
       ball.startAnimation(rotate);
    }

    public void playPickAnim(ImageView image){
        pickImageAnim= AnimationUtils.loadAnimation(context,R.anim.pick_block);
        image.startAnimation(pickImageAnim);
    }
}
