/*
 * Runs a picture-swap puzzle: a picture from the intent is cut into a grid of blocks, the blocks
 * are shuffled, and the player restores the picture by tapping two blocks at a time to swap them.
 * Control goes from onCreate to showLevelTimeStartDialog, whose start button calls splitImage,
 * bitmapToDrawable, shuffledImagesDisplay, enableAll and playingGame in that order. Taps then go
 * through replaceImage to checkWin. One Handler loop started by runTimer counts seconds down for
 * timed games and raises the loss dialog at zero, while checkWin raises the win dialog. The shared
 * flags running and resultCome decide whether the clock ticks and whether a result can still be
 * reported.
 */
package com.google.firebase.newapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Game state lives in fields so that the anonymous click listeners, the timer Runnable and the
 * dialog builders can all read and change it from their callbacks.
 */
public class SplitImageDisplay extends Activity {
    /**
     * The full picture being played. It is split into blocks, shown in the hint dialog, and put
     * back on the board before each new game.
     */
    Bitmap bitmap1;
    Uri imageUri;
    /**
     * Swaps made in the current game. shuffledImagesDisplay resets it to 0 and replaceImage shows
     * it in movesCounterTV.
     */
    int movesCounter=0;
    TextView movesCounterTV;
    LinearLayout mainLin;
    private AdView adView;
    LinearLayout timerLin;
    ImageView watchView;
    /**
     * Number of times the hint dialog was opened. It is shown in that dialog and in the result
     * dialog, and it is passed to Helper.starDisplay to rate a win.
     */
    int hintCount;

    // blink animation for new game button
    Animation blink;

    /**
     * Set after the green tick is pressed, so that the next block tap first removes the check
     * marks before handling the tap.
     */
    boolean checkRightBlock;
    ImageView checkRightIv;

    // level picking
    int level;
    /**
     * Grid size for the current game. The start dialog picks it from the level and the picture's
     * shape, then Helper and splitImage both read it.
     */
    int rowData;
    int colData;

    //timer
    int seconds;
    /**
     * While this is true and resultCome is false, each tick of the timer loop takes one from
     * seconds.
     */
    boolean running;
    /**
     * Copy of running taken in onPause, so that onResume restarts the countdown only if it was
     * ticking before.
     */
    boolean wasRunning;
    TextView timer;
    /**
     * Runs the countdown loop and the delayed result dialogs; onDestroy drops what it still holds.
     */
    Handler handler;

    ImageView viewPhoto;
    /**
     * True while a board is in play, which makes onBackPressed show the exit prompt instead of
     * finishing. It is cleared when a result dialog is built or a new game is confirmed.
     */
    boolean gameRunning;
    /**
     * The pending pair: the tapped views here, and their tag drawables in imgSelected.
     * replaceImage adds one entry per tap and clears both lists after the swap; the loss branch
     * and startButAction also clear them.
     */
    ArrayList<ImageView> imageViewSelected;
    ArrayList<Drawable> imgSelected;
    /**
     * Chooses what the result dialog shows. checkWin sets it true; the timer sets it false at
     * zero, and startButAction also sets it false.
     */
    boolean winResult;
    /**
     * True after a win, a timeout, a reset or a recreation. It stops the countdown and lets the
     * start button skip its confirm dialog.
     */
    boolean resultCome;
    /**
     * True once a level label has been tapped. Until then the dialog's start button only shows a
     * toast.
     */
    boolean levelSelect=false;
    /**
     * True only when the timer box was ticked and a level was chosen. It decides whether the clock
     * is shown, counted down and reported.
     */
    boolean timeLimitYesOrNo;
    /**
     * Seconds allowed in a timed game: 30, 120, 180 or 240 for levels 1 to 4.
     */
    int timeLimit;
    /**
     * Board container. It holds the whole picture between games and the block grid that Helper
     * builds during a game.
     */
    LinearLayout linOut;
    ImageView iv;
    /**
     * Block views in the order Helper adds them. The block at ivList index i is judged in place
     * when its tag is the drawable at allImgOriginal index i.
     */
    ArrayList<ImageView> ivList;
    /**
     * Taps in the current pair: 0, 1 or 2. replaceImage swaps the pair at 2 and then resets this
     * to 0.
     */
    int count;
    /**
     * Block drawables in shuffled order. They are used to deal blocks onto ivList.
     */
    ArrayList<Drawable> allImages;
    /**
     * The same drawable objects as in allImages, kept in cut order, so each index holds the block
     * that belongs at that position.
     */
    ArrayList<Drawable> allImgOriginal;
    /**
     * Bitmaps from splitImage, filled row by row and left to right.
     */
    ArrayList<Bitmap> chunkedImages;
    int i;
    /**
     * Built in soundMethod and released in onDestroy. Every play call passes one of the sample IDs
     * stored in the int fields.
     */
    SoundPool soundPool;
    int pickSound;
    LinearLayout adLin;
    int dropSound,winSound,looseSound,levelPickSound,timerSound,startClickSound,bubbleSound;
    /**
     * Result dialog built by playAgainDialog. Its back button dismisses it through this field.
     */
    AlertDialog alert;
    ImageView startBut;
    Animation pickImageAnimation;
    /**
     * Every chunk cut in this activity, added by bitmapToDrawable for SavePhoto to write.
     * startButAction does not empty it, so it keeps chunks from earlier games.
     */
    ArrayList<Bitmap> dummyChunkedImages;

