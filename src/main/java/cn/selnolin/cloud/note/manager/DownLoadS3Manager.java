/*
 * Loads one note page's stroke data from S3 into the local database. getS3Token is the only entry
 * point: it requests temporary credentials for the page's uuid, and its success callback hands the
 * parsed S3Bean to downLoadS3. downLoadS3 then, on a new thread, fetches and parses the protobuf
 * object, converts it with S3ToLocalData, replaces the page's stored rows and reports through
 * DownLoadS3Instance. Either the token request or any step of the download can end in loadS3Fial.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.S3Bean;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import util.SimpleJsonParser;

/**
 * 功能简述:下载 s3 数据管理类
 */
public class DownLoadS3Manager {

    private DownLoadS3Instance downLoadS3Instance;
    private Context context;
    /**
     * Supplies the uuid used both for the token request and as the pid whose stored rows are
     * replaced.
     */
    private NotePageInfo notePageInfo;
    private IBaseDisplay iBaseDisplay;

    public DownLoadS3Manager(Context context, IBaseDisplay iBaseDisplay, NotePageInfo notePageInfo, DownLoadS3Instance downLoadS3Instance) {
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        this.notePageInfo = notePageInfo;
        this.downLoadS3Instance=downLoadS3Instance;
    }

    public void getS3Token() {
        RequestManager.getInstance(context).getS3Token(notePageInfo.getUuid(), new RxCallback() {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                Type beanType = new TypeToken<S3Bean>() {
                }.getType();
                S3Bean s3Bean = SimpleJsonParser.parseJson(bean.getData(), beanType);
                // String.replace drops every ".append" in the path, so "p/q.append" is read as
                // "p/q"; the trimmed path is the object key fetched below.
                s3Bean.setUploadFilePath(s3Bean.getUploadFilePath().replace(".append",""));
                Log.w("DownLoadS3Manager","上传笔记页 s3路径:"+s3Bean.getUploadFilePath());
                downLoadS3(s3Bean);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);

                downLoadS3Instance.loadS3Fial(e.getMessage());
            }
        }, iBaseDisplay);


    }

    //加载s3
    private void downLoadS3(S3Bean s3Bean) {
        // Network and database work run on a plain thread because Android rejects network calls on
        // the main thread; both callbacks made from here arrive on this worker thread, not the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Session credentials from the token response are used as-is. The region is
                    // fixed, whatever the bucket, and the bucket is addressed by path on the server
                    // host.
                    AmazonS3 amazonS3 = new AmazonS3Client(new BasicSessionCredentials(s3Bean.getAccessKeyId(), s3Bean.getSecretAccessKey(), s3Bean.getSessionToken()), Region.getRegion(Regions.CN_NORTHWEST_1));
                    amazonS3.setEndpoint(RequestConstants.HOST);
                    amazonS3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                    Log.w("DownLoadS3Manager","加载笔记页 amazonS3:"+amazonS3);
                    HWDrawPathModelOuterClass.HWDrawPathModel pathModel;
                    // Try-with-resources closes the object stream once parsing ends, whether
                    // parseFrom returns or throws.
                    try (InputStream content = amazonS3.getObject(s3Bean.getAwsBucketName(), s3Bean.getUploadFilePath()).getObjectContent()) {
                        pathModel = HWDrawPathModelOuterClass.HWDrawPathModel.parseFrom(content);
                    }
                    List<NotePageData> dataList = new ArrayList<>();
                    dataList = new S3ToLocalData(context).S3toLocal(notePageInfo, pathModel);
                    Log.w("DownLoadS3Manager","加载笔记页 原始数据数量:"+dataList.size());
                    DBDao<NotePageData> dbDao = new DBDao<>(context, NotePageData.class);
                    // Existing rows for this page are deleted before the new ones are inserted, so
                    // a reload leaves one copy of each point rather than appending duplicates.
                    dbDao.delDataByKey("pid", notePageInfo.getUuid());
                    dbDao.addDatas(dataList);
                    downLoadS3Instance.loadS3Compile(dataList);

                } catch (Exception e) {
                    Log.w("DownLoadS3Manager","加载笔记页 s3失败:"+e.getMessage());
                    downLoadS3Instance.loadS3Fial(e.getMessage());
                    Log.e(getClass().getSimpleName(), "获取S3数据异常:" + e.getMessage());
                }
            }
        }.start();
    }
}
