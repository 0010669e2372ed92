/*
 * Checks the notes-by-date screen that the home screen's date button opens. It must show the
 * current month, list that day's notebook and page, paint a mark under today's calendar cell, and
 * empty the list when another day is tapped. Native graphics mode lets the test draw the
 * CalendarView into a bitmap and read its pixels. cell() turns a day of the current month into the
 * x, y and row height used both for sampling pixels and for touches.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;

import com.haibin.calendarview.CalendarView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Job 10: notes by date (PickDateNoteBookActivity and its calendar). */
@RunWith(CloudTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickDateTest {

    /** Centre of day d's cell in the shown month (header row, then weeks from Sunday). */
    private static float[] cell(CalendarView view, int d) {
        // Uses the current month, which is the month the calendar shows when it opens.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // i is the day's index in the month grid. It is the weekday of the 1st, counted from
        // Sunday as 0, plus d - 1. If the 1st is a Wednesday (DAY_OF_WEEK 4), day 10 gets i = 3 +
        // 9 = 12, which is column 5 of week row 1.
        int i = c.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
        // The view is split into 7 columns and 7 equal rows: the header and up to six weeks.
        float w = view.getWidth() / 7f, h = view.getHeight() / 7f;
        // Adding 1.5 rows skips the header and lands on the row's centre, so i = 12 gives y =
        // 2.5h. The row height is returned third, for offsetting to the mark.
        return new float[]{w * (i % 7 + 0.5f), h * (i / 7 + 1.5f), h};
    }

    @Test
    public void todayIsMarkedAndListsWhatWasWrittenToday() throws Exception {
        Context app = Seed.signIn("13600000061");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Seed.page(main, "0", 200);
        Seed.book(app, "Diary", "0");
        PickDateNoteBookActivity dates = Seed.start(main, main.findViewById(R.id.ll_date), PickDateNoteBookActivity.class);
        RecyclerView list = dates.findViewById(R.id.recycler_view);
        CalendarView calendar = dates.findViewById(R.id.calendarView);
        Calendar now = Calendar.getInstance();
        // The month header reads year/month with the month zero-padded, for example 2/02 style
        // with a four-digit year.
        assertEquals(String.format(Locale.ROOT, "%d/%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
                ((TextView) dates.findViewById(R.id.month)).getText().toString());
        // Two rows: the Diary notebook, which is listed first, and the page written today.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Diary", ((TextView) Seed.row(list, 0).findViewById(R.id.title)).getText().toString());

        int today = now.get(Calendar.DAY_OF_MONTH);
        float[] at = cell(calendar, today);
        Bitmap shot = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        // the day's mark: a dot in the scheme colour under the day's number
        TestSession.waitUntil(() -> {
            calendar.draw(new Canvas(shot));
            // The pixel about a third of a row below the cell's centre must be opaque blue. The
            // calendar is redrawn on each poll until the mark is there.
            return shot.getPixel((int) at[0], (int) (at[1] + at[2] * 0.32f)) == 0xFF0000FF;
        });

        // Picks another day of this month, day 2 when today is the 1st and the 1st otherwise, on
        // which nothing was written.
        float[] other = cell(calendar, today == 1 ? 2 : 1);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on that day's cell.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, other[0], other[1], 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, other[0], other[1], 0));
        // With no notes on that day the list empties and rl_note_data is shown.
        TestSession.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, dates.findViewById(R.id.rl_note_data).getVisibility());
    }
}