    /**
     * Builds the screen, loads the picture, opens the level dialog, and then starts the timer loop
     * and the sound pool. The dialog's listeners use soundPool and handler only when tapped, which
     * happens after onCreate returns and both exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Save photo function reference
        dummyChunkedImages=new ArrayList<>();

        setContentView(R.layout.activity_split_image_display);

        blink= AnimationUtils.loadAnimation(this,R.anim.fade_in);
        adLin=(LinearLayout)findViewById(R.id.adLin);

        startBut=(ImageView)findViewById(R.id.start_but);
        movesCounterTV=(TextView)findViewById(R.id.moves_counter);
        mainLin = (LinearLayout) findViewById(R.id.main_lin);
        timerLin=(LinearLayout)findViewById(R.id.timer_lin);

        adView = (AdView)this.findViewById(R.id.ad_view);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();


        // Start loading the ad in the background.
        adView.loadAd(adRequest);



        // The stopwatch state is restored after recreation. runTimer below sets seconds from
        // timeLimit again. The board starts anew at the level dialog, so resultCome holds the
        // countdown, as after a reset, until Start.
        if (savedInstanceState != null) {

            // Get the previous state of the stopwatch
            // if the activity has been
            // destroyed and recreated.
            running
                    = savedInstanceState.getBoolean("running");
            seconds
                    = savedInstanceState.getInt("seconds");
            wasRunning
                    = savedInstanceState.getBoolean("wasRunning");
            resultCome = true;
        }

        // set image on linear out layout
        linOut=(LinearLayout)findViewById(R.id.second_lin);
        timer=(TextView)findViewById(R.id.timer);

        viewPhoto=(ImageView)findViewById(R.id.viewPhoto);
        ivList = new ArrayList<>();
        imgSelected=new ArrayList<Drawable>();
        imageViewSelected=new ArrayList<>();
        allImgOriginal=new ArrayList<>();
        watchView=(ImageView)findViewById(R.id.watch_view);

        pickImageAnimation= AnimationUtils.loadAnimation(this,R.anim.pick_block);

        ImageData iData = new ImageData(this);
        ArrayList<Integer> imgList = iData.getImageList();
        Intent intent = getIntent();
        // The picture comes either as a URI string in the "image" extra or as an index into
        // ImageData's resource list in "position"; the index defaults to 0.
        String im = intent.getStringExtra("image");
        int pos = intent.getIntExtra("position", 0);

        if (im != null) {
            imageUri = Uri.parse(im);
        }

        // Any exception while reading or scaling is swallowed. The resource fallback below runs
        // when no URI was given or it could not be read.
        try {
            if (imageUri != null) {
                bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                // A picture over 2,097,152 bytes has each side halved once, which quarters its
                // pixel count; for example, 4000x3000 becomes 2000x1500. A picture that is still
                // over the limit after one halving is kept as it is.
                if ((bitmap1.getByteCount())>2097152) {
                    bitmap1=Bitmap.createScaledBitmap(bitmap1 ,(bitmap1.getWidth() /2), (bitmap1.getHeight() / 2), true);
                }
            }
        } catch (Exception e) {
        }

        // set bitmap1 images
        if (bitmap1 == null) {
            // Used when no URI was supplied or reading it threw, which leaves bitmap1 null.
            this.bitmap1 = BitmapFactory.decodeResource(getResources(), imgList.get(pos));
        }

        // Before a game starts the whole picture fills the board. The start dialog's button
        // removes it, and Helper puts the grid in its place.
        iv=new ImageView(this);
        iv.setImageBitmap(bitmap1);

        linOut.setGravity(Gravity.CENTER);
        linOut.addView(iv);
        // The hint button stays off until a game starts, and disableAll turns it off again when a
        // result comes.
        viewPhoto.setEnabled(false);

        //Show level time limit select dialog on create app functionality
        showLevelTimeStartDialog();
        // Starts the single timer loop. It ticks from now on but counts down only while running is
        // true.
        runTimer();
        //soundSetting
        soundMethod();





        checkRightIv=(ImageView)findViewById(R.id.green_tick_iv);
        // The green tick marks blocks that are already in place. The start dialog enables it, and
        // disableAll turns it off at a result.
        checkRightIv.setEnabled(false);
        checkRightIv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Marks first, then sets the flag. The next block tap sees the flag and clears the
                // marks before handling the tap.
                checkRightBlocks();
                checkRightBlock=true;
            }
        });

// Pressing start button functionality
        startBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(bubbleSound,1,1,1,0,1);
                Dialog dialog=new Dialog(SplitImageDisplay.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_exit);
                TextView yesButton=(TextView)dialog.findViewById(R.id.yesExit);
                TextView noButton=(TextView)dialog.findViewById(R.id.noExit);
                TextView exitGameText=(TextView)dialog.findViewById(R.id.exitgameView);
                TextView sureToExitText=(TextView)dialog.findViewById(R.id.sure_to_exi_view);
                LinearLayout linInstCT=(LinearLayout)dialog.findViewById(R.id.lin_instrct);

                // Reuses the exit dialog's layout as a new-game prompt by changing its title and
                // removing its second line of text.
                exitGameText.setText("New Game");
                linInstCT.removeView(sureToExitText);
                // With a game in play (resultCome false), the player must confirm in the dialog.
                // After a result, or before any game, the reset runs at once. Both paths put the
                // whole picture back in linOut before startButAction reopens the level dialog.
                if(resultCome==false) {
                    dialog.show();

                }else {
                    linOut.removeAllViews();
                    iv.setImageBitmap(bitmap1);
                    linOut.setGravity(Gravity.CENTER);
                    linOut.addView(iv);
                    startButAction();
                }

                noButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                yesButton.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        linOut.removeAllViews();
                        iv.setImageBitmap(bitmap1);
                        linOut.setGravity(Gravity.CENTER);
                        linOut.addView(iv);

                        startButAction();
                        // Cleared after startButAction, so that until the next start the back
                        // button finishes the activity.
                        gameRunning=false;
                        dialog.dismiss();
                    }
                });

            }
        });

        viewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(bubbleSound,1,1,1,0,1);
                showImageDialog();

            }
        });


    }// end of oncreate method

    /**
     * During a game, back hands this activity to ExitGame; otherwise it closes the screen.
     */
    @Override
    public void onBackPressed(){
        if(gameRunning==true){
            new ExitGame(SplitImageDisplay.this);

        }else {
            finish();
        }
    }

