/*
 * Holds the bundled pictures as two parallel lists filled in the same order. imageList has the
 * drawable resource ids and imageNames the titles shown beside them, so index i of one list
 * belongs with index i of the other. Both getters hand back the live lists rather than copies, and
 * MyAdapter binds cards by that shared index.
 */
package com.google.firebase.newapp;

import android.content.Context;

import java.util.ArrayList;

public class ImageData {
    ArrayList<String> imageNames;
    Context context;
    ArrayList<Integer> imageList;

    ImageData(Context context) {
        this.context= context;
        imageList = new ArrayList<>();
        imageNames = new ArrayList<>();
        // Order matters: the list index is what MyAdapter passes on as a picture's position, so
        // inserting an entry here shifts every later picture.
        imageList.add(R.mipmap.motivational);
        imageList.add(R.mipmap.ship);
        imageList.add(R.mipmap.jungle);
        imageList.add(R.mipmap.lanlin);
        imageList.add(R.mipmap.flower);
        imageList.add(R.mipmap.girl);
        imageList.add(R.mipmap.tomjerry);
        imageList.add(R.mipmap.elephant);
        imageList.add(R.mipmap.alphabets);
        imageList.add(R.mipmap.robot);
        imageList.add(R.mipmap.micky);
        imageList.add(R.mipmap.colors);
        imageList.add(R.mipmap.numbers);
        imageList.add(R.mipmap.butterfly);
        imageList.add(R.mipmap.family);
        imageList.add(R.mipmap.social);

       //Filling image Names
        imageNames.add("Motivational");
        imageNames.add("Ship");
        imageNames.add("Jungle");
        imageNames.add("LanLin");
        imageNames.add("Flowers");
        imageNames.add("Charismatic Lady");
        imageNames.add("Tom N Jerry");
        imageNames.add("Elephant");
        imageNames.add("Alphabets");
        imageNames.add("Mr. Robot");
        imageNames.add("Micky");
        imageNames.add("Colors");
        imageNames.add("Numbers");
        imageNames.add("Butterfly");
        imageNames.add("Family");
        imageNames.add("Social Media");
    }
    public ArrayList<String> getImageNameList(){
        return imageNames;
    }
    public ArrayList<Integer> getImageList(){
        return imageList;
    }
}
