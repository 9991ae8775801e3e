/*
 * Turns each PaymentService call into one RequestMsg. It sets the endpoint path, puts each
 * argument under a string key, then passes the request, the caller's HttpTask and connectionType
 * to the post inherited from BaseService. No method reads a result or keeps state between calls,
 * and connectionType is the only field they share. Most endpoints sit under payment/, and only the
 * count endpoint sits under app-user/.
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
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

public class PaymentServiceImpl extends BaseService implements PaymentService {

	/**
	 * Every post call in this class takes this value as its third argument, so all payment
	 * requests carry the same "User" value, and changing it here changes every call.
	 */
	private String connectionType = "User";

	// 获取房间列表
	@Override
	public void roomList(String appUserId, String loginToken, HttpTask<List<RoomListBean>> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/room/list");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}
	// 缴费中心
	@Override
	public void paymentCenterCount(String appUserId, String loginToken, HttpTask<PaymentCenterCountBean> httpTask) {
		RequestMsg req = new RequestMsg();
		// Unlike every other endpoint in this class, this path starts with app-user/ rather than
		// payment/.
		req.setApi("app-user/payment/center/count");
		req.put("appUserId", appUserId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}
	// 水费查询
	@Override
	public void waterQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<WaterQueryBean> httpTask) {
		RequestMsg req = new RequestMsg();
		// The four fee queries build identical requests with appUserId, estateId, estateRoomId and
		// loginToken, and differ only in this path segment: water, electricity, gas or property.
		req.setApi("payment/water/query");
		req.put("appUserId", appUserId);
		req.put("estateId", estateId);
		req.put("estateRoomId", estateRoomId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}
	// 电费查询
	@Override
	public void electricityQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<ElectricityQueryBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/electricity/query");
		req.put("appUserId", appUserId);
		req.put("estateId", estateId);
		req.put("estateRoomId", estateRoomId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}
	// 燃气费查询
	@Override
	public void gasQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<GasQueryBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/gas/query");
		req.put("appUserId", appUserId);
		req.put("estateId", estateId);
		req.put("estateRoomId", estateRoomId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}
	// 物业费查询
	@Override
	public void propertyQuery(String appUserId, String estateId, String estateRoomId, String loginToken,
			HttpTask<PropertyQueryBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/property/query");
		req.put("appUserId", appUserId);
		req.put("estateId", estateId);
		req.put("estateRoomId", estateRoomId);
		req.put("loginToken", loginToken);
		post(req, httpTask, connectionType);
	}
	// 我的联系人初始化
	@Override
	public void paymentContactInit(String appUserId, String loginToken, int queryCondition,
			HttpTask<PaymentContactBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/contact/init");
		// Each method from here on that sends a user id puts it under the key appUesrId, spelled
		// as written, while the room and fee queries above use appUserId; the request carries the
		// key string, not the Java parameter name.
		req.put("appUesrId", appUserId);
		req.put("loginToken", loginToken);
		// queryCondition is put as the int it arrives as, and this class gives its values no
		// meaning.
		req.put("queryCondition", queryCondition);
		post(req, httpTask, connectionType);
	}
	// 提交家政工单
	@Override
	public void paymentHousekeepingSubmit(String appUserId, String contactPerson, String contactPhone,
			String description, int estateId, int estateRoomId, String expectTime,
			List<HouseKeepingImagesBean> houseKeepingImagesBeanList, String loginToken, int type,
			HttpTask<OnlyStringBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/housekeeping/submit");
		req.put("appUesrId", appUserId);
		req.put("contactPerson", contactPerson);
		req.put("contactPhone", contactPhone);
		req.put("description", description);
		// estateId and estateRoomId are int here, whereas the fee queries take them as String.
		req.put("estateId", estateId);
		req.put("estateRoomId", estateRoomId);
		req.put("expectTime", expectTime);
		// The whole image list goes under one key, images, rather than one entry per image, and
		// put is called even when the list is empty.
		req.put("images", houseKeepingImagesBeanList);
		req.put("loginToken", loginToken);
		req.put("type", type);
		post(req, httpTask, connectionType);
	}
	// 家政历史工单
	@Override
	public void paymentHousekeepingHistory(String appUserId, String loginToken, int pageNum, int pageSize, int status,
			HttpTask<List<HouseKeepingHistoryBean>> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/housekeeping/history");
		req.put("appUesrId", appUserId);
		req.put("loginToken", loginToken);
		// Paging values and status pass straight through with no bounds check, so page numbering
		// and status codes follow whatever the caller sends.
		req.put("pageNum", pageNum);
		req.put("pageSize", pageSize);
		req.put("status", status);
		post(req, httpTask, connectionType);
	}
	// 家政确定完工
	@Override
	public void paymentHousekeepingConfirm(int housekeepingId, HttpTask<OnlyStringBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/housekeeping/confirm");
		// Only housekeepingId is sent, with neither user id nor loginToken, so the id alone
		// identifies the order in this request.
		req.put("housekeepingId", housekeepingId);
		post(req, httpTask, connectionType);
	}
	// 家政历史详情
	@Override
	public void paymentHouseKeepingDetail(int housekeepingId, HttpTask<HouseRecordDetailBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/housekeeping/detail");
		req.put("housekeepingId", housekeepingId);
		post(req, httpTask, connectionType);
	}
	// 提交维修工单
	@Override
	public void paymentRepairSubmit(String appUserId, String contactPerson, String contactPhone, String description,
			int estateId, int estateRoomId, String expectTime, List<RepairImageBean> repairImageBeanList,
			String loginToken, int type, HttpTask<OnlyStringBean> httpTask) {
		// Mirrors paymentHousekeepingSubmit key for key, including appUesrId and images, and
		// differs only in the endpoint and the image bean type.
		RequestMsg req = new RequestMsg();
		req.setApi("payment/repair/submit");
		req.put("appUesrId", appUserId);
		req.put("contactPerson", contactPerson);
		req.put("contactPhone", contactPhone);
		req.put("description", description);
		req.put("estateId", estateId);
		req.put("estateRoomId", estateRoomId);
		req.put("expectTime", expectTime);
		req.put("images", repairImageBeanList);
		req.put("loginToken", loginToken);
		req.put("type", type);
		post(req, httpTask, connectionType);
	}
	// 维修历史工单
	@Override
	public void paymentRepairHistory(String appUserId, String loginToken, int pageNum, int pageSize, int status,
			HttpTask<List<RepairHistoryBean>> httpTask) {
		RequestMsg req = new RequestMsg();
		// Uses the same keys as the housekeeping history request; only the path and the result
		// bean differ.
		req.setApi("payment/repair/history");
		req.put("appUesrId", appUserId);
		req.put("loginToken", loginToken);
		req.put("pageNum", pageNum);
		req.put("pageSize", pageSize);
		req.put("status", status);
		post(req, httpTask, connectionType);

	}
	// 维修历史详情
	@Override
	public void paymentRepairDetail(int repairId, HttpTask<RepairDetailBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/repair/detail");
		// Like the housekeeping detail and confirm calls, this request holds just the repair id.
		req.put("repairId", repairId);
		post(req, httpTask, connectionType);
	}
	// 确定完工
	@Override
	public void paymentRepairConfirm(int repairId, HttpTask<OnlyStringBean> httpTask) {
		RequestMsg req = new RequestMsg();
		req.setApi("payment/repair/confirm");
		req.put("repairId", repairId);
		post(req, httpTask, connectionType);
	}
}
