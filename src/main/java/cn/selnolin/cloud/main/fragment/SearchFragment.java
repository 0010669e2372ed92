/*
 * Runs the note search screen: the keyword in etSearch, the chosen SearchType and a 1-based page
 * go through search() to RequestManager, and onGetNoteListSuccess appends the parsed note pages
 * and notebooks to mHomeItemInfoList, which HomeListAdapter displays. Scrolling to the last row
 * requests the next page, and isLoading stops a second request from starting while one is running.
 * When the fragment becomes visible, it loads history and suggestion tags, and tapping a tag runs
 * a page-1 search. EventBus subscribers patch rows changed elsewhere, and HomeInstance callbacks
 * let the adapter drive the selection toolbar. The IME search action works only after
 * ReloadViewsState has installed its listener.
 */
package cn.selnolin.cloud.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.bean.DissMenuEvent;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.DivideItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.CustomDialog;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.widget.LoadingDialog;

import com.example.library.AutoFlowLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import util.SimpleJsonParser;

public class SearchFragment extends Fragment {
    private static final String TAG = "SearchFragment";

    /**
     * onSearchTypeButtonClicked picks a constant by its index in mRadioButtons, so this
     * declaration order must match the order rbAll, rbNoteBook, rbNotePage are added; search()
     * then maps the constants to request codes 0, 1 and 2.
     */
    private enum SearchType {
        All, NoteBook, NotePage
    }
    private final boolean isCommitting = false;

    /**
     * Set true in search() just before the request is sent, and cleared in onGetNoteListSuccess or
     * onApiException; while it is true, search() returns early and the scroll listener does not
     * page.
     */
    private boolean isLoading = false;

