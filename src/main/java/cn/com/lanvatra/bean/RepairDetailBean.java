package cn.com.lanvatra.bean;

/**
 * A repair order's detail from payment/repair/detail: the same fields as a housekeeping order's.
 */
public class RepairDetailBean extends HouseRecordDetailBean {
}
