/*
 * Builds the room-certification requests: a chain of room lookups, then calls that submit a
 * certification and read its records. The lookup parameters grow level by level: the period, then
 * the building, then the unit with estateId, then the room number, and then the room id, which
 * roomOwner takes alone. Every method fills a new RequestMsg with an API path and named fields. It
 * then hands the message, its typed callback and the shared connection type to an inherited
 * BaseService method.
 */
package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AuthFailReasonBean;
import cn.com.lanvatra.bean.CertificationImageBean;
import cn.com.lanvatra.bean.CertificationListBean;
import cn.com.lanvatra.bean.EstateRoomIdBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RoomBuildingBean;
import cn.com.lanvatra.service.base.BaseService;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.message.RequestMsg;

import java.util.List;

public class AuthServiceImpl extends BaseService implements AuthService {
    private String connectionType = "User";

    @Override
    public void roomPeriod(HttpTask<List<String>> httpTask) {
        // This is the only call in the class that uses the inherited get instead of post. Its
        // message carries an API path and no parameters.
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/room/period");
        get(requestMsg, httpTask, connectionType);
    }

    /**
     * This lookup narrows by period alone. Its callback expects a RoomBuildingBean, not the
     * List<String> that roomPeriod, roomUnit and roomNo return.
     */
    @Override
    public void roomBuilding(String period, HttpTask<RoomBuildingBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/room/building");
        requestMsg.put("period", period);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * This is the first lookup that also carries estateId. The same building, estateId and period
     * triple recurs in roomNo, roomId and certificate.
     */
    @Override
    public void roomUnit(String building, String estateId, String period, HttpTask<List<String>> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/room/unit");
        requestMsg.put("building", building);
        requestMsg.put("estateId", estateId);
        requestMsg.put("period", period);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * Sends the same three fields as roomUnit, plus unit.
     */
    @Override
    public void roomNo(String building, String estateId, String period, String unit, HttpTask<List<String>> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/room/no");
        requestMsg.put("building", building);
        requestMsg.put("estateId", estateId);
        requestMsg.put("period", period);
        requestMsg.put("unit", unit);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * This is the only room lookup that carries loginToken. It sends every location field
     * (building, estateId, period, roomNo, unit), and its callback is typed EstateRoomIdBean.
     */
    @Override
    public void roomId(String building, String estateId, String period, String roomNo, String unit, String loginToken, HttpTask<EstateRoomIdBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/room/id");
        requestMsg.put("building", building);
        requestMsg.put("estateId", estateId);
        requestMsg.put("period", period);
        requestMsg.put("roomNo", roomNo);
        requestMsg.put("unit", unit);
        requestMsg.put("loginToken", loginToken);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * Keyed by estateRoomId alone instead of the building, unit and room fields. certificate sends
     * the same estateRoomId value.
     */
    @Override
    public void roomOwner(String estateRoomId, HttpTask<List<String>> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/room/owner");
        requestMsg.put("estateRoomId", estateRoomId);
        post(requestMsg, httpTask, connectionType);
    }

    /**
     * 我的认证接口
     */
    @Override
    public void certificationList(String appUserId, String loginToken, String pageNum, String pageSize, HttpTask<List<CertificationListBean>> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/certification/list");
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("loginToken", loginToken);
        // pageNum and pageSize are Strings here, unlike the int paging in the activity and collect
        // services, and are put without conversion.
        requestMsg.put("pageNum", pageNum);
        requestMsg.put("pageSize", pageSize);

        post(requestMsg, httpTask, connectionType);
    }

    @Override
    public void submitCertData(String appUserId, String certificationId,
                               List<CertificationImageBean> certificationImageBeanList, String loginToken, HttpTask<OnlyStringBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/submit/cert/data");
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("certificationId", certificationId);
        // The image list goes under the key certificationImage, not under its parameter name.
        // certificate sends its list under images.
        requestMsg.put("certificationImage", certificationImageBeanList);
        requestMsg.put("loginToken", loginToken);
        post(requestMsg, httpTask, connectionType);
    }

    @Override
    public void certificate(String appUserId, String building, String estateId, String estateRoomId,
                            List<CertificationImageBean> images, String loginToken, String period,
                            String relation, String roomNo, String unit, HttpTask<OnlyStringBean> httpTask) {
        // Sends every room field plus appUserId, loginToken, relation and the images list in one
        // post. The put order follows the alphabetical order of the parameters.
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setApi("app-user/certificate");
        requestMsg.put("appUserId", appUserId);
        requestMsg.put("building", building);
        requestMsg.put("estateId", estateId);
        requestMsg.put("estateRoomId", estateRoomId);
        requestMsg.put("images", images);
        requestMsg.put("loginToken", loginToken);
        requestMsg.put("period", period);
        requestMsg.put("relation", relation);
        requestMsg.put("roomNo", roomNo);
        requestMsg.put("unit", unit);
        post(requestMsg, httpTask, connectionType);
    }

    @Override
    public void certRefus(String certificationId, HttpTask<AuthFailReasonBean> httpTask) {
        RequestMsg requestMsg = new RequestMsg();
        // The path ends in query/cert/refuse, although the method is named certRefus. The callback
        // is typed AuthFailReasonBean.
        requestMsg.setApi("app-user/query/cert/refuse");
        requestMsg.put("certificationId", certificationId);
        post(requestMsg, httpTask, connectionType);
    }
}
