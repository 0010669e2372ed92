/*
 * Date picker dialog shown at a caller-given vertical position from the top. It opens on today's
 * date and reports the first date the user picks through OnClick, then dismisses. The back icon
 * closes it without a report. Months reach the callback zero-based, as DatePicker supplies them.
 * Static helpers convert between dp and px using the display density.
 */
package cn.selnolin.cloud.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.ButterKnife;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.databinding.DialogDatetimeBinding;

import java.util.Calendar;

public class DateTimeDialog extends Dialog {

    public interface OnClick {
        void choose(int year, int month, int day);
    }

    private final OnClick onClick;
    private DialogDatetimeBinding binding;
    /**
     * Fires on every change, so one tap on a day both reports the date and closes the dialog;
     * there is no separate confirm step.
     */
    private final DatePicker.OnDateChangedListener dateChangedListener =
            new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    onClick.choose(year, monthOfYear, dayOfMonth);
                    dismiss();
                }
            };
    private String dateString = "";
    /**
     * Pixel value that becomes the window's y position after the status bar height is subtracted.
     */
    private final int height;

    public DateTimeDialog(Context context, int height, OnClick onClick) {
        super(context, R.style.CenterDialogStyle);
        this.onClick = onClick;
        this.height = height;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDatetimeBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        // With TOP gravity, layoutParams.y is an offset down from the top edge.
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        Log.d("test", getStatusBarHeight() + "状态栏");
        Log.d("test", dip2px(getContext(), 115) + "高度");
        // Example: a height of 300 px with a 72 px status bar gives y = 228. If the status bar
        // dimen is not found, the full height is used.
        layoutParams.y = height - getStatusBarHeight();
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        // Calendar's month is zero-based, which is the form DatePicker.init expects.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        setTextDate(year, month, day);
        //当前日期格式化为 yyyy-MM-dd
        String currentMonth = String.valueOf(month + 1);
        if (currentMonth.length() == 1) {
            currentMonth = "0" + currentMonth;
        }
        String currentDay = String.valueOf(day);
        if (currentDay.length() == 1) {
            currentDay = "0" + day;
        }
        String currentDate = year + "-" + currentMonth + "-" + currentDay;
        if (!dateString.equals(currentDate) && dateString != null) {
            int selectYear = Integer.parseInt(dateString.substring(0, 4));
            int selectMonth = Integer.parseInt(dateString.substring(5, 7).trim().startsWith("0")
                    ? dateString.substring(5, 7).trim().substring(1, 2)
                    : dateString.substring(5, 7).trim());
            int selectDay = Integer.parseInt(dateString.substring(8, 10).startsWith("0")
                    ? dateString.substring(8, 10).substring(1, 2)
                    : dateString.substring(8, 10));
            binding.picker.init(year, month, day, dateChangedListener);
        } else {
            binding.picker.init(year, month, day, dateChangedListener);
        }
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 115 dp at density 1.5 is
        // 172.5, plus 0.5 gives 173.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3 is 33.3, plus 0.5 truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    private int getStatusBarHeight() {
        // Looks up the platform dimen by name. When the id is not found it returns 0, which leaves
        // the y offset equal to height.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void setTextDate(int year, int month, int day) {
        // The month arrives zero-based and is written 1-based. Month and day are both padded, so
        // month 8 and day 3 give "-09-03".
        dateString = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-"
                + (day < 10 ? "0" + day : day);
    }

}
