package cn.com.lanvatra.service;

import cn.com.lanvatra.bean.AuthFailReasonBean;
import cn.com.lanvatra.bean.CertificationImageBean;
import cn.com.lanvatra.bean.CertificationListBean;
import cn.com.lanvatra.bean.EstateRoomIdBean;
import cn.com.lanvatra.bean.OnlyStringBean;
import cn.com.lanvatra.bean.RoomBuildingBean;
import cn.com.lanvatra.service.helper.HttpTask;
import cn.com.lanvatra.service.helper.Implementation;

import java.util.List;

/**
 * 房屋认证
 */
@Implementation(impl = AuthServiceImpl.class)
public interface AuthService {
    /*获取小区period*/
    void roomPeriod(HttpTask<List<String>> httpTask);

    /*获取大楼*/
    void roomBuilding(String period, HttpTask<RoomBuildingBean> httpTask);

    /*获取单元*/
    void roomUnit(String building, String estateId, String period, HttpTask<List<String>> httpTask);

    /*获取门牌号*/
    void roomNo(String building, String estateId, String period, String unit, HttpTask<List<String>> httpTask);

    /*完整获取房间id接口*/
    void roomId(String building, String estateId, String period, String roomNo, String unit, String loginToken,
                HttpTask<EstateRoomIdBean> httpTask);

    /*获取业主*/
    void roomOwner(String estateRoomId, HttpTask<List<String>> httpTask);

    /*提交认证*/
    void certificate(String appUserId, String building, String estateId, String estateRoomId,
                     List<CertificationImageBean> images, String loginToken, String period, String relation,
                     String roomNo, String unit, HttpTask<OnlyStringBean> httpTask);

    /*我的认证记录*/
    void certificationList(String appUserId, String loginToken, String pageNum, String pageSize,
                           HttpTask<List<CertificationListBean>> httpTask);

    /*提交认证材料*/
    void submitCertData(String appUserId, String certificationId,
                        List<CertificationImageBean> certificationImage, String loginToken, HttpTask<OnlyStringBean> httpTask);

    /*认证不通过展示页面*/
    void certRefus(String certificationId, HttpTask<AuthFailReasonBean> httpTask);
}
