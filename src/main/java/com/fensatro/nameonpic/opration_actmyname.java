/*
 * Lets the user lay text stickers over a background image, restyle the most recent sticker's
 * colour and font, and then save or share the combined picture. onCreate reads the background's
 * resource id from the launching intent, wires the toolbar buttons and starts loading ads. Each
 * confirmed text entry becomes a StickerTextViewmyname added to the save_image frame and is stored
 * in the shared `sticker` field, which the colour picker and font list then change. Saving and
 * sharing both hide sticker controls, take the drawing caches of the frame and the background
 * view, and merge them with overlay before writing to storage or the media store.
 */
package com.fensatro.nameonpic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatro.nameonpic.utils.ListViewAdaptermyname;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class opration_actmyname extends AppCompatActivity {
    /**
     * Background view; its drawing cache is the bottom layer of every saved or shared image.
     */
    ImageView picture;

   StartAppAd startAppAd;
    Context context;

   /**
    * Holds the sticker views; save_frame and share_user cast every child to StickerViewmyname, so
    * only sticker views should be added here.
    */
   public FrameLayout save_image;
    AssetManager assetManager;
     ListView fontList;
    MarshMallowPermission marshMallowPermission;
    /**
     * Most recently added text sticker; it stays null until text is first confirmed, which is why
     * its users check textWritten first.
     */
    StickerTextViewmyname sticker;
    private ImageView obj,text,colors,font;
    private AdView mAdView,mAdView2;
    private InterstitialAd mInterstitialAd;
    LinearLayout ll;
    /**
     * controlsHidden tracks the background-tap toggle of the current sticker's handles; saved is
     * set only by the media scanner callback after a successful save.
     */
    boolean controlsHidden,saved;
    boolean textWritten;

    /**
     * Last colour picked, used as the starting colour the next time the picker opens.
     */
    int color = Color.YELLOW;
    final static float STEP = 200;

    TextView tv1;
    int windowwidth;
    int windowheight;
    /**
     * Content Uri reported by the media scanner for the last saved file.
     */
    Uri img_share;


    /**
     * Builds a canvas as wide as the wider input and as tall as the taller one, using bmp1's
     * config, then draws bmp1 and then bmp2 at the top-left corner so bmp2 covers bmp1 wherever it
     * is opaque. For example, 1080x1500 and 1080x1600 give a 1080x1600 result. Any exception, such
     * as a null input, is logged and null is returned.
     */
    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = null;
        try {
            int maxWidth = 0,maxHeight = 0;
            // When the widths are equal the else branch takes bmp2's width, which is the same
            // value.
            if(bmp1.getWidth() > bmp2.getWidth())
            {
                maxWidth = bmp1.getWidth();
            }
            else
            {
                maxWidth = bmp2.getWidth();
            }


            if(bmp1.getHeight() > bmp2.getHeight())
            {
                maxHeight = bmp1.getHeight();
            }
            else
            {
                maxHeight = bmp2.getHeight();
            }


            bmOverlay = Bitmap.createBitmap(maxWidth, maxHeight, bmp1.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmp2, 0, 0, null);



        } catch (Exception e) {
            e.printStackTrace();
            bmOverlay = null;
        }
        return bmOverlay;
    }

    /**
     * Merges the background and sticker layers like save_frame, but puts the result into the media
     * store instead of a file and offers it through a share chooser.
     */
    private void share_user() {
        // Handles are hidden before the caches are built so that they do not appear in the shared
        // picture.
        int count = save_image.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = save_image.getChildAt(i);
            ((StickerViewmyname) child).setControlsVisibility(false);
        }

        // The cache must be enabled and built before getDrawingCache returns a bitmap of the
        // current view contents.
        save_image.setDrawingCacheEnabled(true);
        save_image.buildDrawingCache();

        picture.setDrawingCacheEnabled(true);
        picture.buildDrawingCache();



        Bitmap stickerLayer = save_image.getDrawingCache();

        Bitmap background = picture.getDrawingCache();

        // The background goes first so that the stickers are drawn over it.
        Bitmap merged = overlay(background, stickerLayer);
        // insertImage returns the new content URI as a string, or null when the insert fails. It
        // is parsed back into a Uri for EXTRA_STREAM.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(),merged,"title",null);
        if (pathofBmp == null) {
            Toast.makeText(this, "Image could not be shared", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = Uri.parse(pathofBmp);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // A wildcard type lets any app that accepts a stream appear in the chooser.
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "SHare Pic.."));

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opration_act);
        context = this;


        if (SplashSreenmyname.isPremium){
        }
        // The banner request registers one test device and is loaded as the screen opens.
        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mAdView2.loadAd(adRequest);
        loadInterstitialAd();
        save_image = findViewById(R.id.save_image);

        TextView title = findViewById(R.id.fonttext);
        Typeface titleFont = Typeface.createFromAsset(getAssets(),"fonts/font22.ttf");
        title.setTypeface(titleFont);

        startAppAd = new StartAppAd(this);
        windowwidth = getWindowManager().getDefaultDisplay().getWidth();
        windowheight = getWindowManager().getDefaultDisplay().getHeight();
        fontList = findViewById(R.id.font_list);
        // The background image resource id is passed as a string extra
        Intent intent = getIntent();
        String id = intent.getStringExtra("ids");
        // parseInt throws NumberFormatException if the "ids" extra is missing or not numeric, so
        // the caller must always pass a numeric resource id as a string.
        int img_id = Integer.parseInt(id);
        picture = findViewById(R.id.test);
        picture.setImageResource(img_id);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps do nothing until a sticker exists; after that each tap flips the handles of
                // the current sticker only.
                if (textWritten) {
                    if (!controlsHidden) {
                        sticker.setControlsVisibility(false);
                        controlsHidden = true;
                    } else {
                        sticker.setControlsVisibility(true);
                        controlsHidden = false;
                    }

                }
            }
        });

        obj = findViewById(R.id.object);
        text = findViewById(R.id.text_writ);
        colors = findViewById(R.id.color);
        font = findViewById(R.id.font);



        obj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The activity is closed first and the interstitial, if one is loaded, is shown on
                // top of whatever screen comes next.
                finish();
                showAds();

            }
        });

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_opt();
            }
        });
        colors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });


        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API 23 and above the list opens only if storage permission is already
                // granted; a request alone does not open it, so the user taps again after
                // granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        showFontList();
                    }
                } else {
                    showFontList();
                }
            }
        });
        // Created after the listeners are set but before any of them can run, since they only read
        // it when tapped.
        marshMallowPermission = new MarshMallowPermission(this);


        ImageView user_save = findViewById(R.id.save_user);
        user_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving follows the same permission gate; on older APIs a non-premium user also
                // triggers an offerwall load before the save.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                        marshMallowPermission.requestPermissionForExternalStorage();
                    } else {
                        if (!SplashSreenmyname.isPremium) {
                            save_frame();
                        } else {
                            save_frame();
                        }
                    }
                } else {
                    if (!SplashSreenmyname.isPremium) {
                        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
                        save_frame();
                    } else {
                        save_frame();
                    }
                }

            }
        });


        final ImageView user_share = findViewById(R.id.share);
        user_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                share_user();
            }
        });
    }

    /**
     * Lists the files in the assets "fonts" folder and shows them in the list; the picked row's
     * position selects the font file at the same index. An IOException from listing is logged and
     * the list is not shown.
     */
    private void showFontList() {
        assetManager = getAssets();
        try {
            final String[] fonts_array = assetManager.list("fonts");
            // Every row gets the same label text; the adapter also receives the font file names to
            // render each row.
            String[] values = new String[35];
            for (int i = 0; i < values.length; i++) {
                values[i] = "My Name Photo Editor";
            }
            fontList.setVisibility(View.VISIBLE);
            fontList.setAdapter(new ListViewAdaptermyname(getApplicationContext(), this, values, fonts_array));

            fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The list hides itself after any pick. The font applies only to the current
                    // sticker.
                    fontList.setVisibility(View.INVISIBLE);
                    if (textWritten) {
                        // Position i maps directly to fonts_array[i], for example row 0 loads
                        // "fonts/" + fonts_array[0].
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fonts_array[i]);
                        sticker.setFonts(typeface);
                    } else {
                        Toast.makeText(opration_actmyname.this, "First Write Text", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never waits for an ad: if none is loaded yet, it only logs and the caller carries on.
     */
    private void showAds() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Each call makes a new InterstitialAd and requests an ad. A failed load or a closed ad calls
     * this method again, so a fresh ad is requested for the next showAds.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadInterstitialAd();
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                loadInterstitialAd();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 2 is consumed here without resuming the action that asked for permission;
        // other codes go to the superclass.
        switch (requestCode) {
            case 2: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows an interstitial, hides sticker handles, merges the two cached layers and writes them
     * as a quality-90 JPEG to a "Name On Pic" folder under the public Pictures directory, then
     * asks the media scanner to index it.
     */
    private void save_frame() {

        showAds();
        int count = save_image.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = save_image.getChildAt(i);
            ((StickerViewmyname) child).setControlsVisibility(false);
        }

        save_image.setDrawingCacheEnabled(true);
        save_image.buildDrawingCache();

        picture.setDrawingCacheEnabled(true);
        picture.buildDrawingCache();



        Bitmap stickerLayer = save_image.getDrawingCache();
        Bitmap background = picture.getDrawingCache();


        // The shared Pictures directory is used, so saved images are visible to other apps and
        // survive uninstall.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        Bitmap merged = overlay(background, stickerLayer);
        File myDir = new File(root + "/Name On Pic");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        Random generator = new Random();
        // File names start from a random Image-0 to Image-9999. A name that is taken moves on to
        // the next free number, so an earlier image is never replaced.
        int n = generator.nextInt(10000);
        String iname = "Image-" + n + ".jpg";
        File file = new File(myDir, iname);
        while (file.exists()) {
            iname = "Image-" + ++n + ".jpg";
            file = new File(myDir, iname);
        }

        // The stream is closed by try-with-resources; a write failure shows a toast and returns
        // before the scan, so saved stays unchanged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            merged.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The toast shows the folder path, not the file name.
            Toast.makeText(this, "Image Path " + myDir + ":", Toast.LENGTH_SHORT).show();
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // The scan finishes asynchronously, so img_share and saved are set only later, on the
        // scanner callback.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
                img_share = uri;
                saved = true;
            }
        });
        /* To find out the number of Images in a folder.*/
        int totalImages = myDir.listFiles().length;
        System.out.println("Total images in Folder " + totalImages);

    }

    /**
     * Opens the colour picker at the last chosen colour. OK stores the new colour and applies it
     * to the current sticker if one exists; cancel changes nothing.
     */
    private void openDialog() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(opration_actmyname.this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Qualified with the activity because the callback parameter shadows the field.
                opration_actmyname.this.color = color;

                if (textWritten) {

                    sticker.setColors(color);
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for text in a dialog; "Yes" hands the text, which may be empty, to addTextSticker and
     * "No" just closes the dialog.
     */
    private void text_opt() {

        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(lp);
        AlertDialog.Builder edittextbuilder = new AlertDialog.Builder(this);

        edittextbuilder.setTitle("Type here");
        edittextbuilder.setMessage("");
        edittextbuilder.setView(editText);

        edittextbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String input = editText.getText().toString();
                addTextSticker(input);
            }
        });


        edittextbuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        edittextbuilder.show();
    }

    private void addTextSticker(String input) {
        // Each confirmed entry makes a new sticker and makes it the current one, so earlier
        // stickers stop getting colour and font changes.
        sticker = new StickerTextViewmyname(getApplicationContext());

           // Input matching a fixed keyword, compared ignoring case, opens an info dialog instead
           // and adds no sticker.
           if (input.equalsIgnoreCase("about@123")){
               AlertDialog.Builder ab = new AlertDialog.Builder(this);
               ab.setTitle("About Developer:");
               ab.setMessage("Email: developer@example.com\nName- Alex Sample\nMob No.-0000000000");
               ab.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {

                   }
               });
               ab.show();
           }else {
               sticker.setText(input);
               // Adding the sticker to save_image puts it in the layer that save_frame and
               // share_user capture.
               save_image.addView(sticker);
               textWritten = true;
           }
    }


    /**
     * Closes the screen, shows a StartApp ad and starts loading an offerwall ad.
     */
    @Override
    public void onBackPressed() {
        finish();
        startAppAd.showAd();
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
    }
}
