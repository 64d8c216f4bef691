package com.renvetro.shopeeteaching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.renvetro.shopeeteaching.activity.MainActivity;
import com.renvetro.shopeeteaching.activity.StudyActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The states a watch record shows: in the learning centre's records and on the course tab's picks. */
public class RecordStatesTest extends AppTestCase {

    @Test
    public void statesFollowProgressAndEnd() {
        StudyTest.record("5010", "31001", false, 40, true);   // finished (a stale percent kept)
        StudyTest.record("5011", "31001", false, 45, false);  // part watched
        StudyTest.record("5012", "31001", false, 0, false);   // opened, nothing watched

        // records: a finished one reads 100% whatever was stored, others their own percent
        StudyActivity study = launch(StudyActivity.class);
        RecyclerView records = study.findViewById(R.id.class_record_rv);
        View ended = ClassDetailTest.row(records, 2);
        assertEquals("巩固一下", text(ended, R.id.item_record_list_state));
        assertEquals("已完成100%", text(ended, R.id.progress_title));
        assertEquals(100, ((NumberProgressBar) ended.findViewById(R.id.item_record_progressBar)).getProgress());
        View part = ClassDetailTest.row(records, 1);
        assertEquals("继续观看", text(part, R.id.item_record_list_state));
        assertEquals("已完成45%", text(part, R.id.progress_title));
        assertEquals(45, ((NumberProgressBar) part.findViewById(R.id.item_record_progressBar)).getProgress());

        // the course tab's VIP picks: finished, continue, or plain "watch" (also with no record)
        MainActivity main = launch(MainActivity.class);
        RecyclerView picks = main.findViewById(R.id.class_vip_selected_rv);
        waitUntil(() -> picks.getAdapter() != null && picks.getAdapter().getItemCount() == 7);
        Map<String, String> states = new HashMap<>();
        Map<String, Integer> positions = new HashMap<>();
        for (int i = 0; i < 7; i++) {
            View row = ClassDetailTest.row(picks, i);
            states.put(text(row, R.id.item_index_class_title), text(row, R.id.item_index_class_state));
            positions.put(text(row, R.id.item_index_class_title), i);
        }
        assertEquals("巩固一下", states.get("第1节 关键词广告入门"));
        assertEquals("继续观看", states.get("第2节 广告预算分配"));
        assertEquals("观看", states.get("第3节 广告数据复盘"));
        assertEquals("观看", states.get("第1节 台湾站运营要点"));

        // a row recycled from a finished pick to one with no record reads plain "watch" again
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) picks.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(picks, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, positions.get("第1节 关键词广告入门"));
        assertEquals("巩固一下", text(holder.itemView, R.id.item_index_class_state));
        adapter.bindViewHolder(holder, positions.get("第1节 台湾站运营要点"));
        assertEquals("观看", text(holder.itemView, R.id.item_index_class_state));
    }
}
