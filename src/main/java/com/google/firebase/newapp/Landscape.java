/*
 * Runs a picture-swap puzzle on a landscape screen. An image from the "image" URI extra, or a
 * bundled one, is cut into a grid of pieces and shuffled onto image views, and the player swaps
 * pairs until every view again holds its own piece. The level dialog sets the grid and an optional
 * time limit. Its Start hands the grid size, linOut and ivList to a Helper, then runs splitImage,
 * bitmapToDrawable, shuffledImagesDisplay and playingGame in that order. Each view's tag holds the
 * drawable it shows, and checkWin and checkRightBlocks compare those tags index by index with
 * allImgOriginal. One Handler loop started in onCreate ticks the countdown, while the shared flags
 * running and resultCome decide whether it counts and whether a win or time-up may still end the
 * game.
 */
package com.google.firebase.newapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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

import java.util.ArrayList;
import java.util.Collections;

public class Landscape extends Activity   {

    /**
     * Preview view that shows the whole image before Start replaces it with tiles; both new-game
     * paths put it back in linOut.
     */
    ImageView iv;
    /**
     * Number of tiles across the board: splitImage divides the bitmap width by it.
     */
    int rowData;
    /**
     * colData is the number of tiles down, since splitImage divides the height by it. count is how
     * many tiles of the current swap are tapped, 0 or 1 between taps. levelPickSound is a
     * SoundPool id from soundMethod.
     */
    int colData,count,levelPickSound;
    /**
     * Set by any level button. The dialog's Start does nothing but show a toast until it is true,
     * and startButAction clears it for the next dialog.
     */
    boolean levelSelect=false;
    /**
     * ivList holds the tile views in board order, and index i is solved when its tag is entry i of
     * allImgOriginal. imageViewSelected holds the views tapped for the pending swap, in tap order.
     */
    ArrayList<ImageView> ivList,imageViewSelected;
    /**
     * imgSelected holds the tags of the pending swap, matching imageViewSelected. allImgOriginal
     * keeps the pieces in the order splitImage cut them, which is the solved order.
     */
    ArrayList<Drawable> imgSelected,allImgOriginal;
    /**
     * The same piece objects as allImgOriginal, shuffled once per game to fill the board.
     */
    ArrayList<Drawable> allImages;
    /**
     * Pieces cut from bitmap1, row by row from the top left.
     */
    ArrayList<Bitmap> chunkedImages;
    TextView timer,movesCounterTV;
    /**
     * Copy of running taken by onPause, so that onResume restarts the countdown only if it was
     * ticking.
     */
    boolean wasRunning;
    /**
     * running lets the countdown tick. resultCome is true after a win, a time-up or a reset, and
     * it stops both the countdown and checkWin. checkRightBlock is true while green ticks are
     * shown, so the next tile tap removes them.
     */
    boolean running,resultCome,checkRightBlock;
    /**
     * seconds is the time left in the countdown; shuffledImagesDisplay loads it from timeLimit.
     */
    int seconds,i;
    /**
     * The puzzle image, read by the preview, the hint dialog, the wide-image test and splitImage.
     */
    Bitmap bitmap1;
    /**
     * Set true only by checkWin; playAgainDialog chooses the win or lose layout from it.
     */
    boolean winResult;
    ImageView viewPhoto;
    LinearLayout linOut,splitLin;
    /**
     * SoundPool ids returned by the load calls in soundMethod and passed to play.
     */
    int looseSound , winSound ,pickSound,dropSound,startClickSound,timerSound,bubbleSound;
    SoundPool soundPool;
    ImageView watchView,startBut;
    Animation blink;
    LinearLayout mainLin,adLin;
    private AdView adView;
    /**
     * Times the full picture was opened during this game. It is shown in the hint and result
     * dialogs and passed on for the star rating.
     */
    int hintCount;
    /**
     * Result dialog built by playAgainDialog. Its new-game button reads this field at tap time to
     * dismiss it.
     */
    AlertDialog alert;
    Uri imageUri;
    /**
     * 1 to 4, picked in the level dialog. It selects the grid size and the time limit.
     */
    int level;
    /**
     * timeLimitYesOrNo mirrors the timer check box when Start is tapped. gameRunning is true from
     * Start until the result dialog, and it makes back open ExitGame instead of closing the
     * screen.
     */
    boolean timeLimitYesOrNo,gameRunning;
    /**
     * movesCounter counts completed swaps. timeLimit is the countdown length in seconds and is set
     * only when the timer box is ticked, so an untimed game keeps the previous value.
     */
    int movesCounter=0,timeLimit;
    /**
     * Button that marks correctly placed tiles with green ticks; it is enabled by Start and
     * disabled at either result.
     */
    ImageView checkRightIv;
    // Runs the countdown loop and the delayed result dialogs; onDestroy drops what it still holds.
    Handler handler;