    /**
     * Only the stopwatch values are saved. After recreation the board is rebuilt through the level
     * dialog.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("seconds", seconds);
        savedInstanceState.putBoolean("running", running);
        savedInstanceState.putBoolean("wasRunning", wasRunning);
    }

    // If the activity is paused,
    // stop the stopwatch.
    @Override
    public void onPause() {
        super.onPause();
        // Saving running before clearing it lets onResume tell whether the clock was ticking.
        wasRunning = running;
        running = false;
    }

    // If the activity is resumed,
    // start the stopwatch
    // again if it was running previously.
    @Override
    public void onResume() {
        super.onResume();
        if (wasRunning) {
            running = true;
        }
    }

    // The countdown, a pending result dialog and the sounds end with the activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, including the
        // self-reposting tick.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
    }

    /**
     * Writes one bitmap as a PNG to the file from getOutputMediaFile. Failures are logged and that
     * bitmap is skipped. PNG is lossless, so the quality value 100 has no effect.
     */
    public  void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d("Constraints",
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d("Constraints", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("Constraints", "Error accessing file: " + e.getMessage());
        }
    }
    /**
     * Returns a path in the external storage root named MI_ plus the current time down to the
     * millisecond, with a .png ending. The file itself is created later by FileOutputStream in
     * storeImage.
     */
    public  File getOutputMediaFile(){
        String root = Environment.getExternalStorageDirectory().toString();

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss.SSS").format(new Date());
        String imgName = "MI_" + timeStamp + ".png";
        File mediaFile;
        mediaFile = new File(root + File.separator +imgName);
        return mediaFile;

    }

