package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest extends AppTestSupport {

    @Test
    public void saveWithoutMusicLeavesOneVideo() throws Exception {
        File video = save(openEditor("Keep going").get());

        assertEquals(external("Zenratia/VideoQuotes"), video.getParentFile());
        assertTrue(video.getName().matches("Final\\d+\\.mp4"));
        assertArrayEquals(new File[]{video}, video.getParentFile().listFiles());
        assertEquals(List.of("video"), streams(video));
        assertArrayEquals(new String[0], external("Zenratia/Work").list());
    }
}
