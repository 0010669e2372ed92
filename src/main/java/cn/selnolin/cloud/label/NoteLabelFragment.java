/*
 * A bottom sheet for choosing the labels of one note. The caller first hands in the note's current
 * labels through setTagsInfo. The view then fetches the full label list and marks those already
 * chosen. NoteLabelListAdapter reports each checkbox toggle back through changeTageStatus, which
 * edits labelSelectInfoList, the list shown in the second RecyclerView. Tapping autoImg fetches
 * suggested tags and lays them out as toggleable chips whose texts collect in selectautoTags. On
 * finish, any chosen suggestions are first created on the server, then the joined ids and names
 * are posted on EventBus and the sheet closes.
 */
package cn.selnolin.cloud.label;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.view.AddTagDialog;
import cn.selnolin.cloud.main.view.AddTagInstance;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.ResAddAutoBean;
import cn.selnolin.cloud.network.bean.ResAutoBean;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.LabUpdateBean;
import cn.selnolin.cloud.note.TagStatusChange;
import cn.selnolin.cloud.utils.ToastUtils;

import com.example.library.AutoFlowLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.SimpleJsonParser;

/**
 * 标签
 */
public class NoteLabelFragment extends BottomSheetDialogFragment implements TagStatusChange {

    /**
     * These view fields are filled by NoteLabelFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they are null before the view exists.
     */
    @BindView(R.id.rv_label_list)
    RecyclerView mRvLabelList;
    @BindView(R.id.rv_label_selected_list)
    RecyclerView rv_label_selected_list;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.autoImg)
    ImageView autoImg;
    @BindView(R.id.autoImg2)
    ImageView autoImg2;
    @BindView(R.id.auto_fl)
    AutoFlowLayout auto_fl;//自动标签列表

    /**
     * Holds the full label list; it is replaced on each successful loadInfoList, with isSelect set
     * for every entry whose id is in labelSelectInfoList.
     */
    private List<LabelInfo> labelInfoList = new ArrayList<>();
    private NoteLabelListAdapter mLabelListAdapter;
    private NoteLabelSelectAdapter noteLabelSelectAdapter;

    /**
     * The labels currently chosen, in order. setTagsInfo, changeTageStatus and groupAddTags edit
     * it, it backs noteLabelSelectAdapter, and updateAddTags joins it into the result.
     */
    private final List<LabelSelectInfo> labelSelectInfoList = new ArrayList<>();
    /**
     * The value "-1" is sent to getAutoTags as an empty id.
     */
    private String noteId = "";

    /**
     * When this list is non-empty, finishing goes through groupAddTags rather than straight to
     * updateAddTags.
     */
    private final List<String> autoTags = new ArrayList<>();//自动标签
    /**
     * Holds the texts of the suggestion chips toggled on; each tap adds or removes the text, so
     * the list mirrors the chips' selected state.
     */
    private final List<String> selectautoTags = new ArrayList<>();//选中的自动标签
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Only passed on to AddTagDialog; this class's own requests cast getActivity() to IBaseDisplay
     * instead.
     */
    private IBaseDisplay iBaseDisplay;

    public void setiBaseDisplay(IBaseDisplay iBaseDisplay) {
        this.iBaseDisplay = iBaseDisplay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before the view is created, because onViewCreated builds the selected adapter and
     * the selection marks from this list. Names and ids are comma-separated and paired by index:
     * labids "3,7" with labNames "work,home" gives (3, work) and (7, home). Each id must parse as
     * a long, and labids needs at least as many entries as labNames. A null or empty labNames
     * keeps the previous list, though noteId is still stored.
     */
    public void setTagsInfo(String labids, String labNames, String noteId) {
        Log.w("NoteLabelFragment", "labids:" + labids);
        Log.w("NoteLabelFragment", "labnames:" + labNames);
        this.noteId = noteId;
        if (labNames == null) {
            return;
        }
        if (labNames.length() > 0) {
            String[] tagNames = labNames.split(",");
            String[] tagIds = labids.split(",");
            labelSelectInfoList.clear();
            for (int i = 0; i < tagNames.length; i++) {
                LabelSelectInfo labelSelectInfo = new LabelSelectInfo();
                labelSelectInfo.setLabName(tagNames[i]);
                labelSelectInfo.setLabId(Long.valueOf(tagIds[i]));
                labelSelectInfoList.add(labelSelectInfo);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment returns the view itself, so it is not attached to container here.
        View view = inflater.inflate(R.layout.fragment_bottom_label_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The path depends on whether suggestions were loaded, not on whether any were chosen;
        // once autoTags is non-empty, the server call runs even with an empty selectautoTags.
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoTags.size() == 0) {
                    updateAddTags();
                } else {
                    groupAddTags();
                }
            }
        });

        // This is built here so it starts from whatever setTagsInfo put in labelSelectInfoList.
        noteLabelSelectAdapter = new NoteLabelSelectAdapter(labelSelectInfoList);
        rv_label_selected_list.setAdapter(noteLabelSelectAdapter);
        loadInfoList();
    }

    /**
     * The height of -1 is MATCH_PARENT, and the top margin of 200 pixels leaves a strip above the
     * sheet. The posted block runs after layout, when the measured height is known. Setting the
     * peek height to that height makes the sheet open at full size instead of partly collapsed.
     */
    @Override
    public void onStart() {//令bottomsheet全屏
        super.onStart();
        Dialog dialog = this.getDialog();

        if (dialog != null) {
            // design_bottom_sheet is the Material library's container view for the sheet's
            // content.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = -1;
            ((ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams()).setMargins(0, 200, 0, 0);
        }
        View view = getView();
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            behavior.setPeekHeight(view.getMeasuredHeight());
            parent.setBackgroundColor(Color.WHITE);
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void loadAutoTags() {
        // The flipping drawable runs while the request is in flight. On success it is stopped
        // 2000 ms after the shrink animation ends, and on error at once.
        final AnimationDrawable animationDrawable = (AnimationDrawable) autoImg2.getDrawable();
        // The success branch starts with an emptied autoTags and shows the ll header. It then
        // fades autoImg from 1 to 0 and shrinks it while the chips wait; only when that animation
        // ends are the chips built.
        animationDrawable.start();
        RxCallback rxCallback = new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Log.w("NoteLabelFragment", "自动标签：" + resultBean.getData());
                // Clearing first keeps a second tap from appending the same suggestions again.
                autoTags.clear();//重新加载的时候需要清空自动标签列表

                ll.setVisibility(View.VISIBLE);//标题
                // With null or empty data, autoTags stays empty, so the animation builds no chips
                // and finishing takes the updateAddTags path.
                if (resultBean.getData() != null && !resultBean.getData().isEmpty()) {
                    Type type = new TypeToken<ResAutoBean>() {
                    }.getType();//获取自动标签
                    ResAutoBean keywordBean = (ResAutoBean) SimpleJsonParser.parseJson(resultBean.getData(), type);
                    Log.w("NoteLabelFragment", "自动标签：" + keywordBean.getKeywords());
                    // Keywords arrive as one comma-joined string, so "a,b" becomes two chips; an
                    // empty keywords string still gives one empty entry.
                    String[] split = keywordBean.getKeywords().split(",");
                    for (String autoTag : split) {
                        autoTags.add(autoTag);//添加自动标签到自动标签列表
                    }
                }
                Log.w("NoteLabelFragment", "autoTags：" + autoTags.size());
                // The argument false lets each child keep its own interpolator. The scale shrinks
                // the width to 20% and keeps the height, around the default top-left pivot. The
                // 1000 ms duration is applied to both children.
                AnimationSet animationSet = new AnimationSet(false);
                Animation alpha = new AlphaAnimation(1f, 0f);
                Animation scale = new ScaleAnimation(1, 0.2f, 1, 1);
                animationSet.addAnimation(alpha);
                animationSet.addAnimation(scale);
                animationSet.setDuration(1000);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        autoImg.setVisibility(View.GONE);//先隐藏动画图片
                        // Allows at most 4 rows of chips.
                        setTagsView(4, autoTags, auto_fl);//创建自动标签流式列表
                        // Animation callbacks run on the main thread, so this Handler posts to the
                        // main looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();//停止翻转的动画
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                autoImg.startAnimation(animationSet);//开启缩小动画
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                animationDrawable.stop();//停止翻转的动画
                ToastUtils.showToast(e.getMessage());
            }
        };
        if (noteId.equals("-1")) {
            RequestManager.getInstance(getActivity()).getAutoTags("", rxCallback, (IBaseDisplay) getActivity());
        } else {
            RequestManager.getInstance(getActivity()).getAutoTags(noteId, rxCallback, (IBaseDisplay) getActivity());
        }

    }

    /**
     * Joins the chosen labels in list order, with no leading comma. For example, [(3, work), (7,
     * home)] gives ids "3,7" and names "work,home". An empty list gives two empty strings. The
     * LabUpdateBean is posted before NoteLabelUpdateEvent, and then the sheet closes.
     */
    private void updateAddTags() {
        LabUpdateBean labUpdateBean = new LabUpdateBean();
        String ids = "";
        String name = "";
        for (LabelSelectInfo labelSelectInfo : labelSelectInfoList) {
            if (ids.length() == 0) {
                ids = ids + labelSelectInfo.getLabId();
                name = name + labelSelectInfo.getLabName();
            } else {
                ids = ids + "," + labelSelectInfo.getLabId();
                name = name + "," + labelSelectInfo.getLabName();
            }
        }
        labUpdateBean.setTagIds(ids);
        labUpdateBean.setTagNames(name);
        EventBus.getDefault().post(labUpdateBean);
        EventBus.getDefault().post(new NoteLabelUpdateEvent());
        dismiss();
    }

    /**
     * Sends the chosen suggestion texts to be created as tags. On success, every returned tag is
     * appended to labelSelectInfoList with its new id, so the result that updateAddTags posts
     * includes them. On failure only a toast is shown and the sheet stays open.
     */
    private void groupAddTags() {
        AddTagsBean addTagsBean = new AddTagsBean();
        addTagsBean.setTags(selectautoTags);
        RxCallback rxCallback = new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Type type = new TypeToken<List<ResAddAutoBean>>() {
                }.getType();
                Log.w("NoteLabelFragment", "创建自动标签成功");
                List<ResAddAutoBean> resAddAutoBeans = (List<ResAddAutoBean>) SimpleJsonParser.parseJson(resultBean.getData(), type);
                for (ResAddAutoBean resAddAutoBean : resAddAutoBeans) {
                    Log.w("NoteLabelFragment", "resAddAutoBean:" + new Gson().toJson(resAddAutoBean));
                    LabelSelectInfo labelSelectInfo = new LabelSelectInfo();
                    labelSelectInfo.setLabName(resAddAutoBean.getTagName());
                    labelSelectInfo.setLabId(Long.valueOf(resAddAutoBean.getId()));
                    labelSelectInfoList.add(labelSelectInfo);
                }
                updateAddTags();
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getActivity()).groupCreateTags(addTagsBean, rxCallback, (IBaseDisplay) getActivity());
    }

    /**
     * Runs on view creation and again after AddTagDialog completes. Selection marks always come
     * from labelSelectInfoList, so a reload keeps the current choices checked.
     */
    private void loadInfoList() {
        RequestManager.getInstance(getActivity()).tagList(new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Type type = new TypeToken<List<LabelInfo>>() {
                }.getType();
                Log.w("NoteLabelFragment", "标签信息:" + resultBean.getData());
                labelInfoList = (List<LabelInfo>) SimpleJsonParser.parseJson(resultBean.getData(), type);
                for (LabelInfo labelInfo : labelInfoList) {//标签列表
                    for (LabelSelectInfo labelSelectInfo0 : labelSelectInfoList) {
                        // A label counts as selected when its id equals any chosen label's id.
                        if (labelSelectInfo0.getLabId() == labelInfo.id) {
                            labelInfo.isSelect = true;
                        }
                    }
                }
                // A fresh adapter and layout manager are set on each successful load, replacing
                // those from any earlier load.
                mLabelListAdapter = new NoteLabelListAdapter(NoteLabelFragment.this);
                mRvLabelList.setLayoutManager(new LinearLayoutManager(getContext()));
                mRvLabelList.setAdapter(mLabelListAdapter);
                mLabelListAdapter.resetList(labelInfoList);
                mLabelListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    /**
     * Called through the debounced listeners that NoteLabelFragment_ViewBinding installs on tv_add
     * and autoImg.
     */
    @OnClick({R.id.tv_add, R.id.autoImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add://添加标签
                AddTagDialog addTagDialog = new AddTagDialog(getActivity());
                addTagDialog.context = getActivity();
                addTagDialog.setiBaseDisplay(iBaseDisplay);
                addTagDialog.create();
                addTagDialog.setAddTagInstance(new AddTagInstance() {
                    @Override
                    public void complie() {
                        loadInfoList();
                    }
                });
                addTagDialog.show();
                // Waits 300 ms on a worker thread and then asks for the keyboard on the UI thread,
                // so the dialog shown just before has time to appear.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(300);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTagDialog.showSoftInputFromWindow(getActivity());
                            }
                        });
                    }
                }).start();
                break;
            case R.id.autoImg://添加自动标签
                loadAutoTags();
                break;
        }
    }

