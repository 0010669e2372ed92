/*
 * Declares callbacks for enabling export, select-all and merge actions, passing a select-all mode
 * name, and dismissing a menu with an update flag.
 */
package cn.selnolin.cloud.main.adapter;

public interface HomeInstance {
        void setExoprtAble(boolean able);
        void setAllable(boolean able);
        void setMergeAble(boolean able);
        void setAllSelectModel(String modelName);
        void dissmissMenu(boolean isUpdate);
    }
