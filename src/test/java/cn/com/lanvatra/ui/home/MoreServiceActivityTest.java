/*
 * Builds the more-services screen from the stub server's service groups: three titled grids of
 * four cells each, where a cell tap starts WebActivity with the cell's title and URL. With no
 * groups at all, the screen is expected to say so in a toast instead.
 */
package cn.com.lanvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreServiceActivityTest extends AppTestBase {

    @Test
    public void threeTitledGridsWhoseCellsOpenTheirPages() {
        // Renaming the third group shows that the titles come from the server reply, and this name
        // must appear as the third title.
        server.home.groups.get(2).name = "生活服务";
        MoreServiceActivity a = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();
        AdapterView<?> other = a.findViewById(R.id.cgv_otherservice);
        // The adapter being set shows the groups have arrived, so the titles are read only after
        // it.
        await(() -> other.getAdapter() != null);
        assertEquals("生活服务", ((TextView) a.findViewById(R.id.tv_thirdservicename)).getText().toString());
        assertEquals("出行服务", ((TextView) a.findViewById(R.id.tv_firstservicename)).getText().toString());
        assertEquals("便民服务", ((TextView) a.findViewById(R.id.tv_secondservicename)).getText().toString());
        int[] grids = {R.id.cgv_travelservice, R.id.cgv_convenienceservice, R.id.cgv_otherservice};
        for (int id : grids) {
            assertEquals(4, ((AdapterView<?>) a.findViewById(id)).getCount());
        }
        // The adapter builds the cell at position 2 and the test clicks that view directly, which
        // fires the cell's own listener without any layout of the grid.
        other.getAdapter().getView(2, null, other).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("房贷计算", web.getStringExtra("title"));
        assertEquals("http://www.lanvatra.example/svc/loan.html", web.getStringExtra("url"));
    }

    @Test
    public void noServicesSaysSo() {
        // Clearing the groups makes the server reply with an empty list.
        server.home.groups.clear();
        Robolectric.buildActivity(MoreServiceActivity.class).setup();
        await(() -> "暂无更多服务".equals(ShadowToast.getTextOfLatestToast()));
    }
}
