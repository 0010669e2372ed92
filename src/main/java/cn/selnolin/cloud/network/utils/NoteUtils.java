/*
 * Turns the data string of a ResultBean, a JSON array of mixed items, into home list entries,
 * choosing the model class for each element by its type field.
 */
package cn.selnolin.cloud.network.utils;

import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SimpleJsonParser;

public class NoteUtils {
    public static List<HomeItemInfo> getNoteList(ResultBean retdata) {
        List<HomeItemInfo> itemInfos = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(retdata.getData());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optInt gives 0 when type is missing, so such elements are parsed as NoteInfo;
                // every non-zero type becomes a NoteBookInfo.
                int type = jsonObject.optInt("type");
                String json = jsonObject.toString();
                if (type == 0) {
                    NoteInfo noteInfo = (NoteInfo) SimpleJsonParser.parseJson(json, new TypeToken<NoteInfo>() {
                    }.getType());
                    itemInfos.add(new HomeItemInfo(noteInfo));
                } else {
                    NoteBookInfo noteBookInfo = (NoteBookInfo) SimpleJsonParser.parseJson(json, new TypeToken<NoteBookInfo>() {
                    }.getType());
                    itemInfos.add(new HomeItemInfo(noteBookInfo));
                }
            }
            return itemInfos;
        } catch (JSONException e) {
            // Data that is not a JSON array, or that holds non-object elements, is rethrown
            // unchecked instead of returning a partial list.
            throw new RuntimeException(e);
        }
    }
}