    /**
     * The fragment edits mHomeItemInfoList directly and then calls this adapter's notify methods,
     * so row positions reported here and by RemoveUtils refer to that list.
     */
    private final HomeListAdapter mAdapter = new HomeListAdapter();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();
    private List<NoteInfo> mNoteInfoList;
    private List<NoteBookInfo> mNoteBookInfoList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.historyview)
    LinearLayout historyview;
    @BindView(R.id.ll_export)
    LinearLayout ll_export;
    @BindView(R.id.ll_merge)
    LinearLayout ll_merge;
    @BindView(R.id.date_view)
    RelativeLayout date_view;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;
    @BindView(R.id.ll_move_to)
    LinearLayout ll_move_to;
    @BindView(R.id.ll_export_long_pic)
    LinearLayout ll_export_long_pic;
    @BindView(R.id.ll_export_pic)
    LinearLayout ll_export_pic;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private final boolean isDeleting = false;
    @BindView(R.id.group_catalog)
    RadioGroup rgCatalog;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_notebook)
    RadioButton rbNoteBook;
    @BindView(R.id.rb_note_page)
    RadioButton rbNotePage;
    @BindView(R.id.history_fl)
    AutoFlowLayout history_fl;
    @BindView(R.id.history_fl2)
    AutoFlowLayout history_fl2;
    @BindView(R.id.export_img_img)
    ImageView exportImgImg;
    @BindView(R.id.export_img_bg)
    ImageView exportImgBg;
    @BindView(R.id.export_long_img)
    ImageView exportLongImg;
    @BindView(R.id.export_long_bg)
    ImageView exportLongBg;
    @BindView(R.id.export_pdf_img)
    ImageView exportPdfImg;
    @BindView(R.id.export_pdf_bg)
    ImageView exportPdfBg;
    @BindView(R.id.move_img)
    ImageView moveImg;
    @BindView(R.id.move_bg)
    ImageView moveBg;
    @BindView(R.id.merge_img)
    ImageView mergeImg;
    @BindView(R.id.merge_bg)
    ImageView mergeBg;
    @BindView(R.id.del_img)
    ImageView delImg;
    @BindView(R.id.del_bg)
    ImageView delBg;
    /**
     * Filled in onCreateView in SearchType order; its indexOf result is used as the enum ordinal.
     */
    private final List<RadioButton> mRadioButtons = new ArrayList<>();
    private SearchType mCurrentSearchType = SearchType.All;
    /**
     * Page of the last requested result set, starting at 1; paging increments it before the
     * request and a failed request steps it back.
     */
    private int currPage = 1;
    /**
     * A single Timer delays showing the keyboard by 500 ms; its tasks run on the timer's own
     * thread, not the UI thread.
     */
    private final Timer timer = new Timer();
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so the next
     * showLoading builds a fresh dialog with its own text.
     */
    LoadingDialog dialog;

    @BindView(R.id.clean_tw)
    TextView clean_tw;
    @BindView(R.id.guess_rl)
    RelativeLayout guess_rl;
    @BindView(R.id.guess_tw)
    TextView guessTw;

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the adapter's choose mode whenever the fragment pauses, so selection does not
        // survive leaving the screen.
        if (mAdapter.getChoose()) {
            mAdapter.setChoose(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; the listener below
        // consumes BACK only while the adapter is in choose mode, turning it off instead of
        // letting the activity handle back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mAdapter.isChoose){
                        mAdapter.setChoose(false);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, null);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again when the view is recreated, while unregister happens only in
        // onDestroy; EventBus throws if an already registered subscriber registers again, so the
        // check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        // Puts the adapter in search mode with choose mode and long click off; the activity is
        // cast to IBaseDisplay, so the host must implement it.
        mAdapter.setViewType(HomeListAdapter.ViewType.Search);
        rvList.setAdapter(mAdapter);
        mAdapter.setiBaseDisplay((IBaseDisplay) getActivity());
        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        mAdapter.setAbleLongClick(false);
        mAdapter.setSearchModele(true);
        // Adapter-to-fragment callbacks: the three enable methods switch groups of icon/background
        // pairs on the bottom toolbar, and dissmissMenu shows or hides ll_choose with it.
        mAdapter.setHomeInstance(new HomeInstance() {
            @Override
            public void setAllable(boolean able) {
                exportImgBg.setEnabled(able);
                exportImgImg.setEnabled(able);
                exportLongBg.setEnabled(able);
                exportLongImg.setEnabled(able);
                exportPdfBg.setEnabled(able);
                exportPdfImg.setEnabled(able);
                mergeImg.setEnabled(able);
                mergeBg.setEnabled(able);
                delBg.setEnabled(able);
                delImg.setEnabled(able);
                moveBg.setEnabled(able);
                moveImg.setEnabled(able);
            }

            @Override
            public void dissmissMenu(boolean currModel) {
                if (currModel) {
                    ll_choose.setVisibility(View.VISIBLE);
                } else {
                    ll_choose.setVisibility(View.GONE);
                }
            }

            @Override
            public void setAllSelectModel(String select) {

            }

            @Override
            public void setMergeAble(boolean able) {
                mergeImg.setEnabled(able);
                mergeBg.setEnabled(able);
            }

            @Override
            public void setExoprtAble(boolean able) {
                exportImgBg.setEnabled(able);
                exportImgImg.setEnabled(able);
                exportLongBg.setEnabled(able);
                exportLongImg.setEnabled(able);
                exportPdfBg.setEnabled(able);
                exportPdfImg.setEnabled(able);
            }
        });

        // Hands the adapter the list that search results are appended to.
        mAdapter.resetList(mHomeItemInfoList);

        mRadioButtons.add(rbAll);
        mRadioButtons.add(rbNoteBook);
        mRadioButtons.add(rbNotePage);

        // Plain click listeners rather than a RadioGroup change listener, so tapping the already
        // selected type still reruns the search.
        for (RadioButton button : mRadioButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchTypeButtonClicked(v);
                }
            });
        }

        etSearch.addTextChangedListener(mInputTextWatcher);
        clean_tw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's sure() callback clears history on the server; exc() does nothing,
                // so cancelling leaves the history untouched.
                CustomDialog customDialog = new CustomDialog(getActivity(), new CustomInstance() {
                    @Override
                    public void sure() {
                        cleanSearchRecord();
                    }

                    @Override
                    public void exc() {

                    }
                });
                customDialog.create();
                customDialog.show();
                customDialog.setMessage("确定清空历史记录吗?");
            }
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages only when scrolling stops, the adapter reports more data, and the last row
                // is visible; for example, with 20 rows and last visible index 19, currPage goes
                // from 1 to 2 and search(2) runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mAdapter.isLoadMore()) {//是否还有
                        return;
                    }
                    //获取当前可见的最后一条条目的索引值
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    //找到我们当前的总条目的值
                    int totalCount = recyclerView.getLayoutManager().getItemCount();
                    //如果当前可见的是最后一条数据
                    if (lastVisibleItemPosition == (totalCount - 1)) {
                        // An empty list never pages, and isLoading blocks a second request while
                        // the previous page is still running.
                        if (mHomeItemInfoList.size() > 0 && !isLoading) {
                            currPage += 1;
                            search(currPage);
                        }
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Tracks user visibility from setUserVisibleHint; updateCollect, updateEncrypt, updateDivide
     * and deleByItem ignore events while it is false, but updateNames does not check it.
     */
    private boolean isshow=false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads history and suggestions and posts
        // DissMenuEvent; when it is hidden, it leaves choose mode.
        if (isVisibleToUser) {
            getSearchRecord();
            guessULike();
            isshow=true;
            EventBus.getDefault().post(new DissMenuEvent());
        } else {
            isshow=false;
            mAdapter.setChoose(false);
        }
    }

    /**
     * 清空历史记录
     */
    private void cleanSearchRecord() {
        // On a 200 response, it reloads the history so the tags and the clear button reflect the
        // emptied record; errors only show a toast.
        RequestManager.getInstance(getActivity()).cleanHistory(new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                if (resultBean.getCode() == 200) {
                    getSearchRecord();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }


    /**
     * 获取历史记录
     */
    private void getSearchRecord() {
        RequestManager.getInstance(getActivity()).getSerachRecord(new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                List<String> searchRecord = (List<String>) SimpleJsonParser.parseJson(resultBean.getData(), new TypeToken<List<String>>() {
                }.getType());
                // The clear button is shown only when the server returned at least one record.
                if (searchRecord.size() > 0) {
                    clean_tw.setVisibility(View.VISIBLE);
                } else {
                    clean_tw.setVisibility(View.GONE);
                }
                List<String> removeRecord = new ArrayList<>();
                // Keeps only the first 14 records; for example, 20 records put indices 14 to 19
                // into removeRecord, leaving 14. Because removeAll matches by equality, a term
                // that also appears past index 13 is removed from the kept part as well.
                if (searchRecord.size() > 14) {
                    for (int i = 0; i < searchRecord.size(); i++) {
                        if (i > 13) {
                            removeRecord.add(searchRecord.get(i));
                        }
                    }
                }
                if (removeRecord.size() > 0) {
                    searchRecord.removeAll(removeRecord);
                }
                // History tags are capped at four lines, and the suggestions use two.
                setTagsView(4, searchRecord, history_fl);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    /**
     * 生成标签展示
     */
    private void setTagsView(int maxLine, List<String> mResultRecord, AutoFlowLayout flow) {
        // Rebuilds the tag flow from scratch on every call, so repeated loads do not duplicate
        // tags.
        flow.removeAllViews();
        flow.setSingleLine(false);//是否单行
        flow.setMultiChecked(false);//是否多选就是点一个在点另外一个第一个不会被取消
        for (int i = 0; i < mResultRecord.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.special_item, null);
            TextView tvAttrTag = view.findViewById(R.id.tv_attr_tag);
            tvAttrTag.setText(mResultRecord.get(i));
            flow.addView(view);
            tvAttrTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each setText fires mInputTextWatcher, which switches back to the history
                    // panel if results are showing; the successful search below switches to
                    // results again.
                    etSearch.setText("");
                    etSearch.setText(tvAttrTag.getText().toString());
                    // A tag always starts a fresh search from page 1.
                    currPage = 1;
                    search(currPage);
                }
            });
        }
        flow.setMaxLines(maxLine);
    }

    /**
     * 猜你喜欢接口
     */
    private void guessULike() {
        RequestManager.getInstance(getActivity()).guessULike(new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                List<String> guessList = (List<String>) SimpleJsonParser.parseJson(resultBean.getData(), new TypeToken<List<String>>() {
                }.getType());
                // The suggestion section is hidden entirely when the server returns no items.
                if (guessList.size() > 0) {
                    guess_rl.setVisibility(View.VISIBLE);
                    setTagsView(2, guessList, history_fl2);
                } else {
                    guess_rl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, (IBaseDisplay) getActivity());
    }

    /**
     * 查询接口
     */
    public void search(int page) {
        String searchContext = etSearch.getText().toString().trim();
        // A blank keyword only shows a toast and sends nothing; the keyword is handed to the
        // adapter before the loading check, so it is updated even when the request is skipped.
        if (BaseApplication.isSpace(searchContext)) {
            ToastUtils.showToast("搜索内容不能为空");
            return;
        }
        mAdapter.setInuPutStr(searchContext);
        if (searchContext.isEmpty() || isLoading) {
            return;
        }
        etSearch.clearFocus();

        // Only the first page shows the blocking dialog; later pages rely on the adapter's load
        // mode, and only the page-1 success path dismisses it.
        if (page == 1) {
            showLoading("正在查询...");
        }

        // Hides the soft keyboard from the search field's window before the request goes out.
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), 0);

        int searchType = 0;
        if (mCurrentSearchType == SearchType.All) {
            searchType = 0;
        } else if (mCurrentSearchType == SearchType.NoteBook) {
            searchType = 1;
        } else if (mCurrentSearchType == SearchType.NotePage) {
            searchType = 2;
        }

        Log.w("HomeFragment", "searchContext:" + searchContext);
        mAdapter.setLoadMode(true);
        isLoading = true;
        RequestManager.getInstance(this.getActivity()).searchNotePageListByKeyword(searchContext, searchType, page, new RxCallback((IBaseDisplay) getActivity()) {
            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                // A page-1 result replaces the previous results, so the list and adapter are
                // cleared before onGetNoteListSuccess appends; later pages only append. History is
                // reloaded, and the search may now show in it.
                if (page == 1) {
                    mAdapter.clear();
                    mHomeItemInfoList.clear();
                    mAdapter.notifyDataSetChanged();
                    dismissLoading();
                    getSearchRecord();
                }
                mAdapter.setLoadMode(false);
                onGetNoteListSuccess(resultBean);
                // Switches from the history panel to the result panel; mInputTextWatcher reverses
                // this on the next edit.
                date_view.setVisibility(View.VISIBLE);
                historyview.setVisibility(View.GONE);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                // Rolls the page back so the next scroll retries the same page; for example, a
                // failed page 3 sets currPage to 2, and scrolling again requests 3.
                if (currPage > 1) {
                    currPage = currPage - 1;
                }
                mAdapter.setLoadMode(false);
                dismissLoading();
                ToastUtils.showToast(e.getMessage());
                // On failure, isLoading is cleared here; on success, onGetNoteListSuccess clears
                // it.
                isLoading = false;
            }
        }, (IBaseDisplay) getActivity());
    }

    /**
     * The data JSON may hold two arrays: notePagePojoList, whose entries wrap a notePagePojo and
     * an optional position string list, and notesBookPojoList, parsed as a whole. Note pages are
     * appended before notebooks. Any parse error only shows a toast, and isLoading is still
     * cleared after the try block.
     */
    private void onGetNoteListSuccess(ResultBean resultBean) {
        try {
            JSONObject jsonObject = new JSONObject(resultBean.getData());
            List<HomeItemInfo> data = new ArrayList<>();
            //笔记页
            if (jsonObject.has("notePagePojoList")) {
                JSONArray array = jsonObject.optJSONArray("notePagePojoList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject value = array.getJSONObject(i);
                    JSONObject notePage = value.getJSONObject("notePagePojo");
                    Log.w("TAG", "value:" + notePage);
                    JSONArray array1 = value.optJSONArray("position");
                    Type type1 = new TypeToken<NoteInfo>() {
                    }.getType();
                    NoteInfo info = (NoteInfo) SimpleJsonParser.parseJson(notePage.toString(), type1);
                    // Positions are attached only when the entry has a position array; otherwise
                    // info.positions keeps whatever the parser left.
                    if (array1 != null) {
                        Type type2 = new TypeToken<List<String>>() {
                        }.getType();
                        info.positions = (List) SimpleJsonParser.parseJson(array1.toString(), type2);
                        for (String s : info.positions) {
                            Log.w("TAG", "position:" + s);
                        }
                    }
                    data.add(new HomeItemInfo(info));
                }
            }
            //笔记本
            if (jsonObject.has("notesBookPojoList")) {
                JSONArray array = jsonObject.optJSONArray("notesBookPojoList");
                List<NoteBookInfo> list = (List<NoteBookInfo>) SimpleJsonParser.parseJson(array.toString(), new TypeToken<List<NoteBookInfo>>() {
                }.getType());
                for (NoteBookInfo entity : list) {
                    data.add(new HomeItemInfo(entity));
                }
            }
            // Appends even when the page is empty, so the visibility switch below still shows the
            // empty view for a search with no hits.
            mHomeItemInfoList.addAll(data);//空数据也加上
            mAdapter.notifyDataSetChanged();

            rgCatalog.setVisibility(View.VISIBLE);
            if (mHomeItemInfoList.size() > 0) {
                rvList.setVisibility(View.VISIBLE);
                llSearchEmpty.setVisibility(View.GONE);
            } else {
                rvList.setVisibility(View.GONE);
                llSearchEmpty.setVisibility(View.VISIBLE);
            }

            // The count covers both arrays together; with a page size of 10, a page returning 7
            // items turns further paging off, and a page returning 10 leaves it on.
            if (data.size() < RequestManager.pageSize) {
                mAdapter.setLoadMore(false);//没有下一页
            } else {
                mAdapter.setLoadMore(true);//还有下一页
            }
        } catch (Exception e) {
            ToastUtils.showToast(e.getMessage());
        }
        isLoading = false;
    }

    public void onSearchTypeButtonClicked(View view) {
        // Checks the buttons by hand so only the tapped one stays checked; the view must be one of
        // the three buttons, or indexOf returns -1 and the enum lookup fails.
        for (RadioButton button : mRadioButtons) {
            button.setChecked(view.equals(button));
        }
        mCurrentSearchType = SearchType.values()[mRadioButtons.indexOf(view)];
        // Clears results and restarts at page 1 with the new type.
        mHomeItemInfoList.clear();
        mAdapter.notifyDataSetChanged();
        currPage = 1;
        search(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void ReloadViewsState() {
        // Resets the screen for a new search: it clears the text, focuses the field, shows the
        // keyboard after 500 ms, installs the IME action listener, and hides the type group, the
        // results and the empty view.
        if (getActivity() == null) {
            return;
        }

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs 500 ms later on the timer thread, by which time the fragment may
                // be detached, so the activity is checked again.
                Context activity = getActivity();
                if (activity == null) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);

        etSearch.setText("");
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The search action always starts a search. An unspecified action does so only
                // when it arrives with a KeyEvent; other calls fall through and return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event != null)) {
                    currPage = 1;
                    search(currPage);
                    return true;
                }
                return false;
            }
        });
        rgCatalog.setVisibility(View.GONE);
        rvList.setVisibility(View.GONE);
        llSearchEmpty.setVisibility(View.GONE);
    }

    /**
     * 搜索内容变更监听
     */
    private final TextWatcher mInputTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any edit while results are visible switches back to the history panel; the result list
        // itself is kept until the next page-1 search.
        @Override
        public void afterTextChanged(Editable s) {
            if (date_view.getVisibility() == View.VISIBLE) {
                date_view.setVisibility(View.GONE);
                historyview.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick({R.id.tv_cancel, R.id.iv_clear, R.id.ll_export, R.id.ll_move_to, R.id.ll_delete, R.id.ll_export_long_pic, R.id.ll_export_pic, R.id.ll_merge})
    public void onClick(View v) {
        // tv_cancel asks MainActivity through EventBus to hide this fragment, and the toolbar
        // cases delegate to the adapter, which works on its current selection.
        switch (v.getId()) {
            case R.id.tv_cancel:
                EventBus.getDefault().post(new MainActivity.ShowSearchFragment(false));
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                // Same delayed keyboard toggle as in ReloadViewsState, but without the activity
                // check.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);

                etSearch.requestFocus();
                break;
            case R.id.ll_delete:
                mAdapter.deleGroup();
                break;
            case R.id.ll_export:
                mAdapter.exportPdf();
                break;
            case R.id.ll_move_to:
                mAdapter.moveToGroup();
                break;
            case R.id.ll_export_pic:
                mAdapter.exportImg();
                break;
            case R.id.ll_export_long_pic:
                mAdapter.exportLongImg();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);

    }

    public void showLoading(final String text) {
        // Reuses a dialog that is still showing, so the text only takes effect when a new dialog
        // is created.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), text, true);
        }
        dialog.show();
    }

    public void dismissLoading() {
        // Nulling the field lets the next showLoading create a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> noteRemoveEvents) {
        if (!isshow){
            return;
        }
        // After the adapter handles the removed items, it fetches the next page if fewer than a
        // page would remain; for example, with 20 rows, 5 removed and a page size of 20, 15 is
        // less than 20, so currPage goes up and search() runs.
        mAdapter.deleceSuccess2(noteRemoveEvents);
        if (mHomeItemInfoList.size() - noteRemoveEvents.size() < RequestManager.pageSize) {
            currPage = currPage + 1;
            search(currPage);
        }
    }

    @Subscribe
    public void updateCollect(CollectItem collectObject) {
        if (!isshow){
            return;
        }
        // RemoveUtils returns -1 when the id is not in the list; otherwise only that row's
        // collection flag is updated and redrawn.
        int position = RemoveUtils.getPosition(collectObject.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            NoteInfo info = mHomeItemInfoList.get(position).noteInfo;
            info.isCollection = collectObject.getCollect();
            mAdapter.notifyItemChanged(position);
        }
    }


    @Subscribe
    public void updateEncrypt(EncryptItem encryptItem) {
        if (!isshow){
            return;
        }
        // Type 0 means a note page and any other type a notebook; an encrypt value of 1 removes
        // the row from the results, while other values only redraw it.
        int position = RemoveUtils.getAllPosition(encryptItem.getType(), encryptItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            if (encryptItem.getType() == 0) {
                mHomeItemInfoList.get(position).noteInfo.isEncryption = encryptItem.getEncrypt();
            } else {
                mHomeItemInfoList.get(position).notebookInfo.isEncryption = encryptItem.getEncrypt();
            }
            if (encryptItem.getEncrypt() != 1) {
                mAdapter.notifyItemChanged(position);
            } else {
                mHomeItemInfoList.remove(position);
                mAdapter.notifyItemRemoved(position);
                // Rebinds every row after the removed one so their positions match the shortened
                // list.
                mAdapter.notifyItemRangeChanged(position, mHomeItemInfoList.size() - position);
            }
        }
    }

    @Subscribe
    public void updateNames(RenameItem renameItem) {
        // Runs even while the fragment is hidden; the null checks skip rows that do not carry the
        // kind of info the type names, and a notebook rename also takes the new background path.
        int position = RemoveUtils.getAllPosition(renameItem.getType(), renameItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            if (renameItem.getType() == 0) {
                if (mHomeItemInfoList.get(position).noteInfo != null)
                    mHomeItemInfoList.get(position).noteInfo.notePageName = renameItem.getName();
            } else {
                if (mHomeItemInfoList.get(position).notebookInfo != null) {
                    mHomeItemInfoList.get(position).notebookInfo.noteBookName = renameItem.getName();
                    mHomeItemInfoList.get(position).notebookInfo.backgroundPath = renameItem.getNotebookBg();
                }
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateDivide(DivideItem divideItem) {
        if (!isshow){
            return;
        }
        // Removes the matching row and redraws the whole list.
        int position = RemoveUtils.getPosition(divideItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
