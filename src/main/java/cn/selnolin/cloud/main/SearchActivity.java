/*
 * Runs a keyword search over note pages and notebooks, showing paged results in a list and, while
 * the user edits the query, a history and suggestion panel. Three radio buttons pick the search
 * type, and every new query, type change or tag tap restarts at page 1, while load-more fetches
 * later pages. Server results are parsed into mHomeItemInfoList, and the adapter is notified with
 * a full refresh for page 1 or a range insert for later pages. EventBus subscribers patch or
 * remove rows in that list when notes are collected, encrypted, renamed, moved or deleted
 * elsewhere.
 */
package cn.selnolin.cloud.main;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.FragmentSearchBinding;
import cn.selnolin.cloud.main.adapter.HomeInstance;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;
import cn.selnolin.cloud.main.fragment.bean.utils.CollectItem;
import cn.selnolin.cloud.main.fragment.bean.utils.DivideItem;
import cn.selnolin.cloud.main.fragment.bean.utils.EncryptItem;
import cn.selnolin.cloud.main.fragment.bean.utils.RemoveUtils;
import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.cloud.view.CustomDialog;
import cn.selnolin.cloud.view.CustomInstance;

import com.example.library.AutoFlowLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import util.SimpleJsonParser;

public class SearchActivity extends BaseActivity {

    /**
     * Maps to the numeric type sent to the server in search(): All is 0, NoteBook is 1, NotePage
     * is 2.
     */
    private enum SearchType {
        All,
        NoteBook,
        NotePage
    }