//自动标签

    /**
     * 给自动流式布局添加标签
     */
    private void setTagsView(int maxline, List<String> list, AutoFlowLayout auto_fl) {
        auto_fl.removeAllViews();
        auto_fl.setSingleLine(false);
        auto_fl.setMultiChecked(false);
        View view = null;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.special_item1, null);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.special_item2, null);
            }
            RelativeLayout rl = view.findViewById(R.id.rl);
            TextView tv_attr_tag = view.findViewById(R.id.tv_attr_tag);
            tv_attr_tag.setText(list.get(i));
            auto_fl.addView(view);
            tv_attr_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rl.isSelected()) {
                        rl.setSelected(false);
                        tv_attr_tag.setTextColor(getResources().getColor(R.color.black ));
                        selectautoTags.remove(tv_attr_tag.getText().toString());
                    } else {
                        rl.setSelected(true);
                        tv_attr_tag.setTextColor(getResources().getColor(R.color.white));
                        selectautoTags.add(tv_attr_tag.getText().toString());
                    }
                    for (String auto : selectautoTags) {
                        Log.w("NoteLabelFragment", "autos:" + auto);
                    }
                    Log.w("NoteLabelFragment", "addTags.size:" + selectautoTags.size());
                }
            });
        }
        auto_fl.setMaxLines(maxline);
    }

    public void setTagsName(String tagsName) {

    }

    /**
     * Status 0 removes the chosen entry with the same id. Because position is overwritten on every
     * match, the last match is the one removed: with ids [3, 7], unchecking 7 removes index 1.
     * Status 1 appends without checking for duplicates. Any other status changes nothing, but the
     * list is still refreshed.
     */
    @Override
    public void changeTageStatus(LabelInfo labId, int status) {//改变标签的状态 选中为1 未选中为0
        if (status == 0) {
            int position = -1;
            int pos = -1;
            for (LabelSelectInfo labSelInf : labelSelectInfoList) {
                pos++;
                if (labId.id == labSelInf.getLabId()) {//当选中的标签的id和备选的id一直的时候，选中的标签索引就等于备选的索引
                    position = pos;
                }
            }
            if (position != -1) {
                labelSelectInfoList.remove(position);//移除该备选标签
            }
        } else if (status == 1) {
            LabelSelectInfo labelSelectInfo = new LabelSelectInfo();
            labelSelectInfo.setLabId(labId.id);
            labelSelectInfo.setLabName(labId.tagName);
            labelSelectInfoList.add(labelSelectInfo);//添加选中的标签
        }
        noteLabelSelectAdapter.notifyDataSetChanged();//刷新列表
    }

    /**
     * A marker event with no fields, posted right after the LabUpdateBean.
     */
    public static class NoteLabelUpdateEvent {

    }
}
