/*
 * Bottom sheet for choosing a note's language. Once the view exists, it requests the note's
 * current language and the full list of available languages, showing the first in a text view and
 * the second in a RecyclerView. Tapping a row sends that language's code and the note id to the
 * server. On success, the registered LanguageConfigInstance, if any, gets updateFileToText and the
 * sheet closes. The note id, display and callback setters must be called before the view is
 * created, since both requests read those fields in onViewCreated. onStart sizes the sheet to full
 * height below a top margin.
 */
package cn.selnolin.cloud.note.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.LanguageItem;
import cn.selnolin.cloud.network.bean.ResAllLanguage;
import cn.selnolin.cloud.network.bean.event.ResNowLanguage;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.adapter.LanguageListAdapter;
import cn.selnolin.cloud.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import util.SimpleJsonParser;

/**
 * 语言配置
 */
public class LangeageConfigFragment extends BottomSheetDialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.rv_label_list)
    RecyclerView mRvLabelList;
    LanguageListAdapter languageListAdapter;
    @BindView(R.id.str_now_language_tx)
    TextView str_now_language_tx;

    /**
     * Set by loadAllLanguage's success callback and null until then. The row click handler indexes
     * its available-language list by adapter position, so this object and the adapter's list must
     * stay the same list.
     */
    private ResAllLanguage resAllLanguage;
    /**
     * Stays empty unless setNoteId is called. It is sent unchanged with both the current-language
     * query and the update request.
     */
    private String noteId = "";
    private LanguageConfigInstance languageConfigInstance;
    /**
     * Passed to RequestManager with each callback. The callbacks themselves are built with the
     * hosting activity cast to IBaseDisplay, so that activity must implement the interface or the
     * cast throws.
     */
    private IBaseDisplay iBaseDisplay;

    public LangeageConfigFragment() {
        // Required empty public constructor
    }

    /**
     * 语言配置成功后回调
     */
    public void setLanguageConfigInstance(LanguageConfigInstance languageConfigInstance){
        this.languageConfigInstance = languageConfigInstance;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setiBaseDisplay(IBaseDisplay iBaseDisplay) {
        this.iBaseDisplay = iBaseDisplay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_language_list, container, false);
        // Binding must come before the adapter setup below, because mRvLabelList is null until
        // then.
        ButterKnife.bind(this, view);
        languageListAdapter = new LanguageListAdapter();
        mRvLabelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLabelList.setAdapter(languageListAdapter);
        languageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the same list handed to the adapter in loadAllLanguage. For
                // example, tapping the third row picks element 2.
                final LanguageItem languageItem = resAllLanguage.getAvailableLanguageConfig().get(position);

                RxCallback rxCallback = new RxCallback((IBaseDisplay) getActivity()) {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        super.onApiSuccess(bean);
                        Log.w("TAG", "更新配置语言:" + bean.getData());
                        if(languageConfigInstance!= null){
                            // 更新成功
                            languageConfigInstance.updateFileToText();
                        }
                        // The sheet closes only on success. On failure it stays open and shows the
                        // error message as a toast.
                        dismiss(); // 隐藏弹框
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        ToastUtils.showToast(e.getMessage());
                    }
                };
                // Sends the chosen language code together with the current noteId.
                RequestManager.getInstance(getActivity()).updateLanguages(languageItem.getNationalLanguageCode(), noteId, rxCallback, iBaseDisplay);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both requests start together and may finish in either order. Each writes only its own
        // view, so their order does not matter.
        super.onViewCreated(view, savedInstanceState);

        // 获取当前语言设置
        loadNowLanguage();

        // 获取全部语言
        loadAllLanguage();
    }

    private void loadNowLanguage() {
        RxCallback rxCallback = new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                Log.w("TAG", "获取当前语言:" + bean.getData());
                // A null payload leaves the text view untouched. A parsed object without a country
                // name also keeps the layout's default text.
                if (bean.getData() != null) {
                    java.lang.reflect.Type type = new TypeToken<ResNowLanguage>() {
                    }.getType();
                    ResNowLanguage nowLanguage = SimpleJsonParser.parseJson(bean.getData(), type);
                    if (nowLanguage.getCountryName() != null) {
                        str_now_language_tx.setText(nowLanguage.getCountryName());
                    }
                }


            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getActivity()).getNowLanguages(noteId, rxCallback, iBaseDisplay);
    }

    private void loadAllLanguage(){
        RxCallback rxCallback = new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                Log.w("TAG", "获取全部语言:" + bean.getData());
                java.lang.reflect.Type type = new TypeToken<ResAllLanguage>() {
                }.getType();
                // Replaces the whole model. The adapter receives this object's list, so click
                // positions map straight back into it.
                resAllLanguage = SimpleJsonParser.parseJson(bean.getData(), type);
                languageListAdapter.setList(resAllLanguage.getAvailableLanguageConfig());
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        };
        RequestManager.getInstance(getActivity()).getLanguages(rxCallback, iBaseDisplay);

    }

    @Override
    public void onStart() {
        super.onStart();
        //获取dialog
        View view = getView();
        Dialog dialog = getDialog();
        // The sheet is made full height as in the other bottom sheet, and then given a 200-pixel
        // top margin that leaves a strip of screen above it.
        if (dialog != null) {
            //设置弹窗高度，MATCH_PARENT可以设置为弹窗占满全屏，如果不设置WRAP_CONTENT则弹窗为内容高度
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Same params object as above, cast so a margin can be set. The values are raw pixels,
            // not dp.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomSheet.getLayoutParams();
            params.setMargins(0,200, 0, 0);
        }

        // Posted so the measured height is known when the peek height is set, making the collapsed
        // sheet show the whole content.
        view.post(new Runnable() {
            @Override
            public void run() {
                //弹窗是一个FrameLayout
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
}