    /**
     * Puts the game back in its state before start and reopens the level dialog. resultCome set
     * true and running set false stop the countdown until shuffledImagesDisplay clears resultCome.
     * ivList and allImgOriginal are emptied in place and refilled by the next start.
     */
    public void startButAction(){
        linOut.setBackground(null);
        startBut.clearAnimation();

        imageViewSelected.clear();
        imgSelected.clear();
        ivList.clear();
        if(allImages!=null) {
            allImages.clear();
        }
        if(allImgOriginal!=null) {
            allImgOriginal.clear();
        }
        if(chunkedImages!=null) {
            chunkedImages.clear();
        }
        count=0;
        winResult=false;
        hintCount=0;
        levelSelect=false;
        running=false;
        resultCome=true;
        timeLimitYesOrNo=false;
        movesCounterTV.setText(Integer.toString(0));
        // Clearing the text hides the old countdown; the timer loop writes it again only in a
        // timed game.
        timer.setText(null);




        showLevelTimeStartDialog();

    }
    // method to show dialog with level displaying and timing setting
    public void showLevelTimeStartDialog(){
        final View mView = LayoutInflater.from (this).inflate (R.layout.level_timer_start_dialog, null);
        AlertDialog.Builder mBuilder=new AlertDialog.Builder(this);
        mBuilder.setView(mView);

        ImageView startButton=(ImageView)mView.findViewById(R.id.strtButStartDialog);
        final TextView levelOne=(TextView)mView.findViewById(R.id.level_one_iv);
        final TextView levelTwo=(TextView)mView.findViewById(R.id.level_two_iv);
        final TextView levelThree=(TextView)mView.findViewById(R.id.level_three_iv);
        final TextView levelFour=(TextView)mView.findViewById(R.id.level_four_iv);
        final CheckBox timerCheckBox=(CheckBox)mView.findViewById(R.id.timerCheckBox);

        // This local alert hides the field of the same name: the start button dismisses this level
        // dialog, while the field holds the result dialog.
        final AlertDialog alert=mBuilder.create();
        alert.getWindow().getAttributes().windowAnimations=R.style.animationName;

        //Level on click functionality.
        levelOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelSelect=true;
                soundPool.play(levelPickSound,1,1,1,0,1);
                levelOne.setBackgroundResource(R.drawable.level_select_back);
                levelTwo.setBackgroundResource(R.drawable.level_two_back);
                levelThree.setBackgroundResource(R.drawable.level_three_back);
                levelFour.setBackgroundResource(R.drawable.level_four_back);
                level=1;
            }
        });


        levelTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(levelPickSound,1,1,1,0,1);
                levelSelect=true;
                levelTwo.setBackgroundResource(R.drawable.level_select_back);
                levelThree.setBackgroundResource(R.drawable.level_three_back);
                levelOne.setBackgroundResource(R.drawable.level_one_back);
                levelFour.setBackgroundResource(R.drawable.level_four_back);
                level=2;
            }
        });
        levelThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelSelect=true;
                soundPool.play(levelPickSound,1,1,1,0,1);
                levelThree.setBackgroundResource(R.drawable.level_select_back);
                levelOne.setBackgroundResource(R.drawable.level_one_back);
                levelTwo.setBackgroundResource(R.drawable.level_two_back);
                levelFour.setBackgroundResource(R.drawable.level_four_back);
                level=3;
            }
        });
        levelFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelSelect=true;
                soundPool.play(levelPickSound,1,1,1,0,1);
                levelThree.setBackgroundResource(R.drawable.level_three_back);
                levelOne.setBackgroundResource(R.drawable.level_one_back);
                levelTwo.setBackgroundResource(R.drawable.level_two_back);
                levelFour.setBackgroundResource(R.drawable.level_select_back);
                level=4;
            }
        });

        //Time on click functionality
        timerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                soundPool.play(timerSound,1,1,1,0,1);

            }
        });
        
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a level the toast shows and every later branch is skipped, so the dialog
                // stays open.
                if(levelSelect==false){
                    Toast.makeText(getApplicationContext(),"Pls Select Level",Toast.LENGTH_SHORT).show();

                }

                if((timerCheckBox.isChecked())&&(levelSelect==true)){
                    timeLimitYesOrNo=true;//object to decide whether time is limit or not
                } else {
                    timeLimitYesOrNo = false;//object to decide whether time is limit or not
                }

                if(levelSelect==true) {
                    checkRightIv.setEnabled(true);
                    viewPhoto.setEnabled(true);
                    gameRunning = true;
// selecting level 1
                    if (level == 1) {
                        rowData = 3;
                        colData = 2;
                        if (timeLimitYesOrNo == true) {
                            timeLimit = 30;
                        }

                        //selecting level 2
                    } else if (level == 2) {
                        rowData = 5;
                        colData = 3;
                        if (timeLimitYesOrNo == true) {
                            timeLimit = 120;
                        }
                        //selecting level 3
                    } else if (level == 3) {
                        rowData = 6;
                        colData = 4;
                        if (timeLimitYesOrNo == true) {
                            timeLimit = 180;
                        }
                        //selecting level 4
                    } else if (level == 4) {
                        rowData = 7;
                        colData = 5;
                        if (timeLimitYesOrNo == true) {
                            timeLimit = 240;
                        }
                    }

                    // play animation on start new game
                    MyAnimations animation=new MyAnimations(getApplicationContext());
                    animation.playRotateAnim(iv);


//set bitmap1 images on linlayout

                    linOut.removeAllViews();
                    soundPool.play(bubbleSound,1,1,1,0,1);

                    // A picture counts as tall when width divided by height is at most 0.75. For
                    // example, 600x1000 gives 0.6, so level 2 keeps 5 rows by 3 columns.
                    // Otherwise, for example 800x600, the grid is square, with level n giving n+2
                    // blocks per side, so level 2 is 4 by 4.
                    if (bitmap1.getWidth() < bitmap1.getHeight() && ((float) bitmap1.getWidth() / bitmap1.getHeight()) <= .75) {

                        Helper help = new Helper();
                        // Helper builds the grid views in linOut and adds them to ivList.
                        // splitImage later cuts bitmap1 using these same rowData and colData
                        // values.
                        help.setDividedHeightMore(bitmap1, linOut, rowData, colData, getApplicationContext(), ivList);
                    } else {

                        if (level == 1) {
                            rowData = 3;
                            colData = 3;
                        }
                        if (level == 2) {
                            rowData = 4;
                            colData = 4;
                        }
                        if (level == 3) {
                            rowData = 5;
                            colData = 5;
                        }
                        if (level == 4) {
                            rowData = 6;
                            colData = 6;
                        }
                        Helper help = new Helper();
                        help.setDividedWidthEqualHeight(bitmap1, linOut, rowData, colData, getApplicationContext(), ivList);
                    }

                    // Order matters: the chunks must exist before they are wrapped, and the
                    // wrapped list must exist before it is shuffled and dealt. enableAll and
                    // playingGame then make the dealt blocks tappable.
                    splitImage();
                    bitmapToDrawable();
                    shuffledImagesDisplay();
                    linOut.setBackground(null);
                    enableAll();
                    playingGame();

                    if(timeLimitYesOrNo==true) {
                        running = true;
                        // The timer view is added only if it is not already in timerLin, because
                        // adding a view that already has a parent throws.
                        if(timer.getParent()!=timerLin)
                            timerLin.addView(timer);
                        watchView.setImageResource(R.mipmap.watch);
                    }else {
                        running = false;
                        timerLin.removeView(timer);
                        watchView.setImageResource(R.mipmap.no_timer);
                    }

                    startBut.setVisibility(View.VISIBLE);
                    startBut.setEnabled(true);
                    startBut.setBackgroundResource(R.mipmap.new_game);
                    alert.dismiss();

                }
            }
        });
        alert.show();
        alert.setCanceledOnTouchOutside(false);
    }

    // selecting and storing sound from sound pool
    public void soundMethod(){
        // Uses the SoundPool builder on Lollipop and later and the older constructor below that.
        // Each sample is loaded once, and the returned IDs are what the play calls use.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes)
                    .build();


        }
        else {
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);

        }

        pickSound=soundPool.load(this,R.raw.pick,1);
        dropSound=soundPool.load(this,R.raw.drop,1);
        winSound=soundPool.load(this,R.raw.win,1);
        looseSound=soundPool.load(this,R.raw.loose,1);
        levelPickSound=soundPool.load(this,R.raw.level_pick,1);
        timerSound=soundPool.load(this,R.raw.timer,1);
        startClickSound=soundPool.load(this,R.raw.start_click,1);
        bubbleSound=soundPool.load(this,R.raw.bubble,1);

    }

    // method which performs bitmap drawable conversion
    void bitmapToDrawable() {
        // Each chunk is wrapped once, and the same BitmapDrawable goes into both allImages and
        // allImgOriginal. Later equality checks therefore compare the object dealt onto a view
        // with the one that belongs at that index.
        allImages = new ArrayList<Drawable>();

        for (int i = 0; i < chunkedImages.size(); i++) {

            dummyChunkedImages.add(chunkedImages.get(i));
            BitmapDrawable ob = new BitmapDrawable(this.getResources(), chunkedImages.get(i));
            allImages.add(ob);
            allImgOriginal.add(ob);
        }
    }

