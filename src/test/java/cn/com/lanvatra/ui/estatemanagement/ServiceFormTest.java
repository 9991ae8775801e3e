/*
 * Fills in the repair and house-service forms the way a user would, with type, date, remarks and
 * camera photos, and submits them. It then reads the created record back through the payment
 * service to check what the server stored. Answer turns the callback-style HttpTask into a
 * blocking get() for those reads. Photo names are time-based, so the helpers step the clock one
 * millisecond at a time. assertStoredOnce checks that the three images are distinct, named no
 * later than the last photo, and present in object storage; the certification tests use it and
 * clock too.
 */
package cn.com.lanvatra.ui.estatemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.lanvatra.AppTestBase;
import cn.com.lanvatra.R;
import cn.com.lanvatra.bean.HouseKeepingHistoryBean;
import cn.com.lanvatra.bean.HouseRecordDetailBean;
import cn.com.lanvatra.bean.RepairDetailBean;
import cn.com.lanvatra.bean.RepairHistoryBean;
import cn.com.lanvatra.config.AppContext;
import cn.com.lanvatra.server.StubServer;
import cn.com.lanvatra.service.factory.ServiceFactory;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.ui.housekeepingcontact.AddContactActivity;
import cn.com.lanvatra.ui.mine.HomeRecordActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceFormTest extends AppTestBase {

    /** One answer of a service call: get() waits for it and fails on the server's msg. */
    public static class Answer<T> extends HttpTask<T> {
        /**
         * Holds either the data or an AssertionError built from the failure message. Null means no
         * answer yet, so a success carrying null data leaves get() waiting.
         */
        private final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccessd(T data) {
            result.set(data);
        }

        @Override
        public void onFailure(String errCode, String msg) {
            result.set(new AssertionError(msg));
        }

        @SuppressWarnings("unchecked")
        public T get() {
            await(() -> result.get() != null);
            // A failure is rethrown on the thread that calls get(), so the test fails there rather
            // than inside the callback.
            if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
            return (T) result.get();
        }
    }

    /** Builds a form screen as the property-management menu starts it, once its data has arrived. */
    public static <A extends Activity> A open(Class<A> form) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), form)
                .putExtra("houserAddress", "一期1栋1单元101").putExtra("estateId", 1).putExtra("estateRoomId", 1);
        A a = Robolectric.buildActivity(form, i).setup().get();
        // The type grid fills from the server, so a non-empty grid marks the form as ready.
        await(() -> ((AdapterView<?>) a.findViewById(R.id.cgv_suggestiontype)).getCount() > 0);
        return a;
    }

    /** Opens the date picker and returns its DatePicker; confirm with {@link #confirmDate}. */
    static DatePicker datePicker(Activity a) {
        a.findViewById(R.id.tv_housetime).performClick();
        // The date field opens a popup window, not a dialog, so the picker is read through the
        // application shadow's latest popup.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(R.id.dp_customer);
    }

    /**
     * The confirm button sits elsewhere in the popup's view tree, so it is reached through the
     * picker's root view.
     */
    static void confirmDate(DatePicker dp) {
        ((View) dp.getParent()).getRootView().findViewById(R.id.btn_confirm).performClick();
    }

    /** Takes three photos with the camera, as a user would one after another. */
    private static void takePhotos(Activity a) {
        // The three colors make the bitmaps differ. Request code 101 with the bitmap in the data
        // extra is how each photo is delivered to the form as a camera result.
        for (int color : new int[] {0xFFFF0000, 0xFF0000FF, 0xFF00FF00}) {
            // A new millisecond before each photo keeps their time-based names apart.
            nextMillisecond();
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            shadowOf(a).callOnActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        assertEquals("上传照片(3/3)", text(a, R.id.tv_picno));
    }

    /** The wall clock as a photo's name gives it; then the next millisecond, as a later tap comes after it. */
    public static String clock() {
        // The 17-digit, fixed-width stamp compares as text in time order, which assertStoredOnce
        // relies on.
        String now = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // Stepping on after reading means anything stamped later, such as the submit tap, gets a
        // later time than the returned value.
        nextMillisecond();
        return now;
    }

    /** Each of three photos is its own object on the server, stored under the name it got when taken (by then). */
    public static void assertStoredOnce(StubServer server, List<String> images, String host, String takenBy) {
        // Three distinct urls mean no photo was uploaded twice or under another photo's name.
        assertEquals(3, new HashSet<>(images).size());
        for (String url : images) {
            assertTrue(url, url.startsWith(host + "img/Android/"));
            // The name is the part between the last slash and .png. Being at or before takenBy
            // shows it was stamped when the photo was taken, not at upload.
            assertTrue(url, url.substring(url.lastIndexOf('/') + 1, url.length() - ".png".length()).compareTo(takenBy) <= 0);
            // The storage key is the url without the host, looked up in the emsh bucket.
            assertNotNull(server.ossObject("emsh", url.substring(host.length())));
        }
    }

    /** The toast now showing, once the posted ones have run. */
    public static String toast() {
        // Idling the main looper first runs any toast still posted, so the latest one is current.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void reportRepairWithPhotosUploadsThemAndOpensTheRecords() {
        loginAs("13800000001", "abc123");
        FixActivity a = open(FixActivity.class);
        assertEquals("张三 13800000001", text(a, R.id.tv_contactinfo));
        assertEquals("一期1栋1单元101", text(a, R.id.tv_address));
        AdapterView<?> types = a.findViewById(R.id.cgv_suggestiontype);
        // Type 1 of the grid comes back as 門窗维修 in the record, and the date is confirmed at the
        // picker's default.
        types.performItemClick(types.getChildAt(1), 1, 0);
        confirmDate(datePicker(a));
        ((EditText) a.findViewById(R.id.et_remarks)).setText("门锁坏了");
        takePhotos(a);
        // takenBy is read after the photos and before the submit.
        String takenBy = clock();

        a.findViewById(R.id.tv_applyfix).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", toast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fix", next.getStringExtra("type"));

        Answer<List<RepairHistoryBean>> pending = new Answer<List<RepairHistoryBean>>() { };
        // The first page of ten records is read back, and the repair just made is expected at
        // index 0.
        ServiceFactory.getPaymentService().paymentRepairHistory("", AppContext.INSTANCE.getUserLoginToken(), 1, 10, 0, pending);
        RepairHistoryBean r = pending.get().get(0);
        assertEquals("门窗维修", r.getTypeName());
        Answer<RepairDetailBean> detail = new Answer<RepairDetailBean>() { };
        ServiceFactory.getPaymentService().paymentRepairDetail(r.getRepairId(), detail);
        RepairDetailBean d = detail.get();
        assertEquals("张三 13800000001", d.getContactInfo());
        assertEquals("门锁坏了", d.getDescription());
        // Repair photos are stored under a different host from house-service photos, each checked
        // by the same rule.
        assertStoredOnce(server, d.getImages(), "https://oss.shop.example/", takenBy);
    }

    @Test
    public void bookHouseServiceWithPhotosStoresEachPhoto() {
        loginAs("13800000001", "abc123");
        HouseServiceActivity a = open(HouseServiceActivity.class);
        confirmDate(datePicker(a));
        takePhotos(a);
        String takenBy = clock();
        a.findViewById(R.id.tv_applyfix).performClick();
        await(a::isFinishing);
        Answer<List<HouseKeepingHistoryBean>> pending = new Answer<List<HouseKeepingHistoryBean>>() { };
        ServiceFactory.getPaymentService().paymentHousekeepingHistory("", AppContext.INSTANCE.getUserLoginToken(), 1, 10, 0, pending);
        Answer<HouseRecordDetailBean> detail = new Answer<HouseRecordDetailBean>() { };
        ServiceFactory.getPaymentService().paymentHouseKeepingDetail(pending.get().get(0).getHousekeepingId(), detail);
        assertStoredOnce(server, detail.get().getImages(), "https://oss.assets.example/", takenBy);
    }

    @Test
    public void bookHouseServiceWithoutPhotos() {
        loginAs("13800000001", "abc123");
        HouseServiceActivity a = open(HouseServiceActivity.class);
        AdapterView<?> types = a.findViewById(R.id.cgv_suggestiontype);
        // Type 2 of the grid is 家电清洗. With no photos, the detail's image list comes back empty and
        // the name as an empty string.
        assertEquals("家电清洗", ((TextView) types.getChildAt(2).findViewById(R.id.tv_suggestiontype)).getText());
        types.performItemClick(types.getChildAt(2), 2, 0);
        confirmDate(datePicker(a));
        a.findViewById(R.id.tv_applyfix).performClick();
        await(a::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("house", shadowOf(a).getNextStartedActivity().getStringExtra("type"));

        Answer<List<HouseKeepingHistoryBean>> pending = new Answer<List<HouseKeepingHistoryBean>>() { };
        ServiceFactory.getPaymentService().paymentHousekeepingHistory("", AppContext.INSTANCE.getUserLoginToken(), 1, 10, 0, pending);
        HouseKeepingHistoryBean h = pending.get().get(0);
        assertEquals("家电清洗", h.getTypeName());
        assertEquals("", h.getName());
        Answer<HouseRecordDetailBean> detail = new Answer<HouseRecordDetailBean>() { };
        ServiceFactory.getPaymentService().paymentHouseKeepingDetail(h.getHousekeepingId(), detail);
        assertEquals("张三 13800000001", detail.get().getContactInfo());
        assertTrue(detail.get().getImages().isEmpty());
    }

    @Test
    public void formChecksContactDateAndToken() {
        // no contact yet: the add screen opens
        loginAs("13800000002", "abc123");
        HouseServiceActivity a = open(HouseServiceActivity.class);
        // User 2 has no contact, so the field is empty and the button reads 新增. Submitting toasts
        // and opens AddContactActivity.
        assertEquals("", text(a, R.id.tv_contactinfo));
        assertEquals("新增", text(a, R.id.tv_change));
        a.findViewById(R.id.tv_applyfix).performClick();
        assertEquals("联系人信息不能为空", toast());
        assertEquals(AddContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a contact but no date
        loginAs("13800000001", "abc123");
        FixActivity f = open(FixActivity.class);
        f.findViewById(R.id.tv_applyfix).performClick();
        // With no date the form only toasts, and the loading dialog is not left showing.
        assertEquals("请选择时间", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the picker offers the server's date and the 7 days after it
        DatePicker dp = datePicker(f);
        // java.sql.Date.valueOf turns today into local midnight, the picker's minimum. The maximum
        // is 7 × 24 × 3600 × 1000 = 604,800,000 ms later.
        long today = java.sql.Date.valueOf(java.time.LocalDate.now()).getTime();
        assertEquals(today, dp.getMinDate());
        assertEquals(today + 7 * 24 * 3600 * 1000L, dp.getMaxDate());
        // A date a year ahead is clamped to the maximum, so the field shows the max date as
        // yyyy-MM-dd.
        dp.updateDate(dp.getYear() + 1, dp.getMonth(), dp.getDayOfMonth());
        confirmDate(dp);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(dp.getMaxDate())), text(f, R.id.tv_housetime));

        // logged out while the form is open: the loading dialog goes away again
        HouseServiceActivity h = open(HouseServiceActivity.class);
        confirmDate(datePicker(h));
        // After logging out, the submit must dismiss its loading dialog and keep the form open.
        AppContext.INSTANCE.loginOut();
        h.findViewById(R.id.tv_applyfix).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(h.isFinishing());
    }
}