    /**
     * Builds the screen, loads the puzzle image and shows it whole in linOut, then opens the level
     * dialog and starts the countdown loop. Play begins only when the level dialog's Start is
     * tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from turning off while this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_landscape);
        blink= AnimationUtils.loadAnimation(this, R.anim.fade_in);
        adLin=findViewById(R.id.adLin);
        startBut=findViewById(R.id.start_but);
        movesCounterTV=findViewById(R.id.moves_counter);
        mainLin=findViewById(R.id.main_lin);
        adView = findViewById(R.id.ad_view);
        AdRequest request=new AdRequest.Builder().build();
        adView.loadAd(request);

        if (savedInstanceState != null) {
            // Get the previous state of the stopwatch
            // if the activity has been
            // destroyed and recreated. The board starts anew at the level dialog, so resultCome
            // holds the countdown, as after a reset, until Start.
            running
                    = savedInstanceState
                    .getBoolean("running");
            seconds
                    = savedInstanceState
                    .getInt("seconds");
            wasRunning
                    = savedInstanceState
                    .getBoolean(
                            "wasRunning");
            resultCome = true;
        }

        linOut=findViewById(R.id.second_lin);
        timer=findViewById(R.id.timer);
        viewPhoto=findViewById(R.id.viewPhoto);
        ivList=new ArrayList<>();
        imgSelected=new ArrayList<>();
        imageViewSelected=new ArrayList<>();
        allImgOriginal=new ArrayList<>();
        splitLin=findViewById(R.id.split_relative);
        watchView=findViewById(R.id.watch_view);

        // Resource ids of the bundled images; the "position" extra indexes this list in the
        // fallback below.
        ImageData obj=new ImageData(Landscape.this);
       ArrayList<Integer> imageArray= obj.getImageList();
        Intent intent=getIntent();
        String imgUri=intent.getStringExtra("image");
        int position=intent.getIntExtra("position",0);

        if(imgUri!=null){
            imageUri=Uri.parse(imgUri);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        try {
            if(imageUri!=null) {
                bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                // Size of the decoded bitmap. At 4 bytes per pixel, a 2000x1500 image is
                // 12,000,000 bytes, over the 2 MiB limit, so it is scaled once to 1000x750, which
                // is a quarter of the bytes. Only one halving is done, so the result can still
                // exceed the limit.
                int bytes=bitmap1.getByteCount();
                // Halve large images to keep memory use down
                if(bytes>2*1024*1024){
                    bitmap1   = Bitmap.createScaledBitmap(bitmap1, bitmap1.getWidth()/2, bitmap1.getHeight()/2, true);
                }
            }
        }catch (Exception e){

        }


        // With no "image" extra, or one that can't be read, a bundled image is used, picked by
        // "position", which defaults to the first one.
        if(bitmap1==null) {
            bitmap1 = BitmapFactory.decodeResource(getResources(), imageArray.get(position));
        }



        iv=new ImageView(this);
        iv.setImageBitmap(bitmap1);
        linOut.setGravity(Gravity.CENTER);
        linOut.addView(iv);

        // The level dialog opens before soundMethod runs. That order works because its listeners
        // play sounds only on later taps, by which time soundPool exists.
        showLevelTimeStartDialog();
        // Started once per activity. Later games change only seconds, running and resultCome,
        // which the loop reads on each tick.
        runTimer();

        soundMethod();
        // The hint button and the check button stay off until a level is started.
        viewPhoto.setEnabled(false);
        checkRightIv=findViewById(R.id.green_tick_iv);
        checkRightIv.setEnabled(false);
        // Marks the placed tiles, then sets checkRightBlock so the next tile tap clears the marks
        // before it selects.
        checkRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkRightBlocks();
                checkRightBlock=true;
            }
        });
        // While resultCome is false the player must confirm a new game; when it is true the board
        // resets at once. Both paths put the whole image back in linOut and call startButAction.
        startBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPool.play(bubbleSound, 1, 1, 1, 0, 1);

                final Dialog dialog=new Dialog(Landscape.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_exit);
                final TextView yesTv=dialog.findViewById(R.id.yesExit);
                TextView noTv=dialog.findViewById(R.id.noExit);
                final  TextView title=dialog.findViewById(R.id.exitgameView);
                TextView text=dialog.findViewById(R.id.sure_to_exi_view);
                LinearLayout linInst=dialog.findViewById(R.id.lin_instrct);
                title.setText("New Game");
                // Reuses the exit dialog layout, with the title changed and the explanatory line
                // dropped.
                linInst.removeView(text);

                if(!resultCome) {
                    dialog.show();
                }else {
                    linOut.removeAllViews();
                    iv.setImageBitmap(bitmap1);
                    linOut.setGravity(Gravity.CENTER);
                    linOut.addView(iv);
                    startButAction();
                }



                noTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                yesTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linOut.removeAllViews();
                        iv.setImageBitmap(bitmap1);
                        linOut.setGravity(Gravity.CENTER);
                        linOut.addView(iv);

                        startButAction();
                        // startButAction leaves gameRunning alone, so it is cleared here. After a
                        // result, playAgainDialog has already cleared it.
                        gameRunning=false;
                        dialog.dismiss();
                    }
                });
            }
        });

        viewPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPool.play(bubbleSound, 1, 1, 1, 0, 1);
                // Every opening counts as a hint in showImageDialog.
                showImageDialog();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // During a game, back hands over to ExitGame; otherwise it closes the activity.
        if(gameRunning){

            new ExitGame(Landscape.this);

        }else {
            finish();
        }
    }

    // Save the state of the stopwatch
    // if it's about to be destroyed.
    @Override
    public void onSaveInstanceState(
            Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState
                .putInt("seconds", seconds);
        savedInstanceState
                .putBoolean("running", running);
        savedInstanceState
                .putBoolean("wasRunning", wasRunning);
    }

    // Pause the countdown while the activity is in the background.
    @Override
    public void onPause()
    {
        super.onPause();
        // The value is saved before running is cleared, so a countdown already stopped by a result
        // stays stopped after resuming.
        wasRunning = running;
        running = false;
    }

    // Resume the countdown if it was running before the pause.
    @Override
    public void onResume()
    {
        super.onResume();
        if (wasRunning) {
            running = true;
        }
    }

    // The countdown, a pending result dialog and the sounds end with the activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting tick and any pending result dialog, both of which use
        // soundPool, before the pool is released below.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
    }

   //////////////////start button action ///////////////////
    public void startButAction(){

        // Clears every per-game list and counter so the next Start begins empty. bitmapToDrawable
        // appends to allImgOriginal, so skipping this clear would leave the old pieces at the
        // front and break the index match.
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
        running = false;
        // Holds the countdown and checkWin until shuffledImagesDisplay deals a new board.
        resultCome=true;
        timeLimitYesOrNo=false;
        movesCounterTV.setText(Integer.toString(0));
        timer.setText(null);

        showLevelTimeStartDialog();
    }
    

    ////////////////////level time dialog///////////////
    public void showLevelTimeStartDialog(){

            // The level buttons only record and highlight a choice; this dialog's Start builds the
            // board. This local alert is separate from the alert field used for results.
            final View view = LayoutInflater.from(this).inflate(R.layout.level_timer_start_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            final ImageView start = view.findViewById(R.id.strtButStartDialog);
            final TextView levelOne = view.findViewById(R.id.level_one_iv);
            final TextView levelTwo = view.findViewById(R.id.level_two_iv);
            final TextView levelThree = view.findViewById(R.id.level_three_iv);
            final TextView levelFour = view.findViewById(R.id.level_four_iv);
            final CheckBox timerCheckBox=view.findViewById(R.id.timerCheckBox);




            final AlertDialog alert = builder.create();
            alert.getWindow().getAttributes().windowAnimations = R.style.animationName;

            // Each level button sets level and levelSelect, then gives the other three their own
            // backgrounds so that only one looks picked.
            levelOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelSelect=true;
                    soundPool.play(levelPickSound, 1, 1, 1, 0, 1);
                    levelOne.setBackgroundResource(R.drawable.level_select_back);
                    levelFour.setBackgroundResource(R.drawable.level_four_back);
                    levelTwo.setBackgroundResource(R.drawable.level_two_back);
                    levelThree.setBackgroundResource(R.drawable.level_three_back);
                    level=1;
                }
            });

            levelTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPool.play(levelPickSound, 1, 1, 1, 0, 1);
                    levelSelect=true;
                    levelFour.setBackgroundResource(R.drawable.level_four_back);
                    levelTwo.setBackgroundResource(R.drawable.level_select_back);
                    levelThree.setBackgroundResource(R.drawable.level_three_back);
                    levelOne.setBackgroundResource(R.drawable.level_one_back);
                    level=2;
                }
            });

            levelThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelSelect=true;
                    soundPool.play(levelPickSound, 1, 1, 1, 0, 1);
                    levelThree.setBackgroundResource(R.drawable.level_select_back);
                    levelOne.setBackgroundResource(R.drawable.level_one_back);
                    levelTwo.setBackgroundResource(R.drawable.level_two_back);
                    levelFour.setBackgroundResource(R.drawable.level_four_back);
                    level=3;
                }
            });

            levelFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelSelect=true;
                    soundPool.play(levelPickSound, 1, 1, 1, 0, 1);
                    levelThree.setBackgroundResource(R.drawable.level_three_back);
                    levelOne.setBackgroundResource(R.drawable.level_one_back);
                    levelTwo.setBackgroundResource(R.drawable.level_two_back);
                    levelFour.setBackgroundResource(R.drawable.level_select_back);
                    level=4;
                }
            });

            // Only plays a sound; the box's state is read when Start is tapped.
            timerCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    soundPool.play(timerSound, 1, 1, 1, 0, 1);
                }
            });


            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without a level, the toast shows and the dialog stays open, since everything
                    // below needs levelSelect.
                    if(!levelSelect){
                        Toast.makeText(getApplicationContext(), "Pls Select Level", Toast.LENGTH_SHORT).show();
                    }

                    if(timerCheckBox.isChecked()){

                        timeLimitYesOrNo=true;
                    }else{
                        timeLimitYesOrNo=false;
                    }



                    if(levelSelect)  {

                        checkRightIv.setEnabled(true);
                        gameRunning = true;
                        viewPhoto.setEnabled(true);

                        // Grids are given as tiles across by tiles down. Level 1 is 3x2 with 30 s,
                        // level 2 is 5x3 with 120 s, level 3 is 6x4 with 180 s and level 4 is 7x5
                        // with 240 s. The square branch below overwrites these sizes but keeps the
                        // time limit.
                        if (level == 1) {
                            rowData = 3;
                            colData = 2;
                            if(timeLimitYesOrNo) {
                                timeLimit = 30;
                            }
                        } else if (level == 2) {
                            rowData = 5;
                            colData = 3;
                            if(timeLimitYesOrNo) {
                                timeLimit = 120;
                            }
                        } else if (level == 3) {

                            rowData = 6;
                            colData = 4;
                            if(timeLimitYesOrNo) {
                                timeLimit = 180;
                            }
                        }else if (level == 4) {

                            rowData = 7;
                            colData = 5;
                            if(timeLimitYesOrNo) {
                                timeLimit = 240;
                            }
                        }

                        MyAnimations animations = new MyAnimations(getApplicationContext());
                        animations.playRotateAnim(iv);


                        linOut.removeAllViews();

                        soundPool.play(bubbleSound, 1, 1, 1, 0, 1);

                        // Wide images keep the rectangular grid, all others use a square grid
                        if (bitmap1.getWidth() > bitmap1.getHeight()
                                && (float) bitmap1.getWidth() / bitmap1.getHeight() > 1.333) {

                            // A 1200x900 image gives 1.3333, above 1.333, so it counts as wide and
                            // level 1 stays 3x2. A 1000x800 image gives 1.25 and falls to the
                            // square branch, where level 1 becomes 3x3.
                            Helper helperDivide = new Helper();
                            helperDivide.setDividedWidthMore(bitmap1, linOut, rowData, colData, getApplicationContext(), ivList);

                        } else {
                            // Square grids by level are 3x3, 4x4, 5x5 and 6x6.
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

                            Helper helperEqual = new Helper();
                            helperEqual.setDividedWidthEqualHeightLandscape(bitmap1, linOut, rowData, colData, getApplicationContext(), ivList);
                        }


                        // Order matters. splitImage needs the final rowData and colData,
                        // bitmapToDrawable wraps its output, and shuffledImagesDisplay fills the
                        // views in ivList with those pieces.
                        splitImage();

                        bitmapToDrawable();
                        shuffledImagesDisplay();

                        linOut.setBackground(null);


                        // disableAll turned the tiles off at the previous result, so they are
                        // enabled again here before playingGame attaches tap listeners.
                        enableAll();
                        playingGame();

                        // A timed game starts the countdown now. The timer view is added only if
                        // splitLin is not already its parent, because adding a view that has a
                        // parent throws. An untimed game hides the timer and leaves running false,
                        // so seconds never changes.
                        if(timeLimitYesOrNo){
                            running=true;
                            if (timer.getParent() != splitLin) {
                                splitLin.addView(timer);
                            }
                            watchView.setImageResource(R.mipmap.watch);
                        }else {
                            running=false;
                            splitLin.removeView(timer);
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
            // Touches outside do not close it, so the dialog is left through its Start button.
            alert.setCanceledOnTouchOutside(false);


    }

    /**
     * Creates soundPool and loads every sound, storing the ids used by play. API 21 and later use
     * the builder with up to 5 streams and media attributes; older versions use the constructor
     * with 7 streams on the music stream.
     */
    public void soundMethod(){



        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttributes=new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

            soundPool=new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(audioAttributes).build();
        }else{
            soundPool=new SoundPool(7, AudioManager.STREAM_MUSIC,0);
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

    /**
     * Wraps each piece in one BitmapDrawable and puts that same object in both allImages and
     * allImgOriginal. Sharing the object is what lets the equals test on tags in checkWin and
     * checkRightBlocks match a piece to its solved slot.
     */
    void bitmapToDrawable() {

        allImages=new ArrayList<>();

        for(int j=0;j< chunkedImages.size();j++) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(),  chunkedImages.get(j));
            allImages.add(drawable);
            allImgOriginal.add(drawable);


        }

    }

    /**
     * Deals the board by resetting moves and the countdown and clearing resultCome, so the timer
     * and checkWin become live. It then shuffles allImages and gives view i piece i as background
     * and tag, with the border drawn over it. ivList must not be longer than allImages.
     */
    void shuffledImagesDisplay(){

        movesCounter=0;
        seconds=timeLimit;
        resultCome=false;

        Collections.shuffle(allImages);

        for (int i=0;i< ivList.size();i++){

            ivList.get(i).setImageResource(R.drawable.border);
            ivList.get(i).setBackground(allImages.get(i));
            ivList.get(i).setTag(allImages.get(i));

        }



    }


    /**
     * Each listener captures its tile index j. A tap clears any green ticks left by the check
     * button, shows the red selection border, plays the pick animation and passes j to
     * replaceImage.
     */
    void playingGame() {

        for(int i = 0; i< ivList.size(); i++){
            final int j = i;
            ivList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(checkRightBlock){

                        removeCheckRightSigns();
                        checkRightBlock=false;
                    }
                    ivList.get(j).setImageResource(R.drawable.red_border);

                    MyAnimations scaleAnimations=new MyAnimations(getApplicationContext());
                    scaleAnimations.playPickAnim(ivList.get(j));
                    replaceImage(j);
                }
            });
        }
    }



    /**
     * Two taps make one swap. The first stores the tile's view and tag; the second swaps
     * backgrounds and tags between the two, counts a move and runs checkWin. Tapping tiles 4 then
     * 7 moves each piece to the other slot and adds one move. Tapping the same tile twice also
     * adds a move but leaves the piece in place.
     */
    public void replaceImage(int j) {

        count++;

        if(count==1){
            soundPool.play(pickSound,1,1,1,0,1);
        }

        Drawable tag = (Drawable)  ivList.get(j).getTag();
        imgSelected.add(tag);
        imageViewSelected.add( ivList.get(j));


        if (count== 2) {

            movesCounter++;
            movesCounterTV.setText(Integer.toString(movesCounter));

            soundPool.play(dropSound,1,1,1,0,1);


            // Both views get the plain border back and lose the pick animation, so neither stays
            // marked as selected.
            imageViewSelected.get(0).setBackground(imgSelected.get(1));
            imageViewSelected.get(0).setImageResource(R.drawable.border);
            imageViewSelected.get(0).clearAnimation();
            imageViewSelected.get(0).setTag(imgSelected.get(1));


            imageViewSelected.get(1).setBackground(imgSelected.get(0));
            imageViewSelected.get(1).setImageResource(R.drawable.border);
            imageViewSelected.get(1).clearAnimation();
            imageViewSelected.get(1).setTag(imgSelected.get(0));


            // Runs after the tags are swapped, since it reads them.
            checkWin();

            // Cleared after each swap so the next pair starts again at index 0.
            imageViewSelected.clear();
            imgSelected.clear();

            count=0;


        }

    }

    void showImageDialog(){

        // Counted before display, so the first opening in a game reads 1.
        hintCount++;
        final View view = LayoutInflater.from(this).inflate(R.layout.image_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final ImageView img=view.findViewById(R.id.image_show_dialog);
        Button backToGame=view.findViewById(R.id.backToGameBut);
        TextView hintCountTv=view.findViewById(R.id.hintCountView);
        hintCountTv.setText(Integer.toString(hintCount));
        img.setImageBitmap(bitmap1);
        final AlertDialog alert = builder.create();

        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        alert.show();

    }



    /**
     * Puts a green tick over each tile whose tag matches its solved piece. Each tile's parent is
     * cast to a RelativeLayout, and a tick is added only when the tile is the parent's single
     * child, so pressing check again does not stack ticks.
     */
    public void checkRightBlocks(){

        int right=0;


        for(int i=0;i<allImgOriginal.size();i++){

            if(allImgOriginal.get(i).equals(ivList.get(i).getTag())){
                right++;

                RelativeLayout parentRel=(RelativeLayout)ivList.get(i).getParent();

                if(parentRel.getChildCount()<=1) {

                    ImageView greenIv = new ImageView(this);
                    greenIv.setBackgroundResource(R.mipmap.checkgreen);

                    int width=RelativeLayout.LayoutParams.WRAP_CONTENT;
                    int height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(width,height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                    greenIv.setLayoutParams(params);
                    parentRel.addView(greenIv);



                }

            }
        }

        // The toast appears only when no tile is in place.
        if(right==0)
            Toast.makeText(this, "All blocks are at wrong position", Toast.LENGTH_SHORT).show();


    }

    public void removeCheckRightSigns() {

        // Child 1 is the tick added by checkRightBlocks; a parent with one child has none.
        for(int i=0;i<allImgOriginal.size();i++) {

            RelativeLayout parentRel = (RelativeLayout) ivList.get(i).getParent();
            if (parentRel.getChildCount() == 2) {
                parentRel.removeView(parentRel.getChildAt(1));

            }
        }

        }


    //////////////////// win loose on time up and all blocks arranged ///////////////////

    void playAgainDialog(){

        // Result dialog for both endings, chosen by winResult. A win shows stars and, for timed
        // games, the time used. A loss removes the stars, passes the board and the solved pieces
        // to Helper.looseShowRight, and shows the thumbs-up image turned upside down.
        final View view = LayoutInflater.from(this).inflate(R.layout.play_again, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final TextView timeTaken=view.findViewById(R.id.timeTookText);
        final ImageView resultIv=view.findViewById(R.id.win_or_loose_iv);
        final TextView hintCountTextView=view.findViewById(R.id.hintCountTextView);
        Button newGameBut=view.findViewById(R.id.back_but_win_dialog);
        final LinearLayout linDialog=view.findViewById(R.id.dialog_lin);
        final LinearLayout linInside=view.findViewById(R.id.lin_inside_dialog);
        ImageView one=view.findViewById(R.id.star_one);
        ImageView two=view.findViewById(R.id.star_two);
        ImageView three=view.findViewById(R.id.star_three);
        final LinearLayout starParent=view.findViewById(R.id.starParent);

        hintCountTextView.setText("Hint : "+Integer.toString(hintCount));
        if(winResult) {
            resultIv.setImageResource(R.mipmap.thumbs_up);
            resultIv.setRotation(0);
            starDisplay(one,two,three);

            if(timeLimitYesOrNo) {

                // Time used is timeLimit minus the seconds left. With a limit of 120 and 37 left,
                // 83 s are used, shown as "1 min 23 sec"; 45 s used is under a minute, shown as
                // "45 sec".
                if ((timeLimit - seconds) / 60 >= 1) {
                    timeTaken.setText("Time : "+Integer.toString((timeLimit-seconds) / 60) + " min " + Integer.toString((timeLimit-seconds) % 60) + " sec");
                } else {

                    timeTaken.setText("Time : "+Integer.toString((timeLimit-seconds) % 60) + " sec");
                }
            }else{

                linInside.removeView(timeTaken);
            }

        }else{
            if(!winResult) {
                linDialog.removeView(starParent);
                Helper helper = new Helper(Landscape.this);
                helper.looseShowRight(ivList,allImgOriginal);
                resultIv.setImageResource(R.mipmap.thumbs_up);
                resultIv.setRotation(180);
                timeTaken.setText("Time Up ! you lost");
            }
        }

        // From here, back closes the screen instead of asking to exit.
        gameRunning=false;

        // The button only dismisses the dialog and blinks startBut; the reset happens when
        // startBut is tapped. The listener reads the alert field at tap time, and the field is
        // assigned just below.
        newGameBut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                startBut.startAnimation(blink);
                alert.dismiss();


            }
        });
        alert=builder.create();
        alert.show();
        alert.setCanceledOnTouchOutside(false);

    }



    //for win
    public void checkWin(){

        // Counts tiles whose tag is the piece cut for that index; a win needs all of them.
        // resultCome blocks a win after time-up has ended the game. The result dialog opens 1.5 s
        // later, after winEvent has started the scale animation.
        int right=0;
        for(int i=0;i<allImgOriginal.size();i++) {

            if (allImgOriginal.get(i).equals(ivList.get(i).getTag())) {
                right++;
            }
        }

            if (right == ivList.size() && resultCome==false) {

                soundPool.play(winSound, 1, 1, 1, 0, 1);
                winResult = true;
                running=false;
                resultCome=true;
                disableAll();
                winEvent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        playAgainDialog();


                    }
                }, 1500);
            }
    }


    //winEvent
    public void winEvent(){

        // Called by checkWin on a win to scale the board layout.
        Animation animation= AnimationUtils.loadAnimation(this.getApplicationContext(),R.anim.scale);
        linOut.setAnimation(animation);
    }



    void runTimer() {

            // Creates the handler and posts one runnable that repeats every second. Each tick
            // shows seconds as m:ss in timed games, so 125 becomes "2:05", then checks for
            // time-up, then counts down by one.
            handler = new Handler();
            seconds=timeLimit;
            handler.post(new Runnable() {

                @Override
                public void run() {

                    int minutes = seconds / 60;
                    int secs = seconds % 60;

                    String time = String.format("%d:%02d", minutes, secs);
                    if(timeLimitYesOrNo) {
                      timer.setText(time);
                    }

// Time-up is checked before the decrement, so the game ends on the tick after seconds reaches 0.
// With 1 left, one tick shows 0:01 and drops to 0, and the next shows 0:00 and ends the game. The
// half-made selection is dropped, and resultCome keeps this branch and checkWin from firing again.
if(running&&seconds==0&&resultCome==false){

    winResult=false;
    soundPool.play(looseSound,1,1,1,0,1);
    disableAll();
    imageViewSelected.clear();
    imgSelected.clear();
    count=0;
    handler.postDelayed(new Runnable() {
        @Override
        public void run() {

            playAgainDialog();


        }
    }, 1000);
    running=false;
    resultCome=true;
}
                    if (running&&resultCome==false) {
                        seconds--;
                    }

                    // The runnable reposts itself every second until onDestroy removes it. It
                    // only counts down while running is true and no result has come.
                    handler.postDelayed(this, 1000);
                }
            });

    }

    /**
     * Called at both endings. enableAll turns only the tiles back on, while Start re-enables the
     * hint and check buttons.
     */
    public void disableAll(){

        for(int i = 0; i< ivList.size(); i++){
           ivList.get(i).setEnabled(false);
           ivList.get(i).clearAnimation();
        }

        viewPhoto.setEnabled(false);
        checkRightIv.setEnabled(false);
    }

    public void enableAll(){

        for(int i = 0; i< ivList.size(); i++){
           ivList.get(i).setEnabled(true);
        }

    }



    public void splitImage(){

        chunkedImages= new ArrayList<>();

        int colBlock = colData;
        int rowBlock = rowData;

        // Cuts colData rows of rowData pieces, row by row, so index i is row i / rowData, column i
        // % rowData. Integer division drops leftover pixels at the right and bottom: a 1000x600
        // image cut 3 across by 2 down gives 333x300 pieces and leaves the last pixel column
        // unused.
        int chunkHeight = bitmap1.getHeight() / colBlock;
        int chunkWidth = bitmap1.getWidth() / rowBlock;

        int yCoord = 0;
        for (int x = 0; x < colBlock; x++) {
            int xCoord = 0;
            for (int y = 0; y < rowBlock; y++) {
                chunkedImages.add(Bitmap.createBitmap(bitmap1, xCoord, yCoord, chunkWidth, chunkHeight));
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
    }


public void starDisplay(ImageView one,ImageView two,ImageView three){

    // Passes the hint count, soundPool and the level-pick sound to Helper for the star rating.
    Helper helper=new Helper(Landscape.this);
    helper.starDisplay(one,two,three,hintCount,soundPool,levelPickSound);
}

//////////END CLASS
}
