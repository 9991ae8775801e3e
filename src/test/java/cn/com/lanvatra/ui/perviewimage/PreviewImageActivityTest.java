/*
 * Checks the image preview screen against images put on the test server: the page counter title,
 * and that saving writes the shown image's bytes to the file named in the toast. Images are
 * uploaded with HTTP PUT first; the screen is then opened with a start position and the URL list.
 */
package cn.com.lanvatra.ui.perviewimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PreviewImageActivityTest extends AppTestBase {

    /** Stores bytes in the OSS stand-in, as an upload does, and gives their address. */
    private String upload(String key, byte[] bytes) throws Exception {
        // Bucket path then key, so p/2.png becomes the base plus emsh/p/2.png, the address the
        // screen later downloads.
        String url = server.baseUrl() + "emsh/" + key;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        // getResponseCode sends the request once the body stream has closed; a non-200 fails the
        // upload here.
        assertEquals(200, c.getResponseCode());
        return url;
    }

    private static PreviewImageActivity open(int position, String... urls) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class).putExtra("position", position)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList(urls)));
        return Robolectric.buildActivity(PreviewImageActivity.class, i).setup().get();
    }

    @Test
    public void pagesShowTheirNumberAndSaveKeepsTheShownImage() throws Exception {
        byte[] second = {1, 2, 3, 4};
        PreviewImageActivity a = open(1, upload("p/1.png", new byte[]{9}), upload("p/2.png", second),
                upload("p/3.png", new byte[]{7}));
        TextView title = a.findViewById(R.id.tv_title_txt);
        // The title is position plus one over the count: position 1 of three images shows 2/3.
        assertEquals("2/3", title.getText().toString());

        a.findViewById(R.id.rl_save).performClick();
        // Saving is asynchronous. String.valueOf turns a missing toast into the text null so
        // startsWith cannot throw, and the text after the prefix is the saved file's path.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length()));
        assertArrayEquals(second, Files.readAllBytes(saved.toPath()));

        ((ViewPager) a.findViewById(R.id.vp_preimage)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        PreviewImageActivity one = open(0, upload("p/4.png", second));
        // A single image hides the counter.
        assertEquals(View.GONE, one.findViewById(R.id.tv_title_txt).getVisibility());

        // a restaurant's picture as the seed names it is there to save too
        ShadowToast.reset();
        open(0, "http://oss.shop.example/emsh/mall/r1_2.jpg").findViewById(R.id.rl_save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        File food = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length()));
        // The expected bytes are the object under bucket emsh and key mall/r1_2.jpg, the path
        // after emsh in the URL.
        assertArrayEquals(server.ossObject("emsh", "mall/r1_2.jpg"), Files.readAllBytes(food.toPath()));
    }
}
