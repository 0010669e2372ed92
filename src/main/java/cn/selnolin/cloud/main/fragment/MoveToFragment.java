/*
 * Shows a bottom sheet listing the user's notebooks as an expandable tree and moves something into
 * the notebook the user taps. Callers set type, itemId, bookIds and the MoveToInstance callback
 * before showing it. On view creation all notebooks are fetched and flattened into Node objects
 * with parent ids for TypeTreeRecyclerAdapter. A node click sends one of three requests chosen by
 * type; on success it notifies the callback, posts a MoveItem for single-note moves, shows a toast
 * and dismisses.
 */
package cn.selnolin.cloud.main.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.label.LabelInfo;
import cn.selnolin.cloud.main.fragment.bean.utils.MoveItem;
import cn.selnolin.cloud.main.tree.Node;
import cn.selnolin.cloud.main.tree.OnTreeNodeClickListener;
import cn.selnolin.cloud.main.tree.TypeTreeRecyclerAdapter;
import cn.selnolin.cloud.main.tree.bean.NoteBookBean;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.widget.LoadingDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.SimpleJsonParser;

public class MoveToFragment extends BottomSheetDialogFragment implements OnTreeNodeClickListener {
    @BindView(R.id.rv_label_list)
    RecyclerView mRvLabelList;


    TypeTreeRecyclerAdapter typeTreeRecyclerAdapter;

    /**
     * The flat tree fed to the adapter; it is cleared and rebuilt on each load.
     */
    List<Node> mDatas = new ArrayList<>();

    List<NoteBookBean> noteBookBeanList = new ArrayList<>();

    NoteBookBean selectedBean;//选中笔记本

    /**
     * Sent only by the batch move (type 2).
     */
    private String bookIds = "";

    /**
     * Id of the item being moved; for type 0 it must parse as a decimal integer because it is put
     * into the posted MoveItem.
     */
    private String itemId = "";

    private MoveToInstance moveToInstance;

    /**
     * Chooses the request in onClick: 0 calls moveTo, 1 calls updateNoteBook, 2 calls moveGroup;
     * any other value sends nothing and leaves the loading dialog showing.
     */
    private int type = 0;//移动类型 0笔记 1笔记本 2批量移动

    public void showLoading(String msg) {
        // The dialog is built once, on first use, with that call's message; later calls reuse it
        // and keep the first message.
        if (dialog == null)
            dialog = new LoadingDialog(getActivity(), msg, true);
        dialog.show();
    }

