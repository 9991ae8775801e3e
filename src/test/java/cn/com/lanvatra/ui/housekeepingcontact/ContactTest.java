/*
 * Tests the housekeeping contact screens against the test server: picking a contact for a repair
 * form, and adding, editing, making default and deleting contacts. Helpers build the contact list
 * activity and read its pull-to-refresh rows. Server state is checked by calling the services
 * directly and reading each result back from an Answer through get(). The first test moves between
 * two activities by hand with an ActivityController. It pauses the form while the list is on top
 * and resumes it afterwards, so the form's reload on resume runs as it would on a device.
 */
package cn.com.lanvatra.ui.housekeepingcontact;

import static cn.com.lanvatra.ui.estatemanagement.ServiceFormTest.open;
import static cn.com.lanvatra.ui.estatemanagement.ServiceFormTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.AccountInfoBean;
import cn.com.lanvatra.bean.PaymentContactBean;
import cn.com.lanvatra.bean.RepairDetailBean;
import cn.com.lanvatra.bean.RepairHistoryBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.ui.estatemanagement.FixActivity;
import cn.com.lanvatra.ui.estatemanagement.ServiceFormTest.Answer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContactTest extends AppTestBase {

    /** Builds the contact list as the screen before started it, once the first page arrived. */
    private static FixContactActivity list(Intent intent, int rows) {
        FixContactActivity c = Robolectric.buildActivity(FixContactActivity.class, intent).setup().get();
        // The wait is on an exact count, so a list that shows more or fewer rows than expected
        // makes the wait fail instead of returning early.
        await(() -> rows(c).getCount() == rows);
        return c;
    }

    private static ListAdapter rows(FixContactActivity c) {
        // The adapter is taken from the inner ListView that getRefreshableView returns, not from
        // the PullToRefreshListView wrapper around it.
        return ((PullToRefreshListView) c.findViewById(R.id.clv_fixcontact)).getRefreshableView().getAdapter();
    }

    private static android.view.View row(FixContactActivity c, int pos) {
        ListView lv = ((PullToRefreshListView) c.findViewById(R.id.clv_fixcontact)).getRefreshableView();
        // A fresh view is bound with no recycled view, so clicks on it reach the listeners the
        // adapter sets for that position.
        return rows(c).getView(pos, null, lv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String defaultContact() {
        Answer<PaymentContactBean> init = new Answer<PaymentContactBean>() { };
        // The contact info returned here is the default contact the server holds, which the tests
        // compare with "name phone" strings.
        ServiceFactory.getPaymentService().paymentContactInit("", AppContext.INSTANCE.getUserLoginToken(), 2, init);
        return init.get().getContactInfo();
    }

    @Test
    public void contactPickedOnTheListComesBackToTheRepairFormAndIsSubmitted() {
        loginAs("13800000001", "abc123");
        ActivityController<FixActivity> fc = Robolectric.buildActivity(FixActivity.class,
                new Intent().putExtra("houserAddress", "一期1栋1单元101").putExtra("estateId", 1).putExtra("estateRoomId", 1));
        FixActivity f = fc.setup().get();
        // The form fills its contact line from the server after setup, so the test waits until the
        // line ends with the logged-in phone.
        await(() -> text(f, R.id.tv_contactinfo).endsWith("13800000001"));
        f.findViewById(R.id.tv_change).performClick();
        Intent started = shadowOf(f).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("isFromChange", false));
        // The form is paused before the list is built, as it would be when the list covers it, so
        // the resume further down triggers its reload.
        fc.pause();

        // Reusing the intent the form started gives the list isFromChange true, so a row tap
        // counts as a pick.
        FixContactActivity c = list(started, 2);
        assertEquals("王芳", ((TextView) row(c, 0).findViewById(R.id.tv_username)).getText());
        row(c, 0).performClick();
        // With isFromChange true, a row tap finishes the list, and the form shows the picked name
        // and phone at once, before any resume.
        assertTrue(c.isFinishing());
        assertEquals("王芳 13800000003", text(f, R.id.tv_contactinfo));

        // back on the form: its reload keeps the picked contact
        Object before = ((android.widget.AdapterView<?>) f.findViewById(R.id.cgv_suggestiontype)).getAdapter();
        // The old adapter is captured first, and the wait is for a different one, so the contact
        // line is checked only after the reload on resume has finished.
        fc.resume();
        await(() -> ((android.widget.AdapterView<?>) f.findViewById(R.id.cgv_suggestiontype)).getAdapter() != before);
        assertEquals("王芳 13800000003", text(f, R.id.tv_contactinfo));
        f.findViewById(R.id.tv_housetime).performClick();
        // tv_housetime opens a popup window, and its confirm button is pressed before the form is
        // submitted.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_confirm).performClick();
        f.findViewById(R.id.tv_applyfix).performClick();
        // Submitting finishes the form, so the wait ends once the apply request has gone through.
        await(f::isFinishing);

        Answer<List<RepairHistoryBean>> pending = new Answer<List<RepairHistoryBean>>() { };
        ServiceFactory.getPaymentService().paymentRepairHistory("", AppContext.INSTANCE.getUserLoginToken(), 1, 10, 0, pending);
        Answer<RepairDetailBean> detail = new Answer<RepairDetailBean>() { };
        // The first entry of the repair history is taken as the repair just submitted, and its
        // detail must carry the picked contact rather than the default.
        ServiceFactory.getPaymentService().paymentRepairDetail(pending.get().get(0).getRepairId(), detail);
        assertEquals("王芳 13800000003", detail.get().getContactInfo());
        // the server's default is unchanged by a pick
        assertEquals("张三 13800000001", defaultContact());
    }

    @Test
    public void addEditMakeDefaultAndDelete() {
        loginAs("13800000002", "abc123");
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        EditText name = add.findViewById(R.id.et_contactname);
        EditText phone = add.findViewById(R.id.et_contactphone);
        // The confirm checks run in this order: an empty name, then an empty phone, then a
        // seven-digit phone. Each failure shows one toast and leaves the screen open.
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入联系人", toast());
        name.setText("韩梅梅");
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入电话", toast());
        phone.setText("1391234");
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("电话格式不对", toast());
        phone.setText("13912345678");
        add.findViewById(R.id.tv_confirm).performClick();
        await(add::isFinishing);
        assertEquals("新增成功", toast());
        // the first contact becomes the default one
        assertEquals("韩梅梅 13912345678", defaultContact());
        // A second contact gives the list two rows, so the default can be moved.
        AddContactActivity second = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) second.findViewById(R.id.et_contactname)).setText("李雷");
        ((EditText) second.findViewById(R.id.et_contactphone)).setText("13987654321");
        second.findViewById(R.id.tv_confirm).performClick();
        await(second::isFinishing);

        // opened from the account page: a row tap picks nothing
        FixContactActivity c = list(new Intent().putExtra("isFromChange", false), 2);
        // With isFromChange false, a row tap leaves the list open, and only the default toggle
        // changes anything.
        row(c, 0).performClick();
        assertFalse(c.isFinishing());
        // Row 0 holds 李雷, as the edit and default checks below show. Making it default moves the
        // default there, and the account info reports the same phone.
        row(c, 0).findViewById(R.id.ll_defaultselect).performClick();
        await(() -> "修改默认联系方式成功".equals(toast()));
        assertEquals("李雷 13987654321", defaultContact());
        Answer<AccountInfoBean> account = new Answer<AccountInfoBean>() { };
        ServiceFactory.getUserService().accountInfo("", AppContext.INSTANCE.getUserLoginToken(), account);
        assertEquals("13987654321", account.get().getHousekeepingContactPhone());

        await(() -> rows(c).getCount() == 2); // the list reloads after the change
        // The edit screen receives the current name, phone and id through extras, and the id goes
        // as a string built from the list item's id.
        ActivityController<UpdateContactActivity> ec = Robolectric.buildActivity(UpdateContactActivity.class, new Intent()
                .putExtra("contactName", "李雷").putExtra("contactPhone", "13987654321")
                .putExtra("housekeepingContactId", "" + ((cn.com.lanvatra.bean.HouseKeepingContactListBean) rows(c).getItem(0)).getHousekeepingContactId()))
                .setup();
        UpdateContactActivity edit = ec.get();
        assertEquals("李雷", text(edit, R.id.et_contactname));
        ((EditText) edit.findViewById(R.id.et_contactphone)).setText("139");
        // The edit screen runs the same phone format check as the add screen, so "139" is refused
        // with the same toast.
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("电话格式不对", toast());
        ((EditText) edit.findViewById(R.id.et_contactphone)).setText("13900001111");
        // leaving the screen and coming back keeps the typed phone
        ec.pause().resume();
        assertEquals("13900001111", text(edit, R.id.et_contactphone));
        edit.findViewById(R.id.tv_confirm).performClick();
        await(edit::isFinishing);
        assertEquals("编辑成功", toast());
        // Editing the default contact also changes the default the server reports.
        assertEquals("李雷 13900001111", defaultContact());

        // Row 1 holds 韩梅梅. The wait needs both the toast and a one-row list, because the list
        // reloads after the delete.
        row(c, 1).findViewById(R.id.iv_delete).performClick();
        await(() -> "删除成功".equals(toast()) && rows(c).getCount() == 1);
        assertEquals("李雷", ((TextView) row(c, 0).findViewById(R.id.tv_username)).getText());
    }
}
