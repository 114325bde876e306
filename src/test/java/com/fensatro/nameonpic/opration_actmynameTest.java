/*
 * Robolectric tests that drive the editor through its buttons and dialogs as a user would, then
 * check the stickers, colours, fonts, saved file, share intent and back handling. JUnit makes a
 * new test instance per test, so each test gets a fresh editor from startApp and an empty sticker
 * group. The helpers click a view or a dialog button and then idle the main looper, so dialogs and
 * posted work settle before the next assertion. Stickers are read as children of the save_image
 * group, with the text at child 0 and the delete control at child 1.
 */
package com.fensatro.nameonpic;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class opration_actmynameTest {
    opration_actmyname editor = SplashSreenmynameTest.startApp();
    ViewGroup stickers = editor.findViewById(R.id.save_image);

    void tap(int id) {
        editor.findViewById(id).performClick();
        // Without idling, a dialog or work posted by the click would not yet be there for the next
        // step.
        ShadowLooper.idleMainLooper();
    }

    void answer(int button) {
        // This clicks a button on the most recently shown dialog, which is whichever dialog the
        // last tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the text button and answers the "Type here" dialog. */
    void type(String text, int button) {
        tap(R.id.text_writ);
        // Checking the title makes sure the dialog being filled in is the text prompt and not an
        // earlier dialog.
        assertEquals("Type here", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        answer(button);
    }

    StickerViewmyname sticker(int i) {
        return (StickerViewmyname) stickers.getChildAt(i);
    }

    TextView text(int i) {
        return (TextView) sticker(i).getChildAt(0);
    }

    /** Whether the sticker's border and delete control show; they must agree. */
    boolean controlsShown(StickerViewmyname sticker) {
        // The background is the outline. The assertion fails if the outline and the delete control
        // ever disagree.
        boolean delete = sticker.getChildAt(1).getVisibility() == View.VISIBLE;
        assertEquals(sticker.getBackground() != null, delete);
        return delete;
    }

    void grant() {
        // Grants the permission to the application, so later permission checks in the editor pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        // Typefaces are compared by the width they give a fixed sample, not by object identity.
        return paint.measureText("Wide words");
    }

    @Test
    public void yesAddsAStickerPerTextNoAddsNoneAndTheAboutCodeShowsTheAboutDialog() {
        // The "No" answer adds nothing, so the two stickers from "Yes" are children 0 and 1.
        type("Anna", BUTTON_NEGATIVE);
        type("Anna", BUTTON_POSITIVE);
        type("Ben", BUTTON_POSITIVE);
        assertEquals(2, stickers.getChildCount());
        assertEquals("Anna", text(0).getText().toString());
        assertEquals("Ben", text(1).getText().toString());

        // Typed as a text, "About@123" opens the About dialog, and the count of 2 shows that it
        // adds no sticker.
        type("About@123", BUTTON_POSITIVE);
        assertEquals("About Developer:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(2, stickers.getChildCount());
    }

    @Test
    public void aDraggedStickerMovesAndItsDeleteControlRemovesIt() {
        type("Anna", BUTTON_POSITIVE);
        StickerViewmyname sticker = sticker(0);
        float x = sticker.getX(), y = sticker.getY();
        // The arguments are down time, event time, action, x, y and meta state. The drag goes from
        // (5, 5) to (45, 25), so the sticker should move by 45 − 5 = 40 and 25 − 5 = 20.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 45, 25, 0));
        assertEquals(x + 40, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);

        // Child 1 is the delete control, and its click removes the sticker from the group.
        sticker.getChildAt(1).performClick();
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void tappingThePictureHidesThenShowsTheCurrentStickersControls() {
        type("Anna", BUTTON_POSITIVE);
        assertTrue(controlsShown(sticker(0)));
        tap(R.id.test);
        // The first tap on the picture hides the controls and the second shows them again.
        assertTrue(!controlsShown(sticker(0)));
        tap(R.id.test);
        assertTrue(controlsShown(sticker(0)));
    }

    @Test
    public void noTextYetLeavesATapOnThePictureAlone() {
        type("Anna", BUTTON_NEGATIVE);
        tap(R.id.test);
        // With no sticker added, the only check is that the tap runs and the group stays empty.
        assertEquals(0, stickers.getChildCount());
    }

    /** Opens the colour picker, moves its sliders and answers it; returns the colour it opened on. */
    int pick(int red, int green, int blue, int button) {
        tap(R.id.color);
        // Child 0 of the picker's layout is the preview, and children 1 to 3 are the red, green
        // and blue bars.
        ViewGroup view = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        int[] parts = {red, green, blue};
        int[] opened = new int[3];
        for (int i = 0; i < 3; i++) {
            // Each bar's progress is read before it is moved, so the returned colour is the one
            // the picker opened on.
            opened[i] = ((SeekBar) view.getChildAt(i + 1)).getProgress();
            ((SeekBar) view.getChildAt(i + 1)).setProgress(parts[i]);
        }
        answer(button);
        return Color.rgb(opened[0], opened[1], opened[2]);
    }

    @Test
    public void okInThePickerColoursTheStickerAndTheNextPickerOpensOnThatColour() {
        type("Anna", BUTTON_POSITIVE);
        // The first picker opens on yellow. After OK with (10, 20, 30), the sticker's text takes
        // that colour.
        assertEquals(Color.YELLOW, pick(10, 20, 30, BUTTON_POSITIVE));
        assertEquals(Color.rgb(10, 20, 30), text(0).getCurrentTextColor());
        // The next picker opens on the colour last confirmed. It is then cancelled.
        assertEquals(Color.rgb(10, 20, 30), pick(0, 0, 0, BUTTON_NEGATIVE));
    }

    @Test
    public void fontAsksForThePermissionThenListsTheFontsAndSetsThePickedOne() throws Exception {
        ListView list = editor.findViewById(R.id.font_list);
        tap(R.id.font);
        // Code 2 is the request code MarshMallowPermission uses. The list stays hidden while the
        // permission is missing.
        assertEquals(2, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertEquals(View.INVISIBLE, list.getVisibility());

        grant();
        tap(R.id.font);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(35, list.getAdapter().getCount());
        // Picking a font before any text exists shows a toast and hides the list.
        list.performItemClick(null, 0, 0);
        assertEquals("First Write Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, list.getVisibility());

        type("Anna", BUTTON_POSITIVE);
        tap(R.id.font);
        // Row 30 is built from the list's adapter. Its label is checked, and later its typeface.
        TextView row = (TextView) list.getAdapter().getView(30, null, list);
        assertEquals("My Name Photo Editor", row.getText().toString());
        list.performItemClick(null, 30, 30);
        assertEquals(View.INVISIBLE, list.getVisibility());

        // The expected font is entry 30 of the assets' fonts folder listing. Both the row and the
        // sticker must draw with it.
        String font = "fonts/" + editor.getAssets().list("fonts")[30];
        float expected = width(Typeface.createFromAsset(editor.getAssets(), font));
        assertEquals(expected, width(row.getTypeface()), 0.01);
        assertEquals(expected, width(text(0).getTypeface()), 0.01);
        // This guards against the default typeface giving the same width.
        assertNotEquals(width(Typeface.DEFAULT), width(text(0).getTypeface()), 0.01);
    }

    @Test
    public void saveWritesTheMergedPictureAsAJpegWithoutControlsOrReplacingAnEarlierOne() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Name On Pic");
        grant();
        // Wide letters give enough non-background pixels for the text count below.
        type("WWWW", BUTTON_POSITIVE);
        tap(R.id.save_user);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // The file name must be "Image-", then digits, then ".jpg".
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertEquals("Image Path " + dir + ":", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].toString()));

        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        View picture = editor.findViewById(R.id.test);
        // The saved image has the picture view's size.
        assertEquals(picture.getWidth(), image.getWidth());
        assertEquals(picture.getHeight(), image.getHeight());
        int text = 0, red = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int p = image.getPixel(x, y);
                // The picture's red channel is about 0xA8, as the corner check below asserts. A
                // pixel whose red differs from that by more than 40 counts as text, and the margin
                // allows for JPEG loss.
                if (Math.abs(Color.red(p) - 0xA8) > 40) text++;
                // Strong red with little green would come from the outline or the delete dot.
                // Finding none shows the controls were hidden while saving.
                if (Color.red(p) > 180 && Color.green(p) < 80) red++;
            }
        }
        assertTrue("text pixels: " + text, text > 50);
        assertEquals(0, red);
        // The pixel 5 px in from the bottom right corner is still background, so the picture fills
        // the saved image.
        assertEquals(0xA8, Color.red(image.getPixel(image.getWidth() - 5, image.getHeight() - 5)), 8);

        for (int n = 0; n < 10000; n++) {
            // This creates Image-0 to Image-9999. If the first save was, say, Image-4321, that
            // call creates nothing and 10000 files remain. The second save must then add one file
            // under an unused name to reach 10001, which also requires the first save's number to
            // be below 10000.
            new File(dir, "Image-" + n + ".jpg").createNewFile();
        }
        tap(R.id.save_user);
        assertEquals(10001, dir.listFiles().length);
    }

    @Test
    public void shareOpensTheChooserOnTheImageInsertedIntoMediaStoreOrSaysItFailed() {
        type("Anna", BUTTON_POSITIVE);
        tap(R.id.share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("SHare Pic..", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI lies under MediaStore's external images URI, so the image was inserted
        // there before sharing.
        assertTrue(stream.toString(), stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // Replaces the MediaStore provider with one whose insert returns null. The second share
        // must then start no activity and show the failure toast.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        tap(R.id.share);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image could not be shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backButtonAndBackPressFinishTheEditor() {
        tap(R.id.object);
        assertTrue(editor.isFinishing());
        // A fresh editor is built because the first one is already finishing.
        editor = SplashSreenmynameTest.startApp();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void overlayDrawsTheSecondOverTheFirstOnTheLargerOfEachSide() {
        Bitmap under = Bitmap.createBitmap(2, 4, Bitmap.Config.ARGB_8888);
        under.eraseColor(Color.RED);
        Bitmap over = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        over.eraseColor(Color.BLUE);
        // The under bitmap is 2×4 red and the over bitmap is 3×1 blue, so the result is 3×4. (0,0)
        // is covered by blue, (1,3) only by red, and (2,3) by neither, so it stays transparent 0.
        Bitmap merged = editor.overlay(under, over);
        assertEquals(3, merged.getWidth());
        assertEquals(4, merged.getHeight());
        assertEquals(Color.BLUE, merged.getPixel(0, 0));
        assertEquals(Color.RED, merged.getPixel(1, 3));
        assertEquals(0, merged.getPixel(2, 3));
        // A null first bitmap gives null.
        assertNull(editor.overlay(null, over));
    }
}
