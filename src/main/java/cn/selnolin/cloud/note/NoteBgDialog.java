/*
 * Popup that lists the given NotePageInfoBean items in a ColorAdapter. Tapping an item passes its
 * position to notePageSelectInstance, marks it checked, posts a BgUpdateEvent on the default
 * EventBus and closes the popup. The window wraps its content, closes on an outside touch and has
 * a transparent background. The constructor also collects each page's background path into list2.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.note.adapter.ColorAdapter;
import cn.selnolin.cloud.note.adapter.PageBgAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteBgDialog extends PopupWindow {
    private final Context context;

    @BindView(R.id.recycler_color)
    RecyclerView recycler_color;

    private IBaseDisplay iBaseDisplay;

    private final NotePageSelectInstance notePageSelectInstance;

    private PageBgAdapter pageBgAdapter;

    private final ColorAdapter colorAdapter;

    private final List<String> list2 = new ArrayList<>();

    public NoteBgDialog(Context context, List<NotePageInfoBean> list, NotePageSelectInstance notePageSelectInstance) {
        super(context);
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        this.notePageSelectInstance = notePageSelectInstance;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // A ColorDrawable of 0 is fully transparent, and setting a background lets the
        // outside-touch dismissal take effect.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_note_page_bg2, null, false);
        setContentView(view);
        // Views are bound from the inflated popup layout, since a PopupWindow has no activity
        // layout to search.
        ButterKnife.bind(this, view);
        for (NotePageInfoBean notePageInfoBean : list) {
            list2.add(notePageInfoBean.getBackgroundImgPath());
        }

        colorAdapter = new ColorAdapter();
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The order is fixed: report the selection, update the check mark, notify
                // subscribers, then close.
                notePageSelectInstance.selectNotePageBg(position);
                colorAdapter.setChecked(position);
                EventBus.getDefault().post(new BgUpdateEvent());
                dismiss();
            }
        });
        recycler_color.setAdapter(colorAdapter);
        colorAdapter.addData(list);
    }

    /**
     * Carries no data, so subscribers learn only that the page background changed.
     */
    public static class BgUpdateEvent {
    }
}