// drawing chunked images to ImageViews
    void shuffledImagesDisplay() {
        // Starts this game's counters: moves back to 0, seconds set to the limit, and resultCome
        // false, which lets the timer loop count and checkWin report.
        movesCounter=0;
        seconds=timeLimit;
        resultCome=false;
        // Each view shows the border image over a shuffled block set as its background. The block
        // is also stored as the view's tag, which replaceImage and checkWin read. A shuffle may
        // leave some blocks already in place.
        Collections.shuffle(allImages);
        for (int i = 0; i < ivList.size(); i++) {

            ivList.get(i).setImageResource(R.drawable.border);
            ivList.get(i).setBackground(allImages.get(i));
            ivList.get(i).setTag(allImages.get(i));
        }

    }
    // method to handle overall event flow
// retrieving images from Image viewlist and adding to arraylist object
    void playingGame() {
        // Gives each block a tap listener that captures its index. A tap clears any check marks,
        // highlights the block with a red border and the pick animation, and passes the index to
        // replaceImage.
        for (int i = 0; i < ivList.size(); i++) {
            final int finalI = i;
            ivList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(checkRightBlock){
                        removeCheckRightSigns();
                        checkRightBlock=false;
                    }
                    ivList.get(finalI).setImageResource(R.drawable.red_border);
                    ivList.get(finalI).startAnimation(pickImageAnimation);
                    replaceImage(finalI);


                }
            });

        }
    }

    // this method replaces first block with second with the press of two block

    public void replaceImage(int i) {



        // The first tap of a pair only plays a sound and records the block. The second tap swaps
        // the backgrounds and tags of the two recorded blocks. Tapping the same block twice swaps
        // it with itself: the board stays the same but a move is still counted.
        count++;

        if(count==1){
            soundPool.play(pickSound,1,1,1,0,1);
        }

        //get drawable from imageview tag
        Drawable sel = (Drawable) ivList.get(i).getTag();

        imgSelected.add(sel);
        imageViewSelected.add(ivList.get(i));

        // swap the two selected blocks
        if (count == 2) {
            movesCounter++;
            movesCounterTV.setText(Integer.toString(movesCounter));

            soundPool.play(dropSound,1,1,1,0,1);
            //for fist selected item
            imageViewSelected.get(0).setBackground(imgSelected.get(1));
            // Resetting the image to the plain border and stopping the animation removes the pick
            // highlight from both blocks.
            imageViewSelected.get(0).setImageResource(R.drawable.border);
            imageViewSelected.get(0).clearAnimation();

            imageViewSelected.get(0).setTag(imgSelected.get(1));
            // for second selected item
            imageViewSelected.get(1).setBackground(imgSelected.get(0));
            imageViewSelected.get(1).setImageResource(R.drawable.border);
            imageViewSelected.get(1).clearAnimation();

            imageViewSelected.get(1).setTag(imgSelected.get(0));

            // Runs right after the tags change, because the tags are what checkWin compares.
            checkWin();

            imageViewSelected.clear();
            imgSelected.clear();
            count = 0;
        }
    }


    void showImageDialog(){
        // Each opening counts as one hint, and the dialog shows the running total next to the
        // whole picture.
        hintCount++;
        final View mView = LayoutInflater.from (this).inflate (R.layout.image_dialog, null);
        AlertDialog.Builder mBuilder=new AlertDialog.Builder(this);
        mBuilder.setView(mView);
        ImageView iv1=(ImageView)mView.findViewById(R.id.image_show_dialog);
        Button bt=(Button)mView.findViewById(R.id.backToGameBut);
        TextView hintCountText=(TextView)mView.findViewById(R.id.hintCountView);

        hintCountText.setText(Integer.toString(hintCount));

        iv1.setImageBitmap(bitmap1);
        final AlertDialog dlg=mBuilder.create();
        bt.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                dlg.dismiss();

            }
        });

        dlg.show();

    }

