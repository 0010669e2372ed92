/*
 * Uploads one page's strokes to object storage in three steps. saveNoteToS3 stores the page and
 * its points in fields and requests a temporary token for the page uuid. On success UpLoadS3Data
 * builds the protobuf model on a new thread, using localToS3 for the strokes and the page's maxX
 * and maxY for the canvas, and puts the bytes with the session credentials. The thread then sends
 * a message to mS3Handler, which calls s3UpLoadInstance on the handler's thread. Fields are shared
 * between the call, the thread and the handler, so a second saveNoteToS3 before the first finishes
 * replaces the data the pending upload reads.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.Canvas;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.DrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPath;
import cn.selnolin.cloud.HWDrawPathModelOuterClass.HWDrawPathModel;
import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.S3Bean;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.SimpleJsonParser;

/***
 * S3笔迹上传及回调监听管理
 */
public class S3UpLoadManager {
    private final IBaseDisplay iBaseDisplay;
    private final Context context;
    private final S3UpLoadInstance s3UpLoadInstance;

    public S3UpLoadManager(Context context, IBaseDisplay iBaseDisplay, S3UpLoadInstance s3UpLoadInstance) {
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        this.s3UpLoadInstance = s3UpLoadInstance;
    }

    /***
     * 离线笔记保存到S3上
     */
    public void saveNoteToS3(NotePageInfo notePageInfo, List<NotePageDataUpdate> updateList) {
        // Kept in fields because the upload thread and the handler read them after this method
        // returns.
        this.notePageInfo = notePageInfo;
        this.updateList = updateList;
        SaveDeviceMessageInfo.writeTxtToFile("开始获取S3 token", BaseApplication.basePath, "离线笔记日志.txt");
        RequestManager.getInstance(context).getS3Token(notePageInfo.getUuid(), new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean result) {
                super.onApiSuccess(result);
                Type type = new TypeToken<S3Bean>() {
                }.getType();
                S3Bean bean = (S3Bean) SimpleJsonParser.parseJson(result.getData(), type);
                String path = bean.getUploadFilePath();
                // The path is set before the upload starts, so the page holds it even if the put
                // then fails.
                notePageInfo.setS3OriginalDataPath(path);
                UpLoadS3Data(bean);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                Log.w("TGC", "上传笔记页 s3token获取失败:" + e.getMessage());
                SaveDeviceMessageInfo.writeTxtToFile("获取S3 token 失败", BaseApplication.basePath, "离线笔记日志.txt");
                // A token failure ends the flow here with no upload and reports the exception
                // message.
                s3UpLoadInstance.saveFail(e.getMessage());
            }
        }, iBaseDisplay);
    }

    private String s3path = "";
    private String errorMsg = "";
    private NotePageInfo notePageInfo;
    /**
     * Bound to the Looper of the thread constructing the manager, so callbacks run there rather
     * than on the upload thread. Message 0 means success and message 1 means failure.
     */
    private final Handler mS3Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.w("TGC", "上传S3S数据完毕");
                    // A page id other than -1 takes the update callback; -1 takes the new-note
                    // callback with the uploaded path.
                    if (notePageInfo.getId() != -1) {
                        s3UpLoadInstance.updateNote();
                    } else {
                        s3UpLoadInstance.sendNewNote(s3path);
                    }
                    break;
                case 1:
                    s3UpLoadInstance.saveFail("S3数据上传失败:" + errorMsg);
                    break;
            }
        }
    };

    private void UpLoadS3Data(final S3Bean bean) {
        // Each call starts its own thread for the model building and the network put.
        new Thread() {
            @Override
            public void run() {
                try {
                    HWDrawPathModel.Builder hwDrawBuilder = HWDrawPathModel.newBuilder();
                    hwDrawBuilder.setUuid(notePageInfo.getUuid());
                    Canvas.Builder canvasBuilder = Canvas.newBuilder();
                    canvasBuilder.setWidth(notePageInfo.getMaxX());
                    canvasBuilder.setHeight(notePageInfo.getMaxY());
                    hwDrawBuilder.setCanvas(canvasBuilder.build());
                    HWDrawPath.Builder hwDrawPathBuilder = HWDrawPath.newBuilder();
                    hwDrawPathBuilder.setUserId((int) RequestManager.getInstance(context).getUserInfo().id);
                    hwDrawPathBuilder.setDeviceId("TestId");
                    hwDrawPathBuilder.setPenId("TestId");
                    // Uses the page's maxPressure for every path. localToS3 may change the last
                    // row of updateList to state 0.
                    List<DrawPath> pathList = new S3ToLocalData(context).localToS3(updateList, notePageInfo.getMaxPressure());
                    for (DrawPath drawPath : pathList) {
                        hwDrawPathBuilder.addDrawPaths(drawPath);
                        drawPath.getPathsList().size();
                    }
                    hwDrawBuilder.addDrawPaths(hwDrawPathBuilder.build());
                    // This uses the temporary session credentials from the token response, with
                    // the region fixed and the bucket addressed by path on the server host.
                    AmazonS3 s3Client = new AmazonS3Client(new BasicSessionCredentials(bean.getAccessKeyId(), bean.getSecretAccessKey(), bean.getSessionToken()),
                            Region.getRegion(Regions.CN_NORTHWEST_1));
                    // Requests go to the app's host instead of the region's default endpoint.
                    s3Client.setEndpoint(RequestConstants.HOST);
                    s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(hwDrawBuilder.build().toByteArray());
                    ObjectMetadata metadata = new ObjectMetadata();
                    // The content length is the size of the same serialized bytes, because the
                    // builder has not changed since the stream was made.
                    metadata.setContentLength(hwDrawBuilder.build().toByteArray().length);
                    s3Client.putObject(bean.getAwsBucketName(), bean.getUploadFilePath(), inputStream, metadata);
                    SaveDeviceMessageInfo.writeTxtToFile("S3数据上传成功", BaseApplication.basePath, "离线笔记日志.txt");
                    // Set before the message is sent, so the handler reads the uploaded path.
                    s3path = bean.getUploadFilePath();
                    mS3Handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // Any exception, including one from building the model, is reported as message
                    // 1 with its message text.
                    errorMsg = e.getMessage();
                    SaveDeviceMessageInfo.writeTxtToFile("S3数据上传失败", BaseApplication.basePath, "离线笔记日志.txt");
                    mS3Handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Replaced by every saveNoteToS3 call and read by the upload thread.
     */
    private List<NotePageDataUpdate> updateList = new ArrayList<>();
}
