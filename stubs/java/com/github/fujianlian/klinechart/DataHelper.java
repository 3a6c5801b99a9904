package com.github.fujianlian.klinechart;

import java.util.List;

/** Replacement for the K-line chart library (not served): the bars' moving averages. */
public class DataHelper {
    public static void calculate(List<KLineEntity> data) {
        float sum5 = 0, sum10 = 0;
        for (int i = 0; i < data.size(); i++) {
            KLineEntity e = data.get(i);
            sum5 += e.close;
            sum10 += e.close;
            if (i >= 5) sum5 -= data.get(i - 5).close;
            if (i >= 10) sum10 -= data.get(i - 10).close;
            e.MA5Price = sum5 / Math.min(i + 1, 5);
            e.MA10Price = sum10 / Math.min(i + 1, 10);
        }
    }
}
