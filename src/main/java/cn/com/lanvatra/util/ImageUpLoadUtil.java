/*
 * Uploads a bitmap to OSS on a background thread and reports the outcome to a listener on the main
 * thread. getImgName supplies a time-based object key under img/Android/ and getImgPath a local
 * folder on external storage. Callers pass an OSS client, a key and the bean holding the bitmap to
 * upLoadImage. The blocking call's exceptions and the async callback's failure both end in
 * postFailed, so the listener learns of either kind of failure.
 */
package cn.com.lanvatra.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.lanvatra.bean.UpLoadImageBean;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.List;

public class ImageUpLoadUtil {
    private String imgstr = "";
    private UpLoadImageBean readyImageBean;
    private List<UpLoadImageBean> readyImageList;
    private List<String> successImageList = new ArrayList<>();
    private int postion;
    private static final String TAG = "图片传输:";

    /**
     * 获取图片名字
     */
    public String getImgName()
    {
        // Builds the key from the clock at four levels: a year folder, a month folder, a day
        // folder, then a millisecond timestamp as the file name. Two calls in the same millisecond
        // therefore give the same key.
        return  "img/Android/"+CommonUtil.dateFromat("yyyy")+"/"+CommonUtil.dateFromat("MM")+"/"+CommonUtil.dateFromat("yyyy-MM-dd")+"/"+ CommonUtil.dateFromat("yyyyMMddHHmmssSSS") + ".png";
    }

    /**
     * 获取图片文件夹路径
     */
    public String getImgPath()
    {
        // Only builds the path under the external storage root; it does not create the folder.
        return  Environment.getExternalStorageDirectory().getPath() + "/mlkj/images/";

    }

    /** Tells the listener of a failed upload on the main thread, as its results are. */
    private static void postFailed(final ImageUpLoadListener imageUpLoadListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                imageUpLoadListener.onFailed();
            }
        });
    }

    /**
     * 上传图片
     */
    public void upLoadImage(final OSS oss, final String imageName, final UpLoadImageBean readyImageBean, final ImageUpLoadListener imageUpLoadListener){
        // The bean is kept in a field and also captured by the worker; a later call replaces the
        // field.
        this.readyImageBean = readyImageBean;
        // Encoding the bitmap and uploading run off the caller's thread, so this method returns at
        // once and results arrive only through the listener.
        new Thread(new Runnable() {
            public void run() {
                //将图片转为字节数组
                byte[] imageBytes = CommonUtil.bitmapToByte(readyImageBean.getUploadImageBitMap());
                // The request targets bucket "emsh", keyed by imageName, with the encoded image
                // bytes as its body; the same name is also set as the upload file path.
                PutObjectRequest objectRequest = new PutObjectRequest("emsh", imageName, imageBytes);
                objectRequest.setUploadFilePath(imageName);
                try {
                    System.out.println(TAG+"开始上传");
                    // A ClientException or ServiceException thrown by this blocking put skips the
                    // async call below and goes straight to the catch blocks.
                    oss.putObject(objectRequest);
                    // The listener hears of success only from this callback, and it receives
                    // imageName, not the server's PutObjectResult.
                    oss.asyncPutObject(objectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        // OSS calls back on its own threads; the listeners fill lists and views, so
                        // each result is handed to the main thread, one at a time.
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            System.out.println(TAG+"图片上传成功");
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    imageUpLoadListener.onSuccess(imageName);
                                }
                            });
                        }
                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // The listener gets no exception details; those are only printed or
                            // logged here.
                            postFailed(imageUpLoadListener);
                            System.out.println("上传失败:" + request.toString() + ",");

                        }
                    });
                } catch (ClientException e) {
                    e.printStackTrace();
                    postFailed(imageUpLoadListener);
                } catch (ServiceException serviceException) {
                    // 服务异常
                    postFailed(imageUpLoadListener);
                    // Request id, error code, host id and raw message come from the service's
                    // error response and identify the failed call on the server side.
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        }).start();
    }

    /**
     * Both callbacks of upLoadImage run on the main thread, and onSuccess receives the object key
     * that was uploaded.
     */
    public interface ImageUpLoadListener{
        void onSuccess(String imgName);
        void onFailed();
    }
}
