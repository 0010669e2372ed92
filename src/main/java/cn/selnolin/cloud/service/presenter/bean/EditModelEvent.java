/*
 * Serializable holder for one boolean edit-mode flag, which stays false until setEditModel changes
 * it.
 */
package cn.selnolin.cloud.service.presenter.bean;

import java.io.Serializable;

public class EditModelEvent implements Serializable {


    /*
    是否处于编辑模式
     */
    private boolean isEditModel = false;

    public boolean isEditModel() {
        return isEditModel;
    }

    public void setEditModel(boolean editModel) {
        isEditModel = editModel;
    }
}
