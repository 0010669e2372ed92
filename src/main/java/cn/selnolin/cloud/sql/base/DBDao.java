/*
 * Generic ORMLite data-access wrapper for one table class T, built on the shared DataBaseHelper
 * and its cached Dao. Each database method runs a single create, update, delete or query and
 * catches SQLException by printing or logging it. Callers therefore never see that exception and
 * must read failure from the return value: lists come back empty or null, and single lookups come
 * back null. Query helpers chain equality conditions with AND, and getDataByParams2 also filters
 * by the logged-in user's id taken from RequestManager.
 */
package cn.selnolin.cloud.sql.base;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.network.RequestManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBDao<T> {

    /**
     * Keyed by Integer ids, which delDataById and getData pass straight through.
     */
    private Dao<T, Integer> userDao;

    private final Context context;

    private DataBaseHelper helper;

    /**
     * If getHelper or getDao throws, the stack trace is printed and userDao stays null. Every
     * method below relies on construction having succeeded.
     */
    public DBDao(Context context, Class<T> table) {
        this.context = context;
        try {
            helper = DataBaseHelper.getHelper(context);
            userDao = helper.getDao(table);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addDatas(final List<T> DeviceInfoList) {
        try {
            // Creates every element of the list in one call. A SQLException is logged, not
            // rethrown.
            userDao.create(DeviceInfoList);
            Log.w("TAG","插入数据成功");
        } catch (SQLException e) {
            Log.w("TAG","插入数据失败");
            e.printStackTrace();
        }
    }


    public void addData(T deviceInfo) {
        try {
            userDao.create(deviceInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delDatas(List<T> DeviceInfoList) {
        try {
            userDao.delete(DeviceInfoList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delData(T deviceInfo) {
        try {
            userDao.delete(deviceInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 两个参数查询删除
     * @param where1
     * @param value1
     * @param where2
     * @param value2
     */
    public void delDataByKey2(String where1, Object value1, String where2, Object value2){
        List<T> todos = null;
        try {
            // Removes only rows that match both equalities. The matching rows are loaded first and
            // then deleted as a collection.
            todos = userDao.queryBuilder().where().eq(where1, value1).and().eq(where2, value2).query();
            Log.w("TAG","查询需要删除的数据集合长度:"+todos.size());
            userDao.delete(todos);
            Log.w("TAG","删除数据成功");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.w("TAG","删除数据："+e.getMessage());
        }

    }

    /**
     * Works like delDataByKey2, loading and then deleting the matches, but with a single equality
     * condition.
     */
    public void delDataByKey(String where1,Object value){
        List<T> todos = null;
        try {
            todos = userDao.queryBuilder().where().eq(where1, value).query();
            Log.w("TAG","查询需要删除的数据集合长度:"+todos.size());
            userDao.delete(todos);
            Log.w("TAG","删除数据成功");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.w("TAG","删除数据："+e.getMessage());
        }
    }

    public void delDataById(Integer id) {
        try {
            userDao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the object's columns back to the row with the same id. Failures are only logged, so a
     * caller such as OffLineDataPresenter cannot tell that the update did not happen.
     */
    public void updateData(final T deviceInfo) {
        try {
            userDao.update(deviceInfo);
            Log.w("TAG","本地更新成功");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.w("TAG","本地更新失败:"+e.getMessage());
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<T> queryAllData() {
        List<T> todos = null;
        try {
            todos = userDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return todos;
    }


    /*
   参数作为查询条件的
    */
    public  List<T> getDataByPrams(String pramName,String pramValue) {
        // Compares pramValue as a String. Unlike queryAllData, it returns an empty list on
        // failure.
        try {
            return  userDao.queryBuilder().where().eq(pramName, pramValue).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public T getData(Integer id) {
        T deviceInfo = null;
        try {
            // queryForId yields null when no row has this id, and null is also returned on
            // failure.
            deviceInfo = userDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 根据bookId和pageId查询当前用户的数据
     *
     * @param bookId
     * @param pageId
     * @return
     */
    public T getDataByParams2(String bookId, String pageId) {
        // All three conditions must hold. If several rows match, only the first one the query
        // returns is used.
        try {
            List<T> list = userDao.queryBuilder().where().eq("bookId", bookId)
                    .and().eq("pageId", pageId).and().eq("userId", getUserId()).query();
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 多参数查询
     * @param selectParams
     * @return
     */
    public  List<T> getDataByParamlist(List<SelectParams> selectParams) {
        List<T> result = new ArrayList<>();
        try {
            Where<T, Integer> where = userDao.queryBuilder().where();
            // i starts at -1, so the first pre-increment gives 0 and the first condition is added
            // bare; each later condition is joined with and(). For [userId = 5, notePageVersion =
            // 0], the first pass adds userId = 5 and the second adds AND notePageVersion = 0.
            int i = -1;
            for(SelectParams params:selectParams){
                if(++i==0){
                    //第一个查询条件
                    where.eq(params.getKey(),params.getValue());
                }else{
                    where.and().eq(params.getKey(),params.getValue());
                }
            }
            // Results are copied into result, which stays empty when nothing matches or the query
            // fails, so callers can iterate without a null check.
            List<T> temp = where.query();
            if(temp.size()>0){
                result.addAll(temp);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 单值查询
     * @param selectParams
     * @return
     */
    public  T getDataByParams(List<SelectParams> selectParams) {
        try {
            Where<T, Integer> where = userDao.queryBuilder().where();
            // Uses the same AND chaining as getDataByParamlist, written as and() before each
            // condition after the first.
            int i = -1;
            for(SelectParams params:selectParams){
                    if(++i>0){
                        where.and();
                    }
                    where.eq(params.getKey(),params.getValue());
            }
            List<T> temp = where.query();
            // Only the first match is returned; null means either no match or a failed query.
            if(temp.size()>0){
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Read at call time, so getDataByParams2 filters by whoever is logged in when it runs.
     */
    private long getUserId() {
        return RequestManager.getInstance(context).getUserInfo().id;
    }
}