    private FragmentSearchBinding binding;
    /**
     * 1-based result page; load-more raises it before requesting, and a failed request lowers it
     * again if it is above 1.
     */
    private int currPage = 1;
    private final HomeListAdapter mAdapter = new HomeListAdapter();
    /**
     * Filled in onCreate in the order all, notebook, note page; onSearchTypeButtonClicked walks it
     * to keep only one button checked.
     */
    private final List<RadioButton> mRadioButtons = new ArrayList<>();
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();
    /**
     * Checked by search() and reset to false when a response is handled or fails.
     */
    private boolean isLoading = false;
    private SearchType mCurrentSearchType = SearchType.All;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        // Puts the shared list adapter into its search layout, with selection and long-click
        // turned off.
        mAdapter.setViewType(HomeListAdapter.ViewType.Search);
        binding.rvList.setAdapter(mAdapter);
        mAdapter.setiBaseDisplay(SearchActivity.this);
        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        mAdapter.setAbleLongClick(false);
        mAdapter.setSearchModele(true);
        // The adapter calls back into this interface for home-screen menu and selection state,
        // which the search screen does not use, so every method is empty.
        mAdapter.setHomeInstance(new HomeInstance() {
            @Override
            public void dissmissMenu(boolean show) {
                //Home界面逻辑，忽略
            }

            @Override
            public void setAllable(boolean able) {

            }

            @Override
            public void setAllSelectModel(String text) {
                //Home界面逻辑，忽略
            }

            @Override
            public void setExoprtAble(boolean able) {
                //Home界面逻辑，忽略
            }

            @Override
            public void setMergeAble(boolean able) {
                //Home界面逻辑，忽略
            }
        });
        // Only load-more is used here; pull-to-refresh is off.
        binding.refresh.setEnableRefresh(false);
        mAdapter.resetList(mHomeItemInfoList);
        mRadioButtons.add(binding.rbAll);
        mRadioButtons.add(binding.rbNotebook);
        mRadioButtons.add(binding.rbNotePage);
        ((SimpleItemAnimator) (binding.rvList.getItemAnimator())).setSupportsChangeAnimations(false);
        for (RadioButton button : mRadioButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the chosen type before the shared handler runs, so the search it
                    // starts already uses the new type.
                    if (button.getId() == R.id.rb_all) {
                        mCurrentSearchType = SearchType.All;
                    } else if (button.getId() == R.id.rb_notebook) {
                        mCurrentSearchType = SearchType.NoteBook;
                    } else if (button.getId() == R.id.rb_note_page) {
                        mCurrentSearchType = SearchType.NotePage;
                    }
                    onSearchTypeButtonClicked(v);
                }
            });
        }
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the query, then reopens the soft keyboard after 500 ms on a Timer thread,
                // while focus is requested right away.
                binding.etSearch.setText("");
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 500);
                binding.etSearch.requestFocus();

            }
        });
        binding.etSearch.addTextChangedListener(mInputTextWatcher);

        binding.cleanTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting history happens only after the user confirms in the dialog; cancelling
                // does nothing.
                CustomDialog customDialog = new CustomDialog(SearchActivity.this, new CustomInstance() {
                    @Override
                    public void sure() {
                        //删除搜索记录
                        cleanSearchRecord();
                    }

                    @Override
                    public void exc() {

                    }
                });
                customDialog.create();
                customDialog.setSureMsg(getResources().getString(R.string.del_dg_sure));
                customDialog.setEscMsg(getResources().getString(R.string.del_dg_esc));
                customDialog.show();
                customDialog.setMessage(getResources().getString(R.string.search_dialog));
            }
        });

        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no results there is nothing to page, so load-more finishes at once as
                // unsuccessful without changing currPage.
                if (mHomeItemInfoList.size() > 0) {
                    currPage++;
                    search(currPage);
                } else {
                    binding.refresh.finishLoadMore(false);
                }
            }
        });

        binding.etSearch.setText("");
        binding.etSearch.requestFocus();
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches only on the search or null editor action and only when a key event is
                // attached; otherwise returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    if (event != null) {
                        currPage = 1;
                        search(currPage);
                        return true;
                    }

                }
                return false;
            }
        });
        // The screen starts with results, catalog and empty-state views hidden, then loads search
        // history and suggested keywords.
        binding.groupCatalog.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.GONE);
        binding.llSearchEmpty.setVisibility(View.GONE);
        getSearchRecord();
        guessULike();
    }

    /**
     * Checks only the clicked button, empties the current results and restarts the search at page
     * 1 with the type just set.
     */
    public void onSearchTypeButtonClicked(View v) {
        for (RadioButton button : mRadioButtons) {
            button.setChecked(v.equals(button));
        }
        mHomeItemInfoList.clear();
        mAdapter.notifyDataSetChanged();
        currPage = 1;
        search(currPage);
    }

    /**
     * 查询事件的监听
     */
    public void search(final int currPage) {
        // Blank or whitespace-only input shows a toast and sends no request, leaving the current
        // results as they are.
        String input = binding.etSearch.getText().toString().trim();
        if (BaseApplication.isSpace(input)) {
            ToastUtils.showToast("搜索内容不能为空");
            return;
        }
        mAdapter.setInuPutStr(input);
        // The page parameter shadows the field; only page 1 shows the blocking loading dialog,
        // while later pages rely on the load-more footer.
        if (!input.isEmpty() && !isLoading) {
            binding.etSearch.clearFocus();
            if (currPage == 1) {
                showLoading("正在查询...");
            }
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.etSearch.getApplicationWindowToken(), 0);
            // For example, with the notebook button chosen the request carries type 1 and the
            // requested page number.
            int type = 0;
            if (mCurrentSearchType == SearchType.All) {
                type = 0;
            } else if (mCurrentSearchType == SearchType.NoteBook) {
                type = 1;
            } else if (mCurrentSearchType == SearchType.NotePage) {
                type = 2;
            }
            Log.w("SearchActivity", "type:" + type);
            mAdapter.setLoadMode(true);
            RequestManager.getInstance(SearchActivity.this).searchNotePageListByKeyword(input, type, currPage, new RxCallback(this) {
                @Override
                public void onApiSuccess(ResultBean bean) {
                    super.onApiSuccess(bean);
                    // A first-page answer replaces the old results and reloads history, since the
                    // query just sent may now be in it; later pages just close the load-more
                    // footer.
                    if (currPage == 1) {
                        //将结果列表清空
                        mAdapter.clear();
                        mHomeItemInfoList.clear();
                        mAdapter.notifyDataSetChanged();
                        dismissLoading();
                        getSearchRecord();
                    } else {
                        binding.refresh.finishLoadMore(true);
                    }
                    mAdapter.setLoadMode(false);
                    onGetNoteListSuccess(bean);
                    // Results replace the history panel until the text changes again.
                    binding.dateView.setVisibility(View.VISIBLE);
                    binding.historyview.setVisibility(View.GONE);
                }

                @Override
                public void onApiException(ApiException e) {
                    super.onApiException(e);
                    // Uses the field explicitly because the parameter shadows it; undoing the
                    // increment lets the next load-more retry the same page.
                    if (SearchActivity.this.currPage > 1) {
                        SearchActivity.this.currPage--;
                    }
                    binding.refresh.finishLoadMore(false);
                    mAdapter.setLoadMode(false);
                    dismissLoading();
                    ToastUtils.showToast(e.getMessage());
                    isLoading = false;
                }
            }, SearchActivity.this);

        }

    }

    private final TextWatcher mInputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any edit while results are showing switches back to the history panel; the results stay
        // loaded until a new search.
        @Override
        public void afterTextChanged(Editable s) {
            if (binding.dateView.getVisibility() == View.VISIBLE) {
                binding.dateView.setVisibility(View.GONE);
                binding.historyview.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The data string is a JSON object with optional notePagePojoList and notesBookPojoList
     * arrays; note pages are added before notebooks in each response.
     */
    private void onGetNoteListSuccess(ResultBean resultBean) {
        try {
            JSONObject dataObj = new JSONObject(resultBean.getData());
            List<HomeItemInfo> infos = new ArrayList<>();
            if (dataObj.has("notePagePojoList")) {
                JSONArray notePageJsonArry = dataObj.optJSONArray("notePagePojoList");
                NoteInfo noteInfo;
                for (int i = 0; i < notePageJsonArry.length(); i++) {
                    JSONObject positionObject = notePageJsonArry.getJSONObject(i);
                    // Each note entry wraps the page under notePagePojo with an optional position
                    // array of strings, which is stored on the parsed NoteInfo.
                    JSONObject notePageJsonObject = positionObject.getJSONObject("notePagePojo");
                    Log.w("TAG", "value:" + notePageJsonObject);
                    JSONArray postions = positionObject.optJSONArray("position");
                    Type typeNotePage = new TypeToken<NoteInfo>() {
                    }.getType();
                    noteInfo = SimpleJsonParser.parseJson(notePageJsonObject.toString(), typeNotePage);
                    if (postions != null) {
                        Type typeNotePosition = new TypeToken<List<String>>() {
                        }.getType();
                        noteInfo.positions = SimpleJsonParser.parseJson(postions.toString(), typeNotePosition);
                        for (String pos : noteInfo.positions) {
                            Log.w("TAG", "position:" + pos);
                        }
                    }
                    infos.add(new HomeItemInfo(noteInfo));
                }
            }

            if (dataObj.has("notesBookPojoList")) {
                Type typeNotePageGson = new TypeToken<List<NoteBookInfo>>() {
                }.getType();
                List<NoteBookInfo> notebookInfoList = SimpleJsonParser.parseJson(dataObj.optJSONArray("notesBookPojoList").toString(), typeNotePageGson);
                for (NoteBookInfo info : notebookInfoList) {
                    HomeItemInfo homeItemInfo = new HomeItemInfo(info);
                    infos.add(homeItemInfo);
                }
            }
            // Records the old size so a later page can be announced as a range, e.g. 20 rows plus
            // 10 new gives notifyItemRangeInserted(20, 10).
            int last = mHomeItemInfoList.size();
            mHomeItemInfoList.addAll(infos);
            Log.w("SearchActivity", "currPage:" + currPage);
            Log.w("SearchActivity", "mHomeItemInfoList:" + mHomeItemInfoList.size());
            // Reads the field, not a parameter; page 1 was cleared before this call, so it needs a
            // full refresh.
            if (currPage == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(last, infos.size());
            }
            binding.groupCatalog.setVisibility(View.VISIBLE);
            // Shows the empty view when nothing has been found in any page so far.
            if (mHomeItemInfoList.size() > 0) {
                binding.refresh.setVisibility(View.VISIBLE);
                binding.rvList.setVisibility(View.VISIBLE);
                binding.llSearchEmpty.setVisibility(View.GONE);
            } else {
                binding.refresh.setVisibility(View.GONE);
                binding.rvList.setVisibility(View.GONE);
                binding.llSearchEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ToastUtils.showToast(e.getMessage());
        }
        isLoading = false;
    }

    /**
     * Fetches search history as a JSON list of strings, shows the clear button only when it is
     * non-empty and lays out at most the first 14 entries.
     */
    private void getSearchRecord() {
        RequestManager.getInstance(SearchActivity.this).getSerachRecord(new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                List<String> modes = SimpleJsonParser.parseJson(bean.getData(), new TypeToken<List<String>>() {
                }.getType());
                if (modes.size() > 0) {
                    binding.cleanTw.setVisibility(View.VISIBLE);
                } else {
                    binding.cleanTw.setVisibility(View.GONE);
                }
                List<String> data = new ArrayList<>();
                // Entries from index 14 on are gathered and removed, e.g. 20 records leave indices
                // 0 to 13 shown.
                if (modes.size() > 14) {
                    for (int i = 0; i < modes.size(); i++) {
                        if (i > 13) {
                            data.add(modes.get(i));
                        }
                    }
                }
                if (data.size() > 0) {
                    modes.removeAll(data);
                }
                // History is also capped at four lines of tags by the flow layout.
                setTagsView(4, modes, binding.historyFl);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, SearchActivity.this);
    }

    //自定义view作为AutoFlowLayout的item
    private void setTagsView(int maxlins, List<String> tagList, AutoFlowLayout autoFlowLayout) {
        autoFlowLayout.removeAllViews();
        //允许多行
        autoFlowLayout.setSingleLine(false);
        //单选模式
        autoFlowLayout.setMultiChecked(false);
        for (int i = 0; i < tagList.size(); i++) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.special_item, null);
            final TextView tvAttrTag = view.findViewById(R.id.tv_attr_tag);
            tvAttrTag.setText(tagList.get(i));
            autoFlowLayout.addView(view);
            tvAttrTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag copies its text into the search box and starts a new search at
                    // page 1.
                    binding.etSearch.setText("");
                    binding.etSearch.setText(tvAttrTag.getText().toString());
                    currPage = 1;
                    search(currPage);
                }
            });
        }
        autoFlowLayout.setMaxLines(maxlins);
    }

    /**
     * Loads suggested keywords into the second flow layout, capped at two lines, and hides the
     * whole section when the list is empty.
     */
    private void guessULike() {
        RequestManager.getInstance(SearchActivity.this).guessULike(new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                List<String> modes = SimpleJsonParser.parseJson(bean.getData(), new TypeToken<List<String>>() {
                }.getType());
                if (modes.size() > 0) {
                    binding.guessRl.setVisibility(View.VISIBLE);
                    setTagsView(2, modes, binding.historyFl2);
                } else {
                    binding.guessRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, SearchActivity.this);
    }

    private void cleanSearchRecord() {
        RequestManager.getInstance(SearchActivity.this).cleanHistory(new RxCallback(this) {
            @Override
            public void onApiSuccess(ResultBean bean) {
                super.onApiSuccess(bean);
                // History is reloaded only when the server reports code 200, so the cleared state
                // is fetched rather than assumed.
                if (bean.getCode() == 200) {
                    getSearchRecord();
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, SearchActivity.this);
    }

    /**
     * Called through EventBus after items are deleted; the adapter drops them, and if fewer than a
     * page of rows would remain, the next page is requested.
     */
    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> homeItemInfos) {
        mAdapter.deleceSuccess2(homeItemInfos);
        //小于pageSize,加载下一页
        if (mHomeItemInfoList.size() - homeItemInfos.size() < RequestManager.pageSize) {
            // Pre-increment updates the field before the request, so a failure in search rolls it
            // back through onApiException.
            search(++currPage);
        }
    }

    /**
     * Finds the row by data id; -1 means the item is not among the current results and the event
     * is ignored.
     */
    @Subscribe
    public void updateCollect(CollectItem item) {
        int position = RemoveUtils.getPosition(item.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.get(position).noteInfo.isCollection = item.getCollect();
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Type 0 targets a note page and any other type a notebook; when the new value is 1 the row is
     * dropped from the results, otherwise it is only redrawn.
     */
    @Subscribe
    public void updateEncrypt(EncryptItem item) {
        int position = RemoveUtils.getAllPosition(item.getType(), item.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            if (item.getType() == 0) {
                mHomeItemInfoList.get(position).noteInfo.isEncryption = item.getEncrypt();
            } else {
                mHomeItemInfoList.get(position).notebookInfo.isEncryption = item.getEncrypt();
            }
            if(item.getEncrypt() == 1){
                mHomeItemInfoList.remove(position);
                mAdapter.notifyDataSetChanged();
            }else {
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Updates only the matching part of the row: a note's name for type 0, or a notebook's name
     * and background otherwise, skipping rows where that part is null.
     */
    @Subscribe
    public void updateNames(RenameItem item) {
        int position = RemoveUtils.getAllPosition(item.getType(), item.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            if (item.getType() == 0) {
                if (mHomeItemInfoList.get(position).noteInfo != null)
                    mHomeItemInfoList.get(position).noteInfo.notePageName = item.getName();
            } else {
                if (mHomeItemInfoList.get(position).notebookInfo != null) {
                    mHomeItemInfoList.get(position).notebookInfo.noteBookName = item.getName();
                    mHomeItemInfoList.get(position).notebookInfo.backgroundPath = item.getNotebookBg();
                }
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * The matching row is removed from the results and the list fully refreshed.
     */
    @Subscribe
    public void updateDivide(DivideItem item) {
        int position = RemoveUtils.getPosition(item.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }
}
