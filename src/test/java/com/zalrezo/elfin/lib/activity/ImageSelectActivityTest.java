package com.zalrezo.elfin.lib.activity;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zalrezo.elfin.Idle;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.stubs.MediaStoreStandIn;
import com.zalrezo.stubs.PayServerStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public PayServerStub payServer = new PayServerStub(PayConstants.SEND_KEY, PayConstants.RECEIVE_KEY);

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // PATHS is static and outlives each test, so it is emptied first.
        MediaStoreStandIn.PATHS.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private static String write(File dir, String name) throws IOException {
        File file = new File(dir, name);
        // Empty files suffice: the picker goes by file name, and decoding an empty file only
        // leaves the cell blank.
        new FileOutputStream(file).close();
        return file.getAbsolutePath();
    }

    /** Starts the picker as a caller would, and waits until its scan has ended. */
    private static ImageSelectActivity start() throws InterruptedException {
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        Idle.until(Idle.LOADED);
        return activity;
    }

    private static Button sure(Activity activity) {
        return (Button) activity.findViewById(R.id.id_btn_sure);
    }

    @Test
    public void picksImagesOfEveryFolderAndReturnsTheChosenOnes() throws Exception {
        File camera = tmp.newFolder("DCIM");
        File saved = tmp.newFolder("Pictures");
        String first = write(camera, "a.jpg");
        String second = write(camera, "b.PNG");
        write(camera, "notes.txt");
        String third = write(saved, "c.jpeg");
        // b.PNG is not in the store yet must still show. The picker lists the images in the
        // folders of the store's paths, with the extension in any case, and skips notes.txt.
        MediaStoreStandIn.PATHS.addAll(Arrays.asList(first, third));

        ImageSelectActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        Set<Object> shown = new HashSet<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(adapter.getItem(i));
        }
        // Compared as a set: only which paths show is asserted, not their order.
        assertEquals(new HashSet<Object>(Arrays.asList(first, second, third)), shown);
        assertEquals(3, adapter.getCount());

        adapter.getView(0, null, grid).performClick();
        adapter.getView(2, null, grid).performClick();
        // The button text counts the selection.
        assertEquals("确定(2)", sure(activity).getText().toString());
        sure(activity).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Chosen paths come back in tap order.
        assertEquals(Arrays.asList(adapter.getItem(0), adapter.getItem(2)), shadowOf(activity).getResultIntent()
                .getBundleExtra("bundle").getStringArrayList("image"));
        assertTrue(activity.isFinishing());
    }

    private static void assertRefused(ImageSelectActivity activity, String toast) {
        sure(activity).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tellsWhyNothingCanBePicked() throws Exception {
        // Three refusals in turn: no storage, no images, then nothing chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertRefused(start(), "当前存储卡不可用");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertRefused(start(), "未扫描到任何图片");

        MediaStoreStandIn.PATHS.add(write(tmp.newFolder("Download"), "d.png"));
        assertRefused(start(), "请先选择照片");
    }

    @Test
    public void leavingDuringTheScanLeavesNoDialogAndShowsNothing() throws Exception {
        // The provider's query takes the same lock, so the scan thread blocks until the picker is
        // destroyed.
        synchronized (MediaStoreStandIn.PATHS) { // holds the scan back until the picker is gone
            ActivityController<ImageSelectActivity> picker = Robolectric.buildActivity(ImageSelectActivity.class).setup();
            picker.pause().stop().destroy();
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Waits up to 5 s for the released scan to post to the main looper.
        for (int i = 0; i < 250 && main.isIdle(); i++) {
            Thread.sleep(20);
        }
        main.idle();
        // setup showed the loading dialog, so a latest one exists; it must be gone after destroy.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