// method to mark the blocks whose ImageView tag equals the original Drawable at that position

    public void checkRightBlocks() {
        // The code expects each block's parent to be a RelativeLayout. A mark is a centred tick
        // added as that parent's second child, so pressing the tick again adds no duplicates. When
        // no block is in place, only a toast shows.
        int countCorrect=0;
        for (int i = 0; i < allImgOriginal.size(); i++) {
            if(allImgOriginal.get(i).equals(ivList.get(i).getTag())){
                countCorrect++;
                RelativeLayout re= (RelativeLayout) ivList.get(i).getParent();
                // A block with one child has no mark yet. The mark is added as the second child,
                // and removeCheckRightSigns relies on it being child index 1.
                if(re.getChildCount()<=1) {
                    ImageView iv=new ImageView(this);
                    iv.setBackgroundResource(R.mipmap.checkgreen);
                    RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    iv.setLayoutParams(param);
                    re.addView(iv);
                }
            }


        }
        if(countCorrect==0){
            Toast.makeText(this,"All blocks are at wrong position",Toast.LENGTH_SHORT).show();
        }
    }
   // method to remove the check marks added by checkRightBlocks
    public void removeCheckRightSigns(){
        // Removes child 1 only where a parent has exactly two children, which matches the single
        // mark checkRightBlocks adds.
        for (int i = 0; i < allImgOriginal.size(); i++) {
            RelativeLayout re= (RelativeLayout) ivList.get(i).getParent();
            if(re.getChildCount()==2){
                re.removeView(re.getChildAt(1));

            }

        }
    }
