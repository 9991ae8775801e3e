/*
 * Declares the asynchronous calls for room lists, water, electricity, gas and property fee
 * queries, payment contacts, and housekeeping and repair work orders. Each method returns void and
 * takes a typed HttpTask as its last argument, whose type argument names the bean the call yields.
 * The @Implementation annotation names PaymentServiceImpl, where every method builds one
 * RequestMsg and passes it to the inherited post. Most calls need the same appUserId and
 * loginToken, while the confirm and detail calls take only a numeric id.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.ElectricityQueryBean;
import cn.com.lanvatra.bean.GasQueryBean;
import cn.com.lanvatra.bean.HouseKeepingHistoryBean;
import cn.com.lanvatra.bean.HouseKeepingImagesBean;
import cn.com.lanvatra.bean.HouseRecordDetailBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.PaymentCenterCountBean;
import cn.com.lanvatra.bean.PaymentContactBean;
import cn.com.lanvatra.bean.PropertyQueryBean;
import cn.com.lanvatra.bean.RepairDetailBean;
import cn.com.lanvatra.bean.RepairHistoryBean;
import cn.com.lanvatra.bean.RepairImageBean;
import cn.com.lanvatra.bean.RoomListBean;
import cn.com.lanvatra.bean.WaterQueryBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

@Implementation(impl = PaymentServiceImpl.class)
public interface PaymentService {

	public void roomList(String appUserId, String loginToken, HttpTask<List<RoomListBean>> httpTask);

	public void paymentCenterCount(String appUserId, String loginToken, HttpTask<PaymentCenterCountBean> httpTask);

	/**
	 * waterQuery, electricityQuery, gasQuery and propertyQuery share one signature, and
	 * PaymentServiceImpl gives each a different endpoint; estateId and estateRoomId are strings
	 * here but int in the submit methods.
	 */
	public void waterQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<WaterQueryBean> httpTask);

	public void electricityQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<ElectricityQueryBean> httpTask);

	public void gasQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<GasQueryBean> httpTask);

	public void propertyQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<PropertyQueryBean> httpTask);

	public void paymentContactInit(String appUserId, String loginToken, int queryCondition,
			HttpTask<PaymentContactBean> httpTask);

	/**
	 * Housekeeping and repair submissions carry the same ten fields, the image list travels under
	 * the single key images, and type is put into the request as given.
	 */
	public void paymentHousekeepingSubmit(String appUserId, String contactPerson, String contactPhone,
			String description, int estateId, int estateRoomId, String expectTime,
			List<HouseKeepingImagesBean> houseKeepingImagesBeanList, String loginToken, int type,
			HttpTask<OnlyStringBean> httpTask);

	/**
	 * PaymentServiceImpl puts pageNum, pageSize and status into the request unchecked, so the
	 * caller must supply valid paging values itself.
	 */
	public void paymentHousekeepingHistory(String appUserId, String loginToken, int pageNum, int pageSize, int status,
			HttpTask<List<HouseKeepingHistoryBean>> httpTask);

	public void paymentHousekeepingConfirm(int housekeepingId, HttpTask<OnlyStringBean> httpTask);

	public void paymentHouseKeepingDetail(int housekeepingId, HttpTask<HouseRecordDetailBean> httpTask);

	public void paymentRepairSubmit(String appUserId, String contactPerson, String contactPhone, String description,
			int estateId, int estateRoomId, String expectTime, List<RepairImageBean> repairImageBeanList,
			String loginToken, int type, HttpTask<OnlyStringBean> httpTask);

	public void paymentRepairHistory(String appUserId, String loginToken, int pageNum, int pageSize, int status,
			HttpTask<List<RepairHistoryBean>> httpTask);

	public void paymentRepairDetail(int repairId, HttpTask<RepairDetailBean> httpTask);

	public void paymentRepairConfirm(int repairId, HttpTask<OnlyStringBean> httpTask);
}
