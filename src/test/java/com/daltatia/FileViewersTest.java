/*
 * Exercises the file browser, the URL entry screen and the audio, image and video viewers under
 * Robolectric. Browser tests create empty files with file() in a test directory under /sdcard.
 * They launch FileBrowserActivity with include or exclude extension extras and move through it
 * with tap(), which finds a row by its IconItem name via find() and clicks it. tearDown removes
 * the test directory recursively, and removes /sdcard only when file() created it, which
 * madeSdcard records. Viewer tests build each activity from an ACTION_VIEW intent and read the
 * outcome through shadows of MediaPlayer, ImageView and VideoView.
 */
package com.daltatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.daltatia.android.ui.FileFromUrl;
import com.daltatia.android.ui.viewer.AudioViewer;
import com.daltatia.android.ui.viewer.ImageViewer;
import com.daltatia.android.ui.viewer.VideoViewer;
import com.daltatia.filebrowser.FileBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.IconItem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap.compress and image decoding work on real pixels, which the
 * image viewer test checks with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileViewersTest {
    /**
     * Every test file lives under dir, so deleting dir in tearDown clears all of them at once.
     */
    private final File sdcard = new File("/sdcard");
    private final File dir = new File(sdcard, "fileViewersTest");
    /**
     * Set once file() has created /sdcard, so tearDown removes only a root directory that a test
     * made itself.
     */
    private boolean madeSdcard;

    @Before
    public void setUp() {
        // Runs before each test with the flag false; RecordEditorsTest passes true.
        AppState.reset(false);
    }

    @After
    public void tearDown() {
        delete(dir);
        // File.delete fails on a non-empty directory, so /sdcard is removed only when nothing else
        // is left in it.
        if (madeSdcard)
            sdcard.delete();
    }

    /**
     * Deletes depth first because a directory must be empty before File.delete can remove it;
     * listFiles returns null for plain files and missing paths, which ends the recursion there.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    /**
     * Creates an empty file at the given relative path, making /sdcard and any parents first, so
     * "inner/tune.mp3" also creates the inner directory.
     */
    private File file(String path) throws Exception {
        // The |= keeps the flag true once any call has created /sdcard, because later mkdir calls
        // return false when the directory already exists.
        madeSdcard |= sdcard.mkdir();
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Linear scan of the adapter by IconItem name, where browser rows carry a leading slash such
     * as "/song.mp3"; -1 means no row, which tests use to assert that a file is hidden.
     */
    private static int find(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((IconItem) list.getAdapter().getItem(i)).getName().equals(name))
                return i;
        return -1;
    }

    /**
     * Asserts the row exists, using the name as the failure message, then clicks it with a freshly
     * built row view and the position as the item id.
     */
    private static void tap(FileBrowserActivity browser, String name) {
        ListView list = browser.getListView();
        int position = find(list, name);
        assertTrue(name, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Returns the drawable resource id the row's icon was created from; the name must be listed,
     * or getItem receives -1.
     */
    private static int iconOf(ListView list, String name) {
        return shadowOf(((IconItem) list.getAdapter().getItem(find(list, name))).getIcon()).getCreatedFromResId();
    }

    /**
     * With INCLUDE_EXTENSIONS set to .mp3, only .mp3 files and folders are listed, and choosing a
     * file returns its absolute path.
     */
    @Test
    public void browserListsIncludedFilesAndReturnsTheChosenOne() throws Exception {
        file("song.mp3");
        file("notes.txt");
        File chosen = file("inner/tune.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActivity.class)
                .putExtra("INCLUDE_EXTENSIONS", new String[]{".mp3"});
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        // At launch the list has no up-one-level row and shows the test directory as
        // /fileViewersTest.
        assertEquals(-1, find(browser.getListView(), browser.getString(R.string.up_one_level)));
        tap(browser, "/fileViewersTest");

        ListView list = browser.getListView();
        // Three rows: up-one-level, /song.mp3 and /inner; the folder is listed even though its
        // name has no .mp3 ending.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(R.drawable.audio, iconOf(list, "/song.mp3"));
        assertEquals(R.drawable.folder_list_browser, iconOf(list, "/inner"));
        assertEquals(-1, find(list, "/notes.txt"));
        // Going into /inner and back up must show the test directory's listing again.
        tap(browser, "/inner");
        tap(browser, browser.getString(R.string.up_one_level));
        assertNotEquals(-1, find(browser.getListView(), "/song.mp3"));
        tap(browser, "/inner");
        tap(browser, "/tune.mp3");
        // Tapping a file ends the browser with RESULT_OK and the chosen file's absolute path in
        // SELECTED_FILE.
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(chosen.getAbsolutePath(), shadowOf(browser).getResultIntent().getStringExtra("SELECTED_FILE"));
        assertTrue(browser.isFinishing());
    }

    /**
     * With EXCLUDE_EXTENSIONS set to .tmp, every other file is listed, each with the icon for its
     * ending.
     */
    @Test
    public void browserExcludesEndingsAndGivesEachEndingItsIcon() throws Exception {
        String[] names = {"a.png", "b.html", "c.zip", "d.wav", "e.txt", "f.tmp"};
        for (String name : names)
            file(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActivity.class)
                .putExtra("EXCLUDE_EXTENSIONS", new String[]{".tmp"});
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        tap(browser, "/fileViewersTest");
        ListView list = browser.getListView();
        assertEquals(browser.getString(R.string.up_one_level), ((IconItem) list.getAdapter().getItem(0)).getName());
        // Paired by index with the first five names: png image, html webtext, zip packed, wav
        // audio, txt text.
        int[] icons = {R.drawable.image, R.drawable.webtext, R.drawable.packed, R.drawable.audio, R.drawable.text};
        for (int i = 0; i < icons.length; i++)
            assertEquals(names[i], icons[i], iconOf(list, "/" + names[i]));
        assertEquals(-1, find(list, "/f.tmp"));
        // Six rows: up-one-level plus the five files that are not excluded.
        assertEquals(6, list.getAdapter().getCount());
    }

    /**
     * An input that is not a URL is refused with a toast and the screen stays open; a valid one is
     * returned unchanged.
     */
    @Test
    public void fileFromUrlReturnsValidUrlAndRejectsInvalidOne() {
        FileFromUrl bad = Robolectric.buildActivity(FileFromUrl.class).setup().get();
        ((EditText) bad.findViewById(R.id.newImageURL)).setText("no url");
        bad.findViewById(R.id.okAddNewImage).performClick();
        // The toast joins the field label "Path" directly with the URL validation message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Path" + bad.getString(R.string.validationMessageURLValue)));
        assertFalse(bad.isFinishing());
        bad.findViewById(R.id.cancelAddNewImage).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());
        assertTrue(bad.isFinishing());

        FileFromUrl good = Robolectric.buildActivity(FileFromUrl.class).setup().get();
        ((EditText) good.findViewById(R.id.newImageURL)).setText("http://example.com/a.png");
        good.findViewById(R.id.okAddNewImage).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(good).getResultCode());
        assertEquals("http://example.com/a.png", shadowOf(good).getResultIntent().getStringExtra("FILE_URL"));
        assertTrue(good.isFinishing());
    }

    /**
     * Follows one player through play, pause, resume, stop and play again, then checks the title
     * override and a file with no media info.
     */
    @Test
    public void audioViewerPlaysPausesStopsAndPlaysAgain() {
        String path = "/sdcard/music/song.mp3";
        // The shadow player can load only registered sources; this one lasts 60000 ms and is ready
        // without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
        // One-element array, because the create listener lambda can only capture effectively final
        // locals.
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            created[0] = player;
            // ASSERT makes any MediaPlayer call made in a state where it is not allowed throw, so
            // the test fails if the viewer calls out of order.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        });
        ActivityController<AudioViewer> controller = Robolectric.buildActivity(AudioViewer.class, intent).setup();
        AudioViewer viewer = controller.get();
        MediaPlayer player = created[0];
        // Without PATH_TO_SHOW, the title uses the file name from the URI, here song.mp3.
        assertEquals("Playing song.mp3", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        // Playback starts during setup with no click.
        assertEquals(State.STARTED, shadowOf(player).getState());
        viewer.findViewById(R.id.playpause).performClick();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        viewer.findViewById(R.id.playpause).performClick();
        assertEquals(State.STARTED, shadowOf(player).getState());
        viewer.findViewById(R.id.stop).performClick();
        assertEquals(State.STOPPED, shadowOf(player).getState());
        // Under ASSERT, start cannot follow STOPPED directly, so reaching STARTED here shows the
        // viewer prepares the player again before restarting it.
        viewer.findViewById(R.id.playpause).performClick();
        assertEquals(State.STARTED, shadowOf(player).getState());
        controller.pause().stop().destroy();
        // Destroying the activity releases the player, which moves it to END.
        assertEquals(State.END, shadowOf(player).getState());

        // PATH_TO_SHOW replaces the file name in the title.
        intent.putExtra("PATH_TO_SHOW", "My song");
        AudioViewer named = Robolectric.buildActivity(AudioViewer.class, intent).setup().get();
        assertEquals("Playing My song", ((TextView) named.findViewById(R.id.title)).getText().toString());

        // gone.mp3 has no registered media info, and EMULATE lets out-of-state calls run without
        // failing the test.
        ShadowMediaPlayer.setCreateListener((made, shadow) -> {
            created[0] = made;
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        AudioViewer missing = Robolectric.buildActivity(AudioViewer.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/music/gone.mp3")))).setup().get();
        missing.findViewById(R.id.playpause).performClick();
        missing.findViewById(R.id.stop).performClick();
        assertFalse(AudioViewer.isPlaying(missing));
        // After play and stop, the viewer reports not playing and the last player created is still
        // IDLE.
        assertEquals(State.IDLE, shadowOf(created[0]).getState());
    }

    @Test
    public void imageViewerShowsExternalAndPrivateImageFiles() throws Exception {
        // A 3x2 red bitmap saved as PNG; the shown bitmap must keep that size and colour.
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File external = file("red.png");
        try (OutputStream out = new FileOutputStream(external)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(external));
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.picture)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(1, 1));

        // Mode 0 is Context.MODE_PRIVATE, so the file goes into the app's own files directory.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("blue.png", 0)) {
            source.eraseColor(Color.BLUE);
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent privateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///blue.png")).putExtra("SOURCE", 1);
        ImageViewer privateViewer = Robolectric.buildActivity(ImageViewer.class, privateIntent).setup().get();
        shown = ((BitmapDrawable) ((ImageView) privateViewer.findViewById(R.id.picture)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(0, 0));
    }

    @Test
    public void videoViewerHandsThePathToItsVideoView() {
        // The viewer passes the URI's path to the VideoView and attaches a media controller, which
        // is read through the private mMediaController field.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/movies/clip.mp4"));
        VideoViewer viewer = Robolectric.buildActivity(VideoViewer.class, intent).setup().get();
        VideoView video = viewer.findViewById(R.id.surface_view);
        assertEquals("/sdcard/movies/clip.mp4", shadowOf(video).getVideoPath());
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
    }
}