void playAgainDialog(){
    // Builds the result dialog from winResult. A win shows the thumbs image, the stars and, in a
    // timed game, the time used. A loss removes the stars, passes ivList and allImgOriginal to
    // Helper.looseShowRight, and turns the thumbs image upside down. Either way gameRunning ends.
    final View mView = LayoutInflater.from (this).inflate (R.layout.play_again, null);
    AlertDialog.Builder mBuilder=new AlertDialog.Builder(this);
    mBuilder.setView(mView);
    //views

    final TextView timeTookText=(TextView) mView.findViewById(R.id.timeTookText);
    //  linear layout to be removed from main dailog
    LinearLayout timeLin=(LinearLayout)mView.findViewById(R.id.lin_inside_dialog);

   final ImageView statusView=(ImageView)mView.findViewById(R.id.win_or_loose_iv);
    TextView timeText=(TextView)mView.findViewById(R.id.hintCountTextView);
    Button btn=(Button)mView.findViewById(R.id.back_but_win_dialog);
    LinearLayout dialogLin=(LinearLayout)mView.findViewById(R.id.dialog_lin);
    //Star image views
    ImageView star1=(ImageView)mView.findViewById(R.id.star_one);
    ImageView star2=(ImageView)mView.findViewById(R.id.star_two);
    ImageView star3=(ImageView)mView.findViewById(R.id.star_three);
    LinearLayout starParentLin=(LinearLayout)mView.findViewById(R.id.starParent);

    timeText.setText("Hint : "+ Integer.toString(hintCount));

    if(winResult==true) {
        statusView.setImageResource(R.mipmap.thumbs_up);
        statusView.setRotation(0);
        starDisplay(star1,star2,star3);
        if(timeLimitYesOrNo==true) {
            // Time used is timeLimit minus the seconds left. With a 120 s limit and 35 s left, 85
            // s shows as "1 min 25 sec". With a 30 s limit and 12 s left, it shows as "18 sec".
            if (((timeLimit - seconds)/60) >= 1){
                timeTookText.setText("Time : "+ Integer.toString((timeLimit-seconds)/60)+" min "+Integer.toString((timeLimit-seconds)%60)+" sec");

            }else {
                timeTookText.setText("Time : "+ Integer.toString(((timeLimit - seconds)%60))+" sec");
            }

        }else {
            timeLin.removeView(timeTookText);
        }

    }
    else if(winResult==false){
        dialogLin.removeView(starParentLin);
        Helper looseHelp=new Helper(this);
        looseHelp.looseShowRight(ivList,allImgOriginal);
        statusView.setImageResource(R.mipmap.thumbs_up);
        statusView.setRotation(180);
        timeTookText.setText("Time Up ! you lost");
    }

    gameRunning=false;



    // The back button only makes the new-game button blink. The board stays disabled until a new
    // game starts.
    btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startBut.startAnimation(blink);
           alert.dismiss();
        }
    });
    // Stored in the field so that the back button's listener, which reads the field when tapped,
    // dismisses this dialog.
    alert=mBuilder.create();
    alert.show();
    alert.setCanceledOnTouchOutside(false);
}

    /**
     * Counts the positions whose tag is the drawable cut for that index. Only a full match while
     * no result has yet been reported counts as a win.
     */
    public void checkWin(){
        int count=0;
        for(int i=0;i<allImgOriginal.size();i++){
            if(allImgOriginal.get(i).equals(ivList.get(i).getTag())){
                count++;
            }
        }
        if(count==ivList.size()) {
            // resultCome false means no win or loss has been reported yet for this board, so a win
            // is reported only once.
            if(resultCome ==false) {
                winResult = true;
                soundPool.play(winSound, 1, 1, 1, 0, 1);
                running = false;
                resultCome = true;
                disableAll();
                winEvent();

                // Posted on the timer's handler, so onDestroy also drops this pending dialog if
                // the screen closes within the 1500 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                                playAgainDialog();


                    }
                },1500);
            }

        }
    }
    public void winEvent(){
        // setAnimation attaches the scale animation to the board; it plays when the board is next
        // drawn.
        final Animation animScale = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.scale);
        linOut.setAnimation(animScale);
    }

    // thi method displays timer running

    void runTimer(){
        // This single loop is started once in onCreate and reposts itself every 1000 ms until
        // onDestroy removes it. seconds only decreases while running is true, and running is
        // set true only for timed games (or on resume if it was running before).
        handler = new Handler();
        // Takes timeLimit's value at this point, which is 0 on first creation.
        // shuffledImagesDisplay sets seconds again for each game.
        seconds=timeLimit;
// Call the post() method,
        // passing in a new Runnable.
        // The post() method processes
        // code without a delay,
        // so the code in the Runnable
        // will run almost immediately.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // For example, seconds 125 gives minutes 2 and secs 5, shown as 2:05.
                int minutes = seconds / 60;

                int secs = seconds % 60;

                // Format the seconds into minutes
                // and seconds.

                String time
                        = String
                        .format("%d:%02d",
                                minutes,
                                 secs);

                // In a timed game the text is rewritten every tick, even while not running, so it
                // always shows the current seconds.
                if(timeLimitYesOrNo==true) {
                    timer.setText(time);
                }



                if(running){

                    // A loss needs running true, seconds at 0 and no result yet. The pending pair
                    // is dropped so that a half-made pick does not carry into the next game.
                    if((seconds == 0)&&(resultCome==false)){
                        winResult=false;
                        soundPool.play(looseSound,1,1,1,0,1);
                        disableAll();
                        imageViewSelected.clear();
                        imgSelected.clear();
                        count=0;
                        // The delayed dialog goes on the loop's handler, so onDestroy drops it too.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playAgainDialog();
                            }
                        },1000);
                        running=false;
                        resultCome=true;
                    }
                }
                     // Checked after the loss branch, which has already set resultCome true at
                     // zero, so the clock stops at 0 instead of going negative.
                     if (running&&(resultCome==false)) {

                         seconds--;

                     }
                    // Reposting at the end gives one tick per second for as long as the activity
                    // lives.
                    handler.postDelayed(this, 1000);

                }

        });
    }

    // method to disable imageView
    public void disableAll(){
        // Turns off every block, the hint button and the tick, and stops any pick animation, so no
        // moves or hints are possible after a result.
        for(int i=0;i<ivList.size();i++){
            ivList.get(i).setEnabled(false);
            ivList.get(i).clearAnimation();

        }
        viewPhoto.setEnabled(false);
        checkRightIv.setEnabled(false);

    }
    public void enableAll(){
        // Enables only the blocks; the start dialog enables the hint and tick buttons itself.
        for(int i=0;i<ivList.size();i++){
            ivList.get(i).setEnabled(true);

        }
    }


    // method which splits image into desired rows and columns

    public void splitImage() {
        // Cuts bitmap1 row by row, left to right, into rowData by colData chunks. Integer division
        // drops leftover pixels at the right and bottom: a 1000x1001 picture with 5 rows and 5
        // columns gives 200x200 chunks, and its last pixel row is never used.
        chunkedImages = new ArrayList<Bitmap>();

        int rows, cols;
        rows = rowData; //Number of rows
        cols = colData;  //Number of columns

        int chunkHeight = bitmap1.getHeight() / rows;
        int chunkWidth = bitmap1.getWidth() / cols;

        int yCoord = 0;
        for (int x = 0; x < rows; x++) {
            int xCoord = 0;
            for (int y = 0; y < cols; y++) {
                chunkedImages.add(Bitmap.createBitmap(bitmap1, xCoord, yCoord, chunkWidth, chunkHeight));
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }

    }
    public void starDisplay( ImageView star1, ImageView star2, ImageView star3){
        Helper starHelp=new Helper(this);
        // Hands the star rating to Helper, passing the hint count, the sound pool and
        // levelPickSound.
        starHelp.starDisplay(star1,star2,star3,hintCount,soundPool,levelPickSound);

    }

    /**
     * Background task that writes each chunk in dummyChunkedImages through storeImage and
     * publishes each index as it goes. onProgressUpdate runs on the main thread and logs the
     * index.
     */
    public class SavePhoto extends AsyncTask<Void,Integer,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < dummyChunkedImages.size(); i++) {

                storeImage(dummyChunkedImages.get(i));

                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(i);
            Log.v(Integer.toString(values[0]),"i value");
        }

    }
        }// END OF MAIN ACTIVITY CLASS