    public void setMoveToInstance(MoveToInstance moveToInstance) {
        this.moveToInstance = moveToInstance;
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private LoadingDialog dialog;

    public void setiBaseDisplay(IBaseDisplay iBaseDisplay) {
        this.iBaseDisplay = iBaseDisplay;
    }

    private IBaseDisplay iBaseDisplay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setBookIds(String bookIds) {
        this.bookIds = bookIds;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_moveto_list, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvLabelList.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moveToInstance != null) {
                    // Finish reports success and closes without sending any request.
                    moveToInstance.success();
                }
                dismiss();
            }
        });
        loadInfoList();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Stretches the sheet to full height, less a 200-pixel top margin.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
            params.setMargins(0, 200, 0, 0);
        }
        View view = getView();
        // Posted so the view has been measured; setting the peek height to the measured height
        // opens the sheet fully expanded. The casts rely on the sheet sitting in a
        // CoordinatorLayout with a BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                parent.setBackgroundColor(Color.WHITE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void moveTo() {
        RequestManager.getInstance(getActivity());
    }

    private void loadInfoList() {
        RequestManager.getInstance(getActivity()).getAllNote(new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                Type type = new TypeToken<List<NoteBookBean>>() {
                }.getType();
                noteBookBeanList = (List<NoteBookBean>) SimpleJsonParser.parseJson(bean.getData(), type);
                noteBookBeanList.size();
                // Cleared before the rebuild so a reload does not duplicate nodes.
                mDatas.clear();
                for (NoteBookBean noteBookBean : noteBookBeanList) {
                    // Top-level notebooks get parent id 0, which marks them as roots.
                    setNoteBookData(noteBookBean, 0);
                }
                // A new adapter is built on every load, so expand and selection state resets after
                // a refresh.
                initTypeList();
            }

            @Override
            public void onApiException(ApiException o) {
                super.onApiException(o);
                ToastUtils.showToast(o.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    private void setNoteBookData(NoteBookBean noteBookBean, int parent) {
        // Depth-first, parent before children: notebook 1 holding 2, which holds 3, yields nodes
        // (1, parent 0), (2, parent 1), (3, parent 2).
        mDatas.add(new Node(noteBookBean.getId(), parent, noteBookBean.getNoteBookName(), noteBookBean));
        if (noteBookBean.getChildNoteList() == null || noteBookBean.getChildNoteList().size() == 0) {
            return;
        }
        for (NoteBookBean bean : noteBookBean.getChildNoteList()) {
            setNoteBookData(bean, noteBookBean.getId());
        }
    }

    @Subscribe
    public void onRefreshDataList(LabelInfo.LabelListUpdateEvent event) {
        View view = getView();
        if (view != null) {
            // Reloads only while the sheet is actually visible on screen.
            if (view.getGlobalVisibleRect(new Rect())) {
                loadInfoList();
            }
        }
    }

    public static class NoteLabelUpdateEvent {
    }

    @Override
    public void onClick(Node node, int position) {
        // The target is the notebook attached to the clicked node, not selectedBean.
        NoteBookBean noteBookBean = (NoteBookBean) node.bean;
        showLoading(getActivity().getResources().getString(R.string.moveto_ing));
        RxCallback rxCallback = new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                dismissLoading();
                if (type != 0) {
                    if (type == 1) {
                    } else if (type == 2) {
                    }
                }
                if (moveToInstance != null) {
                    moveToInstance.success();
                }
                // Single-note moves post the note id and the target notebook id so that other
                // subscribers can update their lists.
                if (type == 0) {
                    MoveItem moveItem = new MoveItem();
                    moveItem.setDataId(Integer.valueOf(itemId));
                    moveItem.setNoteId(String.valueOf(noteBookBean.getId()));
                    EventBus.getDefault().post(moveItem);
                }

                ToastUtils.showToast(getActivity().getString(R.string.moveto_success));
                // The sheet closes only on success; on failure it stays open so the user can pick
                // again.
                dismiss();

            }

            @Override
            public void onApiException(ApiException o) {
                super.onApiException(o);
                dismissLoading();
                ToastUtils.showToast(o.getMessage());
            }
        };

        if (type == 0) {
            String newLevel = String.valueOf(Integer.valueOf(noteBookBean.getLevel()) + 1);
            // The note id, target notebook id and the target's level are sent unchanged.
            RequestManager.getInstance(getActivity()).moveTo(itemId, noteBookBean.getId() + "", noteBookBean.getLevel(), rxCallback, (IBaseDisplay) getActivity());
        } else if (type == 1) {
            // A notebook move sends the update with two empty strings, then the target's level and
            // id.
            RequestManager.getInstance(getActivity()).updateNoteBook(itemId, "", "", noteBookBean.getLevel(), noteBookBean.getId() + "", rxCallback, (IBaseDisplay) getActivity());
        } else if (type == 2) {
            Log.w("TAG", "bookIds:" + bookIds);
            Log.w("TAG", "itemId:" + itemId);
            // A batch move sends the target id and level together with both bookIds and itemId.
            RequestManager.getInstance(getActivity()).moveGroup(noteBookBean.getId() + "", noteBookBean.getLevel(), bookIds, itemId, rxCallback, (IBaseDisplay) getActivity());
        }

    }

    private void initTypeList() {
        mRvLabelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeTreeRecyclerAdapter = new TypeTreeRecyclerAdapter(mRvLabelList, getActivity(), mDatas, 0, R.mipmap.icon_open, R.mipmap.icon_close, true);
        mRvLabelList.setAdapter(typeTreeRecyclerAdapter);
        // Tree-node clicks come to onClick above, which starts a move; plain item clicks only
        // change the highlighted row.
        typeTreeRecyclerAdapter.setOnTreeNodeClickListener(this);
        typeTreeRecyclerAdapter.setOnItemClickListener(new TypeTreeRecyclerAdapter.onAItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                updatePosition(position);
                clickShow();
            }
        });
    }

    public void updatePosition(int position) {
        if (typeTreeRecyclerAdapter != null) {
            typeTreeRecyclerAdapter.setSelectedPosition(position);
            // A full redraw so the old and new highlighted rows both update.
            typeTreeRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remembers the first checked notebook as the selected one.
     */
    public void clickShow() {
        // Nodes are scanned in flattened tree order, so the first checked one wins; when none is
        // checked, selectedBean keeps its earlier value.
        List<NoteBookBean> noteBookBeans = new ArrayList<>();
        List<Node> nodes = typeTreeRecyclerAdapter.getAllNodes();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).isChecked()) {
                noteBookBeans.add((NoteBookBean) nodes.get(i).bean);
            }
        }
        if (noteBookBeans.size() != 0) {
            selectedBean = noteBookBeans.get(0);
        }
    }
}
