/*
 * Runs the home screen, which switches between two modes inside one RelativeLayout: the list of
 * bundled pictures, and a single picture picked from the device. Views are moved in and out of
 * linHomePage only after checking their current parent, so none is added twice or removed when
 * absent. onActivityResult keeps a picked picture's Uri in imageUri, and sendImage later reads it
 * back and starts Landscape or SplitImageDisplay depending on the aspect ratio. Short sounds come
 * from a SoundPool set up in onCreate and released in onDestroy.
 */
package com.google.firebase.newapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {
    Button ourBut, yourBut;
    Bitmap bitmap = null;
    ImageView img,logoView,imageDisp;
    private AdView adView;
    ArrayList<Integer> imgSelected;
    int movesCounter = 0;
    /**
     * Last picture picked. It stays set when a later pick returns no data, and sendImage opens
     * whatever it holds.
     */
    Uri imageUri;
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Request code tying pickImage's chooser to its result in onActivityResult.
     */
    public static final int PICK_IMAGE = 1;
    Animation fadeIcon,appImageAnim;
    RadioGroup rgLevel, radioGroupTime;
    int count,
            clickButSound,
            welcomeSound,
            i, imageClickSound;
    SoundPool soundPool;
    Handler handler=new Handler();
    /**
     * Picture shown by getRandomImage's slideshow, kept so it can be recycled before the next one
     * is decoded.
     */
    Bitmap currentBitmap;
    ArrayList<ImageView> imageViewSelected;
    MediaPlayer mp;
    RelativeLayout linHomePage;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       mp = MediaPlayer.create(MainActivity.this,R.raw.welcome);
        mp.start();
        setContentView(R.layout.activity_main);
        linHomePage=(RelativeLayout)findViewById(R.id.lin_home_page);
        imageDisp=(ImageView)findViewById(R.id.imageDisp);
        // Advertisement part ...............................//
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

/*..............................Animation part.......................................*/
        logoView=(ImageView)findViewById(R.id.logoView);
        fadeIcon= AnimationUtils.loadAnimation(this,R.anim.fade_in_icon);
        Animation logoAnim=AnimationUtils.loadAnimation(this,R.anim.scale_logo);
        logoView.startAnimation(logoAnim);
        appImageAnim = AnimationUtils.loadAnimation(this,R.anim.pick_block);


        ourBut = (Button) findViewById(R.id.our_img_but);
        yourBut = (Button) findViewById(R.id.your_img_but);

        imgSelected = new ArrayList<>();
        imageViewSelected = new ArrayList<>();

        ArrayList<Integer> imageDataList = new ImageData(MainActivity.this).getImageList();
        ArrayList<String> imageNameList = new ImageData(MainActivity.this).getImageNameList();
        mAdapter = new MyAdapter(imageDataList, imageNameList, this);
        recyclerView=(RecyclerView)findViewById(R.id.recycleview);

        // imageDisp is taken out of the home layout at startup, so the screen opens in list mode.
        ViewParent parent = imageDisp.getParent();
        if(parent==linHomePage) {
            linHomePage.removeView(imageDisp);
        }
        recyclerView.setAdapter(mAdapter);
        //sound part set up.....
        soundMethod();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Plays on every return to the front, including the first start; onCreate has already run
        // soundMethod, so the pool exists.
        soundPool.play(welcomeSound, 1, 1, 1, 0, 1);

        }
    // The sounds and the welcome player end with the activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
        if(mp!= null){
            mp.release();
        }
    }

    /**
     * Builds the SoundPool the way the running platform supports: the builder with media
     * attributes from Lollipop on, the older constructor before that. It then loads the three
     * clips, keeping the ids that play takes later.
     */
    public void soundMethod() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // Up to five sounds at once here, three on older platforms.
            soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(audioAttributes).build();
        } else
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        clickButSound = soundPool.load(MainActivity.this, R.raw.start_click, 1);
        imageClickSound=soundPool.load(MainActivity.this,R.raw.bubble,1);
        welcomeSound=soundPool.load(MainActivity.this,R.raw.welcome,1);
    }




    /**
     * Switches to list mode: removes the picked-picture view, puts the picture list back if it was
     * taken out, and sets its adapter again.
     */
    public void ourImageOpen(View view) {
        ViewParent parent = imageDisp.getParent();
        if(parent==linHomePage){
            linHomePage.removeView(imageDisp);
        }


       soundPool.play(clickButSound,1,1,1,0,1);
        ViewParent parent1 = imageDisp.getParent();
        if(parent1==linHomePage){
            linHomePage.removeView(imageDisp);
        }
        ViewParent parent2 = recyclerView.getParent();
        if(parent2 !=linHomePage){
            linHomePage.addView(recyclerView);
        }
        recyclerView.setAdapter(mAdapter);
        Toast.makeText(MainActivity.this,"Tap any Image To Play", Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects the file path of every image in external storage through MediaStore, then starts a
     * slideshow on handler. Every second one path is picked at random, decoded and shown. The
     * runnable posts itself again each time, so it keeps going for as long as the handler runs it.
     */
    public void getRandomImage(){
        String[] projection = new String[] {MediaStore.Images.ImageColumns.DATA};
        Cursor c = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "", null, "");
        final ArrayList<String> urls = new ArrayList<String>();

        if (c.moveToFirst()) {
            int lastPathSegmentColumn = c.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            do {
                urls.add(c.getString(lastPathSegmentColumn));
            } while (c.moveToNext());
        }
        c.close();
       final Random rand=new Random();
        final int count=urls.size();
       //Set your ImageView to the bitmap that you get from the decoder file//

        handler.post(new Runnable() {
            @Override
            public void run() {
                int pick=rand.nextInt(count);
                String path=urls.get(pick);
                // The previous slide's bitmap is recycled before the next one is decoded, so only
                // one decoded picture is held at a time.
                if(currentBitmap!=null){
                    currentBitmap.recycle();
                }
                currentBitmap= BitmapFactory.decodeFile(path);
                imageDisp.setImageBitmap(currentBitmap);
                handler.postDelayed(this,1000);

            }
        });


    }

    /**
     * Handles only the chooser started by pickImage. resultCode is not checked, and a result
     * without data keeps the previous imageUri, so the last picked picture is loaded again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE) {

            if (data != null) {
                imageUri = data.getData();
            }
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                if(bitmap!=null){
                    if(imageDisp.getParent()!=linHomePage) {
                        linHomePage.addView(imageDisp);
                    }
                    // Bitmaps over 2097152 bytes are halved once on each side, which quarters the
                    // byte count. Example: a 1600x1200 ARGB_8888 bitmap of 7,680,000 bytes becomes
                    // 800x600 at 1,920,000 bytes. A single halving can still leave a bitmap above
                    // the limit.
                    if(bitmap.getByteCount()>2097152)
                    {
                       bitmap=Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/2,bitmap.getHeight()/2,true);
            }
                   imageDisp.setImageResource(0);

                    imageDisp.setImageBitmap(bitmap);
                    Toast.makeText(MainActivity.this,"Tap Image To Play",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Nothing could be read, so the player is asked to pick again.
                Toast.makeText(MainActivity.this,"Select Image",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Switches to picked-picture mode by removing the list and showing imageDisp, then opens a
     * chooser for any openable image. The pick comes back to onActivityResult under PICK_IMAGE.
     */
    public void pickImage(View view) {
        soundPool.play(clickButSound,1,1,1,0,1);
        ViewParent parent2 = recyclerView.getParent();
        if(parent2 ==linHomePage){
            linHomePage.removeView(recyclerView);
        }
        ViewParent parent = imageDisp.getParent();
        if(parent!=linHomePage){
            linHomePage.addView(imageDisp);
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
        Toast.makeText(MainActivity.this, "Select Image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing until a picture has been picked. The picture is decoded again only to compare
     * its sides. The Uri string, not the bitmap, goes to the next activity under the extra key
     * image, while MyAdapter sends bundled pictures by position.
     */
    public void sendImage(View view) {
        if (imageUri != null) {
            Bitmap bitmap = null;
try {
    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
}catch(Exception e){

}
        // A picture that can no longer be read opens nothing.
        if (bitmap == null) {
            return;
        }
        // A ratio above 1.33 goes to Landscape. 1920x1080 gives 1.78 and 1600x1200 gives 1.333, so
        // both go there. 1200x1000 gives 1.2 and goes to SplitImageDisplay, as do square and
        // portrait pictures.
        if (bitmap.getWidth() > bitmap.getHeight()){
        float w=bitmap.getWidth();
        float h=bitmap.getHeight();
            float a=w/h;
            if(a>1.33){
                 Intent intent = new Intent(MainActivity.this, Landscape.class);
                intent.putExtra("image", imageUri.toString());
                startActivity(intent);
            }else {

                 Intent intent = new Intent(MainActivity.this, SplitImageDisplay.class);
                intent.putExtra("image", imageUri.toString());
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(MainActivity.this, SplitImageDisplay.class);
            intent.putExtra("image", imageUri.toString());
            startActivity(intent);
        }
    soundPool.play(imageClickSound,1,1,1,0,1);
    }
    if(mp!= null){
        mp.release();
    }
    }

}
