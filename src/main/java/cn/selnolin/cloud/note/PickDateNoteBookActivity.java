/*
 * Shows a month calendar with marked days that have content, and lists the notes and notebooks of
 * the selected day with pull-to-refresh and paged loading. onCreate wires the listeners. Month
 * changes go through getMonthData to loadDataDate, which fetches the dates that have data and
 * turns them into calendar markers. Day selection, refresh and load-more all go through loadData,
 * which fills mHomeItemInfoList for the adapter and uses isLoading to drop requests made while one
 * is pending. The @Subscribe handlers patch or reload that list after deletes, collection,
 * encryption, rename and divide events.
 */
package cn.selnolin.cloud.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.adapter.HomeListAdapter;
import cn.selnolin.cloud.main.adapter.MenuEvent;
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
import cn.selnolin.cloud.network.utils.NoteUtils;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import util.SimpleJsonParser;

public class PickDateNoteBookActivity extends BaseActivity {

    @BindView(R.id.title)
    AppCompatTextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_note_data)
    LinearLayout rlNoData;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.pre_month)
    ImageView pre_month;
    @BindView(R.id.next_month)
    ImageView next_month;
    @BindView(R.id.month)
    TextView monthTx;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Day currently listed, as produced by getDate; refresh, load-more and the event handlers
     * reuse it so they always reload the same day.
     */
    private String dateString = "";
    private final float starty = 0;

    /**
     * Set before a list request and cleared on success or failure; while it is set, further
     * loadData calls only stop the refresh indicators.
     */
    private boolean isLoading = false;

    private final HomeListAdapter mAdapter = new HomeListAdapter();
    /**
     * Backing list for the list view; loadData appends to it, and the event handlers pass its
     * indexes to the adapter's notifyItemChanged.
     */
    private final List<HomeItemInfo> mHomeItemInfoList = new ArrayList<>();


    /**
     * Starts the screen with no extras; the starting day comes from the calendar's current date.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PickDateNoteBookActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickdate_notebook_detail);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.date_pick));

        mAdapter.setiBaseDisplay(this);

        mAdapter.setiBaseDisplay(this);
        mAdapter.setContext(getContext());
        mAdapter.setChoose(false);
        mAdapter.setAbleLongClick(false);
        recyclerView.setAdapter(mAdapter);

        // The adapter receives this list while it is still empty; loadData later fills the same
        // list object and then calls the adapter's notify methods.
        mAdapter.resetList(mHomeItemInfoList);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linelayoutManager = (LinearLayoutManager) layoutManager;
            linelayoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        //记录当前日期
        Log.w("TAG", "日期:" + calendarView.getCurYear() + "-" + calendarView.getCurMonth() + "-" + calendarView.getCurDay());
        // The month-change listener is registered further down, so the header and markers for the
        // opening month are set up by these explicit calls.
        setYearMonth(calendarView.getCurYear(), calendarView.getCurMonth());
        getMonthData(calendarView.getCurYear(), calendarView.getCurMonth());

        next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        pre_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });

        // Runs when the calendar pages to another month, including after scrollToNext or
        // scrollToPre from the arrow buttons; it relabels the header and refetches that month's
        // markers.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                setYearMonth(year, month);
                getMonthData(year, month);
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Selecting a day replaces the list: type -1 with an empty lastId asks for the
                // first page of that day.
                dateString = getDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                loadData(dateString, -1, "");
            }
        });

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(dateString, -1, "");
            }
        });
        // The last loaded item's id is the paging cursor, sent with type 0 when it is a note and 1
        // otherwise; with an empty list there is no cursor, so the indicator is just stopped.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mHomeItemInfoList.size() > 0) {
                    HomeItemInfo itemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                    if (itemInfo.noteInfo != null) {
                        loadData(dateString, 0, itemInfo.noteInfo.id + "");
                    } else {
                        loadData(dateString, 1, itemInfo.notebookInfo.id + "");
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // dateString must be set before the first loadData so that a later pull-to-refresh reloads
        // the same day.
        dateString = getDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        loadData(dateString, -1, "");
    }


    /**
     * Requests the whole month, from day 01 to the last day given by getEndDayByMonth; for month 4
     * that is day 01 to day 30.
     */
    private void getMonthData(int year, int month) {
        String startDate = getDate(year, month, 1);
        String endDate = getDate(year, month, getEndDayByMonth(year, month));
        loadDataDate(startDate, endDate);
    }

    /**
     * Expects a 1-based month; any value outside 1..12 falls through the switch and keeps the
     * default of 30. For February, 1900 gives 28 because it is a century not divisible by 400,
     * while 2000 gives 29.
     */
    private int getEndDayByMonth(int year, int month) {
        int result = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                result = 31;
                break;
            case 2:
                // leap years: divisible by 4, except centuries not divisible by 400
                result = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                result = 30;
                break;
        }
        return result;
    }

    /**
     * Writes the header as year/MM, with the month zero-padded so that month 3 shows as "/03".
     */
    private void setYearMonth(int year, int month) {
        String tmpMoth;
        if (month < 10) {
            tmpMoth = "0" + month;
        } else {
            tmpMoth = "" + month;
        }
        monthTx.setText(year + "/" + tmpMoth);
    }

    /**
     * Fetches the dates in the range that have content. A code other than 200, or an empty list,
     * returns early and leaves the existing markers unchanged.
     */
    private void loadDataDate(String startDate, String endDate) {
        RequestManager.getInstance(getContext()).noteDateData(startDate, endDate, new RxCallback(this) {

            @Override
            public void onApiSuccess(ResultBean t) {
                super.onApiSuccess(t);
                Log.w("TAG", "获取日期:" + t.getData());
                if (t.getCode() != 200) {
                    return;
                }
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> dateList = (List<String>) SimpleJsonParser.parseJson(t.getData(), type);
                if (dateList.size() == 0) {
                    return;
                }
                Map<String, Calendar> map = new HashMap<>();
                for (String item : dateList) {
                    // Only the text before the first space is used, split on '-' into year, month
                    // and day; each entry becomes a marker Calendar.
                    String[] dataStrs = item.split(" ");
                    //日期
                    String[] strings = dataStrs[0].split("-");
                    Calendar calendar = getSchemeCalendar(Integer.valueOf(strings[0]), Integer.valueOf(strings[1]), Integer.valueOf(strings[2]), 0xFF0000FF, "");
                    // Keys come from Calendar.toString, so two entries for the same day collapse
                    // into a single map entry.
                    map.put(calendar.toString(), calendar);
                }
                calendarView.setSchemeDate(map);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, this);
    }

    /**
     * type -1 loads the first page and replaces the list; 0 or 1 loads the page after lastId,
     * where lastId is a note id or a notebook id. A call made while a request is pending only
     * closes the indicators, so a pull made during that request does not reload.
     */
    private void loadData(String dateString, int type, String lastId) {

        if (isLoading) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
            return;
        }
        isLoading = true;
        // The adapter's load mode is switched on for the request and switched off again in
        // onApiSuccess.
        mAdapter.setLoadMode(true);
        RequestManager.getInstance(getContext()).noteListByDate2(dateString, type, lastId, new RxCallback(this) {

            @Override
            public void onApiSuccess(ResultBean t) {
                super.onApiSuccess(t);
                isLoading = true;
                mAdapter.setLoadMode(false);
                Log.w("HomeFragment", "data:" + t.getData());
                // A first page clears both the list and the adapter before appending and ends the
                // refresh indicator; a next page ends the load-more indicator instead.
                if (type == -1) {
                    mHomeItemInfoList.clear();
                    mAdapter.clear();
                    mAdapter.setChoose(false);
                    refresh.finishRefresh(true);
                } else {
                    refresh.finishLoadMore(true);
                }
                List<HomeItemInfo> noteInfoList = NoteUtils.getNoteList(t);
                // The old size marks where the new rows begin: 20 existing items plus 20 new ones
                // notify positions 20 to 39 only.
                int start = mHomeItemInfoList.size();
                mHomeItemInfoList.addAll(noteInfoList);
                // The empty view depends on the combined list, so a next page that returns nothing
                // keeps the earlier rows visible.
                if (mHomeItemInfoList.size() == 0) {
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    rlNoData.setVisibility(View.GONE);

                }
                if (type == -1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(start, noteInfoList.size());
                }
                isLoading = false;

                if (mAdapter.getChoose()) {
                    mAdapter.updateItem();
                }
                // A page shorter than RequestManager.pageSize tells the adapter there is nothing
                // more to load; a full page leaves loading more enabled.
                if (noteInfoList.size() < RequestManager.pageSize) {
                    mAdapter.setLoadMore(false);
                } else {
                    mAdapter.setLoadMore(true);
                }
            }

            // On failure the code ends whichever indicator the request type started and clears
            // isLoading so the next request can run; the list is left as it was.
            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                if (type == -1) {
                    refresh.finishRefresh(true);
                } else {
                    refresh.finishLoadMore(true);
                }
                isLoading = false;
                ToastUtils.showToast(e.getMessage());
            }
        }, this);
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void toSetEncrypte(MenuEvent menuEvent) {
        mAdapter.setEncrypt();
    }


    /**
     * Builds year-MM-dd with a zero-padded month and day; month 3 and day 7 become "03" and "07".
     * The year is not padded.
     */
    private String getDate(int year, int month, int day) {
        String monthStr = "";
        String dayStr = "";
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }

        String dateStr = year + "-" + monthStr + "-" + dayStr;
        return dateStr;
    }


    /**
     * Takes a zero-based month and adds one before padding, so month 0 becomes "01". It writes the
     * result into dateString instead of returning it.
     */
    private void setTextDate(int year, int month, int day) {
        String monthStr = "";
        String dayStr = "";
        month += 1;
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = "" + month;
        }
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = "" + day;
        }

        dateString = year + "-" + monthStr + "-" + dayStr;
    }

    /**
     * Builds a marker Calendar for one day, with the given color and scheme text.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }


    /**
     * Acts only on the matching deletion request and result pair. An itemType extra of 0, or no
     * extra, means a note read from "noteInfo"; any other value means a notebook read from
     * "noteBookInfo", which is skipped when null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == BaseApplication.RESDELE && requestCode == BaseApplication.REQDELE) {
            int position = data.getIntExtra("itemType", 0);
            if (position == 0) {
                NoteInfo noteInfo = (NoteInfo) data.getSerializableExtra("noteInfo");
                mAdapter.dele(HomeItemInfo.ItemType.NotePage, noteInfo.id);
            } else {
                NoteBookInfo noteBookInfo = (NoteBookInfo) data.getSerializableExtra("noteBookInfo");
                Log.w("TAG", "noteBookInfo:" + noteBookInfo);
                if (noteBookInfo != null) {
                    mAdapter.dele(HomeItemInfo.ItemType.NoteBook, noteBookInfo.id);
                }
            }
        }
    }

    /**
     * After the adapter removes the deleted items, a list shorter than one page is topped up. An
     * empty list reloads the first page; otherwise the next page is fetched after the last item,
     * using the same cursor rule as load-more.
     */
    @Subscribe
    public void deleByItem(List<NoteRemoveEvent> list) {
        mAdapter.deleceSuccess2(list);
        if (mHomeItemInfoList.size() < RequestManager.pageSize) {
            if (mHomeItemInfoList.size() == 0) {
                loadData(dateString, -1, "");
            } else {
                HomeItemInfo itemInfo = mHomeItemInfoList.get(mHomeItemInfoList.size() - 1);
                if (itemInfo.noteInfo != null) {
                    loadData(dateString, 0, itemInfo.noteInfo.id + "");
                } else {
                    loadData(dateString, 1, itemInfo.notebookInfo.id + "");
                }
            }

        }

    }

    /**
     * A position of -1 means the item is not on this screen. Otherwise the entry's noteInfo
     * receives the new collection flag and that row is redrawn.
     */
    @Subscribe
    public void updateCollect(CollectItem collectItem) {

        int position = RemoveUtils.getPosition(collectItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.get(position).noteInfo.isCollection = collectItem.getCollect();
            mAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe
    public void updateEncrypt(EncryptItem encryptItem) {

        int position = RemoveUtils.getPosition(encryptItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            mHomeItemInfoList.get(position).noteInfo.isEncryption = encryptItem.getEncrypt();
            mAdapter.notifyItemChanged(position);
        }

    }

    /**
     * Type 0 renames a note. Any other type renames a notebook and also updates its background
     * path. The null checks skip an entry whose kind does not match the type.
     */
    @Subscribe
    public void updateNames(RenameItem renameItem) {

        int position = RemoveUtils.getAllPosition(renameItem.getType(), renameItem.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            if (renameItem.getType() == 0) {
                if (mHomeItemInfoList.get(position).noteInfo != null) {
                    mHomeItemInfoList.get(position).noteInfo.notePageName = renameItem.getName();
                }
            } else {
                if (mHomeItemInfoList.get(position).notebookInfo != null) {
                    mHomeItemInfoList.get(position).notebookInfo.noteBookName = renameItem.getName();
                    mHomeItemInfoList.get(position).notebookInfo.backgroundPath = renameItem.getNotebookBg();
                }
            }
            mAdapter.notifyItemChanged(position);
        }

    }

    /**
     * When the affected item is shown, the whole first page of the day is reloaded instead of
     * patching the row.
     */
    @Subscribe
    public void updateDivide(DivideItem divideEvent) {
        int position = RemoveUtils.getPosition(divideEvent.getDataId(), mHomeItemInfoList);
        if (position != -1) {
            loadData(dateString, -1, "");
        }
    }

}
