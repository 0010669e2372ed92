package cn.selnolin.cloud.main.adapter;

/**
 * Desc：  判断选择笔记页是否需要更新的接口
 */
public interface MergeInstance {
    //选择的两个笔记页都为最新版本
    void checkDataCompile();

    //检查笔记页文件失败
    void checkDataFaile();
}
