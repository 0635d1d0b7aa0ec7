/*
 * Checks VideoDatabase's id rule, its row order and its date round trip in one sequence of inserts
 * and deletes on a fresh singleton.
 */
package com.jalvavo;

import static org.junit.Assert.*;

import com.jalvavo.database.VideoDatabase;
import com.jalvavo.database.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDatabaseTest {

    @Test
    public void idsAreMaxPlusOneNewestComesFirstAndDatesReadBack() throws Exception {
        VideoGridTest.freshDatabase();
        VideoDatabase db = VideoDatabase.getInstance(RuntimeEnvironment.getApplication());
        VideoGridTest.saveVideo(new File("/m/1.mp4"), "00:01");
        VideoItem second = VideoGridTest.saveVideo(new File("/m/2.mp4"), "00:02");
        VideoGridTest.saveVideo(new File("/m/3.mp4"), "00:03");
        // Ids are max + 1, not count + 1: with 1 and 3 left after this delete, the next insert
        // gets 4, where a count would give 3.
        assertEquals(1, db.deleteVideo(second));
        VideoItem fourth = VideoGridTest.saveVideo(new File("/m/4.mp4"), "00:04");
        assertEquals(4, fourth.getId());
        assertEquals(1, db.deleteVideo(fourth));
        // Deleting a row that is already gone reports 0 rows.
        assertEquals(0, db.deleteVideo(fourth));

        VideoItem dated = new VideoItem();
        dated.setFolderName("/m");
        dated.setFileName("5.mp4");
        dated.parseDate("02/03/2021 04:05:06");
        db.insertVideo(dated);
        // With 1 and 3 remaining, the maximum is 3 again, so the freed id 4 is reused.
        assertEquals(4, dated.getId());

        List<VideoItem> rows = db.getAllVideos();
        assertEquals(3, rows.size());
        assertEquals("/m/5.mp4", rows.get(0).getPath());
        // The parsed date must read back through formatDate in exactly the form it was given.
        assertEquals("02/03/2021 04:05:06", rows.get(0).formatDate());
        assertEquals("/m/3.mp4", rows.get(1).getPath());
        assertEquals("00:03", rows.get(1).getDuration());
        assertEquals("/m/1.mp4", rows.get(2).getPath());
    }
}
